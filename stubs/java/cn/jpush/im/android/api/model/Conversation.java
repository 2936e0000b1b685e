/*
 * Stand-in for the chat kit's (JMessage, not served) Conversation: a chat with one target (a user,
 * a group or a chat room).
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.List;

public abstract class Conversation {
    protected ConversationType type;
    protected String targetId;
    protected String appKey;
    protected String title;
    protected Object targetInfo;
    /** The messages sent in the conversation, oldest first (see LocalChat). */
    final List<Message> kept = new ArrayList<Message>();

    /** The single conversation with the user of the app key, made when there is none yet. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return LocalChat.single(userName, appKey, true);
    }

    /** The messages of the conversation, oldest first. */
    public List<Message> getAllMessage() {
        // Only messages that went through LocalChat.send while someone was signed in appear here,
        // unlike JMessage, whose list also holds received messages; none ever arrive in this stub.
        synchronized (LocalChat.class) {
            return new ArrayList<Message>(kept);
        }
    }

    /** A text message to this conversation's target, to be sent with JMessageClient.sendMessage. */
    public Message createSendTextMessage(String text) {
        // In this stub the message is not kept yet, and its sender, direction and create time stay
        // unset until LocalChat.send fills them in and adds it to kept.
        Message message = new Message() {
        };
        message.content = new TextContent(text);
        message.contentType = ContentType.text;
        message.targetType = type;
        message.conversation = this;
        return message;
    }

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
