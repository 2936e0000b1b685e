/*
 * Every step takes the activity in front and returns the one in front afterwards. run threads a
 * single activity variable through walkSplash, signIn, start for -Dscreen, tap for each -Dtap
 * text, and finally show. Screens are never started by the system: each helper reads, from the
 * current screen's shadow, the intent it started and builds that activity with Robolectric. Fixed
 * settle and waitFor delays between steps give the app's asynchronous work time to finish.
 */
package com.wellenix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's run inside Robolectric (started by {@link AppLauncher}): starts the stand-in
 * server, points the settings at it and starts the manifest's launcher activity as Android does.
 * It walks the real screens: the splash (its countdown, the permissions it asks for granted, no
 * update), the login screen (the seeded resident's phone and password) and the main screen. With
 * -Dscreen it then opens that screen (with the String extras of -Dextras=key=value,...). It taps in
 * turn the views showing the texts of -Dtap (comma separated; a list row or a button, as a user
 * would), prints which screen shows with its texts and saves the last one under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void run() throws Exception {
        // Started before any screen is built.
        System.out.println("[launcher] stand-in server at " + StandIn.start().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives an intent with an explicit component, which walkSplash
        // needs to build the activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = walkSplash(launch);
        // Sign-in happens only when the splash opened LoginActivity; any other screen is kept as
        // it is.
        if (activity instanceof LoginActivity) {
            System.out.println("[launcher] showing " + activity.getClass().getName() + " " + StandIn.texts(activity.getWindow().getDecorView()));
            activity = signIn(activity, StandIn.PHONE, StandIn.PASSWORD);
        }
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            StandIn.settle(1000);
            System.out.println("[launcher] showing " + activity.getClass().getName());
            // -Dscreen must be a fully qualified activity class name.
            Intent intent = new Intent(app, Class.forName(screen));
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) { // the String extras the screen's caller puts, as key=value
                    // Each pair is split at its first '=', so "a=b=c" gives key a and value "b=c";
                    // because pairs are separated by commas, a value cannot contain a comma.
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            activity = start(intent);
        }
        for (String text : System.getProperty("tap", "").split(",")) {
            // An unset -Dtap splits to a single empty string, which this skips.
            if (!text.isEmpty()) {
                StandIn.settle(2000);
                activity = tap(activity, text);
            }
        }
        show(activity);
    }

    /**
     * Runs the splash started by launch: its countdown (a java.util.Timer on real time), the
     * permissions it asks for, granted as a user would, and the update check; returns the screen it
     * opens, started, once the splash is destroyed (which stops its Timer).
     */
    static Activity walkSplash(Intent launch) throws Exception {
        // Class.forName returns Class<?>, so the cast to Class<Activity> is unchecked.
        @SuppressWarnings("unchecked")
        ActivityController<Activity> splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        System.out.println("[launcher] showing " + splash.get().getClass().getName() + " " + StandIn.texts(splash.get().getWindow().getDecorView()));
        // The splash asks for permissions on its own timing, so this polls rather than assuming it
        // has already asked.
        StandIn.waitFor(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadow.getNextStartedActivity(); // the system's permission screen, answered here
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission asked.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The splash starts its next screen some time after the answer, so this waits for it.
        StandIn.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        // The splash goes through pause, stop and destroy in lifecycle order before the next
        // screen is built.
        splash.pause().stop().destroy();
        return start(next);
    }

    /** Types phone and password into the login screen, taps 登录 and returns the main screen it opens. */
    static Activity signIn(Activity login, String phone, String password) throws Exception {
        ((TextView) login.findViewById(R.id.tv_phoneNum)).setText(phone);
        ((TextView) login.findViewById(R.id.tv_pwdNum)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The next screen is started some time after the click, so this polls for it.
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return start(shadowOf(login).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume; the intent must name its
        // component, or getComponent is null.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps the shown view with this text (the nearest clickable view, else its list row) and returns the screen that opens, or the same one. */
    static Activity tap(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("[launcher] no view shows " + text);
        }
        // Climbs to the nearest clickable ancestor but stops at an AdapterView's direct child, so
        // a list row gets an item click rather than a plain click.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // If the view reached is neither clickable nor a list row, nothing is tapped.
        if (view.isClickable()) {
            view.performClick();
        } else if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // Asks the list for the row's adapter position and item id, so the item click carries
            // the values the list itself would report.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        StandIn.settle(1500); // a tap may send a request first and open the next screen on its reply
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No started intent means the tap stayed on the same screen.
        return next == null ? activity : start(next);
    }

    private static View find(View view, String text) {
        // A hidden view, and everything under it, is skipped.
        if (!view.isShown()) {
            return null;
        }
        // Only an exact match of the whole text counts, and the first match in depth-first order
        // is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the condition makes the loop run zero times for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the screen load for two seconds, then prints what it shows and saves it as a PNG. */
    static void show(Activity activity) throws Exception {
        StandIn.settle(2000);
        View decor = activity.getWindow().getDecorView();
        System.out.println("[launcher] showing " + activity.getClass().getName());
        for (String text : StandIn.texts(decor)) {
            System.out.println("[launcher]   " + text);
        }
        // A PNG is saved only when AppLauncher set NATIVE mode; when this class runs directly, the
        // property is unset and only the texts are printed.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            // The decor must already be laid out with a non-zero size for createBitmap.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The file is named after the activity's simple class name, so a later run overwrites
            // it.
            File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] saved " + file);
        }
    }
}
