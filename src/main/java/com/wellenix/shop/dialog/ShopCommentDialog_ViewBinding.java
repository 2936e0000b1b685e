/*
 * Connects ShopCommentDialog's four view fields to views in its window by id and clears them
 * again. The one-argument constructor searches the dialog window's decor view, so it works only
 * after the dialog's content view is set. unbind nulls the same fields and may run only once.
 */
package com.wellenix.shop.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class ShopCommentDialog_ViewBinding implements Unbinder {
  private ShopCommentDialog target;

  @UiThread
  public ShopCommentDialog_ViewBinding(ShopCommentDialog target) {
    // getWindow().getDecorView() holds the layout set by setContentView, so calling this earlier
    // would find none of the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCommentDialog_ViewBinding(ShopCommentDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ivDetele = Utils.findRequiredViewAsType(source, R.id.iv_detele, "field 'ivDetele'", ImageView.class);
    target.tvCommentHfNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_hf_num, "field 'tvCommentHfNum'", TextView.class);
    target.lvLists = Utils.findRequiredViewAsType(source, R.id.lv_lists, "field 'lvLists'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCommentDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetele = null;
    target.tvCommentHfNum = null;
    target.lvLists = null;
    target.tvErrorContent = null;
  }
}
