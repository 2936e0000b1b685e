/*
 * Stores an app key string with rid and uid, all final and set once in the constructor.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class InitSessionRequest extends BaseRequest {
    final String appKey;
    final long rid;
    final long uid;

    public InitSessionRequest(String appKey, long rid, long uid) {
        this.appKey = appKey;
        this.rid = rid;
        this.uid = uid;
    }
}
