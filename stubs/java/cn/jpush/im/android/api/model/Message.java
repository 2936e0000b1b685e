/*
 * Stand-in for the chat kit's (JMessage, not served) Message.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;

public abstract class Message {
    protected MessageContent content;
    protected ContentType contentType;
    protected ConversationType targetType;
    protected long createTime;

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
