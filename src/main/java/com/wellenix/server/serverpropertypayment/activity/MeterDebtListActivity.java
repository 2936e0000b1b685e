/*
 * Shows meter debt items passed in through the intent, one row per item with a checkbox, and keeps
 * a running total of the pay money of the checked items. The MeterBean list is the shared state:
 * row checkboxes and the select-all box write check flags into it, rebuild rows from it and
 * recompute the total from it. Leaving through btnFinishActivity or the back key packs the
 * displayed total, type "2" and the same list into a DebtTotalBean, posts it on EventBus under the
 * tag "Event_Work_Room_debt_Charge", and finishes.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.Utils.Tools;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.server.serverpropertypayment.bean.DebtTotalBean;
import com.wellenix.server.serverpropertypayment.bean.MeterBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 仪表欠费列表页面
 */
public class MeterDebtListActivity extends BaseActivityNew implements View.OnClickListener {


    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvRepairReportDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_total_choice)
    CheckBox ivTotalChoice;
    @BindView(R.id.tv_small_total_money)
    TextView tvSmallTotalMoney;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    private List<View> viewList = new ArrayList<>();
    private int poinion = -1;

    /**
     * One instance reused for every exit; its fields are overwritten before each post.
     */
    DebtTotalBean debtTotalBean = new DebtTotalBean();
    /**
     * Exact sum of the checked items' pay money, used only for the first total shown; later totals are
     * recomputed in float.
     */
    BigDecimal MeterDebtnum=BigDecimal.ZERO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("仪表欠费");
        // Unchecked cast of the "datalist" extra; if the extra is missing, meterBeanList is null
        // and the loop below throws NullPointerException.
        meterBeanList = (List<MeterBean>) getIntent().getSerializableExtra("datalist");

        MeterDebtnum=BigDecimal.ZERO;
        // Sums only the checked items, matching the checked-only totals computed on later
        // toggles. Each getPayMoney() must be a decimal
        // string that BigDecimal accepts.
        for (MeterBean meterBean : meterBeanList) {
            if (meterBean.isCheck()) {
                MeterDebtnum=MeterDebtnum.add(new BigDecimal(meterBean.getPayMoney()));
            }
        }

        // BigDecimal.toString keeps the inputs' scale: "10.50" plus "3.50" shows as "14.00", and
        // with nothing checked the text is "0".
        tvSmallTotalMoney.setText(MeterDebtnum+"");

        // Row position in llDel matches list index i, and the row listeners depend on that match.
        for (int i = 0; i < meterBeanList.size(); i++) {
            llDel.addView(addView(meterBeanList.get(i), i));
            viewList.add(addView(meterBeanList.get(i), i));
        }
        initView();

    }

    List<MeterBean> meterBeanList;

    private View addView(MeterBean meterBean, final int i) {
        // 初始化一个LayoutParams
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 获取布局填充器
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent drops the XML root's layout params, so the explicit lp set
        // below supplies width and height.
        View view = inflater.inflate(R.layout.item_room_meter_debt_charge_list, null);

        final CheckBox ivChoice = (CheckBox) view.findViewById(R.id.iv_choice);
        TextView tvTotalDebt = (TextView) view.findViewById(R.id.tv_total_debt);
        TextView tvDebtMoney = (TextView) view.findViewById(R.id.tv_debt_money);
        TextView tvOverdueMoney = (TextView) view.findViewById(R.id.tv_overdue_money);
        TextView tvDataDate = (TextView) view.findViewById(R.id.tv_dataDate);

        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_fee_name);
        final TextView tv_fee_name = (TextView) view.findViewById(R.id.tv_fee_name);

        tv_fee_name.setText(meterBean.getItemName());
        tvTotalDebt.setText(meterBean.getPayMoney());
        tvDebtMoney.setText(meterBean.getMoney());
        tvOverdueMoney.setText(meterBean.getOverdue());
        tvDataDate.setText(meterBean.getDataDate());
        // The checked state is set before the listener is attached, so building a row never fires
        // onCheckedChanged and never rebuilds itself.
        if(meterBean.isCheck()){
            ivChoice.setChecked(true);
        }else{
            ivChoice.setChecked(false);
        }
        ivChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                float reveivableDebt = 0;
                if(b){
                    meterBeanList.get(i).setCheck(true);
                }else{
                    meterBeanList.get(i).setCheck(false);
                }
                // Swaps child i for a row rebuilt from the updated bean; this holds only while
                // llDel's child i is item i, which the in-order adds keep true.
                llDel.removeViewAt(i);
                llDel.addView(addView(meterBeanList.get(i), i), i);

                // Recomputes the whole total as a float sum; Float.parseFloat throws
                // NumberFormatException on a non-numeric payMoney. Example: with "10.50" and
                // "3.25" checked, unchecking the second gives 10.5, which is passed to
                // Tools.gettwofloat.
                for (int j = 0; j < meterBeanList.size(); j++) {
                    if (meterBeanList.get(j).isCheck()) {
                            reveivableDebt+=Float.parseFloat(meterBeanList.get(j).getPayMoney());
                    }
                }
                tvSmallTotalMoney.setText(""+ Tools.gettwofloat(reveivableDebt));
            }
        });


        view.setLayoutParams(lp);

        return view;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_room_meter_debt_charge_list;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnFinishActivity.setOnClickListener(this);
    }

    /**
     * Set before the listener is attached, so the box starts checked without changing any item's
     * flag; row toggles never update it.
     */
    private void initView() {
        ivTotalChoice.setChecked(true);
        ivTotalChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Sets every flag to b and then rebuilds all rows in order, so the total is the
                // sum of all items when b is true and 0 when it is false.
                if(b){
                    for (int i = 0; i < meterBeanList.size(); i++) {
                        meterBeanList.get(i).setCheck(true);
                    }
                }else{
                    for (int i = 0; i < meterBeanList.size(); i++) {
                        meterBeanList.get(i).setCheck(false);
                    }
                }
                llDel.removeAllViews();
                float oo=0;
                for (int j = 0; j < meterBeanList.size(); j++) {
                    llDel.addView(addView(meterBeanList.get(j), j), j);
                    if (meterBeanList.get(j).isCheck()) {
                        oo+=Float.parseFloat(meterBeanList.get(j).getPayMoney());
                    }
                }
                tvSmallTotalMoney.setText(""+ Tools.gettwofloat(oo));

            }
        });


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnFinishActivity:
                // Posts the displayed text, not a number, in whatever format the last total was
                // shown.
                debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
                debtTotalBean.setType("2");
                debtTotalBean.setMeterBeanList(meterBeanList);
                org.simple.eventbus.EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");

                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as btnFinishActivity, so the selection is reported
        // either way; other keys go to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
            debtTotalBean.setType("2");
            debtTotalBean.setMeterBeanList(meterBeanList);
            org.simple.eventbus.EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");

            finish();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
