/*
 * Drives the change-password form and checks the result against the server's login endpoint, not
 * just the screen. fillAndSubmit fills all three fields, presses submit and runs the main looper
 * so local validation toasts show at once. A wrong old password is known only from the server
 * reply, which the test polls for. A success finishes the activity, updates the saved login info,
 * and makes only the new password work at login.
 */
package com.wellenix.main.activity.my.passwdchange;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.manager.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private ChangePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * Sets old, new and confirm in that order, then idles the main looper so toasts posted on the
     * click are visible to the next assertion.
     */
    private void fillAndSubmit(String old, String changed, String again) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(changed);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(again);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the server's login as the login screen does; true when it lets me in. */
    private static boolean logsInWith(String password) throws IOException {
        // Posts phone and password inside a content object, as the login screen does;
        // getBooleanValue gives false when status is missing or false.
        JSONObject content = new JSONObject();
        content.put("phoneNumber", StandIn.PHONE);
        content.put("password", password);
        JSONObject json = new JSONObject();
        json.put("content", content);
        Request request = new Request.Builder().url(Constans.COMM_BURL + Constans.proprietorLogin)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getBooleanValue("status");
        }
    }

    @Test
    public void changesMyPasswordAndLoginThenNeedsTheNewOne() throws Exception {
        fillAndSubmit(StandIn.PASSWORD, "654321", "654321");

        // The change completes only after the server replies, so the test waits for the activity
        // to finish before checking the toast and saved data.
        StandIn.waitFor(() -> activity.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", LoginManager.getLoginInfoSaveObject(activity).getPassword());
        // Logging in with the old password must now fail, which shows the server's stored password
        // changed, not just the local copy.
        assertFalse(logsInWith(StandIn.PASSWORD));
        assertTrue(logsInWith("654321"));
    }

    @Test
    public void rejectsAMissingOldPasswordAShortOrUnconfirmedNewOneAndAWrongOldOne() throws Exception {
        // Checks run in this order: missing old, new shorter than 6 (the five-character value is
        // rejected), mismatch, and only then the server's wrong-old reply.
        fillAndSubmit("", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(StandIn.PASSWORD, "65432", "65432");
        assertEquals("密码不能少于6位，请重新输入", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(StandIn.PASSWORD, "654321", "654320");
        assertEquals("两次密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        fillAndSubmit("111111", "654321", "654321");
        // The wrong-old toast comes from the server reply, so unlike the local checks above it
        // must be polled.
        StandIn.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected old password leaves the form open and the stored password unchanged.
        assertFalse(activity.isFinishing());
        assertTrue(logsInWith(StandIn.PASSWORD));
    }
}
