/*
 * Holds a contact update for targetID with an int type, rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateContactRequest extends BaseRequest {
    final long targetID;
    final int type;
    final long rid;
    final long uid;

    /**
     * type is stored unchecked, so any int value passes through.
     */
    public UpdateContactRequest(long targetID, int type, long rid, long uid) {
        this.targetID = targetID;
        this.type = type;
        this.rid = rid;
        this.uid = uid;
    }
}
