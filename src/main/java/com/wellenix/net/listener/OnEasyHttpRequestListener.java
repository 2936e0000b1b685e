/*
 * Abstract description of one HTTP request: subclasses supply the URL, headers, form parameters or
 * JSON body and handle onSuccess. The defaults allow a dialog and cancelling, and show error text
 * as a short toast.
 */
package com.wellenix.net.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

public abstract class OnEasyHttpRequestListener<T> {
    public abstract String requestUrl();

    public abstract HttpHeaders addheads();

    public abstract HttpParams requestParams();

    public abstract String requestJSonParams();

    public boolean showDialog() {
        return true;
    }

    public abstract void onSuccess(T result, String msg);

    // 是否可以cancel消息
    public boolean isCancellable() {
        return true;
    }

    public void showErrorContent(String s) {
        ToastUtils.showShort(s);
    }

    public void hideErrorContent() {

    }

    public String errorMessage() {
        return "";
    }

    /**
     * Returns null unless a subclass overrides it, so no result class is offered by default.
     */
    public Class<T> getTClass() {
        return null;
    }

}
