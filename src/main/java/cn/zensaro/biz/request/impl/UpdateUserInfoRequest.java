/*
 * Holds a user info change for targetID: a key, a nickName and a value, with rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateUserInfoRequest extends BaseRequest {
    final long targetID;
    final String key;
    final String nickName;
    final String value;
    final long rid;
    final long uid;

    /**
     * key, nickName and value are three adjacent strings. Passing them in the wrong order compiles
     * and fails only at run time.
     */
    public UpdateUserInfoRequest(long targetID, String key, String nickName, String value, long rid, long uid) {
        this.targetID = targetID;
        this.key = key;
        this.nickName = nickName;
        this.value = value;
        this.rid = rid;
        this.uid = uid;
    }
}
