/*
 * Stores a target id, member ids kept by reference, and rid and uid, with the same fields and
 * order as AddGroupMembersRequest.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class DeleteGroupMembersRequest extends BaseRequest {
    final long targetID;
    final List<Long> memberIDs;
    final long rid;
    final long uid;

    public DeleteGroupMembersRequest(long targetID, List<Long> memberIDs, long rid, long uid) {
        this.targetID = targetID;
        this.memberIDs = memberIDs;
        this.rid = rid;
        this.uid = uid;
    }
}
