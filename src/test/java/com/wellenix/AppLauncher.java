/*
 * Picks Robolectric's graphics mode from the machine's architecture, then runs LauncherRun through
 * JUnitCore. Every failure trace is printed, and this test fails if that run failed.
 */
package com.wellenix;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app on the Robolectric host: {@code mvn -q test -Dtest=AppLauncher [-Dscreen=<activity class>]}.
 * Picks native graphics where this machine has Robolectric's native library (x86_64), so that the
 * screen can be saved as a PNG, then runs {@link LauncherRun}.
 */
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = "amd64".equals(arch) || "x86_64".equals(arch);
        // Set before JUnitCore starts LauncherRun, so the Robolectric runner created there uses
        // this mode; LauncherRun.show also reads it to decide whether to save a PNG.
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        if (!nativeGraphics) {
            System.out.println("[launcher] no native graphics for " + arch + ": screens are not saved as PNG, only their texts are printed");
        }
        Result result = JUnitCore.runClasses(Class.forName("com.wellenix.LauncherRun"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        assertTrue("the launcher failed", result.wasSuccessful());
    }
}
