package com.wellenix.merchant.chat.entity;

/**
 * 说明：聊天事件的种类
 */
public enum EventType {
    // 新建了会话
    createConversation
}
