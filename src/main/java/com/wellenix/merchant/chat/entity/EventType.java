package com.wellenix.merchant.chat.entity;

/**
 * Shell so that the shop's detail screens compile on branch issue10a; the chat developer's
 * (issue10b) EventType replaces it.
 */
public enum EventType {
    createConversation
}
