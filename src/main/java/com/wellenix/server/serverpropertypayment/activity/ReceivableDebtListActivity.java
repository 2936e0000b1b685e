/*
 * Lists receivable debt items as checkable rows, showing each item's name, amounts and date, and
 * keeps a running BigDecimal total of the payMoney of the checked rows. bindData takes the item
 * list from the "datalist" extra, writes the opening total, adds one row per item to llDel and
 * then wires the select-all box in initView. Row boxes and the select-all box write their states
 * into the shared list, rebuild the affected rows and re-sum every checked amount. On exit through
 * the back button or the back key, the shown total and the list are posted with type "4" on
 * "Event_Work_Room_debt_Charge" before the activity finishes.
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
import com.wellenix.server.serverpropertypayment.bean.ReceivableBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 应收欠费
 */
public class ReceivableDebtListActivity extends BaseActivityNew implements View.OnClickListener {


    /**
     * Each field is filled by ButterKnife.bind in onCreate from the id in its annotation.
     */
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
     * Reused result object, filled just before it is posted on exit.
     */
    DebtTotalBean debtTotalBean = new DebtTotalBean();


    /** 应收欠费*/
    List<ReceivableBean> receivableBeanList;

    @Override
    protected int bindLayoutId() {
        // Layout resource for this screen, returned to the base activity.
        return R.layout.activity_room_receivable_debt_charge_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding reads views from the window's decor view, so the content must already be set up
        // at this point.
        ButterKnife.bind(this);
    }


    BigDecimal ReceivableDebtnum = BigDecimal.ZERO;

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("应收欠费");
        // A missing extra leaves the list null and fails in the loop below. Items are changed in
        // place by the checkboxes and posted back as the same list.
        receivableBeanList = (List<ReceivableBean>) getIntent().getSerializableExtra("datalist");


        ReceivableDebtnum = BigDecimal.ZERO;
        // The opening total counts the checked rows, matching the totals of later toggles.
        for (ReceivableBean rb : receivableBeanList) {
            // Throws NumberFormatException if a checked payMoney is not a decimal string.
            if (rb.isCheck()) {
                ReceivableDebtnum = ReceivableDebtnum.add(new BigDecimal(rb.getPayMoney()));
            }
        }
        // BigDecimal.toString keeps the scale of the inputs, so "7.10" plus "2.05" shows "9.15".
        // With nothing checked, the total shows "0".
        tvSmallTotalMoney.setText("" + ReceivableDebtnum);
        // Child i of llDel must be the row for item i, since rebuilds replace rows at that index.
        for (int i = 0; i < receivableBeanList.size(); i++) {
            //向llDel中添加一个新的子元素
            llDel.addView(addView(receivableBeanList.get(i), i));
            viewList.add(addView(receivableBeanList.get(i), i));
        }
        initView();
    }


    /**
     * 生成一行欠费项组件
     */
    private View addView(ReceivableBean receivableBean, final int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the row's size comes from lp, applied before the row is
        // returned.
        View v = inflate.inflate(R.layout.item_room_receivable_debt_charge_list, null);
        CheckBox iv_choice = (CheckBox) v.findViewById(R.id.iv_choice);
        TextView tv_total_debt = (TextView) v.findViewById(R.id.tv_total_debt);
        TextView tv_debt_money = (TextView) v.findViewById(R.id.tv_debt_money);
        TextView tv_overdue_money = (TextView) v.findViewById(R.id.tv_overdue_money);
        TextView tv_dataDate = (TextView) v.findViewById(R.id.tv_dataDate);
        LinearLayout ll_fee_name = (LinearLayout) v.findViewById(R.id.ll_fee_name);
        TextView tv_fee_name = (TextView) v.findViewById(R.id.tv_fee_name);
        tv_total_debt.setText(receivableBean.getPayMoney());
        // Unlike the property screen, each row here shows the item's name.
        tv_fee_name.setText(receivableBean.getItemName());

        tv_debt_money.setText(receivableBean.getMoney());

        tv_overdue_money.setText(receivableBean.getOverdue());
        tv_dataDate.setText(receivableBean.getDataDate());

        // The box state is set before the listener exists, so creating or rebuilding a row never
        // fires it.
        if (receivableBean.isCheck()) {
            iv_choice.setChecked(true);

        } else {
            iv_choice.setChecked(false);

        }

        // The listener is bound to index i for both the list item and the child position in llDel.
        iv_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    receivableBeanList.get(i).setCheck(true);
                } else {

                    receivableBeanList.get(i).setCheck(false);
                }

                // The sum is rebuilt from every checked item on each toggle, not adjusted by the
                // toggled amount.
                BigDecimal total = BigDecimal.ZERO;
                // The toggled row is replaced in place by one built from the updated bean.
                llDel.removeViewAt(i);
                llDel.addView(addView(receivableBeanList.get(i), i), i);

                for (int j = 0; j < receivableBeanList.size(); j++) {


                    if (receivableBeanList.get(j).isCheck()) {
                        // Amounts are summed as BigDecimal so cents are kept exactly, as in the
                        // opening total.
                        total = total.add(new BigDecimal(receivableBeanList.get(j).getPayMoney()));
                    }

                }
                tvSmallTotalMoney.setText("" + total);


            }
        });
        v.setLayoutParams(lp);

        return v;

    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnFinishActivity.setOnClickListener(this);
    }


    private void initView() {
        // The box is checked before its listener is attached, so entering the screen changes no
        // item even if some rows start unchecked.
        ivTotalChoice.setChecked(true);  //全选 未选
        ivTotalChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断是全选还是取消全选
                if (isChecked) {
                    for (int i = 0; i < receivableBeanList.size(); i++) {
                        receivableBeanList.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < receivableBeanList.size(); i++) {
                        receivableBeanList.get(i).setCheck(false);
                    }
                }

                // Every item may have changed, so every row is removed and rebuilt at its index.
                llDel.removeAllViews();
                BigDecimal total = BigDecimal.ZERO;

                for (int i = 0; i < receivableBeanList.size(); i++) {
                    llDel.addView(addView(receivableBeanList.get(i), i), i);
                    if (receivableBeanList.get(i).isCheck()) {
                        // The same exact BigDecimal sum as the row toggles, so select-all and
                        // single toggles show the total in one format.
                        total = total.add(new BigDecimal(receivableBeanList.get(i).getPayMoney()));
                    }
                }
                tvSmallTotalMoney.setText("" + total);


            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity: //返回上一级界面
                //传递合计金额并返回
                debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
                // Type "4" tags this result. The property screen posts "1" on the same tag.
                debtTotalBean.setType("4");
                debtTotalBean.setReceivableBeanList(receivableBeanList);

                EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");
                finish();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key repeats the back button's post, then finishes without calling the
        // superclass. Other keys fall through to it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //传递合计金额并返回
            debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
            debtTotalBean.setType("4");
            debtTotalBean.setReceivableBeanList(receivableBeanList);
            EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");

            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
