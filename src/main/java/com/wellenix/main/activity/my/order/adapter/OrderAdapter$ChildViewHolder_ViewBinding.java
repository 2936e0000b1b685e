/*
 * Connects the views of one inflated order-product row to the fields of
 * OrderAdapter.ChildViewHolder, and later detaches them. ButterKnife.bind, called in the holder's
 * constructor, finds this class by its name and runs the constructor once per holder. The
 * constructor looks up each id in the given root view, checks the view's type and stores it in the
 * matching holder field. unbind reverses that by clearing the same fields, and it may succeed only
 * once.
 */
package com.wellenix.main.activity.my.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class OrderAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it, so null here means the
   * bindings are already gone.
   */
  private OrderAdapter.ChildViewHolder target;

  @UiThread
  public OrderAdapter$ChildViewHolder_ViewBinding(OrderAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source's subtree by id. If the view is absent or of another class, it
    // throws an exception naming the quoted field, so a layout missing any of these ids cannot
    // produce a partly bound holder. Ids and fields here must stay in step with the @BindView
    // annotations on the holder.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvSpecs = Utils.findRequiredViewAsType(source, R.id.tv_specs, "field 'tvSpecs'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvActUseVouchers1 = Utils.findRequiredViewAsType(source, R.id.tv_act_useVouchers1, "field 'tvActUseVouchers1'", TextView.class);
    target.tvActUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_act_useVouchers, "field 'tvActUseVouchers'", TextView.class);
    target.rlActUseVouchers = Utils.findRequiredViewAsType(source, R.id.rl_act_useVouchers, "field 'rlActUseVouchers'", RelativeLayout.class);
    target.tvActPayMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_act_pay_money1, "field 'tvActPayMoney1'", TextView.class);
    target.tvActPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_act_pay_money, "field 'tvActPayMoney'", TextView.class);
    target.rlActPayMoney = Utils.findRequiredViewAsType(source, R.id.rl_act_pay_money, "field 'rlActPayMoney'", RelativeLayout.class);
    target.tvOrderMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_order_money1, "field 'tvOrderMoney1'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.rlOrderMoney = Utils.findRequiredViewAsType(source, R.id.rl_order_money, "field 'rlOrderMoney'", RelativeLayout.class);
    target.tvOrderStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_order_status1, "field 'tvOrderStatus1'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.rlOrderStatus = Utils.findRequiredViewAsType(source, R.id.rl_order_status, "field 'rlOrderStatus'", RelativeLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvDetelOrder = Utils.findRequiredViewAsType(source, R.id.tv_detel_order, "field 'tvDetelOrder'", TextView.class);
    target.tvSeeLogistics = Utils.findRequiredViewAsType(source, R.id.tv_see_logistics, "field 'tvSeeLogistics'", TextView.class);
    target.tvSureReceiveGoods = Utils.findRequiredViewAsType(source, R.id.tv_sure_receive_goods, "field 'tvSureReceiveGoods'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ChildViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding stops referencing the holder even
    // though the fields are nulled afterwards.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. The fields cleared here
    // must match the fields the constructor assigns, or stale views would stay attached.
    target.goodsImage = null;
    target.tvShopTitle = null;
    target.tvSpecs = null;
    target.tvMoney = null;
    target.tvQuality = null;
    target.tv_pay = null;
    target.ll2 = null;
    target.ll = null;
    target.tvActUseVouchers1 = null;
    target.tvActUseVouchers = null;
    target.rlActUseVouchers = null;
    target.tvActPayMoney1 = null;
    target.tvActPayMoney = null;
    target.rlActPayMoney = null;
    target.tvOrderMoney1 = null;
    target.tvOrderMoney = null;
    target.rlOrderMoney = null;
    target.tvOrderStatus1 = null;
    target.tvOrderStatus = null;
    target.rlOrderStatus = null;
    target.ll1 = null;
    target.tvDetelOrder = null;
    target.tvSeeLogistics = null;
    target.tvSureReceiveGoods = null;
    target.tvEvaluate = null;
  }
}
