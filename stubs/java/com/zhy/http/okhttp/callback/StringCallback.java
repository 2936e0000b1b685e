/* Stand-in for okhttputils' StringCallback (see com.zhy.http.okhttp.OkHttpUtils): the reply as text, on the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
