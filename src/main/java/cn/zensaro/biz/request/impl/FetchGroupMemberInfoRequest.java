/*
 * Stores a target id, then uid before rid, the reverse of FetchGroupMembersRequest; both are long,
 * so a swap is not caught.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class FetchGroupMemberInfoRequest extends BaseRequest {
    final long targetID;
    final long uid;
    final long rid;

    public FetchGroupMemberInfoRequest(long targetID, long uid, long rid) {
        this.targetID = targetID;
        this.uid = uid;
        this.rid = rid;
    }
}
