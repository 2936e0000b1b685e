/*
 * Verifies the user by phone number: the user asks for a six-digit code, types it back, and the
 * app then submits a signed request and updates the saved login record. A click on the submit id
 * makes the code with SecureRandom and keeps it in numcode. It sends the phone number and the code
 * to the server, then starts a 60-second countdown that keeps that button unclickable. The
 * next-step button checks the typed code against numcode and the phone length, then posts the
 * signed request. On success it copies the isVisitor flag into the stored login info, posts a
 * refresh event and closes.
 */
package com.wellenix.main.activity.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.security.SecureRandom;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * Handles clicks itself, so onClick tells its buttons apart by view id.
 */
public class AOwnerActivity extends BaseActivityNew implements View.OnClickListener {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.activity_aowner)
    LinearLayout activityAowner;
    @BindView(R.id.et_phone_num)
    ForbidEmojiEditText etPhoneNum;

    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Read again from the input on each click, so the value sent always matches the current text.
     */
    private String phoneNum;
    /**
     * Set once in initView and added to every authenticate request, both inside the signature map
     * and at the top level of the body.
     */
    private String token;
    private String userid;

    //===============验证码======================

    private String className;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R.id.et_verification_code)
    ForbidEmojiEditText etVerificationCode;
    @BindView(R.id.submit)
    Button submit;


    /**
     * Created once in initView and started again on each code request, so the countdown restarts
     * from 60 seconds every time.
     */
    private TimeCount time;
    /**
     * Stays 0 until a code is requested; the next-step check and the authenticate body both read
     * this field.
     */
    private int numcode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        initView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_aowner;
    }

    private void initView() {
        tvTitle.setText("业主认证");
        token = getToken_2(this);
        userid = getUserId(this);
        btnFinishActivity.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // Counts 60000 ms in 1000 ms steps, which gives about sixty ticks before onFinish.
        time = new TimeCount(60000, 1000);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;

            case R.id.btn_next_step:
                phoneNum = etPhoneNum.getText().toString();
                // An empty field counts as 0; otherwise the text must parse as an int, so it needs
                // digits only and must fit in int range.
                int verificationCode = etVerificationCode.getText().toString().equals("") ? 0 :
                        Integer.parseInt(etVerificationCode.getText().toString());

                // The typed code is compared as a number with the locally stored one. For example,
                // with numcode 123456, both "123456" and "0123456" parse to 123456 and pass.
                if (verificationCode != numcode) {
                    ToastUtils.showShort("验证码错误，请重新输入");
                    break;
                }


                // Only the length is checked, so any 11 characters pass this test.
                if (!(phoneNum.length() == 11)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (verificationCode == 0) {
                    ToastUtils.showShort("请重新输入验证码");
                } else {
                    GetOwnerauthenticateByPhoneNum(phoneNum);
                }


                break;
            case R.id.submit:

                phoneNum = etPhoneNum.getText().toString();
                if ((phoneNum.length() == 11)) {
                    // six-digit code in [100000, 999999]
                    numcode = new SecureRandom().nextInt(900000) + 100000;
                    // The same numcode goes to the server here and stays in the field for the
                    // later comparison and the authenticate body.
                    RequestVerificationCode(phoneNum, numcode);
                    time.start();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }


                break;
        }
    }


    /**
     * Each tick makes the submit button unclickable and shows the seconds left. onFinish restores
     * the label and makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            submit.setText("获取验证码");
            submit.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            submit.setClickable(false);
            // Integer division rounds down. For example, 59400 ms left shows as 59.
            submit.setText((millisUntilFinished / 1000) + "秒");
        }
    }


    /**
     * 请求验证码
     *
     * @param loginName
     */
    private void RequestVerificationCode(final String loginName, final int numcode) {
        // The body is {"content":{phoneNumber, verificationCode, sendType "0", appType "1"}}. No
        // headers or form params are added, because both return null.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {


            @Override
            public String requestUrl() {
                return Constans.proprietorSendVerificationCode;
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
                JSONObject j = new JSONObject();
                j.put("phoneNumber", loginName);
                j.put("verificationCode", numcode + "");
                j.put("sendType", "0");
                j.put("appType", "1");
                jsonObject.put("content", j);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String resout) {
                // The server's msg is shown whether status is true or false, so no other state
                // changes here.
                JSONObject JO = JSON.parseObject(resout);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }

            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    private void GetOwnerauthenticateByPhoneNum(final String phoneNum) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {


            @Override
            public String requestUrl() {
                return Constans.proprietorauthenticate;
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
                // If getSignature throws, the stack trace is printed and the body is still built,
                // with sign keeping its initial value.
                String sign = "";
                // The signature covers phone, code, token and userid, which are the same values
                // placed in the body below.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("phoneNumber", phoneNum);
                maptest.put("verificationCode", numcode + "");
                maptest.put("token", token);
                maptest.put("userid", userid);
                try {
                    sign = MD5.getSignature(maptest, "jdkjzn_app_sign");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Phone and code go inside content, while token, userid and sign sit at the top
                // level of the body.
                JSONObject jsonObject = new JSONObject();
                JSONObject j = new JSONObject();
                j.put("phoneNumber", phoneNum);
                j.put("verificationCode", numcode + "");
                jsonObject.put("content", j);
                jsonObject.put("token", token);
                jsonObject.put("userid", userid);
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String resout) {
                JSONObject JO = JSON.parseObject(resout);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // body is itself a JSON string and is parsed a second time only when status is
                // true.
                String body = JO.getString("body");
                if (status) {
                    ToastUtils.showShort(msg);
                    JSONObject JO1 = JSON.parseObject(body);
                    LoginInfoBean loginInfoBean = JSONObject.toJavaObject(JO1, LoginInfoBean.class);
                    // Only isVisitor is copied from the response into the stored login info, so
                    // every other saved field keeps its value.
                    LoginInfoBean loginInfoBean1 = LoginManager.getLoginInfoSaveObject(AOwnerActivity.this);
                    loginInfoBean1.setIsVisitor(loginInfoBean.getIsVisitor());
                    LoginManager.setLoginInfoSaveObject(loginInfoBean1, AOwnerActivity.this);
                    // Subscribers registered for the "Event_refresh_UseName" tag get an
                    // empty-string payload, and then the screen closes.
                    EventBus.getDefault().post("", "Event_refresh_UseName");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }

            }

            @Override
            public void showErrorContent(String errorMsg) {


            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

}
