/*
 * Keeps search keywords in one SQLite table shared by all users, filtered by the username given at
 * construction. Each keyword appears at most once per user: addRecords deletes it and then inserts
 * it, so a repeated search gets a new, higher id and moves to the front of getRecordsByNumber,
 * which sorts by id descending. Every write calls the registered NotifyDataChanged. All database
 * methods are synchronized on this instance.
 */
package com.wellenix.shop.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：商品搜索历史（SQLite），按用户分开存，新的在前；每次改动后通知 NotifyDataChanged
 */
public class RecordsDao {
    private static final String TABLE = "records";

    private final SQLiteOpenHelper helper;
    private final String username;
    private NotifyDataChanged notifyDataChanged;

    public interface NotifyDataChanged {
        void notifyDataChanged();
    }

    public RecordsDao(Context context, String username) {
        // A null username becomes "", so the NOT NULL column and the where arguments still work;
        // every caller without a name then shares one history.
        this.username = username == null ? "" : username;
        // Uses the application context so the helper does not keep an Activity alive.
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), "search_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " username TEXT NOT NULL, keyword TEXT NOT NULL, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        this.notifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        this.notifyDataChanged = null;
    }

    /** 记下一次搜索；搜过的词移到最前 */
    public synchronized void addRecords(String keyword) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting before inserting keeps one row per keyword. For example, a newest-first history
        // of [b, a] becomes [a, b] when a is searched again.
        db.delete(TABLE, "username = ? AND keyword = ?", new String[]{username, keyword});
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("keyword", keyword);
        values.put("time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
        changed();
    }

    /** 最近的 number 条搜索词 */
    public synchronized List<String> getRecordsByNumber(int number) {
        List<String> records = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"keyword"}, "username = ?",
                new String[]{username}, null, null, "id DESC", String.valueOf(number));
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return records;
    }

    public synchronized void deleteRecord(String keyword) {
        helper.getWritableDatabase().delete(TABLE, "username = ? AND keyword = ?", new String[]{username, keyword});
        changed();
    }

    public synchronized void deleteUsernameAllRecords() {
        // Removes only the rows of this instance's username; other users' history stays.
        helper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
        changed();
    }

    public synchronized void closeDatabase() {
        helper.close();
    }

    /**
     * Callers are notified after the write has been made.
     */
    private void changed() {
        if (notifyDataChanged != null) {
            notifyDataChanged.notifyDataChanged();
        }
    }
}
