/*
 * Carries eventKey, targetID and uid for an event sync, with no rid field.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendSyncEventRequest extends BaseRequest {
    final long eventKey;
    final long targetID;
    final long uid;

    /**
     * All three arguments are longs, so the call order must match the parameter order.
     */
    public SendSyncEventRequest(long eventKey, long targetID, long uid) {
        this.eventKey = eventKey;
        this.targetID = targetID;
        this.uid = uid;
    }
}
