/*
 * Holds a one-to-one message send: the target, the message as JSON and as an SDK Message, and the
 * sending options. It is a SendMessageRequest.
 */
package cn.zensaro.biz.request.impl;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendSingleMessageRequest extends SendMessageRequest {
    final long targetID;
    final String msgJson;
    final long rid;
    final long uid;
    final MessageSendingOptions options;
    final Message msg;

    /**
     * The argument order matches SendGroupMessageRequest exactly. The two differ only in type, so
     * the class chosen decides whether the send goes to one user or a group.
     */
    public SendSingleMessageRequest(long targetID, String msgJson, long rid, long uid, MessageSendingOptions options, Message msg) {
        this.targetID = targetID;
        this.msgJson = msgJson;
        this.rid = rid;
        this.uid = uid;
        this.options = options;
        this.msg = msg;
    }
}
