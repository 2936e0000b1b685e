package com.wellenix;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.custom.Constans;
import com.wellenix.main.activity.my.logistics.activity.SynQueryDemo;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.wellenix.net.EasyHttpManager;
import com.zhouyou.http.EasyHttp;

import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the launcher: the stand-in server, the settings pointed at it, a signed-in resident. */
public final class StandIn {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private StandIn() {
    }

    /** Starts (once) and resets the stand-in server and points the app's server settings at it. */
    public static StandInServer start() throws IOException {
        forgetEarlierRun();
        StandInServer server = StandInServer.shared();
        server.store().reset();
        pointAt(server.baseUrl());
        return server;
    }

    /**
     * Each test is a fresh run of the app, but the statics of an earlier test's run live on in this
     * JVM: its screens on the event bus (a later event would reach them), the request helper's
     * one-second throttle and ButterKnife's click debounce (both would swallow the next action).
     */
    private static void forgetEarlierRun() {
        try {
            ((List<?>) field(EventBus.class, "subscribers").get(EventBus.getDefault())).clear();
            field(EasyHttpManager.class, "mEasyHttpManager").set(null, null);
            field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> owner, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Points the server addresses of Constans (and the HTTP client's base address) at base. */
    public static void pointAt(String base) {
        Constans.COMM_BURL = base;
        Constans.COMM_BURL1 = base;
        Constans.CHECKANDROIDVERSION = base + "/api/VersionUpdate/CheckAndroidVersion";
        Constans.GETANDROIDVERSION = base + "/file/download/app-release.apk";
        Constans.IMGUPLOAD = base + "/fileserver/app/fileupload";
        Constans.Upload = base + "file/upload";
        Constans.recharge = base + "user/recharge";
        Constans.signData = base + "webapi/payment/signData";
        Constans.dooropen = base + "cmxt/door/open";
        SynQueryDemo.url = base + "poll/query.do";
        EasyHttp.getInstance().setBaseUrl(base);
    }

    /** Points the settings at a loopback port where nothing listens, as when the network is down. */
    public static void pointAtNothing() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** Signs the seeded resident in through the server's login and stores the login as the app does. */
    public static LoginInfoBean signIn() throws IOException {
        JSONObject content = new JSONObject();
        content.put("phoneNumber", PHONE);
        content.put("password", PASSWORD);
        JSONObject json = new JSONObject();
        json.put("content", content);
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Constans.COMM_BURL + Constans.proprietorLogin)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toJSONString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            LoginInfoBean bean = JSON.parseObject(reply.getString("body"), LoginInfoBean.class);
            bean.setPassword(PASSWORD);
            Application app = RuntimeEnvironment.getApplication();
            LoginManager.setLoginInfoSaveObject(bean, app);
            SharePreferenceManager.setLoginstate(true);
            return bean;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) for about the given time, for a screen to load. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts of every row the list's adapter holds, shown or scrolled off. */
    public static List<String> rowTexts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), out);
        }
        return out;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
