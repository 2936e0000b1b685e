/*
 * Stand-in for EasyHttp's ApiException (see com.zhouyou.http.EasyHttp). The codes are those the
 * app's EasyHttpManager tells apart: 1001 unreadable reply, 1002 network failure, 1003 HTTP error
 * status, 1005 timeout, 1008 cancelled.
 */
package com.zhouyou.http.exception;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class ApiException extends Exception {
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORD_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1005;
    public static final int REQUEST_CANCEL = 1008;

    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Maps a failure of the HTTP call to its code. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR);
        }
        if (e instanceof InterruptedIOException) {
            return new ApiException(e, REQUEST_CANCEL);
        }
        // Every other failure gets the network code in this stub, whereas EasyHttp gives unmatched
        // failures its unknown-error code.
        return new ApiException(e, NETWORD_ERROR);
    }
}
