/* Stand-in for EasyHttp's CallBack (see com.zhouyou.http.EasyHttp): the reply reaches these methods on the main thread. */
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {
    /**
     * Empty here, while EasyHttp's CallBack declares onStart and onCompleted abstract.
     */
    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
