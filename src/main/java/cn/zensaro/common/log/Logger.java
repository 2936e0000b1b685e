/*
 * Gives short aliases over the parent's level methods. v and t both write at verbose level, d, i
 * and w map to debug, info and warn, and e goes to the parent's logThrowable. logException writes
 * straight to android.util.Log instead.
 */
package cn.zensaro.common.log;

import android.util.Log;

/**
 * The kit's log with the short level names its group and message classes use;
 * the other levels are those of {@link cn.zensaro.storage.log.Logger}.
 */
public final class Logger extends cn.zensaro.storage.log.Logger {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void v(String tag, String message) {
        verbose(tag, message);
    }

    /**
     * Same output as v; t adds no level of its own.
     */
    public static void t(String tag, String message) {
        verbose(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message, Throwable cause) {
        logThrowable(tag, message, cause);
    }

    public static void logException(String tag, String message, Throwable cause) {
        // String.valueOf turns a null message into "null", so Log.e always gets a string.
        Log.e(tag, String.valueOf(message), cause);
    }
}
