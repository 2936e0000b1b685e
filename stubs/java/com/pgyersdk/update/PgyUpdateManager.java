/*
 * Stand-in for the Pgyer update SDK's PgyUpdateManager (its update service cannot be reached): a
 * check always finds no newer version, and tells the registered listener so on the main thread.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static UpdateManagerListener listener;

    /** Checks for a newer version; the listener hears onNoUpdateAvailable unless unregister comes first. */
    public static void register(Activity activity, final UpdateManagerListener updateListener) {
        listener = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == updateListener) {
                    updateListener.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        listener = null;
    }
}
