/*
 * Stores a group id, the new admin's id, and rid and uid, all long and in that order, so swapped
 * arguments still compile.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class ChangeGroupAdminRequest extends BaseRequest {
    final long groupID;
    final long newAdminID;
    final long rid;
    final long uid;

    public ChangeGroupAdminRequest(long groupID, long newAdminID, long rid, long uid) {
        this.groupID = groupID;
        this.newAdminID = newAdminID;
        this.rid = rid;
        this.uid = uid;
    }
}
