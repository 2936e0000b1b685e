/*
 * Lets the user prepay a room's charges. It shows room details from the PMRoomBean passed in the
 * "data" extra and fetches a promotion (threshold prePoint and donateRatio). That promotion drives
 * the live gift amount under the money field, and on submit the screen signs and posts a payment
 * request. The selected radio button sets payType, which decides both the balance check before
 * submit and how the response is handled. Type "0" finishes at once; other types may render a QR
 * code or open WebViewMoneyActivity with signData. Completion is announced by posting
 * "Event_Room_pay" on EventBus, either directly or after an "Event_Pay_success" event arrives.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.QRCode;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverpropertypayment.bean.PMRoomBean;
import com.wellenix.widget.CashierInputFilter;
import com.wellenix.widget.MyMeasureLinearLayout;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrepaidPaymentActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.activity_content)
    TextView activityContent;
    @BindView(R.id.activity_end_date)
    TextView activityEndDate;
    @BindView(R.id.ll_hd)
    LinearLayout llHd;
    @BindView(R.id.tv_room_area)
    TextView tvRoomArea;
    @BindView(R.id.tv_room_Name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_owner)
    TextView tvRoomOwner;
    @BindView(R.id.tv_room_owner_tell)
    TextView tvRoomOwnerTell;
    @BindView(R.id.tv_room_buildingArea)
    TextView tvRoomBuildingArea;
    @BindView(R.id.tv_room_wyfPrice)
    TextView tvRoomWyfPrice;

    @BindView(R.id.tv_room_yc_money)
    TextView tvRoomYcMoney;
    @BindView(R.id.tv_room_zs_money)
    TextView tvRoomZsMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_give_money)
    TextView tvGiveMoney;
    @BindView(R.id.rd_yes1_sale)
    RadioButton rdYes1Sale;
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
    @BindView(R.id.tv_MyMeasureLinear)
    MyMeasureLinearLayout tvMyMeasureLinear;
    /**
     * Multiplier for the gift amount, set from the promotion response; it stays empty until that
     * response arrives.
     */
    String donateRatio = "";
    /**
     * Minimum entered amount that earns a gift. Empty means no promotion, which hides llHd and
     * makes the watcher show 0.00.
     */
    String prePoint = "";
    /**
     * Room from the "data" extra; both requests read owner, phone and pid from it. When it is null
     * nothing is loaded and no watcher or filter is installed.
     */
    PMRoomBean pmRoomBean;
    /**
     * Code "0" to "3" from the checked radio button, null until one is checked. It is sent both as
     * payType and inside charges as payMothed.
     */
    private String payType;
    /**
     * Cash balance in cents from the saved login info, compared against the entered amount times
     * 100 only for payType "0".
     */
    private int cashCent;
    /**
     * Read from resultMap after a successful non-"0" payment; when non-empty it is handed to
     * WebViewMoneyActivity.
     */
    private String signData;
    Bitmap bitmap;
    /**
     * Text encoded into the QR bitmap shown in QcIV.
     */
    private String displayCodeText;
    /**
     * Record id taken from resultMap after a successful non-"0" payment.
     */
    String pid;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_prepaid_payment;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Maps each radio button to a payType code. Only rd_yes_sale shows the QR section and
        // relabels the button; every other choice hides the section and restores the plain label.
        rgroupSalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_no1_sale:
                        payType = "3";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                    case R.id.rd_no_sale:
                        payType = "2";
                        btnSubmit.setText("支付");

                        llQc.setVisibility(View.GONE);

                        break;
                    case R.id.rd_yes1_sale:
                        payType = "0";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                    case R.id.rd_yes_sale:
                        payType = "1";
                        btnSubmit.setText("生成支付二维码");

                        llQc.setVisibility(View.VISIBLE);

                        break;
                }
            }

        });
        // tvQc opens Tools.showOperateWayDialog; it only becomes visible once a QR bitmap has been
        // built.
        tvQc.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.btn_submit:
                // Only payType "0" is checked against the stored balance, in cents. Entering 12.50
                // gives 1250, which against a cashCent of 1000 shows the insufficient-balance
                // toast and returns before the dialog. An empty field skips the check.
                if ("0".equals(payType) && !TextUtils.isEmpty(etMoney.getText().toString()) && (Double.parseDouble(etMoney.getText().toString()) * 100 > cashCent)) {
                    ToastUtils.showShort("余额不足，请充值或其他方式支付");
                    return;
                }
                // The request is sent only after the user confirms this dialog.
                Tools.GetDialogJ(PrepaidPaymentActivity.this, new Tools.Do() {
                    @Override
                    public void del() {
                        Money();
                    }
                }, "确定支付？");


                break;
            case R.id.tv_qc:
                Tools.showOperateWayDialog(PrepaidPaymentActivity.this);
                break;
        }
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("预存缴费");
        // Read once when the screen binds, so this value is not updated while the screen is open.
        cashCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getCashCent());
        pmRoomBean = (PMRoomBean) getIntent().getSerializableExtra("data");
        if (pmRoomBean != null) {
            // The promotion request is asynchronous. Until it returns, prePoint is empty and the
            // watcher shows 0.00 for any amount.
            roomSyntChargeisArrearage();
            tvRoomArea.setText(pmRoomBean.getAreaId());
            tvRoomBuildingArea.setText(pmRoomBean.getBuildingArea());
            tvRoomName.setText(pmRoomBean.getName());
            tvRoomWyfPrice.setText(pmRoomBean.getWyfPrice());
            tvRoomOwner.setText(pmRoomBean.getOwner());
            tvRoomOwnerTell.setText(pmRoomBean.getPhoneNumber());
            tvRoomZsMoney.setText(pmRoomBean.getVirtualBalance());
            tvRoomYcMoney.setText(pmRoomBean.getCashBalance());

            // The filter is installed before the watcher, so the text the watcher parses has
            // already passed through CashierInputFilter.
            InputFilter[] filters = {new CashierInputFilter()};
            etMoney.setFilters(filters);

            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Recomputes the gift after every edit. With prePoint "100" and donateRatio
                    // "0.1", entering 200 passes "20.0" to Tools.jftomoney. Entering 50 is below
                    // the threshold and shows 0.00.
                    if (TextUtils.isEmpty(prePoint) || TextUtils.isEmpty(editable.toString())) {
                        tvGiveMoney.setText("0.00");
                    } else {
                        if (Double.parseDouble(editable.toString()) >= Double.parseDouble(prePoint)) {
                            tvGiveMoney.setText(Tools.jftomoney("" + Double.parseDouble(editable.toString()) * Double.parseDouble(donateRatio)));

                        } else {
                            tvGiveMoney.setText("0.00");

                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Loads the promotion for this room by roomId and stores prePoint and donateRatio for the gift
     * calculation. An empty prePoint hides llHd; otherwise the title, content and end date are
     * filled in. Errors surface only through errorMessage(), because the error-content callbacks
     * are empty.
     */
    private void roomSyntChargeisArrearage() {
        EasyHttpManager.getInstance().doHttpRequest(PrepaidPaymentActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.isArrearage;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                HttpParams httpParams = new HttpParams();
                httpParams.put("roomId", pmRoomBean.getPid());
                return httpParams;
            }

            @Override
            public String requestJSonParams() {

                return null;
            }

            @Override
            public String errorMessage() {
                return "数据异常";
            }

            @Override
            public void onSuccess(Object o, String responseStr) {
                JSONObject JO = JSON.parseObject(responseStr);
                prePoint = JO.getString("prePoint");
                String content = JO.getString("content");
                String endDate = JO.getString("endDate");
                String title = JO.getString("title");
                donateRatio = JO.getString("donateRatio");

                if (TextUtils.isEmpty(prePoint)) {
                    llHd.setVisibility(View.GONE);
                } else {
                    llHd.setVisibility(View.VISIBLE);
                    activityContent.setText(content);
                    activityEndDate.setText("截止到" + endDate);
                    activityTitle.setText(title);

                }
            }

            @Override
            public void showErrorContent(String error) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Posts the prepayment to addPrestore as a JSON body built in requestJSonParams. The success
     * handler then branches on payType.
     */
    private void Money() {
        EasyHttpManager.getInstance().doHttpRequest(PrepaidPaymentActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.addPrestore;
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
                // charges holds a single entry with status "P", the pay method and the entered
                // money. It is embedded as a JSON string in both the signed map and the content
                // object.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("status", "P");
                jsonObject2.put("payMothed", payType);
                jsonObject2.put("money", etMoney.getText().toString());
                jsonArray.add(jsonObject2);

                String sign = "";
                //添加参数
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("payType", payType);
                maptest.put("cashMoney", etMoney.getText().toString());
                maptest.put("payer", pmRoomBean.getOwner());
                maptest.put("charges", jsonArray.toString());
                maptest.put("payerIdCard", "");
                maptest.put("payerPhone", pmRoomBean.getPhoneNumber());
                maptest.put("remarks", "业主APP支付");
                maptest.put("roomId", pmRoomBean.getPid());
                maptest.put("virtualMoney", tvGiveMoney.getText().toString());

                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                //生成签名
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();


                jsonObject1.put("payType", payType);
                jsonObject1.put("cashMoney", etMoney.getText().toString());
                jsonObject1.put("payer", pmRoomBean.getOwner());
                jsonObject1.put("charges", jsonArray.toString());
                jsonObject1.put("payerIdCard", "");
                jsonObject1.put("payerPhone", pmRoomBean.getPhoneNumber());
                jsonObject1.put("remarks", "业主APP支付");
                jsonObject1.put("roomId", pmRoomBean.getPid());
                jsonObject1.put("virtualMoney", tvGiveMoney.getText().toString());


                // Outer body: the content object, plus token, userid and the signature computed
                // above.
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
            public void onSuccess(Object o, String responseStr) {

                JSONObject JO = JSON.parseObject(responseStr);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                // On success the money field stops taking focus. payType "0" completes at once;
                // other types read resultMap for a QR code, signData, or both.
                if (status) {
                    etMoney.setFocusable(false);
                    if ("0".equals(payType)) {
                        ToastUtils.showShort(msg);
                        // Posts with both the event object and the tag set to "Event_Room_pay",
                        // then closes the screen.
                        EventBus.getDefault().post("Event_Room_pay", "Event_Room_pay");
                        PrepaidPaymentActivity.this.finish();
                    } else {

                        if (!TextUtils.isEmpty(resultMap)) {
                            JSONObject JO1 = JSON.parseObject(resultMap);


                            pid = JO1.getString("pid");
                            signData = JO1.getString("signData");
                            displayCodeText = JO1.getString("displayCodeText");
                            if (!TextUtils.isEmpty(displayCodeText)) {
                                // Builds a QR code of size 400 with the R.mipmap.life logo. tvQc
                                // appears only when a code was built.
                                bitmap = QRCode.createQRCodeWithLogo(displayCodeText, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.life));
                                QcIV.setImageBitmap(bitmap);
                                tvQc.setVisibility(View.VISIBLE);
                            } else {
                                tvQc.setVisibility(View.GONE);
                            }
                            // A non-empty signData opens WebViewMoneyActivity. This screen is not
                            // finished here; it closes when "Event_Pay_success" arrives.
                            if (!TextUtils.isEmpty(signData)) {
                                Intent intent = new Intent(PrepaidPaymentActivity.this, WebViewMoneyActivity.class);
                                intent.putExtra("signData", signData);
                                startActivity(intent);
                            }
                        }
                    }


                } else {
                    // On failure the server's msg is shown and the form stays editable for another
                    // attempt.
                    ToastUtils.showShort(msg);

                }

            }

            @Override
            public void showErrorContent(String error) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Handles the "Event_Pay_success" tag. It shows the event text, forwards it as
     * "Event_Room_pay" and closes, which is the same end state as a payType "0" success.
     */
    @Subscriber(tag = "Event_Pay_success")
    public void RefreshLoadingData(String eventData) {
        ToastUtils.showShort(eventData);
        EventBus.getDefault().post("Event_Room_pay", "Event_Room_pay");

        PrepaidPaymentActivity.this.finish();
    }
}
