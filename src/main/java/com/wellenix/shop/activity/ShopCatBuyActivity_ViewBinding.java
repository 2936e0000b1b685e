/*
 * Connects ShopCatBuyActivity's view fields to its layout. The constructor looks up each view id
 * under a root view and stores the typed view in the matching field of the activity. unbind later
 * sets every one of those fields back to null and forgets the activity, so it can run only once.
 * Every id listed must exist in the layout with a compatible type, or construction fails.
 */
package com.wellenix.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
import com.wellenix.widget.ListViewForScrollView;

public class ShopCatBuyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. It is set in the constructor and cleared in
   * unbind, which treats null here as already unbound.
   */
  private ShopCatBuyActivity target;

  @UiThread
  public ShopCatBuyActivity_ViewBinding(ShopCatBuyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set, or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCatBuyActivity_ViewBinding(ShopCatBuyActivity target, View source) {
    // Set before any lookup. If a later lookup throws, target and the fields assigned so far stay
    // set.
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class. A
    // missing view or one of another type throws IllegalStateException naming the quoted field, so
    // the layout must hold every id below.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTelPhone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'tvTelPhone'", TextView.class);
    target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
    // iv4 is looked up and cast as a TextView, so the view with id iv4 in the layout must be a
    // TextView or a subclass.
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", TextView.class);
    target.rlAdress = Utils.findRequiredViewAsType(source, R.id.rl_adress, "field 'rlAdress'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_useVouchers, "field 'tvUseVouchers'", TextView.class);
    target.payMoney1 = Utils.findRequiredViewAsType(source, R.id.pay_money1, "field 'payMoney1'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.rdYesSale = Utils.findRequiredViewAsType(source, R.id.rd_yes_sale, "field 'rdYesSale'", RadioButton.class);
    target.rdNoSale = Utils.findRequiredViewAsType(source, R.id.rd_no_sale, "field 'rdNoSale'", RadioButton.class);
    target.rgroupSalse = Utils.findRequiredViewAsType(source, R.id.rgroup_salse, "field 'rgroupSalse'", RadioGroup.class);
    // The QR image here and QcIV1 further down are separate fields with separate ids, so code must
    // pick the one that is on screen.
    target.QcIV = Utils.findRequiredViewAsType(source, R.id.Qc_IV, "field 'QcIV'", ImageView.class);
    target.tvQc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tvQc'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvSpecs = Utils.findRequiredViewAsType(source, R.id.tv_specs, "field 'tvSpecs'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    // Field ll binds to the id ll_. Renaming either the field or the id means changing this line,
    // and the matching line in unbind, to match.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
    // Fields ending in 1 from here on mirror earlier fields without the suffix, each bound to its
    // own id ending in 1.
    target.tvUseVouchers1 = Utils.findRequiredViewAsType(source, R.id.tv_useVouchers1, "field 'tvUseVouchers1'", TextView.class);
    target.tvZjUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_zj_useVouchers, "field 'tvZjUseVouchers'", TextView.class);
    target.zjPayMoney1 = Utils.findRequiredViewAsType(source, R.id.zj_pay_money1, "field 'zjPayMoney1'", TextView.class);
    target.zjPayMoney = Utils.findRequiredViewAsType(source, R.id.zj_pay_money, "field 'zjPayMoney'", TextView.class);
    target.tvActUseVouchers1 = Utils.findRequiredViewAsType(source, R.id.tv_act_useVouchers1, "field 'tvActUseVouchers1'", TextView.class);
    target.tvActUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_act_useVouchers, "field 'tvActUseVouchers'", TextView.class);
    target.tvActPayMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_act_pay_money1, "field 'tvActPayMoney1'", TextView.class);
    target.tvActPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_act_pay_money, "field 'tvActPayMoney'", TextView.class);
    target.rdYesSale1 = Utils.findRequiredViewAsType(source, R.id.rd_yes_sale1, "field 'rdYesSale1'", RadioButton.class);
    target.rdNoSale1 = Utils.findRequiredViewAsType(source, R.id.rd_no_sale1, "field 'rdNoSale1'", RadioButton.class);
    target.rgroupSalse1 = Utils.findRequiredViewAsType(source, R.id.rgroup_salse1, "field 'rgroupSalse1'", RadioGroup.class);
    target.QcIV1 = Utils.findRequiredViewAsType(source, R.id.Qc_IV1, "field 'QcIV1'", ImageView.class);
    target.tvQc1 = Utils.findRequiredViewAsType(source, R.id.tv_qc1, "field 'tvQc1'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.llQc = Utils.findRequiredViewAsType(source, R.id.ll_Qc, "field 'llQc'", LinearLayout.class);
    target.llQc1 = Utils.findRequiredViewAsType(source, R.id.ll_Qc1, "field 'llQc1'", LinearLayout.class);
    target.rdNo1Sale = Utils.findRequiredViewAsType(source, R.id.rd_no1_sale, "field 'rdNo1Sale'", RadioButton.class);
    // submitBtn and submitBtn1 are both required, so both buttons must exist in the layout even if
    // only one is shown.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.rdNo1Sale1 = Utils.findRequiredViewAsType(source, R.id.rd_no1_sale1, "field 'rdNo1Sale1'", RadioButton.class);
    target.submitBtn1 = Utils.findRequiredViewAsType(source, R.id.submitBtn1, "field 'submitBtn1'", Button.class);
    target.rdYes1Sale = Utils.findRequiredViewAsType(source, R.id.rd_yes1_sale, "field 'rdYes1Sale'", RadioButton.class);
    target.rdYes1Sale1 = Utils.findRequiredViewAsType(source, R.id.rd_yes1_sale1, "field 'rdYes1Sale1'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the fields can still be cleared after this.target is
    // nulled.
    ShopCatBuyActivity target = this.target;
    // A second unbind finds null here and throws, so each binding object can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops its reference to the activity even if a
    // later line fails.
    this.target = null;

    // Nulls each field the constructor set, one for one, so the activity keeps no view references
    // after unbinding. A field added to the constructor needs a matching line here.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.iv3 = null;
    target.tvName = null;
    target.tvTelPhone = null;
    target.tvArriveLocation = null;
    target.iv4 = null;
    target.rlAdress = null;
    target.listview = null;
    target.tvNum = null;
    target.tvTotalMoney = null;
    target.tvUseVouchers = null;
    target.payMoney1 = null;
    target.payMoney = null;
    target.rdYesSale = null;
    target.rdNoSale = null;
    target.rgroupSalse = null;
    target.QcIV = null;
    target.tvQc = null;
    target.ll1 = null;
    target.storeName = null;
    target.goodsImage = null;
    target.tvShopTitle = null;
    target.tvSpecs = null;
    target.tvMoney = null;
    target.tvQuality = null;
    target.ll = null;
    target.tvUseVouchers1 = null;
    target.tvZjUseVouchers = null;
    target.zjPayMoney1 = null;
    target.zjPayMoney = null;
    target.tvActUseVouchers1 = null;
    target.tvActUseVouchers = null;
    target.tvActPayMoney1 = null;
    target.tvActPayMoney = null;
    target.rdYesSale1 = null;
    target.rdNoSale1 = null;
    target.rgroupSalse1 = null;
    target.QcIV1 = null;
    target.tvQc1 = null;
    target.ll2 = null;
    target.llQc = null;
    target.llQc1 = null;
    target.rdNo1Sale = null;
    target.submitBtn = null;
    target.rdNo1Sale1 = null;
    target.submitBtn1 = null;
    target.rdYes1Sale = null;
    // Last of the cleared fields. Keeping this list in the constructor's order makes it easy to
    // check that both cover the same fields.
    target.rdYes1Sale1 = null;
  }
}
