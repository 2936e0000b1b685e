/*
 * Bottom-sheet dialog that pays for an existing order identified by pid and offers four payment
 * options. After the user confirms, the chosen option, kept in payType, is sent with the order id
 * to the shopping-cart submit endpoint as a signed JSON body. Option 0 completes in place and
 * closes the dialog, and option 3 hands a payment request to the WeChat SDK. Options 1 and 2 show
 * a QR code and/or open a web page. Success leads to Event_getMyOrder and Event_getReshPay being
 * posted so other screens refresh, and the dialog listens on the event bus only while it is
 * started.
 */
package com.wellenix.main.activity.my.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WxPayBean;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PayWayDialog extends Dialog {
    @BindView(R.id.rd_yes_sale)
    RadioButton rdYesSale;
    @BindView(R.id.rd_yes1_sale)
    RadioButton rdYes1Sale;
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
    Activity context;
    /**
     * Order id given by the caller. A successful reply for options 1 to 3 replaces it with the pid
     * returned by the server, so a repeated Pay sends the new value.
     */
    String pid;
    private IWXAPI iwxapi;
    /**
     * Set only by the radio group listener, to "0", "1", "2" or "3".
     */
    private String payType;

    public PayWayDialog(@NonNull Activity context, String pid) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.pid = pid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        setContentView(R.layout.bottom_anim_dialog_pay_way);
        ButterKnife.bind(this);
        rgroupSalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Option 1 shows the QR area and relabels the button for QR generation; options 0,
                // 2 and 3 hide it and use a plain pay label.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rd_yes_sale:
                        payType = "1";
                        btnSubmit.setText("生成支付二维码");
                        llQc.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_yes1_sale:
                        payType = "0";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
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

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only from the confirmation dialog's callback, never
                // straight from the click.
                Tools.GetDialogJ(context, new Tools.Do() {
                    @Override
                    public void del() {
                        Pay();
                    }
                }, "确认支付？");
            }
        });

        tvQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.showOperateWayDialog(context);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sends the payment through EasyHttpManager; the listener supplies the URL and a JSON body,
     * and returns null for both extra headers and form parameters.
     */
    private void Pay() {
        EasyHttpManager.getInstance().doHttpRequest(context, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.submitShopingCar;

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
                // The signature is computed by MD5.getSignature with a signing key over a flat map
                // of the same five values the body carries. The body nests pid, catType and
                // payType under content, so a field added to one must be added to the other with
                // the same value to keep the signed and sent values equal.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", pid);
                maptest.put("catType", "3");
                maptest.put("payType", "" + payType);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                // catType is fixed at "3" for every request from this dialog, in both the signed
                // map and the body.
                jsonObject1.put("catType", "3");
                jsonObject1.put("payType", "" + payType);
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
            public void onSuccess(Object o, String s) {
                // Same reply shape as the recharge dialog: status, msg, and a nested resultMap
                // JSON string.
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                if (status) {
                    // Option 0 needs nothing from resultMap: it shows msg, posts both refresh
                    // events and closes the dialog at once.
                    if ("0".equals(payType)) {
                        ToastUtils.showShort(msg);
                        EventBus.getDefault().post("Event_getReshPay", "Event_getReshPay");
                        EventBus.getDefault().post("Event_getMyOrder", "Event_getMyOrder");
                        dismiss();
                    } else {
                        if (!TextUtils.isEmpty(resultMap)) {
                            com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(resultMap);
                            if ("3".equals(payType)) {
                                WxPayBean wxPayBean = JSONObject.toJavaObject(JO1, WxPayBean.class);
                                // The pid from WxPayBean replaces the order id before the request
                                // goes to WeChat; the Event_Pay_success subscriber later closes
                                // the dialog.
                                pid = wxPayBean.getPid();
                                if (iwxapi.isWXAppInstalled()) {
                                    PayReq payReq = Tools.buildPayReq(wxPayBean);
                                    iwxapi.sendReq(payReq);
                                } else {
                                    ToastUtils.showShort("未安装微信");
                                }
                            } else {
                                // Options 1 and 2 read pid, signData and displayCodeText from
                                // resultMap. The QR image is 400 pixels and built with the
                                // R.mipmap.life bitmap, and a signData, when present, opens
                                // WebViewMoneyActivity.
                                pid = JO1.getString("pid");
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
                    }

                } else {
                    ToastUtils.showShort(msg);
                }
            }

            // Empty: nothing in this dialog changes when error content is shown or hidden.
            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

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
        // Posts the same two refresh events as option 0, in the opposite order, then dismisses,
        // which unregisters the dialog in onStop.
        ToastUtils.showShort(s);
        EventBus.getDefault().post("Event_getMyOrder", "Event_getMyOrder");
        EventBus.getDefault().post("Event_getReshPay", "Event_getReshPay");
        dismiss();
    }

    /**
     * Values from the last successful reply for options 1 and 2; bitmap keeps the QR image shown
     * in QcIV.
     */
    private String signData, displayCodeText;

    Bitmap bitmap;
}
