/*
 * Stand-in for the chat kit's (JMessage, not served) Message.
 */
package cn.jpush.im.android.api.model;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public abstract class Message {
    protected MessageContent content;
    protected ContentType contentType;
    @Expose
    protected ConversationType targetType;
    protected long createTime;
    protected MessageDirect direct;
    /** Set on the messages LocalChat keeps: their conversation, sender and send callback. */
    Conversation conversation;
    UserInfo fromUser;
    BasicCallback sendCallback;

    public MessageDirect getDirect() {
        return direct;
    }

    /** Told the result of JMessageClient.sendMessage. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCallback = callback;
    }

    /** The stand-in's own: the callback set for the send, or null. */
    public BasicCallback getOnSendCompleteCallback() {
        return sendCallback;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public long getCreateTime() {
        return createTime;
    }
}
