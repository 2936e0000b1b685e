/*
 * Carries a group request of the given long type for targetID, with rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendGroupRequest extends BaseRequest {
    final long targetID;
    /**
     * Here type is a long, while most sibling requests hold type as an int.
     */
    final long type;
    final long rid;
    final long uid;

    public SendGroupRequest(long targetID, long type, long rid, long uid) {
        this.targetID = targetID;
        this.type = type;
        this.rid = rid;
        this.uid = uid;
    }
}
