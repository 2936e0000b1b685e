/*
 * Connects SpecsDialog's eleven view fields to views in its window by id and clears them again.
 * The one-argument constructor searches the dialog window's decor view, so it works only after
 * setContentView has run. Two ids come from other packages' R classes; each is found by its value
 * in the same window. unbind nulls every bound field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.wellenix.shop.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.GoodsViewGroup;

public class SpecsDialog_ViewBinding implements Unbinder {
  private SpecsDialog target;

  @UiThread
  public SpecsDialog_ViewBinding(SpecsDialog target) {
    // getDecorView() holds the content set in onCreate, which is why binding happens after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecsDialog_ViewBinding(SpecsDialog target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view is of another
    // type.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", GoodsViewGroup.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.tvSpecsSelect = Utils.findRequiredViewAsType(source, R.id.tv_specs_select, "field 'tvSpecsSelect'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, me.iwf.photopicker.R.id.delete, "field 'delete'", TextView.class);
    target.editTextnum = Utils.findRequiredViewAsType(source, R.id.num, "field 'editTextnum'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, com.winterpei.R.id.add, "field 'add'", TextView.class);
    target.ivSpecs = Utils.findRequiredViewAsType(source, R.id.iv_specs, "field 'ivSpecs'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpecs = Utils.findRequiredViewAsType(source, R.id.tv_specs, "field 'tvSpecs'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_StockNum, "field 'tvStockNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.viewGroup = null;
    target.submitBtn = null;
    target.tvSpecsSelect = null;
    target.delete = null;
    target.editTextnum = null;
    target.add = null;
    target.ivSpecs = null;
    target.tvPrice = null;
    target.tvSpecs = null;
    target.ll = null;
    target.tvStockNum = null;
  }
}
