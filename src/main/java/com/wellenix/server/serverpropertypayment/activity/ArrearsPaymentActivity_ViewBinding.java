/*
 * Binds the views of ArrearsPaymentActivity's layout to that activity's fields and later releases
 * them, using Butter Knife's Unbinder pattern. The constructor looks up each view by resource id
 * under a root view, casts it to the requested class and assigns it directly to a field of the
 * target, so none of those fields can be private. unbind() clears the stored target and then nulls
 * every field the constructor set, and a second unbind() throws instead of running again.
 * Construction must happen after the activity's content view is in place, because every lookup is
 * required.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.MyMeasureLinearLayout;

public class ArrearsPaymentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind(); the null check in unbind()
   * depends on this being cleared there.
   */
  private ArrearsPaymentActivity target;

  /**
   * Searches from the window's decor view, so every id below must already be present in the
   * activity's inflated content when this runs.
   */
  @UiThread
  public ArrearsPaymentActivity_ViewBinding(ArrearsPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrearsPaymentActivity_ViewBinding(ArrearsPaymentActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field
    // description, when the id is not found or the view cannot be cast to the given class. A
    // layout change that drops or retypes any of these views therefore fails here, not later as a
    // null field.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRoomYcMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_yc_money, "field 'tvRoomYcMoney'", TextView.class);
    target.tvRoomZsMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_zs_money, "field 'tvRoomZsMoney'", TextView.class);
    target.tvPropertyDebt1 = Utils.findRequiredViewAsType(source, R.id.tv_propertyDebt1, "field 'tvPropertyDebt1'", TextView.class);
    target.tvPropertyDebt = Utils.findRequiredViewAsType(source, R.id.tv_propertyDebt, "field 'tvPropertyDebt'", TextView.class);
    target.llPropertyDebt = Utils.findRequiredViewAsType(source, R.id.ll_propertyDebt, "field 'llPropertyDebt'", LinearLayout.class);
    target.tvMeterDebtNum1 = Utils.findRequiredViewAsType(source, R.id.tv_meterDebt_num1, "field 'tvMeterDebtNum1'", TextView.class);
    target.tvMeterDebtNum = Utils.findRequiredViewAsType(source, R.id.tv_meterDebt_num, "field 'tvMeterDebtNum'", TextView.class);
    target.llMeterDebt = Utils.findRequiredViewAsType(source, R.id.ll_meterDebt, "field 'llMeterDebt'", LinearLayout.class);
    target.tvShareDebtNum1 = Utils.findRequiredViewAsType(source, R.id.tv_shareDebt_num1, "field 'tvShareDebtNum1'", TextView.class);
    target.tvShareDebtNum = Utils.findRequiredViewAsType(source, R.id.tv_shareDebt_num, "field 'tvShareDebtNum'", TextView.class);
    target.llShareDebt = Utils.findRequiredViewAsType(source, R.id.ll_shareDebt, "field 'llShareDebt'", LinearLayout.class);
    target.tvReceivableDebtNum1 = Utils.findRequiredViewAsType(source, R.id.tv_receivableDebt_num1, "field 'tvReceivableDebtNum1'", TextView.class);
    target.tvReceivableDebtNum = Utils.findRequiredViewAsType(source, R.id.tv_receivableDebt_num, "field 'tvReceivableDebtNum'", TextView.class);
    target.llReceivableDebt = Utils.findRequiredViewAsType(source, R.id.ll_receivableDebt, "field 'llReceivableDebt'", LinearLayout.class);
    target.tvTotalNum1 = Utils.findRequiredViewAsType(source, R.id.tv_total_num1, "field 'tvTotalNum1'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    // The cast type comes from the class argument, not from the field's prefix: tvRoomPayMoney is
    // looked up as an EditText and etRoomZlMoney as a TextView, so the views at these ids must be
    // of those classes.
    target.tvRoomPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_pay_money, "field 'tvRoomPayMoney'", EditText.class);
    target.etRoomZlMoney = Utils.findRequiredViewAsType(source, R.id.et_room_zl_money, "field 'etRoomZlMoney'", TextView.class);
    target.rdYesSale = Utils.findRequiredViewAsType(source, R.id.rd_yes_sale, "field 'rdYesSale'", RadioButton.class);
    target.rdNoSale = Utils.findRequiredViewAsType(source, R.id.rd_no_sale, "field 'rdNoSale'", RadioButton.class);
    target.rgroupSalse = Utils.findRequiredViewAsType(source, R.id.rgroup_salse, "field 'rgroupSalse'", RadioGroup.class);
    target.QcIV = Utils.findRequiredViewAsType(source, R.id.Qc_IV, "field 'QcIV'", ImageView.class);
    target.tvQc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tvQc'", TextView.class);
    target.llQc = Utils.findRequiredViewAsType(source, R.id.ll_Qc, "field 'llQc'", LinearLayout.class);
    target.svHaveYes = Utils.findRequiredViewAsType(source, R.id.sv_have_yes, "field 'svHaveYes'", ScrollView.class);
    target.llHaveNo = Utils.findRequiredViewAsType(source, R.id.ll_have_no, "field 'llHaveNo'", RelativeLayout.class);
    // Casts directly to the custom MyMeasureLinearLayout, so the layout must declare that class at
    // this id.
    target.tvMyMeasureLinear = Utils.findRequiredViewAsType(source, R.id.tv_MyMeasureLinear, "field 'tvMyMeasureLinear'", MyMeasureLinearLayout.class);
    target.cbPro = Utils.findRequiredViewAsType(source, R.id.cb_pro, "field 'cbPro'", CheckBox.class);
    target.cbVir = Utils.findRequiredViewAsType(source, R.id.cb_vir, "field 'cbVir'", CheckBox.class);
    target.rdYes1Sale = Utils.findRequiredViewAsType(source, R.id.rd_yes1_sale, "field 'rdYes1Sale'", RadioButton.class);
    target.rdNo1Sale = Utils.findRequiredViewAsType(source, R.id.rd_no1_sale, "field 'rdNo1Sale'", RadioButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearsPaymentActivity target = this.target;
    // Guards against a double unbind; because the target reference is cleared before the fields,
    // any repeat call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, dropping the activity's references to
    // its views; code in the activity that reads them afterwards gets null.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.tvRoomYcMoney = null;
    target.tvRoomZsMoney = null;
    target.tvPropertyDebt1 = null;
    target.tvPropertyDebt = null;
    target.llPropertyDebt = null;
    target.tvMeterDebtNum1 = null;
    target.tvMeterDebtNum = null;
    target.llMeterDebt = null;
    target.tvShareDebtNum1 = null;
    target.tvShareDebtNum = null;
    target.llShareDebt = null;
    target.tvReceivableDebtNum1 = null;
    target.tvReceivableDebtNum = null;
    target.llReceivableDebt = null;
    target.tvTotalNum1 = null;
    target.tvTotalNum = null;
    target.tvRoomPayMoney = null;
    target.etRoomZlMoney = null;
    target.rdYesSale = null;
    target.rdNoSale = null;
    target.rgroupSalse = null;
    target.QcIV = null;
    target.tvQc = null;
    target.llQc = null;
    target.svHaveYes = null;
    target.llHaveNo = null;
    target.tvMyMeasureLinear = null;
    target.cbPro = null;
    target.cbVir = null;
    target.rdYes1Sale = null;
    target.rdNo1Sale = null;
    target.btnSubmit = null;
  }
}
