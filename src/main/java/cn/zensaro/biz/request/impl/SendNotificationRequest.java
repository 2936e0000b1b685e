/*
 * Holds three keys, an int options value, rid and uid for a notification send, all final.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendNotificationRequest extends BaseRequest {
    final long key;
    final long myKey;
    final long lastKey;
    final int options;
    final long rid;
    final long uid;

    /**
     * key, myKey and lastKey are three adjacent longs. The compiler cannot catch a call that
     * passes them out of order.
     */
    public SendNotificationRequest(long key, long myKey, long lastKey, int options, long rid, long uid) {
        this.key = key;
        this.myKey = myKey;
        this.lastKey = lastKey;
        this.options = options;
        this.rid = rid;
        this.uid = uid;
    }
}
