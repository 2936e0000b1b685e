/*
 * Sends a web link or a bitmap to WeChat through its open SDK and reports the outcome to a single
 * OnResponseListener. The constructor creates the API client and registers the app id. shareUrl
 * and sharePicture first check that WeChat is installed, then build a media message and hand it to
 * send. Results arrive later as a local broadcast, which the inner receiver maps to success,
 * cancel or failure, so register() must be called before sharing and unregister() when done.
 * Failures that happen at once, such as a missing app or a refused request, go straight to the
 * listener.
 */
package com.wellenix.jiaduan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 说明：分享网页链接或图片到微信（由微信 App 完成）。分享结果由微信回调页以广播
 * ACTION_SHARE_RESPONSE（附 BaseResp 的 errCode、errStr）送回，register() 后交给 OnResponseListener。
 */
public class WXShare {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String ACTION_SHARE_RESPONSE = "com.wellenix.jiaduan.ACTION_SHARE_RESPONSE";
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final String EXTRA_ERR_STR = "errStr";

    private final Context context;
    private final IWXAPI api;
    private OnResponseListener listener;

    /**
     * A broadcast without a code defaults to ERR_COMM and so counts as a failure, and the fallback
     * text is used when no error string is attached; broadcasts that arrive while no listener is
     * set are dropped.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            int code = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            if (code == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                String message = intent.getStringExtra(EXTRA_ERR_STR);
                listener.onFail(message == null ? "分享失败" : message);
            }
        }
    };

    public WXShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Returns this so calls can be chained, e.g. new WXShare(ctx).setListener(l).register().
     */
    public WXShare setListener(OnResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The receiver is registered with LocalBroadcastManager, so it only sees broadcasts sent
     * through the same manager inside this app.
     */
    public void register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /** 分享网页链接；scene 为 SendMessageToWX.Req 的场景（0 会话、1 朋友圈） */
    public void shareUrl(int scene, Context context, String url, String title, String description) {
        if (!installed()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // The thumbnail is always the life mipmap, decoded from the resources of the context
        // passed in, whatever page is being shared.
        message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.life));
        send("webpage", message, scene);
    }

    /** 分享图片到微信会话 */
    public void sharePicture(Bitmap bitmap) {
        if (!installed()) {
            return;
        }
        // This always targets the chat session scene, and the bitmap is wrapped in an image object
        // with no separate thumbnail.
        send("img", new WXMediaMessage(new WXImageObject(bitmap)), SendMessageToWX.Req.WXSceneSession);
    }

    private boolean installed() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        if (listener != null) {
            listener.onFail("未安装微信");
        }
        return false;
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type tag followed by the current milliseconds, e.g. "img" and
        // 123456 give "img123456", so requests sent one after another get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A false return means the SDK did not accept the request; a true return reports nothing
        // here, because the real result comes back later through the broadcast.
        if (!api.sendReq(req) && listener != null) {
            listener.onFail("分享失败");
        }
    }
}
