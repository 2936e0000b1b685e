/*
 * Connects each widget field of a ShopCatBuyAdapter.ViewHolder to the view with the matching id
 * inside one inflated row, and later releases those references. The constructor looks every field
 * up in the source view, and unbind clears the held holder and then every field. The two calls
 * pair up: unbind works once after construction, and a second call throws because the holder
 * reference is already gone.
 */
package com.wellenix.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.winterpei.R;

public class ShopCatBuyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it becomes null in unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ShopCatBuyAdapter.ViewHolder target;

  @UiThread
  public ShopCatBuyAdapter$ViewHolder_ViewBinding(ShopCatBuyAdapter.ViewHolder target, View source) {
    this.target = target;

    // line1 is looked up with com.winterpei.R, while every other id uses
    // com.wellenix.jiaduan.R, so both resource sets must define their ids in this layout.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    // The AsType lookup also casts to the given class, so a view of a different widget type under
    // this id fails here instead of at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsSize = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_size, "field 'goodsSize'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsPrimePrice = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_prime_price, "field 'goodsPrimePrice'", TextView.class);
    target.goodsBuyNum = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_buyNum, "field 'goodsBuyNum'", TextView.class);
    target.goodsData = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.goods_data, "field 'goodsData'", RelativeLayout.class);
    target.tvUseVouchers1 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_useVouchers1, "field 'tvUseVouchers1'", TextView.class);
    target.tvUseVouchers = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_useVouchers, "field 'tvUseVouchers'", TextView.class);
    target.payMoney1 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.pay_money1, "field 'payMoney1'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.pay_money, "field 'payMoney'", TextView.class);
    target.rlWay = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.rl_way, "field 'rlWay'", RelativeLayout.class);
  }

  /**
   * Callers that override this must call through to it, and it must run only once per binding
   * instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCatBuyAdapter.ViewHolder target = this.target;
    // A second call reaches this check with target already null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields, so the binding no longer holds the
    // holder once this method returns.
    this.target = null;

    // Every field bound in the constructor is cleared, which releases the holder's references to
    // the row's views.
    target.line1 = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsSize = null;
    target.goodsPrice = null;
    target.goodsPrimePrice = null;
    target.goodsBuyNum = null;
    target.goodsData = null;
    target.tvUseVouchers1 = null;
    target.tvUseVouchers = null;
    target.payMoney1 = null;
    target.payMoney = null;
    target.rlWay = null;
  }
}
