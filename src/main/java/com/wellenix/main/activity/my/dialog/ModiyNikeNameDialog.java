/*
 * A bottom dialog in which the user edits their nickname and submits it to the server. onCreate
 * reads the chat user profile, inflates the layout, opens the soft keyboard after a delay and
 * wires the button to ModiyNikeName. That method sends a signed JSON body. On a successful reply
 * it saves the new name into the stored login info, then pushes it to the chat profile when one
 * was read. Listeners learn of the change through an EventBus post tagged
 * "Event_refresh_NikeName", and every reply path ends by dismissing the dialog.
 */
package com.wellenix.main.activity.my.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.ThreadUtil;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class ModiyNikeNameDialog extends Dialog {


    /**
     * Both views are looked up in onCreate and stay null until it runs, so the request callbacks
     * rely on onCreate having completed.
     */
    ForbidEmojiEditText etSearch;
    Button btPost;
    private Activity context;
    /**
     * Read once in onCreate. If it is null, the success path skips the chat-profile update and
     * posts the refresh event straight away.
     */
    private UserInfo mMyInfo;

    /**
     * The Activity is kept because the HTTP call and every LoginManager read and write in this
     * dialog take it as their context.
     */
    public ModiyNikeNameDialog(@NonNull Activity context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mMyInfo = JMessageClient.getMyInfo();
        setContentView(R.layout.bottom_anim_dialog_nike_name);
        etSearch = (ForbidEmojiEditText) findViewById(R.id.et_search);
        btPost = (Button) findViewById(R.id.bt_post);
        // Open the soft keyboard shortly after the dialog is shown
        Timer timer = new Timer();
        // The keyboard call runs 200 ms later on the Timer's own background thread, not directly
        // inside onCreate.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 200);

        btPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModiyNikeName(etSearch.getText().toString());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers on the default EventBus each time the dialog is shown, and unregisters in
        // onStop so the dialog is not kept reachable from the bus after it is dismissed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The text is sent as typed, with no trimming or empty check here, so any validation happens
     * on the server side of the reply.
     */
    private void ModiyNikeName(final String newnikeName) {
        EasyHttpManager.getInstance().doHttpRequest(context, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.basisgetModifyNikeName;
            }
            @Override
            public HttpHeaders addheads() {
                // No headers or form params are supplied. Everything the request carries is built
                // in requestJSonParams.
                return null;
            }
            @Override
            public HttpParams requestParams() {
                return null;
            }
            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("nikeName", newnikeName);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                try {
                    // Only the flat map of nikeName, token and userid is signed. If getSignature
                    // throws, sign stays the empty string and the request is still sent with it.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For the name "Ann" the body becomes
                // {"content":{"nikeName":"Ann"},"token":…,"userid":…,"sign":…}. The nikeName key
                // here is nested under content, while the signed map holds it at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("nikeName", newnikeName);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String t) {
                JSONObject JO = JSON.parseObject(t);
                // The reply must carry status, msg and body. body is itself a JSON string, which
                // is parsed again for the confirmed nikeName.
                boolean status = JO.getBoolean("status");
                final String msg = JO.getString("msg");
                final String body = JO.getString("body");
                if (!TextUtils.isEmpty(body)) {
                    final String NewNikeName = JSON.parseObject(body).getString("nikeName");
                    // The name saved and posted is the one the server returns in body, not the
                    // text the user typed.
                    if (status) {
                        LoginInfoBean loginInfoBean = LoginManager.getLoginInfoSaveObject(context);
                        loginInfoBean.setNikeName(NewNikeName);
                        LoginManager.setLoginInfoSaveObject(loginInfoBean, context);
                        if (mMyInfo != null) {
                            // The chat-profile update is handed to ThreadUtil.runInThread, and its
                            // result arrives in gotResult.
                            ThreadUtil.runInThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMyInfo.setNickname(NewNikeName);
                                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, mMyInfo, new BasicCallback() {
                                        @Override
                                        public void gotResult(final int responseCode, final String responseMessage) {
                                            // A responseCode of 0 is treated as success. Only then
                                            // does this path post the refresh event.
                                            if (responseCode == 0) {
                                                ToastUtils.showShort(msg);
                                                EventBus.getDefault().post(NewNikeName, "Event_refresh_NikeName");
                                                dismiss();
                                            } else {
                                                ToastUtils.showShort(msg);
                                                // The stored login info already holds the new name
                                                // at this point, but no refresh event is posted on
                                                // this path.
                                                etSearch.setText(NewNikeName);
                                                dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            EventBus.getDefault().post(NewNikeName, "Event_refresh_NikeName");
                            ToastUtils.showShort(msg);
                            etSearch.setText(NewNikeName);
                            dismiss();
                        }
                    } else {
                        // When status is false the stored login info is left unchanged, yet the
                        // field is still set to the body's nikeName before the dialog closes.
                        ToastUtils.showShort(msg);
                        etSearch.setText(NewNikeName);
                        dismiss();
                    }
                } else {
                    // With an empty body neither the stored login info nor the chat profile is
                    // touched; only msg is shown.
                    ToastUtils.showShort(msg);
                    dismiss();
                }
            }

            @Override
            public void showErrorContent(String t) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

}
