/*
 * Holds the values for sending one message to a chat room as final fields, set once by the
 * constructor. Because it extends SendMessageRequest, code that handles message sends can take it.
 */
package cn.zensaro.biz.request.impl;

import cn.jpush.im.android.api.model.Message;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendChatRoomMessageRequest extends SendMessageRequest {
    final long targetID;
    final String msgJson;
    final long uid;
    final long rid;
    /**
     * The SDK Message is kept by reference next to its JSON form in msgJson, and the constructor
     * does not check that the two match.
     */
    final Message msg;

    public SendChatRoomMessageRequest(long targetID, String msgJson, long uid, long rid, Message msg) {
        this.targetID = targetID;
        this.msgJson = msgJson;
        this.uid = uid;
        this.rid = rid;
        this.msg = msg;
    }
}
