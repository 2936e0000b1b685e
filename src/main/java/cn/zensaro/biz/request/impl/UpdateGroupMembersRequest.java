/*
 * Holds one boolean type that applies to every id in memberIDs for the group targetID, with rid
 * and uid.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateGroupMembersRequest extends BaseRequest {
    final long targetID;
    final boolean type;
    /**
     * The list is kept by reference, not copied. Its contents are not checked for null, empty or
     * duplicate ids.
     */
    final List<Long> memberIDs;
    final long rid;
    final long uid;

    public UpdateGroupMembersRequest(long targetID, boolean type, List<Long> memberIDs, long rid, long uid) {
        this.targetID = targetID;
        this.type = type;
        this.memberIDs = memberIDs;
        this.rid = rid;
        this.uid = uid;
    }
}
