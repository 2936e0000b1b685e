/*
 * Stores the user name, password, sdk version string and rid; unlike most requests it has no uid
 * field.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class LoginRequest extends BaseRequest {
    final String userName;
    final String password;
    final String sdkVersion;
    final long rid;

    public LoginRequest(String userName, String password, String sdkVersion, long rid) {
        this.userName = userName;
        this.password = password;
        this.sdkVersion = sdkVersion;
        this.rid = rid;
    }
}
