/*
 * Stores a group id, member ids kept by reference, and rid and uid, matching
 * AddGroupBlacklistRequest field for field.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class DelGroupBlacklistRequest extends BaseRequest {
    final long groupID;
    final List<Long> memberIDs;
    final long rid;
    final long uid;

    public DelGroupBlacklistRequest(long groupID, List<Long> memberIDs, long rid, long uid) {
        this.groupID = groupID;
        this.memberIDs = memberIDs;
        this.rid = rid;
        this.uid = uid;
    }
}
