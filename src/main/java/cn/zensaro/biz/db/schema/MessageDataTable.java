/*
 * Builds the CREATE statement for a per-conversation message table; IF NOT EXISTS lets it run
 * every time, and the table name is inserted exactly as given.
 */
package cn.zensaro.biz.db.schema;

import android.provider.BaseColumns;

/**
 * The table that holds one conversation's messages. Its columns are the kit's hidden schema;
 * the table is created with its row id only.
 */
public final class MessageDataTable {

    private MessageDataTable() {
    }

    public static String buildCreateSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT)";
    }
}
