/*
 * Stores a group id, an enable flag, and rid and uid; the same class carries both values of the
 * flag.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class GroupNoDisturbRequest extends BaseRequest {
    final long groupID;
    final boolean enable;
    final long rid;
    final long uid;

    public GroupNoDisturbRequest(long groupID, boolean enable, long rid, long uid) {
        this.groupID = groupID;
        this.enable = enable;
        this.rid = rid;
        this.uid = uid;
    }
}
