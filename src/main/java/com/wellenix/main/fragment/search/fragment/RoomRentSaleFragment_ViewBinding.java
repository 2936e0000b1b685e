/*
 * Fills three view fields of RoomRentSaleFragment from the inflated layout by id and clears them
 * on unbind. findRequiredViewAsType throws if a view is missing or has another type, so the layout
 * must contain all three ids with matching classes.
 */
package com.wellenix.main.fragment.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.administration.view.ExpandMenuView;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class RoomRentSaleFragment_ViewBinding implements Unbinder {
  private RoomRentSaleFragment target;

  @UiThread
  public RoomRentSaleFragment_ViewBinding(RoomRentSaleFragment target, View source) {
    this.target = target;

    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
    target.expandTabView = Utils.findRequiredViewAsType(source, R.id.expandTabView, "field 'expandTabView'", ExpandMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRentSaleFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these fields no longer point at views that are gone, and onSuccess reads the
    // null rvListData to skip late replies.
    target.rvListData = null;
    target.tvErrorContent = null;
    target.expandTabView = null;
  }
}
