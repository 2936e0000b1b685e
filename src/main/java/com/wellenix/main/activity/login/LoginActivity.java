/*
 * Signs a user in with a phone number and a password. bindData fills the fields and the remember
 * box from SharePreferenceManager, and the login button checks the input and calls UserLogin,
 * which posts the credentials as JSON. When the status is true, the returned body is saved through
 * LoginManager and the chat client logs in with the same credentials. Its callback then caches the
 * login state, avatar, name and password, whatever the result code, before it opens MainActivity
 * and finishes.
 */
package com.wellenix.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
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
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

/**
 * 说明：登录页面。手机号和密码登录，记住的账号（勾选记住密码时连同密码）自动填入；
 * 登录成功后保存登录信息、登录聊天账号并进入主页
 */
public class LoginActivity extends BaseActivityNew {

    @BindView(R.id.tv_phoneNum)
    ClearEditText tvPhoneNum;//手机号
    @BindView(R.id.tv_pwdNum)
    ClearEditText tvPwdNum;//密码
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;//记住密码

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvPhoneNum.setText(SharePreferenceManager.getCachedUsername());
        // The cached password is whatever the last login stored, which is an empty string if the
        // remember box was unchecked at that time.
        tvPwdNum.setText(SharePreferenceManager.getCachedPsw());
        cbRemember.setChecked(SharePreferenceManager.getRemeberPwd());
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.btn_login) {
            String phoneNum = tvPhoneNum.getText().toString().trim();
            // The password is not trimmed, so leading and trailing spaces are sent as part of it.
            String pwdNum = tvPwdNum.getText().toString();
            // Only the length is checked, so any 11 characters left after trimming pass, e.g.
            // "abcdefghijk".
            if (phoneNum.length() != 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (pwdNum.isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                UserLogin(phoneNum, pwdNum);
            }
        } else if (id == R.id.tv_register) {
            startActivity(RegisterActivity.class);
        }
    }

    //登陆接口
    private void UserLogin(final String loginName, final String loginPwd) {
        EasyHttpManager.getInstance().doHttpRequest2(LoginActivity.this, new OnEasyHttpRequestListener<Object>() {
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
                // The body is {"content":{"phoneNumber":..., "password":...}} and carries no
                // token, userid or sign, unlike the signed requests in the other screens.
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
                JSONObject JO = JSON.parseObject(response);
                if (!JO.getBoolean("status")) {
                    ToastUtils.showShort(JO.getString("msg"));
                    return;
                }
                LoginInfoBean mLoginInfoBean = JSON.parseObject(JO.getString("body"), LoginInfoBean.class);
                // The typed password is put into the bean before LoginManager stores it, so the
                // saved login info includes it.
                mLoginInfoBean.setPassword(loginPwd);
                LoginManager.setLoginInfoSaveObject(mLoginInfoBean, LoginActivity.this);
                // 聊天账号的密码即注册时服务器给的 newPassword（登录密码）；聊天登录不成功也照样进入主页
                JMessageClient.login(loginName, loginPwd, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        // The avatar is read only when responseCode is 0; the short-circuit keeps
                        // myInfo from being dereferenced after a failed chat login.
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        SharePreferenceManager.setLoginstate(true);
                        SharePreferenceManager.setCachedAvatarPath(responseCode == 0 && myInfo.getAvatarFile() != null
                                ? myInfo.getAvatarFile().getAbsolutePath() : null);
                        SharePreferenceManager.setCachedUsername(loginName);
                        // If the box is unchecked, an empty string is cached, and bindData later
                        // shows it as an empty password field.
                        SharePreferenceManager.setCachedPsw(cbRemember.isChecked() ? loginPwd : "");
                        // finish() removes the login screen from the back stack, so Back on the
                        // main page does not return to it.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                        ToastUtils.showShort("登陆成功");
                    }
                });
            }

            @Override
            public void showErrorContent(String errorMessage) {
                // Shows whatever error text the request helper passes in as a short toast.
                ToastUtils.showShort(errorMessage);
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
