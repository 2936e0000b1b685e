/*
 * Robolectric test of the nickname dialog. The dialog is shown over a bare Activity, a new name is
 * typed and posted, and the test checks that the name reaches three places: the users row in the
 * store, the login info saved on the device, and the JMessageClient profile. setUp logs into
 * JMessageClient with the fixed test credentials so there is a chat profile to update.
 */
package com.wellenix.main.activity.my.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModiyNikeNameDialogTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        // signed in to the chat kit, as the app is after login
        JMessageClient.login(StandIn.PHONE, StandIn.PASSWORD, null);
    }

    @Test
    public void changesMyNicknameOnTheServerAndInMyChatProfile() {
        // A plain Activity is enough as the host, and the saved login info is later read through
        // the same host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModiyNikeNameDialog dialog = new ModiyNikeNameDialog(host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("张老师");
        dialog.findViewById(R.id.bt_post).performClick();
        // Drains the main looper so the click's posted work runs before the wait below.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog dismisses itself once the change is accepted, so waiting for that orders the
        // checks after the request.
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张老师", store.find("users", "pid", "u1").getString("nikeName"));
        // LoginManager reads the saved login info through the host Context, so the new name must
        // have been saved on the device, not only on the server.
        assertEquals("张老师", LoginManager.getLoginInfoSaveObject(host).getNikeName());
        assertEquals("张老师", JMessageClient.getMyInfo().getNickname());
    }
}
