/*
 * Holds a new nickname for targetID, with rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateNicknameRequest extends BaseRequest {
    final long targetID;
    final String nickname;
    final long rid;
    final long uid;

    /**
     * nickname may be null or empty, since nothing here checks it.
     */
    public UpdateNicknameRequest(long targetID, String nickname, long rid, long uid) {
        this.targetID = targetID;
        this.nickname = nickname;
        this.rid = rid;
        this.uid = uid;
    }
}
