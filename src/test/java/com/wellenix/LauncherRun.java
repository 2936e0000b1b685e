package com.wellenix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher's run inside Robolectric (started by {@link AppLauncher}): starts the stand-in
 * server, points the settings at it, signs the seeded resident in the way the app keeps a login,
 * opens the screen named by -Dscreen, prints its visible texts and saves it under target/screens/.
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
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup().get();
        show(activity);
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
