/*
 * Stand-in for okhttputils' RequestCall (see com.zhy.http.okhttp.OkHttpUtils): sends the built
 * POST off the main thread and hands the reply text, or the failure, to the callback on the main
 * thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PostFormBuilder builder;

    public RequestCall(PostFormBuilder builder) {
        this.builder = builder;
    }

    public void execute(final StringCallback callback) {
        Request request;
        try {
            request = builder.toRequest();
        } catch (IllegalArgumentException | NullPointerException e) {
            callback.onError(null, e, 0);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String text;
                // A cancelled call that still gets a reply is not singled out in this stub, unlike
                // okhttputils, which reports it to onError.
                final int code = response.code();
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onResponse(text, 0);
                        } else {
                            callback.onError(call, new IOException("request failed, response's code is : " + code), 0);
                        }
                    }
                });
            }
        });
    }
}
