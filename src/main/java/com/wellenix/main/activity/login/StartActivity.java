/*
 * Runs the splash screen: it fades in the logo and text, pulses three circles, counts down from 3
 * on a label and posts this device's push registration id to the server. A Timer posts an
 * "Event_isconnect" event every second. The subscriber lowers secondCount and, once it reaches
 * zero with a network connection, stops the circles and checks runtime permissions. Granted
 * permissions lead to a Pgyer update check, and when no update is found the user goes to the main
 * screen if logged in or to the login screen otherwise. Denied permissions open a dialog that can
 * send the user to system settings, and coming back re-runs the check.
 */
package com.wellenix.main.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.main.MainActivity;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description 启动页面
 */
public class StartActivity extends BaseActivityNew {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_text)
    ImageView ivText;
    @BindView(R.id.iv_circle1)
    ImageView ivCircle1;
    @BindView(R.id.iv_circle2)
    ImageView ivCircle2;
    @BindView(R.id.iv_circle3)
    ImageView ivCircle3;
    private Handler mHandler;
    @BindView(R.id.tvSplashTime)
    TextView tvSplashTime;

    private Handler handler = new Handler();

    /**
     * Seconds left in the countdown; each tick lowers it by one, and it keeps falling below zero
     * while the timer runs, so the label clamps the shown value to 0.
     */
    private int secondCount = 3;
    private Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Gate that lets the tick handler start the permission check once per connected period; it is
     * set false when the check starts and set back to true on any tick without a network.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The push registration is sent before the task-root check, so it also goes out when this
        // instance finishes straight away.
        appMsgPushbind();
        // When this activity is not the root of its task it closes at once, so the splash flow is
        // not repeated inside a task that is already running.
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    /**
     * Posts a JSON body with the JPush registration id and appType "1" to the appMsgPushbind
     * endpoint; the reply is parsed, but nothing in the splash flow waits for it or uses it.
     */
    private void appMsgPushbind() {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.appMsgPushbind;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("registrationId", JPushInterface.getRegistrationID(getApplicationContext()));
                jsonObject.put("appType", "1");
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * 设置闪烁动画
     *
     * @param iv_chat_head
     */
    private void setFlickerAnimation(ImageView iv_chat_head, int duration) {
        // Fades from fully visible to invisible; REVERSE with INFINITE repeats fades it back in,
        // so one full blink takes twice the duration, e.g. 1200 ms for 600.
        Animation mAnim = new AlphaAnimation(1.0f, 0.0f);
        mAnim.setDuration(duration);//闪烁时间间隔
        mAnim.setInterpolator(new AccelerateDecelerateInterpolator());// 时间加速器，中间快，两头慢
        mAnim.setRepeatCount(Animation.INFINITE);// 重复动画
        mAnim.setRepeatMode(Animation.REVERSE);// 动画重复类型
        // setAnimation attaches the animation to run as the view draws; it keeps looping until
        // setclearAnimation calls clearAnimation.
        iv_chat_head.setAnimation(mAnim);//给控件添加动画
    }

    /**
     * 清除动画
     *
     * @param iv_chat_head
     */
    private void setclearAnimation(ImageView iv_chat_head) {
        iv_chat_head.clearAnimation();
    }

    /**
     * Swaps in the image and fades it in from transparent over Duration ms; fillAfter keeps the
     * end state after the animation ends, and the view's own alpha is put back to 1 so it does not
     * scale the animated value down.
     */
    private void setAlpha(ImageView iv_chat_head, int resId, int Duration) {
        iv_chat_head.setAlpha(0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(Duration);
        alphaAnimation.setFillAfter(true);
        iv_chat_head.setImageResource(resId);
        iv_chat_head.setAlpha(1f);
        iv_chat_head.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }


    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        tvSplashTime.setText(getString(R.string.splashTextHolder, secondCount));
        mHandler = new Handler();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post("", "Event_isconnect");
            }
        };
        // The first tick fires at once on the Timer's own thread, then one every 1000 ms. With
        // secondCount starting at 3, the ticks at 0, 1 and 2 seconds give 2, 1 and 0, so the
        // permission check can start about two seconds in.
        timer.schedule(timerTask, 0, 1000);
        // The text fades in over 2500 ms and the logo over 2000 ms; the circles blink at 600, 900
        // and 1200 ms, so they drift out of step.
        setAlpha(ivText, R.mipmap.text, 2500);
        setAlpha(ivLogo, R.mipmap.life, 2000);
        setFlickerAnimation(ivCircle1, 600);
        setFlickerAnimation(ivCircle2, 900);
        setFlickerAnimation(ivCircle3, 1200);
    }


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_start;
    }


    /**
     * Registers a Pgyer update listener; only the no-update callback moves on to gotoLogin.
     */
    private void CheckVersion() {
        dimssDialog();
        PgyUpdateManager.register(this, new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(String s) {

                //大于当前版本
                final AppBean appBean = getAppBeanFromString(s);
                // The dialog can't be cancelled and its only button starts the download without
                // leaving this screen, so with an update available the flow stays on the splash.
                new AlertDialog.Builder(StartActivity.this).setTitle("版本更新")
                        .setCancelable(false).setMessage("检查到有最新版本，请更新~")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UpdateManagerListener.startDownloadTask(
                                        StartActivity.this,
                                        appBean.getDownloadURL());
                            }
                        }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
                gotoLogin();
            }
        });
    }

    /**
     * 已登录跳转到主页，否则跳转到登录页
     */
    private void gotoLogin() {

        Intent intent;
        // getLoginState picks the target. Either way the splash finishes, so Back from the next
        // screen does not return here, and overridePendingTransition(0, 0) turns off the switch
        // animation.
        if (SharePreferenceManager.getLoginState()) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super.onKeyDown; once secondCount has reached 0 it exits the whole
        // app through AppExit instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondCount <= 0) {
                MyApplication.getInstance().AppExit();
            }
            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Cancelling the Timer before super.onDestroy stops its thread, so no more Event_isconnect
     * ticks are posted for a destroyed screen; the listener registered in CheckVersion is released
     * too.
     */
    protected void onDestroy() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        PgyUpdateManager.unregister();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        super.onDestroy();

    }

    AlertDialog mPermissionDialog;
    /**
     * Set when the user is sent to system settings, so the next onResume re-runs the permission
     * check once.
     */
    private boolean mRecheckOnResume = false;
    /**
     * All five must be granted before the flow moves on to the update check.
     */
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Rebuilt on each check with the permissions not yet granted; only its size is used, to decide
     * whether to request.
     */
    List<String> mPermissionList = new ArrayList<>();

    private final int mRequestCode = 100;//权限请求码

    /**
     * When any permission is missing, the whole permissions array is requested, not only the
     * missing ones, and the answer arrives in onRequestPermissionsResult; when none is missing it
     * goes straight to CheckVersion.
     */
    private void initPermission() {
        // Cleared first because this runs again after the user returns from settings.
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            CheckVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;//有权限没有通过
        // Other request codes are ignored. An empty grantResults, as when the request is
        // interrupted, leaves hasPermissionDismiss false and so moves on to CheckVersion.
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial is enough to show the settings dialog instead of going on.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                showPermissionDialog();
            } else {
                //全部权限通过，可以进行下一步操作。。。
                CheckVersion();
            }
        }

    }

    /**
     * The dialog is built on first use and reused on later denials.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            mRecheckOnResume = true;

                            // Opens this app's system settings page so the user can grant
                            // permissions by hand; onResume checks them again when the user
                            // comes back.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog. With isfirst already false, the tick
                            // handler won't call initPermission again unless a tick without
                            // network re-arms it, so the user stays on the splash.
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }


    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume without a visit to settings does not check
        // again.
        if (mRecheckOnResume) {
            mRecheckOnResume = false;
            initPermission();
        }
    }

    /**
     * Runs once per timer tick.
     */
    @Subscriber(tag = "Event_isconnect")
    public void RefreshLoadingData(String data) {
        secondCount--;
        if (secondCount < 0) {
            tvSplashTime.setText(getString(R.string.splashTextHolder, 0));
        } else {
            tvSplashTime.setText(getString(R.string.splashTextHolder, secondCount));
        }

        //当前没有网络
        if (!MyApplication.getInstance().isConnected()) {
            noticeNoNet();
            isfirst = true;
        } else {
            // isfirst makes later connected ticks skip this block, since the timer keeps running
            // after the check starts.
            if (secondCount <= 0 && isfirst) {
                setclearAnimation(ivCircle1);
                setclearAnimation(ivCircle2);
                setclearAnimation(ivCircle3);
                isfirst = false;
                initPermission();
            }
        }
    }


}
