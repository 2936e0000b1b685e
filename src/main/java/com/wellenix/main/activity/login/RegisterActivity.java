/*
 * Drives phone-number sign-up: tapping the send button generates a six-digit code on the device,
 * keeps it in numcode and posts it with the phone number to the server, while a 60-second
 * countdown blocks the button. The confirm button appears only while the agreement box is ticked;
 * its handler compares the typed code with numcode, checks the two passwords and then calls the
 * register endpoint. A successful registration returns a server-issued password that becomes the
 * chat account's password. Each later step starts from the previous step's callback, so the order
 * is register, chat register, app login, chat login, then the main screen.
 */
package com.wellenix.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.main.MainActivity;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.ClearEditText;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.security.SecureRandom;

/**
 * Serves as the click listener for the back and send-code buttons; the confirm button gets its own
 * anonymous listener in intView.
 */
public class RegisterActivity extends BaseActivityNew implements View.OnClickListener {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;

    /**
     * Created once in intView with 60,000 ms in total and 1,000 ms ticks; start() runs on every
     * accepted send-code click.
     */
    private TimeCount time;//验证码计时器

    /**
     * Holds the latest code generated in onClick and stays 0 until the first send; an empty code
     * field also parses to 0, so the confirm handler needs a separate zero check.
     */
    private int numcode = 0;//保存验证码

    @BindView(R.id.tv_phoneNum)
    ClearEditText tvPhoneNum;//手机号
    @BindView(R.id.tv_pwdNum)
    ClearEditText tvPwdNum;//登录密码
    @BindView(R.id.tv_pwdNum_again)
    ClearEditText tvPwdNumAgain;//再次输入登录密码
    @BindView(R.id.tv_aginPwdNum)
    ClearEditText tvAginPwdNum;//设置支付密码
    @BindView(R.id.et_verification_code)
    ForbidEmojiEditText etVerificationCode;//验证码
    @BindView(R.id.submit)
    Button submit;//发送验证码
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;//登录协议
    @BindView(R.id.cb_manual)
    CheckBox cbManual;//阅读并同意
    @BindView(R.id.btn_determine_no)
    Button btnDetermineNo;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;//注册分割
    @BindView(R.id.btn_determine_yes)
    Button btnDetermineYes;


    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;//数据的处理
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        className = getLocalClassName();

