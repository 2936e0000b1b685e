/*
 * Persists the login response bean as a fastjson string in a private SharedPreferences file and
 * reads it back. Reads fall back to an empty bean, so callers never receive null.
 */
package com.wellenix.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wellenix.main.bean.LoginInfoBean;

/**
 * 说明：保存登录用户的信息（登录接口返回的 body）
 */
public class LoginManager {
    private static final String PREFS = "login_info";
    private static final String KEY = "login_info_bean";

    /** 未登录时返回空的用户信息，调用方可以直接取值 */
    public static LoginInfoBean getLoginInfoSaveObject(Context context) {
        String json = prefs(context).getString(KEY, null);
        LoginInfoBean bean = json == null ? null : JSON.parseObject(json, LoginInfoBean.class);
        return bean == null ? new LoginInfoBean() : bean;
    }

    public static void setLoginInfoSaveObject(LoginInfoBean loginInfoBean, Context context) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs(context).edit().putString(KEY, JSON.toJSONString(loginInfoBean)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so calls from any screen reach the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
