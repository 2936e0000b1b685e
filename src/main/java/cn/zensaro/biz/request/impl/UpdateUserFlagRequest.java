/*
 * Carries one named boolean flag for the user targetID: the key string and the flag value, plus
 * rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateUserFlagRequest extends BaseRequest {
    final long targetID;
    /**
     * key is stored as given, so an empty or null key passes through.
     */
    final String key;
    final boolean flag;
    final long rid;
    final long uid;

    public UpdateUserFlagRequest(long targetID, String key, boolean flag, long rid, long uid) {
        this.targetID = targetID;
        this.key = key;
        this.flag = flag;
        this.rid = rid;
        this.uid = uid;
    }
}