        intView();

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Every line uses a bound view, so this must run only after the views are bound.
     */
    private void intView() {
        tvTitle.setText("注册");
        time = new TimeCount(60000, 1000);
        btnFinishActivity.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // Ticking the box swaps which confirm button is visible; btnDetermineNo gets no listener
        // here, so registration is reachable only through btnDetermineYes while the box is
        // checked.
        cbManual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbManual.isChecked()) {
                    btnDetermineNo.setVisibility(View.GONE);
                    btnDetermineYes.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one each time the box becomes checked;
                    // the field values are read when the button is clicked, not when the box is
                    // ticked.
                    btnDetermineYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phoneNum = tvPhoneNum.getText().toString();
                            String pwdNum = tvPwdNum.getText().toString();
                            String pwdNumAgain = tvPwdNumAgain.getText().toString();
                            // Empty text becomes 0; any other text goes through Integer.parseInt,
                            // which throws NumberFormatException if it is not a valid int.
                            int verificationCode = etVerificationCode.getText().toString().equals("") ? 0 : Integer.parseInt(etVerificationCode.getText().toString());
                            // The checks run in order: code match, zero guard, password length,
                            // password equality. Example: before any code is sent numcode is 0, so
                            // an empty field (0) passes the match and is stopped by the zero
                            // check.
                            if (verificationCode != numcode) {
                                Toast.makeText(RegisterActivity.this, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
                            } else {
                                if (verificationCode == 0) {
                                    Toast.makeText(RegisterActivity.this, "请重新输入验证码", Toast.LENGTH_SHORT).show();
                                } else if (pwdNum.length() < 6) {
                                    Toast.makeText(RegisterActivity.this, "密码不能少于6位，请重新输入", Toast.LENGTH_SHORT).show();
                                } else if (!pwdNum.equals(pwdNumAgain)) {
                                    Toast.makeText(RegisterActivity.this, "两次密码不同，请重新输入", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The phone number is not re-checked here; its length check
                                    // happens only on the send-code click.
                                    Regist(phoneNum,pwdNum);
                                }
                            }
                        }
                    });
                }else {
                    btnDetermineNo.setVisibility(View.VISIBLE);
                    btnDetermineYes.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the ids wired to this listener; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.submit:
                String phoneNum = tvPhoneNum.getText().toString();
                // Only the length is checked, so any 11 characters, such as "13800000000", are
                // accepted.
                if (phoneNum.length() != 11) {
                    Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 六位验证码：100000 ~ 999999
                numcode = new SecureRandom().nextInt(900000) + 100000;
                // numcode is overwritten on each accepted click, so only the most recently sent
                // code can match in the confirm handler.
                RequestVerificationCode(phoneNum, numcode);
                // The countdown starts as soon as the request is sent, whatever the server
                // answers; onTick makes the button unclickable.
                time.start();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void RequestVerificationCode(String loginName, int numcode) {
        EasyHttpManager.getInstance().doHttpRequest(RegisterActivity.this, new OnEasyHttpRequestListener<Object>() {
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
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("phoneNumber", loginName);
                jsonObject1.put("verificationCode",""+numcode);
                jsonObject1.put("sendType","2");
                jsonObject1.put("appType","1");

                jsonObject.put("content", jsonObject1);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String response) {
                JSONObject JO = JSON.parseObject(response);
                // getBoolean returns a Boolean; if "status" is missing, unboxing null into the
                // primitive throws NullPointerException.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * 注册
     */
    private void Regist(final String loginName, final String loginPwd) {
        EasyHttpManager.getInstance().doHttpRequest(RegisterActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorRegister;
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
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("phoneNumber", loginName);
                jsonObject1.put("password", loginPwd);
                jsonObject1.put("verificationCode", "" + numcode);

                jsonObject.put("content", jsonObject1);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String response) {
                // The response is expected to carry status, msg and resultMap at the top level;
                // resultMap is itself parsed as a JSON object.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                if (status) {
                    // When status is true but resultMap is empty, nothing further happens and no
                    // message is shown.
                    if (!TextUtils.isEmpty(resultMap)) {
                        JSONObject JOt = JSON.parseObject(resultMap);
                        String enloginPwd = JOt.getString("newPassword");
                        // The chat account takes the phone number as user name and newPassword,
                        // not the typed password, as its password; the typed password still goes
                        // to UserLogin for the app's own login.
                        JMessageClient.register(loginName, enloginPwd, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {// 无论IM注册结果如何都继续登录
                                UserLogin(loginName, loginPwd, enloginPwd);
                                // msg is captured from the outer response, so the registration
                                // message appears after the chat callback fires.
                                ToastUtils.showShort(msg);
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both values are in milliseconds; intView passes 60,000 and 1,000, giving about sixty
         * ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            submit.setText("获取验证码");
            // Sending becomes possible again only after the full countdown ends.
            submit.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            submit.setClickable(false);
            // Integer division truncates, so 59,999 ms left shows as 59 and 999 ms shows as 0.
            submit.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    //登陆接口
    private void UserLogin(final String loginName, final String loginPwd, final String enloginPwd) {
        // Logs in with the typed password; enloginPwd is used only for the chat login that
        // follows.
        EasyHttpManager.getInstance().doHttpRequest2(RegisterActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorLogin;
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
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("phoneNumber", loginName);
                jsonObject1.put("password", loginPwd);

                jsonObject.put("content", jsonObject1);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String response) {
                // The login response carries status, msg and body, where body holds the login info
                // as a JSON object.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String body = JO.getString("body");
                if (status) {
                    JSONObject JO1 = JSON.parseObject(body);
                    LoginInfoBean mLoginInfoBean = JSONObject.toJavaObject(JO1, LoginInfoBean.class);
                    // The stored info gets the typed password set on it, replacing whatever
                    // password value the body had.
                    mLoginInfoBean.setPassword(loginPwd);
                    // Login info is saved before the chat login starts, so it is kept even if the
                    // chat login fails.
                    LoginManager.setLoginInfoSaveObject(mLoginInfoBean, RegisterActivity.this);

                    //Jmessage登陆之后 存取数据
                    JMessageClient.login(loginName, enloginPwd, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            // Both branches set the login state to true and open MainActivity;
                            // only the success branch reads avatar and user name from the chat
                            // profile, while the other caches loginName as the user name.
                            if (i == 0) {//登录jmessage成功
                                // 存取登录状态到sharepreference
                                SharePreferenceManager.setLoginstate(true);
                                // 存取头像路径
                                UserInfo myInfo = JMessageClient.getMyInfo();
                                final File avatarFile = myInfo.getAvatarFile();
                                if (avatarFile != null) {
                                    SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                                } else {
                                    // With no avatar file, the cached path is set to null, so a
                                    // path cached earlier is overwritten.
                                    SharePreferenceManager.setCachedAvatarPath(null);
                                }
                                String username = myInfo.getUserName();
                                SharePreferenceManager.setCachedUsername(username);
                                // 记住密码则保存密码，否则保存空密码
                                if (SharePreferenceManager.getRemeberPwd()) {
                                    SharePreferenceManager.setCachedPsw(loginPwd);
                                } else {
                                    SharePreferenceManager.setCachedPsw("");
                                }
                                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing after starting MainActivity removes the registration
                                // screen from the back stack.
                                finish();
                                ToastUtils.showShort("登陆成功");
                            } else {
                                // 存取登录状态到sharepreference
                                SharePreferenceManager.setLoginstate(true);
                                // Without a chat profile, the phone number stands in as the cached
                                // user name.
                                SharePreferenceManager.setCachedUsername(loginName);
                                if (SharePreferenceManager.getRemeberPwd()) {
                                    SharePreferenceManager.setCachedPsw(loginPwd);
                                } else {
                                    SharePreferenceManager.setCachedPsw("");
                                }
                                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                ToastUtils.showShort("登陆成功!");
                            }
                        }
                    });
                } else {
                    // Reached only after registration succeeded, so a failed app login sends the
                    // user to LoginActivity with the server's message instead of retrying here.
                    ToastUtils.showShort(msg);
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the registration screen from showing again when the
                    // user goes back from the login screen.
                    finish();
                }

            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
