/*
 * Drives the register screen under Robolectric against the server StandIn starts: ask for an SMS
 * code, type the code the store issued, fill in the passwords, tick the agreement and submit. One
 * test goes through to the main screen and checks the new user row and the saved login. The others
 * check each refusal the form or the server gives, and that nothing is signed in afterwards.
 */
package com.wellenix.main.activity.login;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.main.MainActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13800000009";
    private Store store;
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        // Clears any IM login an earlier test left, so the last assertion of the first test sees
        // only the user this registration signed in.
        JMessageClient.logout();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) register.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click, so work the click posted has run before the next
     * assertion.
     */
    private void tap(int id) {
        register.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for the SMS code for the phone and types the code the SMS brings. */
    private void getCode(String phone) {
        type(R.id.tv_phoneNum, phone);
        tap(R.id.submit);
        // The code request is asynchronous; until the reply's toast shows, the store may not yet
        // hold a code for the phone.
        StandIn.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())); // the reply's toast
        type(R.id.et_verification_code, store.smsCode(phone));
    }

    @Test
    public void theSmsCodeThenRegisterSignsMeInOnMain() throws Exception {
        getCode(PHONE);
        type(R.id.tv_pwdNum, "abc123");
        type(R.id.tv_pwdNum_again, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_manual)).setChecked(true);
        FormSteps.pause();
        tap(R.id.btn_determine_yes);

        StandIn.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = store.find("users", "phoneNumber", PHONE);
        // A new sign-up is stored as a visitor, and the saved login must carry the pid of that
        // same row.
        assertEquals("true", user.getString("isVisitor"));
        assertEquals(user.getString("pid"), LoginManager.getLoginInfoSaveObject(register).getPid());
        assertTrue(SharePreferenceManager.getLoginState());
        assertEquals(PHONE, JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void registeringIsRefusedForTheMistakesTheFormChecks() throws Exception {
        View yes = register.findViewById(R.id.btn_determine_yes);
        // The submit button starts hidden; it shows once a code was sent and the agreement is
        // ticked, as checked below.
        assertEquals(View.GONE, yes.getVisibility());
        // Seven digits, refused by the form's own phone check.
        type(R.id.tv_phoneNum, "1380000");
        tap(R.id.submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        getCode(StandIn.PHONE);
        ((CheckBox) register.findViewById(R.id.cb_manual)).setChecked(true);
        assertEquals(View.VISIBLE, yes.getVisibility());
        String code = store.smsCode(StandIn.PHONE);
        // Picks whichever of two six-digit values differs from the real code: if the store issued
        // 123456 the test types 654321, otherwise 123456.
        type(R.id.et_verification_code, code.equals("123456") ? "654321" : "123456");
        tap(R.id.btn_determine_yes);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.et_verification_code, code);
        // Each later mistake is made with the earlier ones fixed, so each toast comes from one
        // check alone.
        type(R.id.tv_pwdNum, "12345");
        tap(R.id.btn_determine_yes);
        assertEquals("密码不能少于6位，请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.tv_pwdNum, "123456");
        type(R.id.tv_pwdNum_again, "123457");
        tap(R.id.btn_determine_yes);
        assertEquals("两次密码不同，请重新输入", ShadowToast.getTextOfLatestToast());

        // the seeded resident's phone is taken: the server's refusal shows
        type(R.id.tv_pwdNum_again, "123456");
        FormSteps.pause();
        tap(R.id.btn_determine_yes);
        // StandIn.PHONE belongs to the seeded resident, so this refusal comes from the server
        // after every form check passed.
        StandIn.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(SharePreferenceManager.getLoginState());
    }

    @Test
    public void theCodeOfOnePhoneDoesNotRegisterAnother() throws Exception {
        String other = "13800000008";
        // The other phone holds its own code in the store, so the refusal below shows the server
        // matches a code to the phone it was sent to, not to any code it issued.
        store.newSmsCode(other); // its owner asked for a code earlier
        getCode(PHONE);
        type(R.id.tv_phoneNum, other);
        type(R.id.tv_pwdNum, "abc123");
        type(R.id.tv_pwdNum_again, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_manual)).setChecked(true);
        FormSteps.pause();
        tap(R.id.btn_determine_yes);

        // No user is created for the other phone and no screen is started.
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.find("users", "phoneNumber", other));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
