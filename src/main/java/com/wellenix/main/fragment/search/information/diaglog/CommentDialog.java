/*
 * Collects text for a new comment or a reply in a bottom dialog and posts it to the server. The
 * type given to the constructor picks the hint, the endpoint and which EventBus events are posted
 * on success. pid is sent as "mationId" for every type. onCreate finds the views, asks for the
 * soft keyboard after a short delay and wires btPost to Comment. The dialog closes only when the
 * server reports success.
 */
package com.wellenix.main.fragment.search.information.diaglog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.main.fragment.search.information.bean.InfomationCommentBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class CommentDialog extends Dialog {

    /**
     * Activity used for the request and the login lookup.
     */
    private Activity context;

    ForbidEmojiEditText etSearch;

    Button btPost;

    /**
     * Sent as "mationId" for every type, so what it identifies depends on type.
     */
    private String pid;

    private int type; //  1 新建评论  2 回复评论  3 回复评论详情

    /**
     * type is read as 1, 2 or 3. Any other value is treated as a reply for the hint and the URL,
     * but posts no event on success.
     */
    public CommentDialog(@NonNull Activity context, int type,String pid) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.type = type;
        this.pid = pid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_layout);
        etSearch = (ForbidEmojiEditText) findViewById(R.id.et_search);
        btPost = (Button) findViewById(R.id.bt_post);
        if (type == 1) {
            etSearch.setHint("留下你的精彩评论吧");
        } else {
            etSearch.setHint("回复");
        }
        // A one-shot Timer waits 200 ms, then asks the InputMethodManager to show the keyboard for
        // etSearch.
        Timer timer = new Timer();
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
                // The text is read when the request body is built, not at the moment of the tap.
                Comment(pid);
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registers with EventBus while shown; unregistered again in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // 提交评论或回复
    private void Comment(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(context, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                // Type 1 uses the comment endpoint. Types 2 and 3, and any other value, use the
                // reply endpoint.
                String url;
                // 新建评论
                if (type == 1) {
                    url = Constans.informationcomment;
                } else {
                    url = Constans.informationcommentary;
                }
                return url;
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
                String sign = "";
                // The signed map and the JSON body carry the same mationId and content, while
                // token, userid and sign sit outside "content". If signing throws, the trace is
                // printed and the initial sign value is sent.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("mationId", pid);
                maptest.put("content", etSearch.getText().toString());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("mationId", pid);
                jsonObject1.put("content", etSearch.getText().toString());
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
            public void onSuccess(Object o, String data) {
                JSONObject JO = JSON.parseObject(data);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // On success the parsed body is passed on by event. Type 1 sends an
                    // InfomationBean to "Event_Information1" plus "1" to "Event_Information_info".
                    // Types 2 and 3 send an InfomationCommentBean to "Event_Information_info1".
                    if (type == 1) {
                        String body = JO.getString("body");
                        JSONObject JObody = JSON.parseObject(body);
                        InfomationBean infomationBean = JSONObject.toJavaObject(JObody, InfomationBean.class);
                        EventBus.getDefault().post(infomationBean, "Event_Information1");
                        EventBus.getDefault().post("1", "Event_Information_info");
                    } else if (type == 2) {
                        String body = JO.getString("body");
                        JSONObject JObody = JSON.parseObject(body);
                        InfomationCommentBean infomationCommentBean = JSONObject.toJavaObject(JObody, InfomationCommentBean.class);
                        EventBus.getDefault().post(infomationCommentBean, "Event_Information_info1");
                    } else if (type == 3) {
                        String body = JO.getString("body");
                        JSONObject JObody = JSON.parseObject(body);
                        InfomationCommentBean infomationCommentBean = JSONObject.toJavaObject(JObody, InfomationCommentBean.class);
                        EventBus.getDefault().post(infomationCommentBean, "Event_Information_info1");
                        // CommentDetailDialog listens on this tag, so a type 3 reply makes an open
                        // detail dialog reload its replies.
                        EventBus.getDefault().post("", "Event_Information_comment_info");
                    }
                    // Reached for any successful type, so the input closes even when no event was
                    // posted.
                    dismiss();
                } else {
                    // On failure the dialog stays open with the typed text, and only the server
                    // msg is toasted.
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

}
