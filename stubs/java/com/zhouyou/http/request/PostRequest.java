/*
 * Stand-in for EasyHttp's PostRequest (see com.zhouyou.http.EasyHttp): a POST to the base URL plus
 * the path, with a JSON body (upJson) or form fields (params), and extra headers. execute() sends it
 * through okhttp3 off the main thread and hands the reply text to the callback on the main thread.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private HttpParams params;
    private String json;
    private HttpHeaders headers;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(HttpParams params) {
        this.params = params;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest headers(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final CallBack<T> callBack) {
        callBack.onStart();
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            callBack.onError(new ApiException(e, ApiException.NETWORD_ERROR));
            return;
        }
        Call call = EasyHttp.getOkHttpClient().newCall(request);
        if (callBack instanceof ProgressDialogCallBack) {
            ((ProgressDialogCallBack<T>) callBack).setCall(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callBack, null, c.isCanceled()
                        ? new ApiException(e, ApiException.REQUEST_CANCEL) : ApiException.handleException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliver(callBack, null, new ApiException(new IOException("HTTP " + response.code()), ApiException.HTTP_ERROR));
                    } else if (text.isEmpty()) {
                        deliver(callBack, null, new ApiException(new IOException("empty reply"), ApiException.PARSE_ERROR));
                    } else {
                        deliver(callBack, text, null);
                    }
                } catch (IOException e) {
                    deliver(callBack, null, ApiException.handleException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final CallBack<T> callBack, final String text, final ApiException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callBack.onError(error);
                } else {
                    // The reply text is handed over as T without conversion in this stub, unlike
                    // EasyHttp, which parses the reply into the callback's type.
                    callBack.onSuccess((T) text);
                    callBack.onCompleted();
                }
            }
        });
    }

    private Request build() {
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : EasyHttp.getBaseUrl() + url;
        HttpUrl.Builder address = HttpUrl.get(full).newBuilder();
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                    address.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(address.build()).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }
}
