/*
 * Sends POST requests through the EasyHttp library for an OnEasyHttpRequestListener, which
 * supplies the URL, form or JSON parameters, headers, target class and UI hooks, and turns each
 * raw string response into listener calls. The three request methods build the same request, run
 * it with a ProgressDialogCallBack and sort the body into one of three paths. A JSON array is
 * passed through raw, an object whose roleId is -99 is rerouted as an error, and any other object
 * is parsed with Gson into the listener's class. Failures map library error codes to fixed
 * messages shown through showErrorContent. Instances come from a lazily created singleton, and
 * only doHttpRequest uses its fields to drop rapid repeats.
 */
package com.wellenix.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.CustomProgress;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyHttpManager {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EasyHttpManager mEasyHttpManager;
    private String                          dialogText;
    /**
     * Code injected for the roleId case so the shared onError switch can tell it apart from the
     * library codes 1001 to 1008 it also handles.
     */
    private static final int NOT_AUTH = 0x400000;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     * Every call resets dialogText to the default, so a custom text must be set after this call,
     * e.g. getInstance().dialogText(text).
     */
    public static EasyHttpManager getInstance() {
        if (mEasyHttpManager == null) {
            synchronized (EasyHttpManager.class) {
                if (mEasyHttpManager == null) {
                    mEasyHttpManager = new EasyHttpManager();
                }
            }
        }
        mEasyHttpManager.dialogText = "请稍候…";
        return mEasyHttpManager;
    }

    /**
     * Writes to the static instance rather than this, which is the same object when obtained from
     * getInstance, and returns it for chaining.
     */
    public EasyHttpManager dialogText(String dialogText) {
        mEasyHttpManager.dialogText = dialogText;
        return mEasyHttpManager;
    }

    /**
     * lastClick and lastUrl hold the time and URL of the last request that doHttpRequest let
     * through; the other two request methods neither read nor update them.
     */
    private long lastClick;
    private String lastUrl;

    /**
     * @param onEasyHttpRequestListener ：网络请求借口
     */
    public <T> void doHttpRequest(final Activity context, final OnEasyHttpRequestListener<T> onEasyHttpRequestListener) {
        // ignore a request repeated (the same URL) within one second
        if (TextUtils.equals(onEasyHttpRequestListener.requestUrl(), lastUrl) && System.currentTimeMillis() - lastClick <= 1000) {
            // A dropped request gets no callback at all, so the listener's UI stays as it was.
            return;
        }
        // Only accepted requests update the timestamp, so the window counts from the last accepted
        // call: same URL at 0 ms is accepted, at 800 ms dropped, at 1100 ms accepted again since
        // 1100 > 1000.
        lastClick = System.currentTimeMillis();
        lastUrl = onEasyHttpRequestListener.requestUrl();

        // Logging happens only in debug builds. Form params are logged in preference to JSON
        // params, and nothing is logged if both are null; the activity's simple name is only a
        // label in the log text.
        if (Constans.isDebug) {
            if (onEasyHttpRequestListener.requestParams() != null) {
                ALog.e("请求的URL：" + EasyHttp.getBaseUrl() + onEasyHttpRequestListener.requestUrl() + "\r\n" + "请求的参数：" + onEasyHttpRequestListener.requestParams().toString() + "\r\n" + "保存的cacheKey：" + context.getClass().getSimpleName());
            } else if (onEasyHttpRequestListener.requestJSonParams() != null) {
                ALog.e("请求的URL：" + EasyHttp.getBaseUrl() + onEasyHttpRequestListener.requestUrl() + "\r\n" + "请求的JSON参数：" + onEasyHttpRequestListener.requestJSonParams() + "\r\n" + "保存的cacheKey：" + context.getClass().getSimpleName());
            }
        }
        // Factory handed to the callback; getDialog builds a new CustomProgress with the progress
        // layout, centred, not dismissed by outside touches, with a light 0.2 dim behind it.
        IProgressDialog dialog = new IProgressDialog() {

            @Override
            public Dialog getDialog() {
                Dialog loadingDialog = new CustomProgress(context, R.style.Custom_Progress);
                loadingDialog.setTitle("");
                loadingDialog.setContentView(R.layout.progress_layout);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams dialogParams = loadingDialog.getWindow().getAttributes();
                dialogParams.dimAmount = 0.2f;
                // setAttributes pushes both the gravity and the dim changes back to the window.
                loadingDialog.getWindow().setAttributes(dialogParams);
                return loadingDialog;
            }
        };
        // Both the form params and the JSON body from the listener are attached; the listener
        // decides which of them it fills.
        PostRequest postRequest = (PostRequest) EasyHttp.post(onEasyHttpRequestListener.requestUrl())
                .params(onEasyHttpRequestListener.requestParams())
                .upJson(onEasyHttpRequestListener.requestJSonParams())
                .headers(onEasyHttpRequestListener.addheads());
        // showDialog decides whether the dialog is used, and isCancellable is forwarded to the
        // callback.
        postRequest.execute(new ProgressDialogCallBack<String>(dialog, onEasyHttpRequestListener.showDialog(),
                onEasyHttpRequestListener.isCancellable()) {
            @Override
            public void onSuccess(String s) {
                if (Constans.isDebug) {
                    ALog.e("网络请求返回的结果" + s);
                }
                // A body containing a closing script tag is treated as a page, not data: only a
                // toast is shown, and neither onSuccess nor the error hooks are called.
                if (s.contains("</script>")) {
                    ToastUtils.showShort("登陆过期");
                } else {
                    // isDestroyed exists only from API 17, so older devices skip the check and
                    // always get the callbacks; on newer ones a destroyed activity gets nothing.
                    if (Build.VERSION.SDK_INT < 17 || !context.isDestroyed()) {
                        // A trimmed body such as "[1,2]" is delivered raw as onSuccess(null, s),
                        // skipping the roleId check and Gson parsing.
                        if (s.trim().startsWith("[") && s.trim().endsWith("]")) {
                            onEasyHttpRequestListener.hideErrorContent();
                            onEasyHttpRequestListener.onSuccess(null, s);
                        } else {
                            // An object body such as {"roleId":-99} is sent through this
                            // callback's own onError with NOT_AUTH, so it shows the same message
                            // as any other NOT_AUTH error; the return stops parsing.
                            if (checkResult(s) == -99) {
                                onError(new ApiException(new Throwable(), NOT_AUTH));
                                return;
                            }

                            Class<T> clazz = onEasyHttpRequestListener.getTClass();
                            // No target class means the caller wants the raw body, delivered the
                            // same way as the array case.
                            if (clazz == null) {
                                onEasyHttpRequestListener.hideErrorContent();
                                onEasyHttpRequestListener.onSuccess(null, s);
                                return;
                            }
                            // parseObject gives null for malformed JSON. The listener's
                            // errorMessage is then shown even if it is empty, unlike the default
                            // branch of onError.
                            T t = parseObject(s, onEasyHttpRequestListener.getTClass());
                            if (t == null) {
                                //数据坏略，展示自定义错误页面
                                onEasyHttpRequestListener.showErrorContent(onEasyHttpRequestListener.errorMessage());
                            } else {
                                onEasyHttpRequestListener.hideErrorContent();
                                onEasyHttpRequestListener.onSuccess(t, null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // The base-class handling runs first, then the code picks which message the
                // listener shows.
                super.onError(e);
                switch (e.getCode()) {
                    case 1001:
                        onEasyHttpRequestListener.showErrorContent("暂无数据，请重试");
                        break;
                    case 1002:
                        onEasyHttpRequestListener.showErrorContent("网络异常，请检查网络后重试");
                        break;
                    case 1005:
                        onEasyHttpRequestListener.showErrorContent("连接超时，请检查网络后重试");
                        break;
                    case 1008:
                        onEasyHttpRequestListener.showErrorContent("请求取消，请重试");
                        break;
                    case NOT_AUTH: //主动添加的返回错误码
                        onEasyHttpRequestListener.showErrorContent("服务器未授权或已过期");
                        break;
                    default:
                        // Unknown codes show something only when the listener provides a non-empty
                        // message; otherwise the error leaves the UI unchanged.
                        if (!TextUtils.isEmpty(onEasyHttpRequestListener.errorMessage())) {
                            onEasyHttpRequestListener.showErrorContent(onEasyHttpRequestListener.errorMessage());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Same flow as doHttpRequest but without the one-second repeat filter, so identical calls in
     * quick succession each send a request.
     */
    public <T> void doHttpRequestlist(final Activity context, final OnEasyHttpRequestListener<T> onEasyHttpRequestListener) {
        if (Constans.isDebug) {
            if (onEasyHttpRequestListener.requestParams() != null) {
                ALog.e("请求的URL：" + EasyHttp.getBaseUrl() + onEasyHttpRequestListener.requestUrl() + "\r\n" + "请求的参数：" + onEasyHttpRequestListener.requestParams().toString() + "\r\n" + "保存的cacheKey：" + context.getClass().getSimpleName());
            } else if (onEasyHttpRequestListener.requestJSonParams() != null) {
                ALog.e("请求的URL：" + EasyHttp.getBaseUrl() + onEasyHttpRequestListener.requestUrl() + "\r\n" + "请求的JSON参数：" + onEasyHttpRequestListener.requestJSonParams() + "\r\n" + "保存的cacheKey：" + context.getClass().getSimpleName());
            }
        }
        IProgressDialog dialog = new IProgressDialog() {

            @Override
            public Dialog getDialog() {
                Dialog loadingDialog = new CustomProgress(context, R.style.Custom_Progress);
                loadingDialog.setTitle("");
                loadingDialog.setContentView(R.layout.progress_layout);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams dialogParams = loadingDialog.getWindow().getAttributes();
                dialogParams.dimAmount = 0.2f;
                loadingDialog.getWindow().setAttributes(dialogParams);
                return loadingDialog;
            }
        };
        PostRequest postRequest = (PostRequest) EasyHttp.post(onEasyHttpRequestListener.requestUrl())
                .params(onEasyHttpRequestListener.requestParams())
                .upJson(onEasyHttpRequestListener.requestJSonParams())
                .headers(onEasyHttpRequestListener.addheads());
        // Dialog use and cancellability come from the listener, exactly as in doHttpRequest.
        postRequest.execute(new ProgressDialogCallBack<String>(dialog, onEasyHttpRequestListener.showDialog(),
                onEasyHttpRequestListener.isCancellable()) {
            @Override
            public void onSuccess(String s) {
                if (Constans.isDebug) {
                    ALog.e("网络请求返回的结果" + s);
                }
                if (s.contains("</script>")) {
                    ToastUtils.showShort("登陆过期");
                } else {
                    if (Build.VERSION.SDK_INT < 17 || !context.isDestroyed()) {
                        if (s.trim().startsWith("[") && s.trim().endsWith("]")) {
                            onEasyHttpRequestListener.hideErrorContent();
                            onEasyHttpRequestListener.onSuccess(null, s);
                        } else {
                            // Same rerouting as in doHttpRequest: roleId -99 becomes a NOT_AUTH
                            // error through this callback's onError.
                            if (checkResult(s) == -99) {
                                onError(new ApiException(new Throwable(), NOT_AUTH));
                                return;
                            }

                            Class<T> clazz = onEasyHttpRequestListener.getTClass();
                            if (clazz == null) {
                                onEasyHttpRequestListener.hideErrorContent();
                                onEasyHttpRequestListener.onSuccess(null, s);
                                return;
                            }
                            T t = parseObject(s, onEasyHttpRequestListener.getTClass());
                            if (t == null) {
                                //数据坏略，展示自定义错误页面
                                onEasyHttpRequestListener.showErrorContent(onEasyHttpRequestListener.errorMessage());
                            } else {
                                onEasyHttpRequestListener.hideErrorContent();
                                onEasyHttpRequestListener.onSuccess(t, null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // The message mapping matches doHttpRequest; a change to one switch is not picked
                // up by the others.
                super.onError(e);
                switch (e.getCode()) {
                    case 1001:
                        onEasyHttpRequestListener.showErrorContent("暂无数据，请重试");
                        break;
                    case 1002:
                        onEasyHttpRequestListener.showErrorContent("网络异常，请检查网络后重试");
                        break;
                    case 1005:
                        onEasyHttpRequestListener.showErrorContent("连接超时，请检查网络后重试");
                        break;
                    case 1008:
                        onEasyHttpRequestListener.showErrorContent("请求取消，请重试");
                        break;
                    case NOT_AUTH: //主动添加的返回错误码
                        onEasyHttpRequestListener.showErrorContent("服务器未授权或已过期");
                        break;
                    default:
                        if (!TextUtils.isEmpty(onEasyHttpRequestListener.errorMessage())) {
                            onEasyHttpRequestListener.showErrorContent(onEasyHttpRequestListener.errorMessage());
                        }
                        break;
                }
            }

        });
    }
    /**
     * @param onEasyHttpRequestListener ：网络请求借口
     */

    public <T> void doHttpRequest2(final Activity context, final OnEasyHttpRequestListener<T> onEasyHttpRequestListener) {
        // Variant that shows no progress dialog and applies no repeat filter.
        if (Constans.isDebug) {
            if (onEasyHttpRequestListener.requestParams() != null) {
                ALog.e("请求的URL：" + EasyHttp.getBaseUrl() + onEasyHttpRequestListener.requestUrl() + "\r\n" + "请求的参数：" + onEasyHttpRequestListener.requestParams().toString() + "\r\n" + "保存的cacheKey：" + context.getClass().getSimpleName());
            } else if (onEasyHttpRequestListener.requestJSonParams() != null) {
                ALog.e("请求的URL：" + EasyHttp.getBaseUrl() + onEasyHttpRequestListener.requestUrl() + "\r\n" + "请求的JSON参数：" + onEasyHttpRequestListener.requestJSonParams() + "\r\n" + "保存的cacheKey：" + context.getClass().getSimpleName());
            }
        }
        PostRequest postRequest = (PostRequest) EasyHttp.post(onEasyHttpRequestListener.requestUrl())
                .params(onEasyHttpRequestListener.requestParams())
                .upJson(onEasyHttpRequestListener.requestJSonParams())
                .headers(onEasyHttpRequestListener.addheads());
        // A null dialog and false mean no progress dialog is shown, whatever showDialog returns.
        postRequest.execute(new ProgressDialogCallBack<String>(null, false,
                onEasyHttpRequestListener.isCancellable()) {
            @Override
            public void onSuccess(String s) {
                if (Constans.isDebug) {
                    ALog.e("网络请求返回的结果" + s);
                }
                // No script-tag check here, so such a body falls through to checkResult, which
                // cannot parse it and returns -1. It then goes to Gson parsing or to raw delivery.
                if (Build.VERSION.SDK_INT < 17 || !context.isDestroyed()) {
                    if (s.trim().startsWith("[") && s.trim().endsWith("]")) {
                        onEasyHttpRequestListener.hideErrorContent();
                        onEasyHttpRequestListener.onSuccess(null, s);
                    } else {
                        if (checkResult(s) == -99) {
                            onError(new ApiException(new Throwable(), NOT_AUTH));
                            return;
                        }

                        Class<T> clazz = onEasyHttpRequestListener.getTClass();
                        if (clazz == null) {
                            onEasyHttpRequestListener.hideErrorContent();
                            onEasyHttpRequestListener.onSuccess(null, s);
                            return;
                        }
                        T t = parseObject(s, onEasyHttpRequestListener.getTClass());
                        if (t == null) {
                            //数据坏略，展示自定义错误页面
                            onEasyHttpRequestListener.showErrorContent(onEasyHttpRequestListener.errorMessage());
                        } else {
                            onEasyHttpRequestListener.hideErrorContent();
                            onEasyHttpRequestListener.onSuccess(t, null);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Same code-to-message mapping as the other two request methods.
                super.onError(e);
                switch (e.getCode()) {
                    case 1001:
                        onEasyHttpRequestListener.showErrorContent("暂无数据，请重试");
                        break;
                    case 1002:
                        onEasyHttpRequestListener.showErrorContent("网络异常，请检查网络后重试");
                        break;
                    case 1005:
                        onEasyHttpRequestListener.showErrorContent("连接超时，请检查网络后重试");
                        break;
                    case 1008:
                        onEasyHttpRequestListener.showErrorContent("请求取消，请重试");
                        break;
                    case NOT_AUTH: //主动添加的返回错误码
                        onEasyHttpRequestListener.showErrorContent("服务器未授权或已过期");
                        break;
                    default:
                        if (!TextUtils.isEmpty(onEasyHttpRequestListener.errorMessage())) {
                            onEasyHttpRequestListener.showErrorContent(onEasyHttpRequestListener.errorMessage());
                        }
                        break;
                }
            }
        });
    }



    /**
     * A new Gson is created per call, and only JsonSyntaxException is turned into null, e.g.
     * "{bad" gives null. A well-formed body whose fields do not match the class still yields an
     * object with those fields left at their defaults.
     */
    public static <T> T parseObject(String jsonRes, Class<T> classes) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonRes, classes);
        } catch (JsonSyntaxException e) {
            // unparsable JSON yields null
        }
        return t;
    }

    /**
     * Returns the roleId of a JSON object body, e.g. {"roleId":3} gives 3. It returns -1 when the
     * key is absent or the text is not a JSON object, such as "abc", after printing the exception.
     * Callers only compare the result with -99.
     */
    private int checkResult(String s) {
        int i = -1;
        try {
            JSONObject jsonObject = new JSONObject(s);
            i = jsonObject.optInt("roleId", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

}
