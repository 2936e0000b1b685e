/*
 * Stores a group id, an int type, and rid and uid, all final; the type is kept without any range
 * check.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class ChangeGroupTypeRequest extends BaseRequest {
    final long groupID;
    final int type;
    final long rid;
    final long uid;

    public ChangeGroupTypeRequest(long groupID, int type, long rid, long uid) {
        this.groupID = groupID;
        this.type = type;
        this.rid = rid;
        this.uid = uid;
    }
}
