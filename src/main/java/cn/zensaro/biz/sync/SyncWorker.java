/*
 * Holds the single sync worker, with a volatile running flag that stop clears.
 */
package cn.zensaro.biz.sync;

/**
 * Runs the event sync with the chat server while a user is signed in; {@link #stop()} ends it.
 */
public final class SyncWorker {
    private static final SyncWorker INSTANCE = new SyncWorker();

    private volatile boolean running;

    private SyncWorker() {
    }

    public static SyncWorker getInstance() {
        return INSTANCE;
    }

    public void stop() {
        // The write is volatile, so any thread reading running sees the change without extra
        // locking.
        running = false;
    }
}
