package com.wellenix.merchant.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * Shell so that the shop's detail screens compile on branch issue10a; the chat developer's
 * (issue10b) Event replaces it.
 */
public class Event {
    private EventType type;
    private Conversation conversation;

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public static class Builder {
        private final Event event = new Event();

        public Builder setType(EventType type) {
            event.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            event.conversation = conversation;
            return this;
        }

        public Event build() {
            return event;
        }
    }
}
