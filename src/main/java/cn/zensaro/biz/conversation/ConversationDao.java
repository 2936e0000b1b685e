/*
 * Wraps one lazily created in-memory SQLite database behind static methods. db() opens it on first
 * use and close() discards it; the next call after that opens a new, empty one. The plain methods
 * run on the calling thread. The background forms wrap the same calls in a Task on DbTransaction's
 * executor, and the Async forms wrap that Task again in e.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.a.a.e;
import cn.zensaro.common.task.Task;
import cn.zensaro.storage.db.DbTransaction;
import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.concurrent.Callable;

/**
 * The kit's database. Tables, columns and SQL come from the callers; the database lives in
 * memory for as long as a user is signed in ({@link #close()} drops it). The *Async and
 * *InBackground forms run on {@link DbTransaction#executor}.
 */
public final class ConversationDao {
    /**
     * The class lock guards only creating and closing this handle; it is used outside that lock.
     */
    private static SQLiteDatabase database;

    private ConversationDao() {
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null) {
            // A null path asks SQLite for an in-memory database, so nothing survives close.
            database = SQLiteDatabase.create(null);
        }
        return database;
    }

    /** Drops the database and everything in it. */
    public static synchronized void close() {
        if (database != null) {
            // The next db() call creates a fresh, empty database, and callers must create their
            // tables again.
            database.close();
            database = null;
        }
    }

    public static void execSQL(String sql) {
        db().execSQL(sql);
    }

    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                               String orderBy, String limit) {
        // groupBy and having are always passed as null.
        return db().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    public static long insert(String table, ContentValues values, int conflictAlgorithm) {
        // Returns the new row id, or -1 when the row was not inserted.
        return db().insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    public static long insertWithOnConflict(String table, ContentValues values, int conflictAlgorithm) {
        return insert(table, values, conflictAlgorithm);
    }

    /** True when a row changed. */
    public static boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // update returns the number of rows changed, so a where clause that matches nothing gives
        // false.
        return db().update(table, values, whereClause, whereArgs) > 0;
    }

    public static e<Long> insertAsync(final String table, final ContentValues values) {
        return new e<Long>(inBackground(new Callable<Long>() {
            @Override
            public Long call() {
                // Returns the raw row id, while insertInBackground turns it into a success flag.
                return insert(table, values, SQLiteDatabase.CONFLICT_NONE);
            }
        }));
    }

    public static e<Boolean> updateAsync(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return new e<Boolean>(updateInBackground(table, values, whereClause, whereArgs));
    }

    public static e<Cursor> rawQueryAsync(String sql, String[] selectionArgs) {
        return new e<Cursor>(rawQueryInBackground(sql, selectionArgs));
    }

    public static Task<Boolean> insertInBackground(final String table, final ContentValues values) {
        return inBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any positive row id counts as success, so -1 gives false.
                return insert(table, values, SQLiteDatabase.CONFLICT_NONE) > 0;
            }
        });
    }

    public static Task<Boolean> updateInBackground(final String table, final ContentValues values,
                                                   final String whereClause, final String[] whereArgs) {
        return inBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update(table, values, whereClause, whereArgs);
            }
        });
    }

    public static Task<Cursor> rawQueryInBackground(final String sql, final String[] selectionArgs) {
        return inBackground(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                // The cursor reaches the continuation still open, and whoever reads it must close
                // it.
                return rawQuery(sql, selectionArgs);
            }
        });
    }

    public static Task<Boolean> deleteInBackground(final String table, final String whereClause, final String[] whereArgs) {
        return inBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True only when at least one row was deleted; a null where clause deletes every
                // row.
                return db().delete(table, whereClause, whereArgs) > 0;
            }
        });
    }

    /** Runs the callback in one transaction, committed when it returns without an exception. */
    public static e<Void> runInTransaction(final TransactionCallback callback) {
        return new e<Void>(inBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SQLiteDatabase database = db();
                // An Android SQLite transaction is tied to the thread that began it; here begin,
                // mark and end all run in this one call, on the same executor thread.
                database.beginTransaction();
                try {
                    callback.execInTransaction(new DbTransaction(database));
                    // Reached only when the callback returns normally. An exception skips it, so
                    // endTransaction rolls back and the exception fails the Task.
                    database.setTransactionSuccessful();
                } finally {
                    // Always runs: it commits when the transaction was marked successful and rolls
                    // back otherwise.
                    database.endTransaction();
                }
                return null;
            }
        }));
    }

    private static <T> Task<T> inBackground(Callable<T> work) {
        // Every background and Async form runs its work on this one executor.
        return Task.call(work, DbTransaction.executor);
    }

    /** Work run inside one database transaction. */
    public abstract static class TransactionCallback {

        /**
         * A JMessageException thrown here rolls the transaction back; the return value is
         * discarded.
         */
        public abstract Object execInTransaction(DbTransaction transaction) throws JMessageException;
    }
}
