/*
 * Connects PrepaidPaymentActivity's view fields to the views in its layout and releases them
 * later. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor looks up every field by resource id, and each view must exist and
 * match the declared type. unbind() nulls every field and may run only once per binding.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.MyMeasureLinearLayout;

public class PrepaidPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind(); null marks the bindings as already cleared.
   */
  private PrepaidPaymentActivity target;

  @UiThread
  public PrepaidPaymentActivity_ViewBinding(PrepaidPaymentActivity target) {
    // Delegates with the window's decor view as the root, so views anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaidPaymentActivity_ViewBinding(PrepaidPaymentActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing or wrongly typed view
    // fails with a message pointing at that field. The order of lookups does not affect the
    // result.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", TextView.class);
    target.activityEndDate = Utils.findRequiredViewAsType(source, R.id.activity_end_date, "field 'activityEndDate'", TextView.class);
    target.llHd = Utils.findRequiredViewAsType(source, R.id.ll_hd, "field 'llHd'", LinearLayout.class);
    target.tvRoomArea = Utils.findRequiredViewAsType(source, R.id.tv_room_area, "field 'tvRoomArea'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tvRoomName'", TextView.class);
    target.tvRoomOwner = Utils.findRequiredViewAsType(source, R.id.tv_room_owner, "field 'tvRoomOwner'", TextView.class);
    target.tvRoomOwnerTell = Utils.findRequiredViewAsType(source, R.id.tv_room_owner_tell, "field 'tvRoomOwnerTell'", TextView.class);
    target.tvRoomBuildingArea = Utils.findRequiredViewAsType(source, R.id.tv_room_buildingArea, "field 'tvRoomBuildingArea'", TextView.class);
    target.tvRoomWyfPrice = Utils.findRequiredViewAsType(source, R.id.tv_room_wyfPrice, "field 'tvRoomWyfPrice'", TextView.class);
    target.tvRoomYcMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_yc_money, "field 'tvRoomYcMoney'", TextView.class);
    target.tvRoomZsMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_zs_money, "field 'tvRoomZsMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvGiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_give_money, "field 'tvGiveMoney'", TextView.class);
    target.rdYes1Sale = Utils.findRequiredViewAsType(source, R.id.rd_yes1_sale, "field 'rdYes1Sale'", RadioButton.class);
    target.rdYesSale = Utils.findRequiredViewAsType(source, R.id.rd_yes_sale, "field 'rdYesSale'", RadioButton.class);
    target.rdNoSale = Utils.findRequiredViewAsType(source, R.id.rd_no_sale, "field 'rdNoSale'", RadioButton.class);
    target.rdNo1Sale = Utils.findRequiredViewAsType(source, R.id.rd_no1_sale, "field 'rdNo1Sale'", RadioButton.class);
    target.rgroupSalse = Utils.findRequiredViewAsType(source, R.id.rgroup_salse, "field 'rgroupSalse'", RadioGroup.class);
    target.QcIV = Utils.findRequiredViewAsType(source, R.id.Qc_IV, "field 'QcIV'", ImageView.class);
    target.tvQc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tvQc'", TextView.class);
    target.llQc = Utils.findRequiredViewAsType(source, R.id.ll_Qc, "field 'llQc'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvMyMeasureLinear = Utils.findRequiredViewAsType(source, R.id.tv_MyMeasureLinear, "field 'tvMyMeasureLinear'", MyMeasureLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepaidPaymentActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding counts as unbound while the
    // local copy is used below.
    this.target = null;

    // After this point the activity no longer holds any view reference, so its bound fields must
    // not be used until it is bound again.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.activityTitle = null;
    target.activityContent = null;
    target.activityEndDate = null;
    target.llHd = null;
    target.tvRoomArea = null;
    target.tvRoomName = null;
    target.tvRoomOwner = null;
    target.tvRoomOwnerTell = null;
    target.tvRoomBuildingArea = null;
    target.tvRoomWyfPrice = null;
    target.tvRoomYcMoney = null;
    target.tvRoomZsMoney = null;
    target.etMoney = null;
    target.tvGiveMoney = null;
    target.rdYes1Sale = null;
    target.rdYesSale = null;
    target.rdNoSale = null;
    target.rdNo1Sale = null;
    target.rgroupSalse = null;
    target.QcIV = null;
    target.tvQc = null;
    target.llQc = null;
    target.btnSubmit = null;
    target.tvMyMeasureLinear = null;
  }
}
