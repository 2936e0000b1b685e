/*
 * Shows a bottom-style dialog with a text box and a post button, and submits the typed text as a
 * comment on the order held in substituteBean. onCreate wires the views, schedules the soft
 * keyboard to open after 200 ms, and makes the button call EvaluationSubmit with an empty
 * picture-id string. EvaluationSubmit hands EasyHttpManager a listener that supplies the URL and a
 * signed JSON body. On a successful response it closes the progress indicator, shows the server
 * message, posts an EventBus event and dismisses the dialog.
 */
package com.wellenix.ondoorserver.dialog;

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
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.bean.SubstituteBean;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class CommentSbDialog extends Dialog {


    /**
     * Assigned in onCreate and null before then. Its text is read each time a request body is
     * built, not when the button is pressed.
     */
    ForbidEmojiEditText etSearch;
    Button btPost;

    /**
     * Activity passed to the request manager, and used to read the saved login info that supplies
     * the token and user id.
     */
    private Activity context;
    private SubstituteBean substituteBean;

    public CommentSbDialog(@NonNull Activity context,SubstituteBean substituteBean ) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.substituteBean = substituteBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_layout);
        etSearch = (ForbidEmojiEditText) this.findViewById(R.id.et_search);
        btPost = (Button) this.findViewById(R.id.bt_post);
        etSearch.setHint("留下你的精彩足迹吧");
        // The task runs once, on the Timer's own thread, 200 ms after onCreate, and asks the input
        // method manager to show the keyboard for etSearch.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etSearch.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 200);
        btPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always sends an empty picIds value, so no picture ids are attached to the
                // comment.
                EvaluationSubmit("");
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

    /*
     * 评价提交接口
     */
    private void EvaluationSubmit(String filed) {
        // The URL comes from requestUrl, and both headers and form params return null. The request
        // content is therefore the JSON string built in requestJSonParams.
        EasyHttpManager.getInstance().doHttpRequest(context, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.addServeComment;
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
                // Stays empty if signing throws, and the body is then sent with an empty sign.
                String sign = "";
                // Flat map holding the eight comment values plus token and userid; this map is
                // what gets signed. The JSON below nests the same eight values under content, so
                // the map and the JSON must carry the same keys and values.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("content", etSearch.getText().toString());
                maptest.put("demandId", substituteBean.getPid());//需求单id
                maptest.put("picIds", filed);
                maptest.put("staffId", substituteBean.getStaffId());
                // Both the map and the JSON send star as the fixed string "0" and type as "2".
                maptest.put("star", "0");//评分
                maptest.put("type", "2");
                maptest.put("demandType", substituteBean.getType());
                maptest.put("userId", substituteBean.getUserId());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The outer object carries content, token, userid and sign, and the inner object
                // holds the eight comment fields.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("content",etSearch.getText().toString());
                jsonObject1.put("demandId",substituteBean.getPid());
                jsonObject1.put("picIds",filed);
                jsonObject1.put("staffId",substituteBean.getStaffId());
                jsonObject1.put("star","0");
                jsonObject1.put("type","2");
                jsonObject1.put("demandType",substituteBean.getType());
                jsonObject1.put("userId",substituteBean.getUserId());
                jsonObject.put("content",jsonObject1);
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
            public void onSuccess(Object o, String s) {
                // s is the raw response text, and status and msg are read from it. The progress
                // indicator is closed before either branch runs.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if(status){
                    ToastUtils.showShort(msg);
                    // The event body and its tag are the same string, so subscribers must use that
                    // tag to receive it. The event is posted before the dialog is dismissed.
                    EventBus.getDefault().post("Event_Onside_Comment1","Event_Onside_Comment1");
                    dismiss();
                } else {
                    // On failure only the message is shown, and the dialog stays open with the
                    // typed text so the user can post again.
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
