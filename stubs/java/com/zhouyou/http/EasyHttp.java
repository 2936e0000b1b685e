/*
 * Stand-in for the EasyHttp (com.zhouyou.http) library, which no registry serves: only the members
 * this app calls. Requests are real HTTP POSTs sent through okhttp3 to the base URL set at start.
 */
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private String baseUrl = "";
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private EasyHttp() {
    }

    /**
     * The application is ignored in this stub, unlike EasyHttp, whose init keeps it as the
     * library's context.
     */
    public static void init(Application app) {
        // nothing to set up: the client below needs no context
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
        return this;
    }

    public static String getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return INSTANCE.client;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
