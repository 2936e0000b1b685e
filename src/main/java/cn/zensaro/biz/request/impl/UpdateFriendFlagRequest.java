/*
 * Carries a friend flag update for targetID: an int reserve, a boolean type, rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateFriendFlagRequest extends BaseRequest {
    final long targetID;
    final int reserve;
    final boolean type;
    final long rid;
    final long uid;

    /**
     * reserve and type differ in type (int and boolean), so mixing them up fails to compile, but
     * rid and uid do not.
     */
    public UpdateFriendFlagRequest(long targetID, int reserve, boolean type, long rid, long uid) {
        this.targetID = targetID;
        this.reserve = reserve;
        this.type = type;
        this.rid = rid;
        this.uid = uid;
    }
}
