/*
 * Binds NewSFragment's two view fields to views found by id in the inflated layout, and clears
 * them again on unbind. findRequiredViewAsType fails, naming the given field, if a view is missing
 * or of the wrong type.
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

public class NewSFragment_ViewBinding implements Unbinder {
  private NewSFragment target;

  @UiThread
  public NewSFragment_ViewBinding(NewSFragment target, View source) {
    this.target = target;

    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'",
        PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'",
        AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSFragment target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
  }
}
