/*
 * Stand-in for the chat kit's (JMessage, not served) Conversation: a chat with one target (a user,
 * a group or a chat room).
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

public abstract class Conversation {
    protected ConversationType type;
    protected String targetId;
    protected String appKey;
    protected String title;
    protected Object targetInfo;

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return appKey;
    }

    public String getTitle() {
        return title;
    }

    /** The target: a UserInfo, GroupInfo or ChatRoomInfo. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    /** The single conversations created here, by user@appKey. */
    public static final java.util.Map<String, Conversation> SINGLES = new java.util.HashMap<>();

    /** A single conversation with this user of this app key, kept for getSingleConversation. */
    public static Conversation createSingleConversation(String username, String appKey) {
        Conversation conversation = new Conversation() {
        };
        conversation.type = ConversationType.single;
        conversation.targetId = username;
        conversation.appKey = appKey;
        conversation.title = username;
        SINGLES.put(username + "@" + appKey, conversation);
        return conversation;
    }
}
