/*
 * Implements the fragment's @BindView fields: the constructor looks up the pull-to-refresh list
 * and the error text view in the inflated view and assigns them, and unbind sets both fields back
 * to null.
 */
package com.wellenix.main.activity.my.publish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class RoomRentSalePublishFragment_ViewBinding implements Unbinder {
  private RoomRentSalePublishFragment target;

  @UiThread
  public RoomRentSalePublishFragment_ViewBinding(RoomRentSalePublishFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws, naming the field, if the view id is missing or the
    // view has a different type.
    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRentSalePublishFragment target = this.target;
    // Bindings can be cleared only once; target is nulled right after this check, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
  }
}
