/*
 * Carries a read receipt for targetID: an int targetType, an int count, rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendReadReceiptRequest extends BaseRequest {
    final long targetID;
    final int targetType;
    /**
     * count is stored as given, with no range check, so zero or negative values pass through.
     */
    final int count;
    final long rid;
    final long uid;

    public SendReadReceiptRequest(long targetID, int targetType, int count, long rid, long uid) {
        this.targetID = targetID;
        this.targetType = targetType;
        this.count = count;
        this.rid = rid;
        this.uid = uid;
    }
}
