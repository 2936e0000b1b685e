/*
 * Event object for a bus, built through the nested Builder, which writes the private fields
 * directly.
 */
package com.wellenix.merchant.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 说明：在事件总线上通知会话变化的事件（如新建了与商家的会话）
 */
public class Event {
    private EventType type;
    private Conversation conversation;

    public static class Builder {
        /**
         * Each Builder wraps one Event, and build returns that same instance, so reusing a Builder
         * would change an event already handed out.
         */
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
