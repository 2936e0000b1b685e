/*
 * Stores the user name with rid and uid, all final and set once in the constructor.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class LogoutRequest extends BaseRequest {
    final String userName;
    final long rid;
    final long uid;

    public LogoutRequest(String userName, long rid, long uid) {
        this.userName = userName;
        this.rid = rid;
        this.uid = uid;
    }
}
