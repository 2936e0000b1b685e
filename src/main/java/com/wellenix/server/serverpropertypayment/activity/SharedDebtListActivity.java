/*
 * Shows the shared debt items passed in the intent and lets the user tick them one by one or all
 * at once. It keeps a running total of the ticked items' pay money in tvSmallTotalMoney. bindData
 * reads listData, sums the ticked items, adds one row per item to llDel, then initView wires the
 * select-all box. A row's checkbox writes its state back into listData at that row's index and
 * rebuilds the row; the select-all box rewrites every item and rebuilds all rows. The finish
 * button and the back key both post listData and the shown total on EventBus under
 * "Event_Work_Room_debt_Charge" with type "3", then close.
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
import com.wellenix.server.serverpropertypayment.bean.SharedBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SharedDebtListActivity extends BaseActivityNew implements View.OnClickListener {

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
    List<SharedBean> listData;
    boolean isclick;
    /**
     * One instance, filled just before each post and reused if posting happens again.
     */
    DebtTotalBean debtTotalBean = new DebtTotalBean();
    /**
     * Total of the items that arrive ticked, computed once in bindData.
     */
    BigDecimal SharedDebtnum = BigDecimal.ZERO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("分摊欠费");
        // The "datalist" extra must hold a List<SharedBean>; the cast is unchecked, and a missing
        // extra makes the loop below throw NullPointerException.
        listData = (List<SharedBean>) getIntent().getSerializableExtra("datalist");

        SharedDebtnum = BigDecimal.ZERO;
        // Exact sum of the ticked items' pay money, e.g. "12.50" + "7.25" gives 19.75.
        // Each value must parse as a BigDecimal or this throws.
        for (SharedBean sharedBean : listData) {
            if (sharedBean.isCheck()) {
                SharedDebtnum = SharedDebtnum.add(new BigDecimal(sharedBean.getPayMoney()));
            }
        }
        // BigDecimal.toString keeps the inputs' scale, so "12.50" + "7.25" shows "19.75" while "3"
        // + "4" shows "7", unlike the row listener, which forces two decimals.
        tvSmallTotalMoney.setText(SharedDebtnum + "");
        // Each addView call inflates a fresh row, so llDel and viewList get separate View
        // instances for the same item.
        for (int i = 0; i < listData.size(); i++) {
            llDel.addView(addView(listData.get(i), i));
            viewList.add(addView(listData.get(i), i));
        }

        // Called after the rows exist because its listener rebuilds llDel and reads listData.
        initView();
    }

    /**
     * Builds one row for the item at index i, which is both its listData index and its llDel child
     * index; the checkbox listener relies on that match.
     */
    private View addView(final SharedBean payChargeBean, final int i) {
        LinearLayout.LayoutParams viewParamsMe = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_room_shared_debt_charge_list, null);
        final CheckBox ivChoice = (CheckBox) view.findViewById(R.id.iv_choice);
        final TextView tvTotalDebt = (TextView) view.findViewById(R.id.tv_total_debt);
        final TextView tvDebtMoney = (TextView) view.findViewById(R.id.tv_debt_money);
        final TextView tvOverdueMoney = (TextView) view.findViewById(R.id.tv_overdue_money);
        final TextView tvDataDate = (TextView) view.findViewById(R.id.tv_dataDate);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_fee_name);
        TextView tv_fee_name = (TextView) view.findViewById(R.id.tv_fee_name);

        tv_fee_name.setText(payChargeBean.getItemName());
        tvTotalDebt.setText(payChargeBean.getPayMoney());
        tvDebtMoney.setText(payChargeBean.getMoney());
        tvOverdueMoney.setText(payChargeBean.getOverdue());
        tvDataDate.setText(payChargeBean.getDataDate());
        // The checkbox is set before its listener is attached below, so filling the row does not
        // fire onCheckedChanged.
        if (payChargeBean.isCheck()) {
            ivChoice.setChecked(true);
        } else {
            ivChoice.setChecked(false);
        }
        ivChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    listData.get(i).setCheck(true);
                } else {
                    listData.get(i).setCheck(false);
                }
                BigDecimal Total = BigDecimal.ZERO;
                // Swaps child i for a freshly built row, which gets its own listener; this works
                // because rows were added to llDel in list order.
                llDel.removeViewAt(i);
                llDel.addView(addView(listData.get(i), i), i);
                // Recounts only ticked items exactly in BigDecimal, shown with two decimals.
                for (int j = 0; j < listData.size(); j++) {
                    if (listData.get(j).isCheck()) {
                        Total = Total.add(new BigDecimal(listData.get(j).getPayMoney()));
                    }
                }
                // Example: ticked "12.5" and "7.255" sum to 19.755 and show "19.76".
                tvSmallTotalMoney.setText(Total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });

        view.setLayoutParams(viewParamsMe);
        return view;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_room_shared_debt_charge_list;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnFinishActivity.setOnClickListener(this);

    }

    private void initView() {
        // The box is ticked before the listener is set, so this does not rewrite listData or
        // rebuild rows, even if some items arrived unticked.
        ivTotalChoice.setChecked(true);
        ivTotalChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setCheck(false);
                    }
                }
                // All rows are rebuilt so every row checkbox matches the new state.
                llDel.removeAllViews();
                float Total = 0;
                for (int i = 0; i < listData.size(); i++) {
                    llDel.addView(addView(listData.get(i), i), i);
                    if (listData.get(i).isCheck()) {
                        // This path sums with float from Float.parseFloat, so amounts are binary
                        // approximations before Tools.gettwofloat formats them.
                        Total = Total + Float.parseFloat(listData.get(i).getPayMoney());
                    }
                }

                tvSmallTotalMoney.setText(Tools.gettwofloat(Total) + "");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                // The total sent is whatever text is on screen, so its format depends on which
                // path last set it.
                debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
                debtTotalBean.setType("3");
                debtTotalBean.setSharedBeanList(listData);
                EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
                debtTotalBean.setType("3");
                debtTotalBean.setSharedBeanList(listData);
                EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");
                finish();
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }
}
