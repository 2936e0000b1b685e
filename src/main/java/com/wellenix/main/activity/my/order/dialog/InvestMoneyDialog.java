/*
 * Bottom-sheet dialog that lets a logged-in user top up a cash balance: they enter an amount, pick
 * one of three payment options and confirm, and the amount is posted in cents to the recharge
 * endpoint. The chosen option, kept in payType, decides what the form shows (the QR area is
 * visible only for option 1) and how the reply is handled. Option 3 hands a payment request to the
 * WeChat SDK; the other options render a QR code and/or open a web page with signData. The dialog
 * listens on the event bus only between onStart and onStop. It closes itself when a
 * payment-success event arrives, after asking other screens to refresh.
 */
package com.wellenix.main.activity.my.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.QRCode;
import com.wellenix.Utils.Tools;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WxPayBean;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.widget.CashierInputFilter;
import com.wellenix.widget.CustomProgress;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 现金充值
 */
public class InvestMoneyDialog extends Dialog {
    @BindView(R.id.rd_yes_sale)
    RadioButton rdYesSale;
    @BindView(R.id.rd_no_sale)
    RadioButton rdNoSale;
    @BindView(R.id.rd_no1_sale)
    RadioButton rdNo1Sale;
    @BindView(R.id.rgroup_salse)
    RadioGroup rgroupSalse;
    @BindView(R.id.Qc_IV)
    ImageView QcIV;
    @BindView(R.id.tv_qc)
    TextView tvQc;
    @BindView(R.id.ll_Qc)
    LinearLayout llQc;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_money)
    EditText etMoney;

    /**
     * Kept as an Activity because it is used to start WebViewMoneyActivity, load resources and
     * show the confirmation dialog, not only to build this dialog.
     */
    Activity context;
    private IWXAPI iwxapi;
    /**
     * Null until a radio button is checked; the submit handler refuses to send while it is empty,
     * so it is one of "1", "2" or "3" by the time InvestMoney runs.
     */
    private String payType;

    public InvestMoneyDialog(@NonNull Activity context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API object must be created and the app registered here, before onResponse can
        // call isWXAppInstalled or sendReq on it.
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        setContentView(R.layout.bottom_anim_dialog_invest);
        ButterKnife.bind(this);
        // Filters are set once on the amount field; whatever text they let through is later parsed
        // with Double.valueOf in InvestMoney.
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);
        ButterKnife.bind(this);
        rgroupSalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id, which here equals checkedId. Option 1
                // shows the QR area and relabels the button for QR generation; options 2 and 3
                // hide it and use a plain pay label.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rd_yes_sale:
                        payType = "1";
                        btnSubmit.setText("生成支付二维码");
                        llQc.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_no_sale:
                        payType = "2";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                    case R.id.rd_no1_sale:
                        payType = "3";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                }
            }
        });

        tvQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.showOperateWayDialog(context);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty amount first, then missing payment option. Only when
                // both pass is the confirmation dialog shown, and the request is sent from its
                // callback rather than directly from this click.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    ToastUtils.showShort("输入充值金额");
                } else if (TextUtils.isEmpty(payType)) {
                    ToastUtils.showShort("请选择支付方式");

                } else {
                    Tools.GetDialogJ(context, new Tools.Do() {
                        @Override
                        public void del() {
                            InvestMoney();
                        }
                    }, "确认充值？");
                }


            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so RefreshLoadingData receives Event_Pay_success only while the
        // dialog is started; events posted after it stops are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sends the recharge as a form POST and drives the UI from the reply; the progress indicator
     * opened here is closed in both onError and onResponse.
     */
    private void InvestMoney() {
        CustomProgress.show(context, "", true, null);
        String money = etMoney.getText().toString();
        PostFormBuilder post = OkHttpUtils.post();
        // Converts the typed amount to integer cents: "12.5" becomes 12.5 * 100 = 1250.0, then the
        // cast gives 1250; the int cast drops any fraction smaller than a cent.
        post.addParams("usecashCent", "" + (int) (Double.valueOf(money) * 100));
        post.addParams("appType", "1");
        post.addParams("payType", payType);
        // userid is the pid of the stored login info, so a user must be logged in before this
        // runs.
        post.addParams("userid", LoginManager.getLoginInfoSaveObject(context).getPid());

        post.url(Constans.recharge);

        RequestCall build1 = post.build();
        build1.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only hides the progress indicator; no message is shown and the
                // dialog stays open for another try.
                CustomProgress.close();
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is JSON with a boolean status, a msg shown on failure, and a resultMap
                // string that is itself parsed as JSON.
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                if (status) {
                    // After a successful order the amount field stops taking focus, so the shown
                    // amount stays the one that was sent.
                    etMoney.setFocusable(false);
                    if (!TextUtils.isEmpty(resultMap)) {
                        com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(resultMap);
                        // Option 3 maps resultMap onto WxPayBean and passes it to WeChat as a
                        // PayReq; the success event is then handled by the subscriber below, not
                        // by this callback.
                        if ("3".equals(payType)) {
                            WxPayBean wxPayBean = JSONObject.toJavaObject(JO1, WxPayBean.class);
                            if (iwxapi.isWXAppInstalled()) {
                                PayReq payReq = Tools.buildPayReq(wxPayBean);
                                iwxapi.sendReq(payReq);
                            } else {
                                ToastUtils.showShort("未安装微信");
                            }
                        } else {
                            // Options 1 and 2 share this branch. A displayCodeText becomes a
                            // 400-pixel QR image built with the R.mipmap.life bitmap and makes
                            // tvQc visible; a signData opens WebViewMoneyActivity. Either, both or
                            // neither may be present.
                            signData = JO1.getString("signData");
                            displayCodeText = JO1.getString("displayCodeText");
                            if (!TextUtils.isEmpty(displayCodeText)) {
                                bitmap = QRCode.createQRCodeWithLogo(displayCodeText, 400, BitmapFactory.decodeResource(context.getResources(), R.mipmap.life));
                                QcIV.setImageBitmap(bitmap);
                                tvQc.setVisibility(View.VISIBLE);
                            } else {
                                tvQc.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(signData)) {
                                Intent intent = new Intent(context, WebViewMoneyActivity.class);
                                intent.putExtra("signData", signData);
                                context.startActivity(intent);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
                // Closed after the reply is handled, on both the success and the failure path.
                CustomProgress.close();
            }
        });

    }

    /**
     * 监听微信支付回调
     *
     * @param s
     */
    @Subscriber(tag = "Event_Pay_success")
    public void RefreshLoadingData(String s) {
        // Shows the event text, posts Event_getMyData so other screens reload the user's data,
        // then dismisses the dialog, which also unregisters it in onStop.
        ToastUtils.showShort(s);
        EventBus.getDefault().post("Event_getMyData", "Event_getMyData");
        dismiss();
    }

    /**
     * Hold the values from the most recent successful reply; bitmap keeps the QR image shown in
     * QcIV.
     */
    private String signData, displayCodeText;

    Bitmap bitmap;
}
