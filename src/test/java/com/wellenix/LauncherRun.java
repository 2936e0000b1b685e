package com.wellenix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's run inside Robolectric (started by {@link AppLauncher}): starts the stand-in
 * server, points the settings at it, signs the seeded resident in the way the app keeps a login,
 * opens the screen named by -Dscreen (with the String extras of -Dextras=key=value,...), taps in turn the views showing the texts of -Dtap (comma
 * separated; a list row or a button, as a user would), prints the visible texts of the screen it
 * lands on and saves it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void run() throws Exception {
        System.out.println("[launcher] stand-in server at " + StandIn.start().baseUrl());
        StandIn.signIn();
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            System.out.println("[launcher] name a screen with -Dscreen=<activity class>");
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) { // the String extras the screen's caller puts, as key=value
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup().get();
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.isEmpty()) {
                StandIn.settle(2000);
                activity = tap(activity, text);
            }
        }
        show(activity);
    }

    /** Taps the shown view with this text (the nearest clickable view, else its list row) and returns the screen that opens, or the same one. */
    @SuppressWarnings("unchecked")
    static Activity tap(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("[launcher] no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        StandIn.settle(1500); // a tap may send a request first and open the next screen on its reply
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return activity;
        }
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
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
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] saved " + file);
        }
    }
}
