/*
 * Runs BaseActivity's helpers through an empty subclass in one sequence. A confirm dialog's
 * positive button reports true, and a loading dialog is shown and hidden by the same number.
 * Saving user info logs in and logOut logs out. push's extras reach the pushed screen through
 * getBundleMap.
 */
package com.bririvo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bririvo.ui.iface.DialogCallBack;
import com.bririvo.util.PathMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** A screen of an app that uses the kit. */
    public static class Screen extends BaseActivity {
    }

    @Test
    public void helpersWorkInASubclass() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        final boolean[] answer = {false};
        screen.showConfirmDialog("退出", "确定退出吗？", new DialogCallBack.Confirm() {
            @Override
            public void buttonClick(boolean isOK) {
                answer[0] = isOK;
            }
        });
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The callback's answer is checked only after the main looper runs any work the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer[0]);

        screen.startLoading(7);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Uses the same key 7 given to startLoading, and the test expects this to hide the very
        // dialog that call showed.
        screen.stopLoadAndHide(7);
        assertFalse(progress.isShowing());

        screen.saveUserInfo(PathMap.one("name", "张三"));
        assertTrue(screen.isLogin());
        assertEquals("张三", screen.getUserInfo("name", String.class));
        screen.logOut();
        assertFalse(screen.isLogin());

        screen.push(Screen.class, PathMap.one("room", "A-302"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The captured intent is turned into a real screen, so the extra is read back the way the
        // pushed screen itself sees it.
        Screen second = Robolectric.buildActivity(Screen.class, next).setup().get();
        assertEquals("A-302", second.getBundleMap().getString("room"));
    }
}
