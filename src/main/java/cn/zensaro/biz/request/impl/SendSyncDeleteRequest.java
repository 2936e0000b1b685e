/*
 * Holds cid, remoteConversationId and uid for a sync delete. Unlike most requests it has no rid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendSyncDeleteRequest extends BaseRequest {
    final long cid;
    final long remoteConversationId;
    final long uid;

    /**
     * cid and remoteConversationId are adjacent longs, so swapping them still compiles.
     */
    public SendSyncDeleteRequest(long cid, long remoteConversationId, long uid) {
        this.cid = cid;
        this.remoteConversationId = remoteConversationId;
        this.uid = uid;
    }
}
