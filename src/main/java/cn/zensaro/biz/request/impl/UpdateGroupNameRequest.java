/*
 * Carries a new group name for groupID with a long reserve, rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateGroupNameRequest extends BaseRequest {
    final long groupID;
    final long reserve;
    final String name;
    final long rid;
    final long uid;

    /**
     * groupID and reserve are adjacent longs, so swapping them compiles. name is not checked.
     */
    public UpdateGroupNameRequest(long groupID, long reserve, String name, long rid, long uid) {
        this.groupID = groupID;
        this.reserve = reserve;
        this.name = name;
        this.rid = rid;
        this.uid = uid;
    }
}
