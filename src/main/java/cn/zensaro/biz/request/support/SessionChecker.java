/*
 * Records when the session was last checked, as a wall-clock time in milliseconds.
 */
package cn.zensaro.biz.request.support;

import android.content.Context;

/**
 * Checks the chat session with the chat server. The session and its check belong to the server's
 * protocol, which is not in the tree: the checker keeps when it was last asked.
 */
public final class SessionChecker {
    /**
     * volatile, so a write from one thread is seen by a read on any other thread.
     */
    private static volatile long lastCheck;

    private SessionChecker() {
    }

    public static void check(Context context, boolean force) {
        // Overwritten on every call, with force true or false, so only the most recent call's time
        // is kept.
        lastCheck = System.currentTimeMillis();
    }
}
