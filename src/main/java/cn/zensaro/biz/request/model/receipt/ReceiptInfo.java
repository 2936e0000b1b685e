/*
 * An immutable receipt record. The constructor sets msgId, the count not yet receipted and that
 * count's time, and the getters return them unchanged.
 */
package cn.zensaro.biz.request.model.receipt;

/**
 * How many receivers have not yet read a sent message, and since when.
 */
public final class ReceiptInfo {
    private final long msgId;
    /**
     * Same name and type as in ReceiptProto.ReceiptInfo, which has no msgId; this class adds the
     * message id next to the two receipt values.
     */
    private final int unreceiptCount;
    private final long unreceiptMtime;

    public ReceiptInfo(long msgId, int unreceiptCount, long unreceiptMtime) {
        this.msgId = msgId;
        this.unreceiptCount = unreceiptCount;
        this.unreceiptMtime = unreceiptMtime;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getUnreceiptCount() {
        return unreceiptCount;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }
}
