/*
 * Carries a friend invitation as final fields: the target, an int type, a reason string, rid and
 * uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SendFriendInvitationRequest extends BaseRequest {
    final long targetID;
    final int type;
    /**
     * reason is stored as given, with no null or length check.
     */
    final String reason;
    final long rid;
    final long uid;

    public SendFriendInvitationRequest(long targetID, int type, String reason, long rid, long uid) {
        this.targetID = targetID;
        this.type = type;
        this.reason = reason;
        this.rid = rid;
        this.uid = uid;
    }
}
