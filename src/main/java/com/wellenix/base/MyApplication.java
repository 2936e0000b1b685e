/*
 * The application entry point. onCreate publishes the singleton, initialises the utility library,
 * preferences and EasyHttp with the common base URL, and starts tracking every Activity from its
 * creation to its destruction. AppExit uses that list to finish all pages. The class also holds
 * location strings and offers network and version helpers.
 */
package com.wellenix.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.wellenix.custom.Constans;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：应用入口，保存定位信息和打开的页面，并初始化网络请求
 */
public class MyApplication extends Application {
    /**
     * The shared text shown to users when a request times out.
     */
    public static final String MSG_OVERTIME = "网络请求超时，请稍后重试";
    // 我的页面退出登录时置为"false"
    public static String isActivity = "true";
    /**
     * Stays null until onCreate runs, so getInstance must not be called before the Application is
     * created.
     */
    private static MyApplication instance;
    /**
     * Activities that have been created but not yet destroyed, in creation order; the lifecycle
     * callbacks below maintain it.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * The location fields start as empty strings, not null.
     */
    private String locationcity = "";
    private String locationdis = "";
    private String longitude = "";
    private String latitude = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the setup steps below can already call getInstance.
        instance = this;
        Utils.init(this);
        SharePreferenceManager.init(this, "jiaduan_configs");
        // EasyHttp must be initialised before its instance is configured with the base URL.
        EasyHttp.init(this);
        // This is the same Constans.COMM_BURL that Tools uses to recognise uploaded photos.
        EasyHttp.getInstance().setBaseUrl(Constans.COMM_BURL);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 关闭所有页面，退出应用 */
    public void AppExit() {
        // The loop runs over a copy, so removals by onActivityDestroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once rather than waiting for each destroy callback.
        activities.clear();
    }

    /** 当前是否有可用网络 */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and having no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppVersionName(Context context) {
        try {
            // If this package cannot be found, the result is an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getLocationcity() {
        return locationcity;
    }

    public void setLocationcity(String locationcity) {
        this.locationcity = locationcity;
    }

    public String getLocationdis() {
        return locationdis;
    }

    public void setLocationdis(String locationdis) {
        this.locationdis = locationdis;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
