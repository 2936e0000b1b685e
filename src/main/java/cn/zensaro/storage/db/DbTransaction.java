/*
 * Wraps an SQLiteDatabase and owns one static executor shared by all of the kit's background
 * database work. The pool has exactly one thread and an unbounded queue, so submitted jobs run one
 * at a time in the order they were submitted. clearQueue discards only the jobs still waiting.
 */
package cn.zensaro.storage.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A transaction on the kit's database, and the one thread that runs the database's background work.
 */
public final class DbTransaction {

    /** Runs database work off the main thread, one piece at a time. */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private final SQLiteDatabase database;

    public DbTransaction(SQLiteDatabase database) {
        this.database = database;
    }

    /** Drops the database work that has not started yet. */
    public static void clearQueue() {
        // Only queued Runnables are removed, and they never run; a job that is already running is
        // not interrupted.
        executor.getQueue().clear();
    }
}
