/*
 * Holds the two receipt values, as an int count and a long time, at their Java defaults of 0.
 */
package cn.zensaro.biz.request.proto;

/**
 * The chat server's receipt messages (protobuf): only the fields the kit reads, at their defaults.
 */
public final class ReceiptProto {

    /**
     * Private, so only the nested ReceiptInfo is ever created.
     */
    private ReceiptProto() {
    }

    public static final class ReceiptInfo {
        private int unreceiptCount;
        private long unreceiptMtime;

        public int getUnreceiptCount() {
            return unreceiptCount;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }
    }
}
