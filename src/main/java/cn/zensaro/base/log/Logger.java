/*
 * Adds two names to the storage logger: errorWithCause forwards to logThrowable, and fatal logs at
 * plain error level.
 */
package cn.zensaro.base.log;

/**
 * The request layer's log: {@link cn.zensaro.storage.log.Logger} with its two extra names.
 */
public final class Logger extends cn.zensaro.storage.log.Logger {

    private Logger() {
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        logThrowable(tag, message, cause);
    }

    public static void fatal(String tag, String message) {
        error(tag, message);
    }
}
