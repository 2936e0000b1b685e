/*
 * Receives the outcome of a WeChat share, with one method for each kind of result.
 */
package com.wellenix.jiaduan;

/**
 * 微信分享的结果回调
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String message);
}
