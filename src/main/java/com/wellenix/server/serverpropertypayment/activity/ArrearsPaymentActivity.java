/*
 * Shows a room's unpaid charges in four categories, lets the user offset them with the room's cash
 * and virtual balances, and sends a payment request. bindData reads the room passed in the Intent,
 * sums the four category amounts into the total and proposes a pay amount, and GetDataList then
 * loads the item lists behind each category. The radio group sets payType, and submit confirms and
 * calls Money, which builds a signed request from the text views, the checkboxes and the four
 * shared bean lists. Two EventBus subscribers react to pay success and to a category total sent
 * from a detail screen. The pay figures are read back from the text views on each use.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.ALog;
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
import com.wellenix.server.serverpropertypayment.bean.DebtTotalBean;
import com.wellenix.server.serverpropertypayment.bean.MeterBean;
import com.wellenix.server.serverpropertypayment.bean.PMRoomBean;
import com.wellenix.server.serverpropertypayment.bean.PropertyBean;
import com.wellenix.server.serverpropertypayment.bean.ReceivableBean;
import com.wellenix.server.serverpropertypayment.bean.SharedBean;
import com.wellenix.widget.CashierInputFilter;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.MyMeasureLinearLayout;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
*
* 缴费
* */
public class ArrearsPaymentActivity extends BaseActivityNew {


    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_propertyDebt)
    TextView tvPropertyDebt;
    @BindView(R.id.tv_propertyDebt1)
    TextView tvPropertyDebt1;
    @BindView(R.id.tv_meterDebt_num)
    TextView tvMeterDebtNum;
    @BindView(R.id.tv_meterDebt_num1)
    TextView tvMeterDebtNum1;
    @BindView(R.id.tv_shareDebt_num)
    TextView tvShareDebtNum;
    @BindView(R.id.tv_shareDebt_num1)
    TextView tvShareDebtNum1;
    @BindView(R.id.tv_receivableDebt_num)
    TextView tvReceivableDebtNum;
    @BindView(R.id.tv_receivableDebt_num1)
    TextView tvReceivableDebtNum1;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_total_num1)
    TextView tvTotalNum1;
    @BindView(R.id.tv_room_zs_money)
    TextView tvRoomZsMoney;
    @BindView(R.id.tv_room_yc_money)
    TextView tvRoomYcMoney;
    @BindView(R.id.tv_room_pay_money)
    EditText tvRoomPayMoney;
    @BindView(R.id.et_room_zl_money)
    TextView etRoomZlMoney;
    @BindView(R.id.cb_pro)
    CheckBox cbPro;
    @BindView(R.id.cb_vir)
    CheckBox cbVir;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rd_yes_sale)
    RadioButton rdYesSale;
    @BindView(R.id.rd_no_sale)
    RadioButton rdNoSale;
    @BindView(R.id.rd_yes1_sale)
    RadioButton rdYes1Sale;
    @BindView(R.id.rd_no1_sale)
    RadioButton rdNo1Sale;
    @BindView(R.id.rgroup_salse)
    RadioGroup rgroupSalse;
    /**
     * Read from the login info as an int in bindData. Submit compares it with the pay amount times
     * 100, so it holds the cash balance in hundredths: 12.34 entered becomes 1234.0.
     */
    private int cashCent;

    /**
     * Payment method code sent as payType and payMothed: "4", "2", "0" or "3", set by the radio
     * group in bindListeners. It stays null until a radio button is checked.
     */
    private String payType;
    /**
     * Room taken from the Intent extra "data". Its pid is the roomId for GetDataList and the
     * targetId for Money.
     */
    private PMRoomBean pmRoomBean;
    @BindView(R.id.ll_meterDebt)
    LinearLayout llMeterDebt;
    @BindView(R.id.ll_propertyDebt)
    LinearLayout llPropertyDebt;
    @BindView(R.id.ll_shareDebt)
    LinearLayout llShareDebt;
    @BindView(R.id.ll_receivableDebt)
    LinearLayout llReceivableDebt;
    @BindView(R.id.ll_have_no)
    RelativeLayout llHaveNo;
    @BindView(R.id.sv_have_yes)
    ScrollView svHaveYes;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    /**
     * Sum of the four category debts made in bindData and shown in tvTotalNum. Later code reads
     * the total back from tvTotalNum, not from this field.
     */
    BigDecimal Totalnum = BigDecimal.ZERO;
    /**
     * The four item lists start empty, are replaced by the GetDataList response and by getProperty
     * events, and are passed to the detail screens. Money also changes them in place.
     */
    private List<PropertyBean> propertyBeanList = new ArrayList<>();
    private List<ReceivableBean> receivableBeanList = new ArrayList<>();
    private List<MeterBean> meterBeanList = new ArrayList<>();
    private List<SharedBean> sharedBeanList = new ArrayList<>();
    @BindView(R.id.tv_MyMeasureLinear)
    MyMeasureLinearLayout tvMyMeasureLinear;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_arrears_payment;
    }

    /**
     * Runs setup only when the Intent carries a room, but GetDataList is called in either case.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("欠费缴费");
        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number,
        // for example "12.5" or an empty string.
        cashCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getCashCent());
        pmRoomBean = (PMRoomBean) getIntent().getSerializableExtra("data");
        if (pmRoomBean != null) {
            tvPropertyDebt.setText(pmRoomBean.getPropertyDebt());
            tvMeterDebtNum.setText(pmRoomBean.getMeterDebt());
            tvShareDebtNum.setText(pmRoomBean.getShareDebt());
            tvReceivableDebtNum.setText(pmRoomBean.getReceivableDebt());

            // BigDecimal keeps the decimal digits exactly. For example, 100.00 + 20.5 + 0 + 3.25
            // gives 123.75. Each debt string must parse, since a null or empty value throws here.
            Totalnum = Totalnum.add(new BigDecimal(pmRoomBean.getPropertyDebt()));
            Totalnum = Totalnum.add(new BigDecimal(pmRoomBean.getMeterDebt()));
            Totalnum = Totalnum.add(new BigDecimal(pmRoomBean.getShareDebt()));
            Totalnum = Totalnum.add(new BigDecimal(pmRoomBean.getReceivableDebt()));

            tvTotalNum.setText(Totalnum + "");
            // ZS holds the virtual balance and YC the cash balance. The pay formulas below parse
            // both of these views as floats.
            tvRoomZsMoney.setText(pmRoomBean.getVirtualBalance());
            tvRoomYcMoney.setText(pmRoomBean.getCashBalance());
            // Starting pay amount is the total minus the cash and virtual balances, passed through
            // Tools.gettwofloat. With a total of 123.75, cash of 20 and virtual of 3.75 it is 100.
            // Nothing here stops it below zero, so balances larger than the total give a negative
            // amount.
            tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())) + "");
            tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());


            // From here on, typing in the pay field is limited by CashierInputFilter.
            InputFilter filters2[] = {new CashierInputFilter()};
            tvRoomPayMoney.setFilters(filters2);


            // Both checkboxes are wired before setChecked so that ticking them recomputes the
            // amount through setpay1. setChecked fires the listener only when the state really
            // changes.
            cbPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    setpay1();
                }
            });
            cbVir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    setpay1();
                }
            });
            cbPro.setChecked(true);
            cbVir.setChecked(true);
        }

        // Loads the item lists. Its request body uses pmRoomBean's pid.
        GetDataList();
    }


    /**
     * Wires the four category rows, submit and the QR text to the shared onClick, sets payType
     * from the radio group, and recalculates the amount when the layout height settles.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        llMeterDebt.setOnClickListener(this);
        llPropertyDebt.setOnClickListener(this);
        llShareDebt.setOnClickListener(this);
        llReceivableDebt.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // tvQc is bound further down in the class with the QR views. Tapping it opens
        // Tools.showOperateWayDialog.
        tvQc.setOnClickListener(this);

        rgroupSalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id again from the group, which gives the same value as the
                // argument.
                checkedId = group.getCheckedRadioButtonId();
                switch (checkedId) {
                    // Only payType "4" shows the QR panel and labels submit "生成支付二维码". The other
                    // three hide it and use "支付".
                    case R.id.rd_yes_sale:
                        payType = "4";
                        btnSubmit.setText("生成支付二维码");
                        llQc.setVisibility(View.VISIBLE);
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
                    case R.id.rd_no1_sale:
                        payType = "3";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Height changes come from MyMeasureLinearLayout. A drop of more than 200 is handled as
        // the keyboard opening and does nothing.
        tvMyMeasureLinear.registFragmentSizeObserver(new MyMeasureLinearLayout.FragmentSizeObserver() {
            @Override
            public void onFragmentSizeChanged(int wdiff, int hdiff) {
                if (hdiff < -200) { // 键盘打开

                } else {
                    // A zero height change is handled as the keyboard closed, so the typed amount
                    // is checked by setpay. After a successful payment the field is made
                    // non-focusable, which stops this check.
                    if (hdiff == 0 && tvRoomPayMoney.isFocusable()) {
                        setpay();
                    }
                }
            }
        });
    }


    /**
     * Checks the amount the user typed against what is owed. The amount owed is the total minus
     * the cash balance if cbPro is ticked, minus the virtual balance if cbVir is ticked. An empty
     * or smaller entry is replaced by the amount owed, and a larger one is kept. Change is then
     * entered minus owed. For example, with 100 owed, typing 150 keeps 150 and shows change of 50.
     * Typing 80 resets the field to 100 with change 0.
     */
    private void setpay() {

        // The four branches cover the four tick combinations: both, cash only, virtual only,
        // neither.
        if (cbPro.isChecked()) {
            if (cbVir.isChecked()) {
                // An empty field would make the Double.parseDouble check below throw, so it is
                // filled first.
                if (TextUtils.isEmpty(tvRoomPayMoney.getText().toString())) {
                    tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())) + "");
                } else {
                    // Only a shortfall is corrected, which lets the user pay more than owed. The
                    // excess shows as change.
                    if (Double.parseDouble(tvRoomPayMoney.getText().toString()) < Tools.gettwofloat((Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())))) {
                        tvRoomPayMoney.setText(Tools.gettwofloat((Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString()))) + "");
                    }
                }
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                // Change is worked out from the field's text after any reset, so it is never below
                // zero when the amount owed is not negative.
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - (Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString()))) + "");
            } else {
                if (TextUtils.isEmpty(tvRoomPayMoney.getText().toString())) {
                    tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString())) + "");
                } else {
                    if (Double.parseDouble(tvRoomPayMoney.getText().toString()) < Tools.gettwofloat((Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString())))) {
                        tvRoomPayMoney.setText(Tools.gettwofloat((Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()))) + "");
                    }
                }
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - (Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()))) + "");
            }
        } else {
            if (cbVir.isChecked()) {
                if (TextUtils.isEmpty(tvRoomPayMoney.getText().toString())) {
                    tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())) + "");
                } else {
                    if (Double.parseDouble(tvRoomPayMoney.getText().toString()) < Tools.gettwofloat((Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())))) {
                        tvRoomPayMoney.setText(Tools.gettwofloat((Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString()))) + "");
                    }
                }
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - (Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString()))) + "");
            } else {

                // With neither balance ticked, the whole total is owed.
                if (TextUtils.isEmpty(tvRoomPayMoney.getText().toString())) {
                    tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString())) + "");
                } else {
                    if (Double.parseDouble(tvRoomPayMoney.getText().toString()) < Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()))) {
                        tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString())) + "");
                    }
                }
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - Float.parseFloat(tvTotalNum.getText().toString())) + "");
            }

        }

    }


    /**
     * Unlike setpay, this overwrites the pay field with the amount owed for the current ticks,
     * throwing away any typed amount. Change therefore comes out as owed minus owed, normally 0.
     * Toggling either checkbox runs it.
     */
    private void setpay1() {
        if (cbPro.isChecked()) {
            if (cbVir.isChecked()) {
                tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())) + "");
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                // Change formula is the same as in setpay, so both methods show change the same
                // way.
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - (Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString()))) + "");
            } else {
                tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString())) + "");
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - (Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomYcMoney.getText().toString()))) + "");
            }
        } else {
            if (cbVir.isChecked()) {

                tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString())) + "");
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - (Float.parseFloat(tvTotalNum.getText().toString()) - Float.parseFloat(tvRoomZsMoney.getText().toString()))) + "");
            } else {
                tvRoomPayMoney.setText(Tools.gettwofloat(Float.parseFloat(tvTotalNum.getText().toString())) + "");
                tvRoomPayMoney.setSelection(tvRoomPayMoney.getText().length());
                etRoomZlMoney.setText(Tools.gettwofloat(Float.parseFloat(tvRoomPayMoney.getText().toString()) - Float.parseFloat(tvTotalNum.getText().toString())) + "");
            }

        }
    }

    /**
     * Category rows open a detail screen with their current item list. Submit checks the balance
     * and asks for confirmation, and tv_qc opens the operate-way dialog.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.ll_meterDebt:
                Intent MeterDebt = new Intent(this, MeterDebtListActivity.class);
                // The list goes in as a Serializable extra, so the list object must be
                // serializable or putExtra's cast fails.
                MeterDebt.putExtra("datalist", (Serializable)meterBeanList);
                startActivity(MeterDebt);
                break;
            case R.id.ll_propertyDebt:
                Intent Property = new Intent(this, PropertyDebtListActivity.class);
                Property.putExtra("datalist", (Serializable)propertyBeanList);
                startActivity(Property);
                break;
            case R.id.ll_receivableDebt:
                Intent Receivable = new Intent(this, ReceivableDebtListActivity.class);
                Receivable.putExtra("datalist", (Serializable)receivableBeanList);
                startActivity(Receivable);
                break;
            case R.id.ll_shareDebt:
                Intent Shared = new Intent(this, SharedDebtListActivity.class);
                Shared.putExtra("datalist", (Serializable)sharedBeanList);
                startActivity(Shared);
                break;
            case R.id.btn_submit:
                // Only payType "0" checks the amount against cashCent. Example: with 15.00
                // entered, 1500.0 is greater than cashCent 1000, so a toast shows and no request
                // is sent. The other methods skip this check.
                if ("0".equals(payType)) {
                    if (!TextUtils.isEmpty(tvRoomPayMoney.getText().toString()) && Double.parseDouble(tvRoomPayMoney.getText().toString()) * 100 > cashCent) {
                        ToastUtils.showShort("余额不足，请充值或其他方式支付");
                        return;
                    }
                }
                // Money runs only from the dialog's del callback, which follows the user
                // confirming "确定支付？".
                Tools.GetDialogJ(this, new Tools.Do() {
                    @Override
                    public void del() {
                        Money();
                    }
                }, "确定支付？");


                break;
            case R.id.tv_qc:

                Tools.showOperateWayDialog(this);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Posts the room id to the arrears-list endpoint. On success it stores the four item lists and
     * shows or hides each category row, or shows the no-arrears layout.
     */
    private void GetDataList() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.handheldPaypayArrearageList;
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
                // Sign stays empty if MD5.getSignature throws. The request is still sent, with an
                // empty sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("roomId", pmRoomBean.getPid());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    // The signed map holds the same roomId, token and userid as the body below. A
                    // field added to the body needs adding here too, or the signature will not
                    // cover it.
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // roomId goes inside a nested content object, while token, userid and sign sit at
                // the top level.
                JSONObject bean = new JSONObject();
                JSONObject content = new JSONObject();
                content.put("roomId", pmRoomBean.getPid());
                bean.put("content", content);
                bean.put("token", getToken_2(getApplicationContext()));
                bean.put("userid", getUserId(getApplicationContext()));
                bean.put("sign", sign);
                return bean.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                ALog.e(s);
                JSONObject JO = JSON.parseObject(s);
                // getBoolean returns a Boolean that is unboxed into boolean here, so a response
                // missing "status" throws instead of reading as false.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    boolean arrageFlag = JO1.getBoolean("arrageFlag");
                    String propertyList = JO1.getString("propertyList");
                    String shareList = JO1.getString("shareList");
                    String meterList = JO1.getString("meterList");
                    String receivableList = JO1.getString("receivableList");
                    // Each call replaces the whole list, so detail screens opened after this point
                    // get the server's items.
                    propertyBeanList = JSONArray.parseArray(propertyList, PropertyBean.class);
                    meterBeanList = JSONArray.parseArray(meterList, MeterBean.class);
                    receivableBeanList = JSONArray.parseArray(receivableList, ReceivableBean.class);
                    sharedBeanList = JSONArray.parseArray(shareList, SharedBean.class);

                    // arrageFlag decides between the debt layout and the empty layout. Inside the
                    // debt layout each row is hidden when its list has no items.
                    if (arrageFlag){
                        svHaveYes.setVisibility(View.VISIBLE);
                        llHaveNo.setVisibility(View.GONE);
                        if (propertyBeanList.size()==0){
                            llPropertyDebt.setVisibility(View.GONE);
                        }else {
                            llPropertyDebt.setVisibility(View.VISIBLE);
                        }
                        if (meterBeanList.size()==0){
                            llMeterDebt.setVisibility(View.GONE);
                        }else {
                            llMeterDebt.setVisibility(View.VISIBLE);
                        }
                        if (receivableBeanList.size()==0){
                            llReceivableDebt.setVisibility(View.GONE);
                        }else {
                            llReceivableDebt.setVisibility(View.VISIBLE);
                        }
                        if (sharedBeanList.size()==0){
                            llShareDebt.setVisibility(View.GONE);
                        }else {
                            llShareDebt.setVisibility(View.VISIBLE);
                        }
                    }else {
                        svHaveYes.setVisibility(View.GONE);
                        llHaveNo.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A false status gives the same empty layout as no arrears.
                    svHaveYes.setVisibility(View.GONE);
                    llHaveNo.setVisibility(View.VISIBLE);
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

    /**
     * Builds the payment body from the current screen state and posts it to the arrears endpoint.
     * On success it finishes the screen for payType "0", and for other types shows a QR code or
     * opens the pay web view.
     */
    private void Money() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.arrears;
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

                // charges holds a single entry: status "P", the method code and the amount typed
                // in the pay field.
                JSONArray detailList = new JSONArray();
                JSONObject Charges = new JSONObject();
                Charges.put("status", "P");
                Charges.put("payMothed", payType);
                Charges.put("money", tvRoomPayMoney.getText().toString());
                detailList.add(Charges);

                // Property, meter and shared items whose isReceivable is "1" are moved into the
                // receivable list as new ReceivableBeans that carry only their pid.
                // Iterator.remove lets an item be dropped while looping without a
                // ConcurrentModificationException. These changes stay in the activity's lists
                // after the request is built.
                Iterator<PropertyBean> PropertyIterator = propertyBeanList.iterator();
                while (PropertyIterator.hasNext()) {
                    PropertyBean node = PropertyIterator.next();
                    if ("1".equals(node.getIsReceivable())) {
                        ReceivableBean receivableBean = new ReceivableBean();
                        receivableBean.setPid(node.getPid());
                        receivableBeanList.add(receivableBean);
                        PropertyIterator.remove();
                    }
                }
                Iterator<MeterBean> MeterIterator = meterBeanList.iterator();
                while (MeterIterator.hasNext()) {
                    MeterBean node = MeterIterator.next();
                    if ("1".equals(node.getIsReceivable())) {
                        ReceivableBean receivableBean = new ReceivableBean();
                        receivableBean.setPid(node.getPid());
                        receivableBeanList.add(receivableBean);
                        MeterIterator.remove();
                    }
                }
                Iterator<SharedBean> SharedIterator = sharedBeanList.iterator();
                while (SharedIterator.hasNext()) {
                    SharedBean node = SharedIterator.next();
                    if ("1".equals(node.getIsReceivable())) {
                        ReceivableBean receivableBean = new ReceivableBean();
                        receivableBean.setPid(node.getPid());
                        receivableBeanList.add(receivableBean);
                        SharedIterator.remove();
                    }
                }
                // The four lists are sent as JSON array strings inside the content object, not as
                // nested arrays.
                String jsonArrayproperty = JSON.toJSON(propertyBeanList).toString();
                String jsonArraymeter = JSON.toJSON(meterBeanList).toString();
                String jsonArrayapportion = JSON.toJSON(sharedBeanList).toString();
                String jsonArrayreceivable = JSON.toJSON(receivableBeanList).toString();
                String sign = "";
                // The signed map has exactly the content fields plus token and userid. The same
                // values are put in both, so an edit to one block must be repeated in the other.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("payType", payType);
                maptest.put("actualMoney", tvRoomPayMoney.getText().toString());
                maptest.put("payableMoney", tvTotalNum.getText().toString());
                maptest.put("charges", detailList.toString());
                maptest.put("roomBalance", tvRoomYcMoney.getText().toString());
                maptest.put("roomVirtual", tvRoomZsMoney.getText().toString());
                // A ticked balance sends the whole balance shown, and an unticked one sends
                // "0.00".
                if (cbPro.isChecked()) {
                    maptest.put("useBalance", tvRoomYcMoney.getText().toString());
                } else {
                    maptest.put("useBalance", "0.00");
                }
                if (cbVir.isChecked()) {
                    maptest.put("useVirtual", tvRoomZsMoney.getText().toString());
                } else {
                    maptest.put("useVirtual", "0.00");
                }
                // No discount is applied from this screen.
                maptest.put("favouredMoney", "0.00");
                // The change shown is sent as the amount moved to another balance. An empty change
                // view sends "0.00".
                maptest.put("intoOtherBalance", TextUtils.isEmpty(etRoomZlMoney.getText().toString()) ? "0.00" : etRoomZlMoney.getText().toString());
                maptest.put("by1", "业主APP缴费");
                maptest.put("ownPhone", pmRoomBean.getPhoneNumber());
                maptest.put("owner", pmRoomBean.getOwner());
                maptest.put("targetId", pmRoomBean.getPid());
                maptest.put("propertyFeeIds", jsonArrayproperty);
                maptest.put("meterFeeIds", jsonArraymeter);
                maptest.put("apportionFeeIds", jsonArrayapportion);
                maptest.put("receivableFeeIds", jsonArrayreceivable);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Body layout matches GetDataList: payment fields go under content, and token,
                // userid and sign at the top level.
                JSONObject bean = new JSONObject();
                JSONObject content = new JSONObject();
                content.put("payType", payType);
                content.put("actualMoney", tvRoomPayMoney.getText().toString());
                content.put("payableMoney", tvTotalNum.getText().toString());
                content.put("charges", detailList.toString());
                content.put("roomBalance", tvRoomYcMoney.getText().toString());
                content.put("roomVirtual", tvRoomZsMoney.getText().toString());
                if (cbPro.isChecked()) {
                    content.put("useBalance", tvRoomYcMoney.getText().toString());
                } else {
                    content.put("useBalance", "0.00");
                }
                if (cbVir.isChecked()) {
                    content.put("useVirtual", tvRoomZsMoney.getText().toString());
                } else {
                    content.put("useVirtual", "0.00");
                }
                content.put("favouredMoney", "0.00");
                content.put("intoOtherBalance", TextUtils.isEmpty(etRoomZlMoney.getText().toString()) ? "0.00" : etRoomZlMoney.getText().toString());
                content.put("by1", "业主APP缴费");
                content.put("ownPhone", pmRoomBean.getPhoneNumber());
                content.put("owner", pmRoomBean.getOwner());
                content.put("targetId", pmRoomBean.getPid());
                content.put("propertyFeeIds", jsonArrayproperty);
                content.put("meterFeeIds", jsonArraymeter);
                content.put("apportionFeeIds", jsonArrayapportion);
                content.put("receivableFeeIds", jsonArrayreceivable);
                bean.put("content", content);
                bean.put("token", getToken_2(getApplicationContext()));
                bean.put("userid", getUserId(getApplicationContext()));
                bean.put("sign", sign);
                return bean.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                // The progress dialog closes before status is checked, so it closes on failure as
                // well.
                CustomProgress.close();
                if (status) {
                    // Locking the pay field and both checkboxes keeps the amount fixed after the
                    // server accepts the order. The field also stops setpay from running on layout
                    // changes.
                    tvRoomPayMoney.setFocusable(false);
                    cbPro.setEnabled(false);
                    cbVir.setEnabled(false);
                    //支付
                    if ("0".equals(payType)) {
                        // For payType "0" the reply alone completes the payment. Event_Room_pay is
                        // posted so its subscribers can react, and the screen closes.
                        ToastUtils.showShort(msg);
                        EventBus.getDefault().post("Event_Room_pay", "Event_Room_pay");
                        ArrearsPaymentActivity.this.finish();
                    } else {
                        // For the other methods resultMap may carry a QR text, a signData string
                        // or both. Each one that is present is acted on, and a missing resultMap
                        // does nothing.
                        if (!TextUtils.isEmpty(resultMap)) {
                            JSONObject JO1 = JSON.parseObject(resultMap);
                            pid = JO1.getString("pid");
                            signData = JO1.getString("signData");
                            displayCodeText = JO1.getString("displayCodeText");
                            if (!TextUtils.isEmpty(displayCodeText)) {
                                // The QR bitmap is 400 pixels with the R.mipmap.life image as its
                                // logo. It is shown in QcIV, and tvQc is made visible.
                                bitmap = QRCode.createQRCodeWithLogo(displayCodeText, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.life));
                                QcIV.setImageBitmap(bitmap);
                                tvQc.setVisibility(View.VISIBLE);
                            } else {
                                tvQc.setVisibility(View.GONE);
                            }

                            // A non-empty signData opens WebViewMoneyActivity with it. The QR code
                            // stays on this screen underneath.
                            if (!TextUtils.isEmpty(signData)) {
                                Intent payActivity = new Intent(ArrearsPaymentActivity.this, WebViewMoneyActivity.class);
                                payActivity.putExtra("signData", signData);
                                startActivity(payActivity);
                            }
                        }
                    }
                } else {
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

    /**
     * Handles the Event_Pay_success tag the same way a successful payType "0" reply is handled: a
     * toast with the message, Event_Room_pay posted, and the screen closed.
     */
    @Subscriber(tag = "Event_Pay_success")
    public void RefreshLoadingData(String msg) {
        ToastUtils.showShort(msg);
        EventBus.getDefault().post("Event_Room_pay", "Event_Room_pay");
        ArrearsPaymentActivity.this.finish();
    }

    /**
     * Filled from resultMap after a non-"0" payment. pid and signData are stored, and
     * displayCodeText and bitmap drive the QR panel.
     */
    String pid;
    Bitmap bitmap;
    private String displayCodeText;
    private String signData;
    @BindView(R.id.Qc_IV)
    ImageView QcIV;
    @BindView(R.id.ll_Qc)
    LinearLayout llQc;
    @BindView(R.id.tv_qc)
    TextView tvQc;


    /**
     * A detail list screen posts a new subtotal for one category. The type picks which row it
     * replaces: "1" property, "2" meter, "3" shared, "4" receivable. The total is then summed
     * again from all four text views, so each must hold text BigDecimal can parse. The local
     * Totalnum shadows the field, so the field keeps the sum made in bindData. The pay amount and
     * change are not recomputed here. The list comes back with its ticks, so only ticked items are paid.
     */
    @Subscriber(tag = "Event_Work_Room_debt_Charge")
    public void getProperty(DebtTotalBean debtTotalBean) {
        // Example: the property row goes from 100.00 to a posted 60.00. With meter 20.5, shared 0
        // and receivable 3.25, the new total shown is 83.75.
        if ("1".equals(debtTotalBean.getType())) {
            tvPropertyDebt.setText(debtTotalBean.getTotal());
            propertyBeanList = debtTotalBean.getPropertyBeanList();
            // The four views are added in a fixed order. BigDecimal addition keeps exact decimals
            // whatever the order.
            BigDecimal Totalnum = BigDecimal.ZERO;
            Totalnum = Totalnum.add(new BigDecimal(tvReceivableDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvPropertyDebt.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvShareDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvMeterDebtNum.getText().toString()));
            tvTotalNum.setText(Totalnum + "");
        } else if ("2".equals(debtTotalBean.getType())) {
            tvMeterDebtNum.setText(debtTotalBean.getTotal());
            meterBeanList = debtTotalBean.getMeterBeanList();
            BigDecimal Totalnum = BigDecimal.ZERO;
            Totalnum = Totalnum.add(new BigDecimal(tvReceivableDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvPropertyDebt.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvShareDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvMeterDebtNum.getText().toString()));
            tvTotalNum.setText(Totalnum + "");
        } else if ("3".equals(debtTotalBean.getType())) {
            tvShareDebtNum.setText(debtTotalBean.getTotal());
            sharedBeanList = debtTotalBean.getSharedBeanList();
            BigDecimal Totalnum = BigDecimal.ZERO;
            Totalnum = Totalnum.add(new BigDecimal(tvReceivableDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvPropertyDebt.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvShareDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvMeterDebtNum.getText().toString()));
            tvTotalNum.setText(Totalnum + "");
        } else if ("4".equals(debtTotalBean.getType())) {
            tvReceivableDebtNum.setText(debtTotalBean.getTotal());
            receivableBeanList = debtTotalBean.getReceivableBeanList();
            BigDecimal Totalnum = BigDecimal.ZERO;
            Totalnum = Totalnum.add(new BigDecimal(tvReceivableDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvPropertyDebt.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvShareDebtNum.getText().toString()));
            Totalnum = Totalnum.add(new BigDecimal(tvMeterDebtNum.getText().toString()));
            tvTotalNum.setText(Totalnum + "");
        }
    }
}
