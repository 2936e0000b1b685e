/*
 * The base class for pages. onCreate sets the layout from bindLayoutId, binds ButterKnife views
 * and registers with the simple EventBus. It then calls bindViews, bindListeners and bindData, in
 * that order, for subclasses to override. onDestroy undoes the setup in reverse: it closes the
 * no-network dialog, unregisters from the bus and unbinds the views. Clicks are routed by view id
 * to onClick(int).
 */
package com.wellenix.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;
import com.wellenix.manager.LoginManager;

import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 说明：页面基类。布局由 bindLayoutId() 给出；绑定控件和事件总线后依次调用
 * bindViews()、bindListeners()、bindData()，点击统一转到 onClick(int)
 */
public abstract class BaseActivityNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept so onDestroy can release the ButterKnife bindings made in onCreate.
     */
    private Unbinder unbinder;
    /**
     * At most one no-network dialog is tracked; noticeNoNet and dimssDialog keep it that way.
     */
    private AlertDialog noNetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content view.
        setContentView(bindLayoutId());
        unbinder = ButterKnife.bind(this);
        // Registered before the subclass hooks run, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bindViews();
        bindListeners();
        bindData(savedInstanceState);
    }

    protected abstract int bindLayoutId();

    protected void bindViews() {
    }

    protected void bindListeners() {
    }

    protected void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Only views whose click listener is set to this page reach here; the view's id is passed
        // to the int overload.
        onClick(v.getId());
    }

    /** 标题栏的返回键关闭页面，其余点击由子类处理 */
    protected void onClick(int id) {
        // Subclasses that override onClick(int) need to call super to keep the back button
        // working.
        if (id == R.id.btnFinishActivity) {
            finish();
        }
    }

    /** 隐藏软键盘 */
    protected void HideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached has no window token, and then nothing is done.
        if (imm != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a still-showing dialog from leaking its window.
        dimssDialog();
        EventBus.getDefault().unregister(this);
        // Null when onCreate failed before ButterKnife.bind ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public String getUserId(Context context) {
        // These getters read the saved login info afresh on each call, so they reflect the latest
        // login.
        return LoginManager.getLoginInfoSaveObject(context).getPid();
    }

    public String getToken_2(Context context) {
        return LoginManager.getLoginInfoSaveObject(context).getToken();
    }

    public String getFullName(Context context) {
        return LoginManager.getLoginInfoSaveObject(context).getFullName();
    }

    public String getPhoneNumber(Context context) {
        return LoginManager.getLoginInfoSaveObject(context).getPhoneNumber();
    }

    public String getCurrentTime(Context context) {
        // Formats the device clock now, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 提示当前没有网络，可去设置中打开 */
    protected void noticeNoNet() {
        // Any earlier dialog is closed first, so repeated calls never stack dialogs.
        dimssDialog();
        noNetDialog = new AlertDialog.Builder(this)
                .setTitle("网络不可用")
                .setMessage("当前没有网络，请检查网络设置")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system wireless settings; the dialog closes on its own after
                        // the tap.
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    protected void dimssDialog() {
        if (noNetDialog != null && noNetDialog.isShowing()) {
            noNetDialog.dismiss();
        }
        // Cleared even if the dialog was not showing, so the next call starts fresh.
        noNetDialog = null;
    }

    /** 取视频在 frameTimeMicros 处的一帧作为封面 */
    public void loadVideoScreenshot(Context context, String path, ImageView imageView, long frameTimeMicros) {
        // frameOf takes microseconds: 1000000 picks the frame at one second. centerCrop fills
        // imageView, trimming the edges.
        Glide.with(context).load(path)
                .apply(RequestOptions.frameOf(frameTimeMicros).centerCrop())
                .into(imageView);
    }
}
