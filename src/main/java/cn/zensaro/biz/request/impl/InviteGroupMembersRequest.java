/*
 * Stores a target id, member ids kept by reference, then uid before rid, the reverse of
 * AddGroupMembersRequest.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class InviteGroupMembersRequest extends BaseRequest {
    final long targetID;
    final List<Long> memberIDs;
    final long uid;
    final long rid;

    public InviteGroupMembersRequest(long targetID, List<Long> memberIDs, long uid, long rid) {
        this.targetID = targetID;
        this.memberIDs = memberIDs;
        this.uid = uid;
        this.rid = rid;
    }
}
