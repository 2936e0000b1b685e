/*
 * Carries a contact send: the target, an int contactType, rid and uid. All are final and set once,
 * and no value is checked.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendContactRequest extends BaseRequest {
    final long targetID;
    final int contactType;
    final long rid;
    final long uid;

    /**
     * The arguments run rid before uid. Two adjacent longs swapped at a call site still compile,
     * so check the order.
     */
    public SendContactRequest(long targetID, int contactType, long rid, long uid) {
        this.targetID = targetID;
        this.contactType = contactType;
        this.rid = rid;
        this.uid = uid;
    }
}
