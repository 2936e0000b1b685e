/*
 * Connects the fragment's two annotated view fields to the views found under a given root view
 * when constructed, and sets them back to null on unbind.
 */
package com.wellenix.main.fragment.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class ParkingRentSaleFragment_ViewBinding implements Unbinder {
  private ParkingRentSaleFragment target;

  @UiThread
  public ParkingRentSaleFragment_ViewBinding(ParkingRentSaleFragment target, View source) {
    this.target = target;

    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingRentSaleFragment target = this.target;
    // A second unbind throws because target is nulled on the first call. Nulling rvListData here
    // is what makes the fragment ignore responses that arrive later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
  }
}
