/*
 * Holds one silence flag that applies to every id in memberIDs of groupID, with rid and uid.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SetGroupMemSilenceRequest extends BaseRequest {
    final long groupID;
    final boolean silence;
    /**
     * memberIDs is the caller's own list, kept as is. Null, empty or duplicate entries are not
     * checked.
     */
    final List<Long> memberIDs;
    final long rid;
    final long uid;

    public SetGroupMemSilenceRequest(long groupID, boolean silence, List<Long> memberIDs, long rid, long uid) {
        this.groupID = groupID;
        this.silence = silence;
        this.memberIDs = memberIDs;
        this.rid = rid;
        this.uid = uid;
    }
}
