/*
 * Holds the single sync manager, with a volatile running flag that stop clears.
 */
package cn.zensaro.biz.sync;

/**
 * Runs the event sync with the chat server while a user is signed in; {@link #stop()} ends it.
 */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    private volatile boolean running;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
        // volatile, so a thread reading running sees false as soon as stop returns.
        running = false;
    }
}
