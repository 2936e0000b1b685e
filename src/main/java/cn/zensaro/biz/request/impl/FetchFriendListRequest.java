/*
 * Stores a target id with rid and uid in that order, all final and set once.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class FetchFriendListRequest extends BaseRequest {
    final long targetID;
    final long rid;
    final long uid;

    public FetchFriendListRequest(long targetID, long rid, long uid) {
        this.targetID = targetID;
        this.rid = rid;
        this.uid = uid;
    }
}
