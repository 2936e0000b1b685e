/*
 * Holds a list of member ids for targetID. It keeps no nickname strings, only the ids.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SetMemberNicknamesRequest extends BaseRequest {
    final long targetID;
    /**
     * The caller's list is kept by reference, so it should not be changed after the request is
     * built.
     */
    final List<Long> memberIDs;
    final long rid;
    final long uid;

    public SetMemberNicknamesRequest(long targetID, List<Long> memberIDs, long rid, long uid) {
        this.targetID = targetID;
        this.memberIDs = memberIDs;
        this.rid = rid;
        this.uid = uid;
    }
}
