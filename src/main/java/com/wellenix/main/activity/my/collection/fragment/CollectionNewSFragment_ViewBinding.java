/*
 * Fills the fragment's rvListData and tvErrorContent fields from the inflated view by id, and
 * unbind nulls them again. findRequiredViewAsType stops with an error if either view is missing or
 * has another type, so the layout must contain both.
 */
package com.wellenix.main.activity.my.collection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class CollectionNewSFragment_ViewBinding implements Unbinder {
  private CollectionNewSFragment target;

  @UiThread
  public CollectionNewSFragment_ViewBinding(CollectionNewSFragment target, View source) {
    this.target = target;

    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionNewSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind fail the check above instead of running
    // twice.
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
  }
}
