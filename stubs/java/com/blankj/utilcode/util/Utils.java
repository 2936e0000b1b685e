/* Stand-in for blankj's utilcode Utils (see ToastUtils): keeps the application that the helpers use. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // This gives null before init is called, unlike blankj's Utils, which finds the
        // application itself or throws.
        return app;
    }
}
