/* Stand-in for blankj's ALog (only an AndroidX build is served; the app uses the support library): writes to the Android log. */
package com.blankj;

import android.util.Log;

public final class ALog {
    private static final String TAG = "ALog";

    private ALog() {
    }

    public static void e(Object... contents) {
        StringBuilder text = new StringBuilder();
        for (Object o : contents) {
            text.append(o);
        }
        // This always uses the fixed tag ALog, unlike blankj's ALog, which tags each line with the
        // caller's file name.
        Log.e(TAG, text.toString());
    }
}
