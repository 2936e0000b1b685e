/*
 * Shows a list of debt items as checkable rows and keeps a running total of the payMoney amounts
 * of the checked rows. bindData reads the item list from the "datalist" intent extra, writes the
 * opening total, inflates one row per item into llDel and then wires the select-all box through
 * initView. Each row box writes its state back into the shared list at the row's index, rebuilds
 * that row and re-sums the total. The select-all box sets every item and rebuilds all rows.
 * Leaving by the back button or the back key posts the shown total and the updated list on the
 * EventBus tag "Event_Work_Room_debt_Charge" and finishes.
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
import com.wellenix.server.serverpropertypayment.bean.PropertyBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 物业欠费
 */
public class PropertyDebtListActivity extends BaseActivityNew implements View.OnClickListener {


    /**
     * These fields are assigned by ButterKnife.bind in onCreate from the ids in the annotations,
     * so each id must exist in the layout returned by bindLayoutId.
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


    private int selectItem = -1;
    private String roomId;
    private List<View> viewList = new ArrayList<>();
    private int poinion = -1;
    /**
     * One result object, filled and posted each time the screen is left.
     */
    DebtTotalBean debtTotalBean = new DebtTotalBean();
    /** 物业欠费*/
    List<PropertyBean> propertyBeanList;

    @Override
    protected int bindLayoutId() {
        // Layout resource for this screen, returned to the base activity.
        return R.layout.activity_room_property_debt_charge_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fields are looked up in the activity window's decor view, so the layout's
        // views must already be in place.
        ButterKnife.bind(this);
    }


    boolean isclick;
    boolean isfirst = true;
    BigDecimal PropertyDebtnum = BigDecimal.ZERO;

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("物业欠费");

        // The extra must hold a non-null list, or the loop below fails with a
        // NullPointerException. The list is shared: checkboxes change its items in place and it is
        // posted back on exit.
        propertyBeanList = (List<PropertyBean>) getIntent().getSerializableExtra("datalist");


        PropertyDebtnum = BigDecimal.ZERO;

        // The first total is taken over the checked rows, matching the totals of later toggles.
        for (PropertyBean pb : propertyBeanList) {

            // new BigDecimal throws NumberFormatException on a null, empty or non-numeric
            // payMoney, so every checked row's amount must be a plain decimal string.
            if (pb.isCheck()) {
                PropertyDebtnum = PropertyDebtnum.add(new BigDecimal(pb.getPayMoney()));
            }
        }
        // The string comes from BigDecimal.toString, which keeps the inputs' scale. Checked
        // amounts "12.50" and "3.25" show "15.75", and an empty or all-unchecked list shows "0".
        tvSmallTotalMoney.setText("" + PropertyDebtnum);
        // Row i must stay at child index i of llDel, because the row listeners and the select-all
        // rebuild replace rows by that index.
        for (int i = 0; i < propertyBeanList.size(); i++) {
            //向llDel中添加一个新的子元素
            llDel.addView(addView(propertyBeanList.get(i), i));
            viewList.add(addView(propertyBeanList.get(i), i));
        }


        initView();
    }


    /**
     * 生成一行欠费项组件
     */
    private View addView(PropertyBean propertyBean, final int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The row is inflated with a null parent, so it gets its size from lp, which is set just
        // before it is returned.
        View v = inflate.inflate(R.layout.item_room_proterty_debt_charge_list, null);
        CheckBox iv_choice = (CheckBox) v.findViewById(R.id.iv_choice);
        TextView tv_total_debt = (TextView) v.findViewById(R.id.tv_total_debt);
        TextView tv_debt_money = (TextView) v.findViewById(R.id.tv_debt_money);
        TextView tv_overdue_money = (TextView) v.findViewById(R.id.tv_overdue_money);
        TextView tv_dataDate = (TextView) v.findViewById(R.id.tv_dataDate);
        LinearLayout ll_fee_name = (LinearLayout) v.findViewById(R.id.ll_fee_name);
        TextView tv_fee_name = (TextView) v.findViewById(R.id.tv_fee_name);


        tv_total_debt.setText(propertyBean.getPayMoney());
        tv_debt_money.setText(propertyBean.getMoney());


        tv_overdue_money.setText(propertyBean.getOverdue());

        tv_dataDate.setText(propertyBean.getDataDate());


        // The box state is set before its listener is attached, so building a row never fires the
        // listener. This also keeps the rebuild inside the listener from calling itself.
        if (propertyBean.isCheck()) {
            iv_choice.setChecked(true);

        } else {
            iv_choice.setChecked(false);

        }

        // The captured index i ties this box to item i of propertyBeanList and to child i of
        // llDel.
        iv_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    propertyBeanList.get(i).setCheck(true);
                } else {

                    propertyBeanList.get(i).setCheck(false);
                }

                // The total is summed again over every checked item instead of being adjusted by
                // one amount, so it always matches the item states.
                BigDecimal total = BigDecimal.ZERO;

                // The row at index i is swapped for a fresh one built from the updated bean.
                llDel.removeViewAt(i);
                llDel.addView(addView(propertyBeanList.get(i), i), i);
                for (int j = 0; j < propertyBeanList.size(); j++) {


                    if (propertyBeanList.get(j).isCheck()) {
                        // The live total is summed as BigDecimal from payMoney, the same way as
                        // the first total.
                        total = total.add(new BigDecimal(propertyBeanList.get(j).getPayMoney()));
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
        // The box is set before its listener is attached, so on entry it shows checked without
        // changing any item, even when some rows are unchecked.
        ivTotalChoice.setChecked(true);  //全选 未选
        ivTotalChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断是全选还是取消全选
                if (isChecked) {
                    for (int i = 0; i < propertyBeanList.size(); i++) {
                        propertyBeanList.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < propertyBeanList.size(); i++) {
                        propertyBeanList.get(i).setCheck(false);
                    }
                }

                // Every row may have changed, so all rows are cleared and rebuilt at their
                // indices.
                llDel.removeAllViews();

                // This total is a float sum of the parsed payMoney values, shown through
                // Tools.gettwofloat. For example, "12.50" and "3.25" add to 15.75f. A non-numeric
                // amount throws NumberFormatException.
                float total = 0;

                for (int i = 0; i < propertyBeanList.size(); i++) {
                    llDel.addView(addView(propertyBeanList.get(i), i), i);
                    if (propertyBeanList.get(i).isCheck()) {
                        total += Float.parseFloat(propertyBeanList.get(i).getPayMoney());
                    }
                }
                tvSmallTotalMoney.setText("" + Tools.gettwofloat(total));


            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity: //返回上一级界面
                //传递合计金额并返回
                debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
                // Type "1" tags this result. The receivable screen sends "4" on the same event
                // tag.
                debtTotalBean.setType("1");
                debtTotalBean.setPropertyBeanList(propertyBeanList);

                EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");
                finish();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key posts the same result as the back button and finishes without passing the
        // event to the superclass. Other keys go to the superclass as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //传递合计金额并返回
            debtTotalBean.setTotal(tvSmallTotalMoney.getText().toString());
            debtTotalBean.setType("1");
            debtTotalBean.setPropertyBeanList(propertyBeanList);
            EventBus.getDefault().post(debtTotalBean, "Event_Work_Room_debt_Charge");


            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
