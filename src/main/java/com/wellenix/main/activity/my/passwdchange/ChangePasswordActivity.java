/*
 * Changes the logged-in user's password. onClick validates the three fields when the submit button
 * is pressed and only then calls modifyPassword. modifyPassword posts a JSON body with the
 * passwords, token, userid and a signature through EasyHttpManager. The reply's msg is always
 * shown. Only when the reply's status is true is the new password written into the saved
 * LoginInfoBean and the page closed, so the stored copy is left unchanged after a rejected
 * request.
 */
package com.wellenix.main.activity.my.passwdchange;

import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.HashMap;

/**
 * 安全中心：修改密码。原密码、新密码（不少于6位）、确认新密码，提交到修改密码接口；
 * 成功后保存的登录信息换成新密码，以后登录须用新密码
 */
public class ChangePasswordActivity extends BaseActivityNew {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    ForbidEmojiEditText etOldPassword;
    @BindView(R.id.et_new_password)
    ForbidEmojiEditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    ForbidEmojiEditText etConfirmPassword;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("修改密码");
    }

    @Override
    protected void onClick(int id) {
        // The base class handles the id first; only R.id.btn_submit is handled here.
        super.onClick(id);
        if (id == R.id.btn_submit) {
            String oldPassword = etOldPassword.getText().toString();
            String newPassword = etNewPassword.getText().toString();
            // Checks run in this order and stop at the first failure: empty old password, then a
            // new password shorter than 6 characters, then a confirm mismatch. For example, old
            // "abc" with new "12345" fails on length before the confirm field is read.
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.showShort("请输入原密码");
            } else if (newPassword.length() < 6) {
                ToastUtils.showShort("密码不能少于6位，请重新输入");
            } else if (!newPassword.equals(etConfirmPassword.getText().toString())) {
                ToastUtils.showShort("两次密码不同，请重新输入");
            } else {
                modifyPassword(oldPassword, newPassword);
            }
        }
    }

    private void modifyPassword(final String oldPassword, final String newPassword) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.changemodifyPW;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            // The signature is computed over a flat map of four entries. The body instead nests
            // the two passwords under content and puts token, userid and sign at the top level.
            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("oldPassword", oldPassword);
                maptest.put("newPassword", newPassword);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                // If getSignature throws, the stack trace is printed and the body still goes out
                // with sign left at its initial value.
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("oldPassword", oldPassword);
                jsonObject1.put("newPassword", newPassword);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String result) {
                JSONObject JO = JSON.parseObject(result);
                ToastUtils.showShort(JO.getString("msg"));
                // fastjson's getBooleanValue yields false when status is absent, so a reply
                // without it is treated as a failure.
                if (JO.getBooleanValue("status")) {
                    // Reads the stored login info, updates its password and saves it back, so
                    // later reads through LoginManager carry the new password.
                    LoginInfoBean loginInfoBean = LoginManager.getLoginInfoSaveObject(ChangePasswordActivity.this);
                    loginInfoBean.setPassword(newPassword);
                    LoginManager.setLoginInfoSaveObject(loginInfoBean, ChangePasswordActivity.this);
                    finish();
                }
            }
        });
    }
}
