/*
 * Binds AddRoomRentSaleActivity's view fields to the views in its layout, using ButterKnife's
 * Unbinder contract. The constructor looks up each id under a root view and assigns the result,
 * cast to the declared type, to the activity field of the same name. unbind later sets every one
 * of those fields back to null. The binding must be created after the activity's layout is in
 * place, and it may be unbound only once.
 */
package com.wellenix.main.fragment.search.roomrentsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;
import com.wellenix.widget.MyMeasureLinearLayout;

public class AddRoomRentSaleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. Once unbind runs, this is null, and that is how a second
   * unbind call is detected.
   */
  private AddRoomRentSaleActivity target;

  @UiThread
  public AddRoomRentSaleActivity_ViewBinding(AddRoomRentSaleActivity target) {
    // Looks ids up under the window's decor view, so the activity must have set its content view
    // before this call, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoomRentSaleActivity_ViewBinding(AddRoomRentSaleActivity target, View source) {
    // Each field below is required. If an id is missing under source, or its view is not of the
    // requested type, ButterKnife throws an exception whose message names the quoted field.
    this.target = target;

    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The view lookups continue in the order the fields are declared. The order has no effect on
    // the result, because each lookup is independent of the others.
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvFirstPicture = Utils.findRequiredViewAsType(source, R.id.tv_first_picture, "field 'tvFirstPicture'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Several inputs are bound as ForbidEmojiEditText. The layout must declare those ids with that
    // class or a subclass of it, or the cast here fails.
    target.etAreaName = Utils.findRequiredViewAsType(source, R.id.et_area_name, "field 'etAreaName'", ForbidEmojiEditText.class);
    target.etCitySelect = Utils.findRequiredViewAsType(source, R.id.et_city_select, "field 'etCitySelect'", ForbidEmojiEditText.class);
    target.etDistrictSelect = Utils.findRequiredViewAsType(source, R.id.et_District_select, "field 'etDistrictSelect'", ForbidEmojiEditText.class);
    // etAreas, etRentMoney and etPeriodNum are bound as plain EditText, unlike the
    // ForbidEmojiEditText inputs around them.
    target.etAreas = Utils.findRequiredViewAsType(source, R.id.et_areas, "field 'etAreas'", EditText.class);
    target.etTs = Utils.findRequiredViewAsType(source, R.id.et_ts, "field 'etTs'", ForbidEmojiEditText.class);
    target.etCx = Utils.findRequiredViewAsType(source, R.id.et_cx, "field 'etCx'", ForbidEmojiEditText.class);
    target.etLc = Utils.findRequiredViewAsType(source, R.id.et_lc, "field 'etLc'", ForbidEmojiEditText.class);
    target.rdYes = Utils.findRequiredViewAsType(source, R.id.rd_yes, "field 'rdYes'", RadioButton.class);
    target.rdNo = Utils.findRequiredViewAsType(source, R.id.rd_no, "field 'rdNo'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.tvInfomation = Utils.findRequiredViewAsType(source, R.id.tv_infomation, "field 'tvInfomation'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.etRentMoney = Utils.findRequiredViewAsType(source, R.id.et_rent_money, "field 'etRentMoney'", EditText.class);
    target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
    // rb1 to rb4 are bound as RadioButtons, and rg as their RadioGroup. rb and rb11 to rb44, bound
    // a few lines below, follow the same pattern with rg1.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.llFkType = Utils.findRequiredViewAsType(source, R.id.ll_fk_type, "field 'llFkType'", LinearLayout.class);
    // This lookup requests no type, so llLine is bound as a plain View and any widget class in the
    // layout is accepted for that id.
    target.llLine = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    target.etRentInclude = Utils.findRequiredViewAsType(source, R.id.et_rent_include, "field 'etRentInclude'", ForbidEmojiEditText.class);
    target.llInclude = Utils.findRequiredViewAsType(source, R.id.ll_include, "field 'llInclude'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ForbidEmojiEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", ForbidEmojiEditText.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RadioButton.class);
    target.rb11 = Utils.findRequiredViewAsType(source, R.id.rb11, "field 'rb11'", RadioButton.class);
    target.rb22 = Utils.findRequiredViewAsType(source, R.id.rb22, "field 'rb22'", RadioButton.class);
    target.rb33 = Utils.findRequiredViewAsType(source, R.id.rb33, "field 'rb33'", RadioButton.class);
    target.rb44 = Utils.findRequiredViewAsType(source, R.id.rb44, "field 'rb44'", RadioButton.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    // tv1 to tv12, and tvl1 to tvl6 below, are bound as CheckBox despite their prefix. The layout
    // must declare them as CheckBox or a subclass.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", CheckBox.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", CheckBox.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", CheckBox.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", CheckBox.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", CheckBox.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", CheckBox.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", CheckBox.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", CheckBox.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", CheckBox.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", CheckBox.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", CheckBox.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", CheckBox.class);
    target.tvl1 = Utils.findRequiredViewAsType(source, R.id.tvl1, "field 'tvl1'", CheckBox.class);
    target.tvl2 = Utils.findRequiredViewAsType(source, R.id.tvl2, "field 'tvl2'", CheckBox.class);
    target.tvl3 = Utils.findRequiredViewAsType(source, R.id.tvl3, "field 'tvl3'", CheckBox.class);
    target.tvl4 = Utils.findRequiredViewAsType(source, R.id.tvl4, "field 'tvl4'", CheckBox.class);
    target.tvl5 = Utils.findRequiredViewAsType(source, R.id.tvl5, "field 'tvl5'", CheckBox.class);
    target.tvl6 = Utils.findRequiredViewAsType(source, R.id.tvl6, "field 'tvl6'", CheckBox.class);
    target.llLight = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'llLight'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ForbidEmojiEditText.class);
    target.etRoomDescribe = Utils.findRequiredViewAsType(source, R.id.et_room_describe, "field 'etRoomDescribe'", ForbidEmojiEditText.class);
    target.etCzyq = Utils.findRequiredViewAsType(source, R.id.et_czyq, "field 'etCzyq'", ForbidEmojiEditText.class);
    target.llCzyq = Utils.findRequiredViewAsType(source, R.id.ll_czyq, "field 'llCzyq'", LinearLayout.class);
    target.etPeriodNum = Utils.findRequiredViewAsType(source, R.id.et_periodNum, "field 'etPeriodNum'", EditText.class);
    target.tvPeriodUnit = Utils.findRequiredViewAsType(source, R.id.tv_periodUnit, "field 'tvPeriodUnit'", TextView.class);
    // The voucher and pay-money fields here come in pairs, one with a trailing "1" and one
    // without. Each is bound to its own distinct id, so both views must exist.
    target.tvUseVouchers1 = Utils.findRequiredViewAsType(source, R.id.tv_useVouchers1, "field 'tvUseVouchers1'", TextView.class);
    target.tvZjUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_zj_useVouchers, "field 'tvZjUseVouchers'", TextView.class);
    target.zjPayMoney1 = Utils.findRequiredViewAsType(source, R.id.zj_pay_money1, "field 'zjPayMoney1'", TextView.class);
    target.zjPayMoney = Utils.findRequiredViewAsType(source, R.id.zj_pay_money, "field 'zjPayMoney'", TextView.class);
    target.tvActUseVouchers1 = Utils.findRequiredViewAsType(source, R.id.tv_act_useVouchers1, "field 'tvActUseVouchers1'", TextView.class);
    target.tvActUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_act_useVouchers, "field 'tvActUseVouchers'", TextView.class);
    target.tvActPayMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_act_pay_money1, "field 'tvActPayMoney1'", TextView.class);
    target.tvActPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_act_pay_money, "field 'tvActPayMoney'", TextView.class);
    target.llZsfy = Utils.findRequiredViewAsType(source, R.id.ll_zsfy, "field 'llZsfy'", LinearLayout.class);
    // Four radio buttons and rgroupSalse are bound here. The ids' spellings must match the layout
    // exactly as written.
    target.rdYes1Sale = Utils.findRequiredViewAsType(source, R.id.rd_yes1_sale, "field 'rdYes1Sale'", RadioButton.class);
    target.rdYesSale = Utils.findRequiredViewAsType(source, R.id.rd_yes_sale, "field 'rdYesSale'", RadioButton.class);
    target.rdNoSale = Utils.findRequiredViewAsType(source, R.id.rd_no_sale, "field 'rdNoSale'", RadioButton.class);
    target.rdNo1Sale = Utils.findRequiredViewAsType(source, R.id.rd_no1_sale, "field 'rdNo1Sale'", RadioButton.class);
    target.rgroupSalse = Utils.findRequiredViewAsType(source, R.id.rgroup_salse, "field 'rgroupSalse'", RadioGroup.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.QcIV = Utils.findRequiredViewAsType(source, R.id.Qc_IV, "field 'QcIV'", ImageView.class);
    target.tvQc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tvQc'", TextView.class);
    target.llQc = Utils.findRequiredViewAsType(source, R.id.ll_Qc, "field 'llQc'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // This is the last required view. If any earlier lookup throws, the constructor stops, and the
    // fields after that point stay unassigned.
    target.tvMyMeasureLinear = Utils.findRequiredViewAsType(source, R.id.tv_MyMeasureLinear, "field 'tvMyMeasureLinear'", MyMeasureLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoomRentSaleActivity target = this.target;
    // A second call throws here, before any field is touched, so unbind must be called exactly
    // once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops pointing at the activity
    // even while the clearing runs.
    this.target = null;

    // Each of the 84 fields set in the constructor is nulled in the same order. A field added to
    // the constructor must also be added here, or the activity keeps a view reference after
    // unbind.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.ivFirst = null;
    target.ivAdd = null;
    target.tvFirstPicture = null;
    target.recyclerView = null;
    target.etAreaName = null;
    target.etCitySelect = null;
    target.etDistrictSelect = null;
    target.etAreas = null;
    target.etTs = null;
    target.etCx = null;
    target.etLc = null;
    target.rdYes = null;
    target.rdNo = null;
    target.rgroup = null;
    target.tvInfomation = null;
    target.tvRentMoney = null;
    target.etRentMoney = null;
    target.tvMoneyUnit = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rg = null;
    target.llFkType = null;
    target.llLine = null;
    target.etRentInclude = null;
    target.llInclude = null;
    target.etName = null;
    target.etPhoneNum = null;
    target.rb = null;
    target.rb11 = null;
    target.rb22 = null;
    target.rb33 = null;
    target.rb44 = null;
    target.rg1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tvl1 = null;
    target.tvl2 = null;
    target.tvl3 = null;
    target.tvl4 = null;
    target.tvl5 = null;
    target.tvl6 = null;
    target.llLight = null;
    target.etTitle = null;
    target.etRoomDescribe = null;
    target.etCzyq = null;
    target.llCzyq = null;
    target.etPeriodNum = null;
    target.tvPeriodUnit = null;
    target.tvUseVouchers1 = null;
    target.tvZjUseVouchers = null;
    target.zjPayMoney1 = null;
    target.zjPayMoney = null;
    target.tvActUseVouchers1 = null;
    target.tvActUseVouchers = null;
    target.tvActPayMoney1 = null;
    target.tvActPayMoney = null;
    target.llZsfy = null;
    target.rdYes1Sale = null;
    target.rdYesSale = null;
    target.rdNoSale = null;
    target.rdNo1Sale = null;
    target.rgroupSalse = null;
    target.llPayWay = null;
    target.QcIV = null;
    target.tvQc = null;
    target.llQc = null;
    target.btnSubmit = null;
    // After this line the activity holds none of the bound views. Code that touches these fields
    // after unbind will see null.
    target.tvMyMeasureLinear = null;
  }
}
