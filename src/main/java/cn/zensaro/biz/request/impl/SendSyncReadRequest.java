/*
 * Holds cid, remoteId and uid for a read sync. There is no rid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendSyncReadRequest extends BaseRequest {
    final long cid;
    final long remoteId;
    final long uid;

    /**
     * cid and remoteId are both longs, so passing them in the wrong order compiles unnoticed.
     */
    public SendSyncReadRequest(long cid, long remoteId, long uid) {
        this.cid = cid;
        this.remoteId = remoteId;
        this.uid = uid;
    }
}
