/*
 * Drives the owner-verification screen for a signed-in resident marked as a visitor: request an
 * SMS code for a phone, type a code, then go to the next step. Success needs the right code for a
 * phone the server knows as an owner's. The tests check that case and the refusals, reading the
 * store's user row to see whether the visitor flag changed.
 */
package com.wellenix.main.activity.my;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.manager.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AOwnerActivityTest {
    private Store store;
    private JSONObject me;
    private AOwnerActivity activity;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        // me is the live store row, so the assertions see whatever the server wrote to it.
        me = store.find("users", "pid", "u1");
        // Set before signIn, so the login the app saves carries isVisitor true as well.
        me.put("isVisitor", "true"); // signed up, not yet verified as an owner
        StandIn.signIn();
        activity = Robolectric.buildActivity(AOwnerActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone, asks for the code and waits for the server's answer. */
    private void requestCode(String phone) {
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        tap(R.id.submit);
        StandIn.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCodeSentToAnOwnersPhoneVerifiesMe() throws Exception {
        requestCode(StandIn.PHONE);
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(store.smsCode(StandIn.PHONE));
        FormSteps.pause();
        tap(R.id.btn_next_step);

        // The screen finishes after a verified reply; the flag then flips both in the store and in
        // the saved login.
        StandIn.waitFor(() -> activity.isFinishing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("false", me.getString("isVisitor"));
        assertEquals("false", LoginManager.getLoginInfoSaveObject(activity).getIsVisitor());
    }

    @Test
    public void aWrongCodeIsRefusedOnTheSpotAndAPhoneNoRoomListsIsRefusedByTheServer() throws Exception {
        requestCode("13900009999");
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("000000"); // codes run from 100000
        FormSteps.pause();
        tap(R.id.btn_next_step);
        // No wait follows the tap, so this refusal is made on the device.
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(store.smsCode("13900009999"));
        tap(R.id.btn_next_step);
        // The right code for a phone no room lists passes the local check and is refused by the
        // server; the user stays a visitor.
        StandIn.waitFor(() -> "该手机号不是登记的业主手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("true", me.getString("isVisitor"));
    }

    @Test
    public void theCodeOfMyPhoneDoesNotVerifyAnOwnersPhone() throws Exception {
        // The owner's phone holds its own code, so the server has to tie the typed code to the
        // phone it was sent to; swapping the phone after the code arrived is refused.
        store.newSmsCode(StandIn.PHONE); // the owner asked for a code earlier
        requestCode("13900009999");
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(store.smsCode("13900009999"));
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(StandIn.PHONE);
        FormSteps.pause();
        tap(R.id.btn_next_step);

        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("true", me.getString("isVisitor"));
    }
}
