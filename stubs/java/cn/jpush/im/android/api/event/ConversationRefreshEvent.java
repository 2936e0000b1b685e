/*
 * Stand-in for the chat kit's (JMessage, not served) ConversationRefreshEvent: a conversation changed.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {
    private final Conversation conversation;
    private final Reason reason;

    public ConversationRefreshEvent(Conversation conversation, Reason reason) {
        this.conversation = conversation;
        this.reason = reason;
    }

    public enum Reason {
        CONVERSATION_INFO_UPDATED
    }
}
