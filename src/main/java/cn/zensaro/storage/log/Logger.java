/*
 * A static facade over android.util.Log that maps the kit's levels onto Android priorities:
 * verbose to V, debug and log to D, info and notice to I, warn to W, and error and logThrowable to
 * E. Every message passes through String.valueOf, so a null message is logged as the text "null"
 * instead of being handed to Log as null.
 */
package cn.zensaro.storage.log;

import android.util.Log;

/**
 * The kit's log, written to Android's log.
 */
public class Logger {

    /**
     * Protected, so only subclasses and this package can construct it; every member is static, so
     * no instance is needed.
     */
    protected Logger() {
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * This overload passes cause to Log, which appends its stack trace after the message.
     */
    public static void debug(String tag, String message, Throwable cause) {
        Log.d(tag, String.valueOf(message), cause);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void notice(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable cause) {
        Log.w(tag, String.valueOf(message), cause);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs at error priority, like error, but also passes cause so its stack trace is printed.
     */
    public static void logThrowable(String tag, String message, Throwable cause) {
        Log.e(tag, String.valueOf(message), cause);
    }
}
