/*
 * Forwards to ChatRoomCleaner, so a group tag is trimmed by the same rule: its 300 oldest ids are
 * dropped.
 */
package cn.zensaro.biz.conversation;

/**
 * Trims the ids kept under an oversized group tag; they are kept with the chat room ones.
 */
public final class GroupCleaner {

    private GroupCleaner() {
    }

    public static void cleanup(String tag) {
        ChatRoomCleaner.cleanup(tag);
    }
}
