/*
 * Stores a target id and uid, with no rid, fixed at construction; the callback comes later through
 * setCallback().
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class AddFriendRequest extends BaseRequest {
    final long targetID;
    final long uid;

    public AddFriendRequest(long targetID, long uid) {
        this.targetID = targetID;
        this.uid = uid;
    }
}
