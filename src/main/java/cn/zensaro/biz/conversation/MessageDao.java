/*
 * Drops a conversation's message table by name through ConversationDao; IF EXISTS makes a missing
 * table harmless.
 */
package cn.zensaro.biz.conversation;

/**
 * The tables of a conversation's messages.
 */
public final class MessageDao {

    private MessageDao() {
    }

    public static void dropTable(String table) {
        ConversationDao.execSQL("DROP TABLE IF EXISTS " + table);
    }
}
