/*
 * Covers the launcher splash from the launch intent to the next screen. startSplash builds the
 * activity from the package's launch intent. answerPermissions waits through the countdown until
 * the five-permission request appears, then answers it. Granted permissions bind the push id on
 * the server and lead to login, or to main when StandIn.signIn ran first. A denial opens a dialog
 * whose button goes to the app's settings, and returning with grants resumes the flow. With no
 * active network a notice shows and nothing is asked until the network returns.
 */
package com.wellenix.main.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private Store store;
    /**
     * Kept as a controller so tearDown and the settings test can drive the lifecycle.
     */
    private ActivityController<StartActivity> splash;
    /**
     * Shadow of the splash, which records permission requests and started activities.
     */
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
    }

    /** The splash's countdown runs on a java.util.Timer; destroying the screen stops it. */
    @After
    public void tearDown() {
        // Without destroying the screen, its timer thread could fire into a later test's run in
        // the same JVM.
        splash.pause().stop().destroy();
    }

    private void startSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Shows that the manifest makes the splash the launcher entry, not only that the activity
        // can be built.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
        shadow = shadowOf(splash.get());
    }

    /** Waits out the countdown until the splash asks for its permissions, and answers them. */
    private void answerPermissions(int answer) {
        // Polling through waitFor advances the fake clock, which runs the countdown until the
        // request appears.
        StandIn.waitFor(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The order of the five permissions is asserted exactly because the results array is
        // matched to it by position.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        // The request also records a started activity. Taking it off the queue keeps the later
        // checks aimed at the next screen.
        shadow.getNextStartedActivity(); // the system's permission screen
        int[] results = new int[asked.requestedPermissions.length];
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, the two answers these tests pass.
        Arrays.fill(results, answer);
        // Calls the result callback directly, as the system would once the user had answered.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsThePushIdCountsDownAsksThePermissionsAndOpensLogin() {
        startSplash();
        answerPermissions(0);

        // The countdown text has reached 0 by the time the permissions are answered.
        assertEquals("跳过 0", ((TextView) splash.get().findViewById(R.id.tvSplashTime)).getText().toString());
        String pushId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // The binding is written on the server in the background, so the test waits for the store
        // to hold this device's registration id.
        StandIn.waitFor(() -> store.find("pushBindings", "registrationId", pushId) != null);
        StandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.get().isFinishing());
    }

    @Test
    public void opensMainWhenAlreadySignedIn() throws Exception {
        StandIn.signIn();
        startSplash();
        answerPermissions(0);

        StandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDenialShowsTheSettingsDialogAndGoesNoFurther() {
        startSplash();
        answerPermissions(-1);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已禁用权限，请手动授予", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Nothing follows the settings intent, because the splash goes no further until it is
        // resumed.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void comingBackFromSettingsWithThePermissionsGrantedOpensLogin() {
        startSplash();
        answerPermissions(-1);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadow.getNextStartedActivity(); // the app's system settings page
        // Granting through the application's shadow makes the permission check succeed when the
        // splash resumes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming models the return from the settings page, after which the splash
        // goes on to login.
        splash.pause().resume();

        StandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNoNetworkNoticeAndAsksNothingUntilOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network makes the splash see itself offline. The original info was kept so it
        // can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startSplash();

        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前没有网络，请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 2.5 s of wall time moves the fake clock well past the countdown, yet nothing is asked
        // while offline.
        StandIn.settle(2500);
        assertNull(shadow.getLastRequestedPermission());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network lets the splash reach the permission request, and the notice is
        // closed by then.
        answerPermissions(0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        StandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertNotNull(shadow.getNextStartedActivity());
    }
}
