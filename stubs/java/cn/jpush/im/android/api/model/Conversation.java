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
}
