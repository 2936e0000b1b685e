/*
 * Drives the login screen through its form. A wrong password shows the server's refusal and starts
 * nothing. The right one opens main, finishes login, signs into the chat kit and saves a login
 * whose token the store knows; with remember checked, it also refills the next login screen. Bad
 * input is refused locally without a request, and the register link opens registration.
 */
package com.wellenix.main.activity.login;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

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
public class LoginActivityTest {
    private Store store;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String phone, String password) {
        ((TextView) login.findViewById(R.id.tv_phoneNum)).setText(phone);
        ((TextView) login.findViewById(R.id.tv_pwdNum)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Idling runs the click's immediate posts only. Server replies still need StandIn.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageTheRightOneOpensMainAndIsRemembered() {
        signIn(StandIn.PHONE, "654321");
        // This toast comes from the server's reply, so the test waits for it rather than checking
        // right after the tap.
        StandIn.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        // Logging the chat kit out first means the user name checked below can only have been set
        // by this sign-in.
        JMessageClient.logout();
        signIn(StandIn.PHONE, StandIn.PASSWORD);
        // peek leaves the intent queued, so the get below can still assert it.
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(StandIn.PHONE, JMessageClient.getMyInfo().getUserName()); // signed in to the chat kit too
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SharePreferenceManager.getLoginState());
        assertEquals("u1", LoginManager.getLoginInfoSaveObject(login).getPid());
        // The token saved on the device must map to a live session for u1 in the store.
        assertEquals("u1", store.sessionUser(LoginManager.getLoginInfoSaveObject(login).getToken()));

        // the next login screen shows the remembered user
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(StandIn.PHONE, ((TextView) again.findViewById(R.id.tv_phoneNum)).getText().toString());
        assertEquals(StandIn.PASSWORD, ((TextView) again.findViewById(R.id.tv_pwdNum)).getText().toString());
    }

    @Test
    public void aShortPhoneNumberOrNoPasswordIsRefusedBeforeAskingTheServer() {
        // Seven digits fail the local phone check.
        signIn("1380000", StandIn.PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        signIn(StandIn.PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // After half a second the same toast is still shown, so no late server reply replaced it
        // and no request went out.
        StandIn.settle(500);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePreferenceManager.getLoginState());
    }

    @Test
    public void linksToRegister() {
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
