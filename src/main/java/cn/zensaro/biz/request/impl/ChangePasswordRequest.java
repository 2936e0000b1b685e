/*
 * Stores a user id, the old and new password strings as given, and rid and uid; the constructor
 * does no checks, so null or equal passwords are kept too.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class ChangePasswordRequest extends BaseRequest {
    final long userID;
    final String oldPassword;
    final String newPassword;
    final long rid;
    final long uid;

    public ChangePasswordRequest(long userID, String oldPassword, String newPassword, long rid, long uid) {
        this.userID = userID;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.rid = rid;
        this.uid = uid;
    }
}
