/*
 * Sets one nickname for one member of a group. groupID, memberID, rid and uid are all longs.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SetMemNicknameRequest extends BaseRequest {
    final long groupID;
    final long memberID;
    /**
     * nickname is stored as given, without a null or empty check.
     */
    final String nickname;
    final long rid;
    final long uid;

    public SetMemNicknameRequest(long groupID, long memberID, String nickname, long rid, long uid) {
        this.groupID = groupID;
        this.memberID = memberID;
        this.nickname = nickname;
        this.rid = rid;
        this.uid = uid;
    }
}
