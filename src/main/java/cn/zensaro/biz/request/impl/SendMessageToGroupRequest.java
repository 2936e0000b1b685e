/*
 * Sends to a group using the kit's own MessageConversation and ChatMessage instead of JSON and an
 * SDK Message. It extends BaseRequest directly, not SendMessageRequest.
 */
package cn.zensaro.biz.request.impl;

import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.group.MessageConversation;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendMessageToGroupRequest extends BaseRequest {
    final long targetID;
    final long uid;
    final long rid;
    final MessageConversation conversation;
    final ChatMessage message;

    /**
     * The arguments run uid before rid, the reverse of several sibling requests. Two longs swapped
     * this way compile without error.
     */
    public SendMessageToGroupRequest(long targetID, long uid, long rid, MessageConversation conversation, ChatMessage message) {
        this.targetID = targetID;
        this.uid = uid;
        this.rid = rid;
        this.conversation = conversation;
        this.message = message;
    }
}
