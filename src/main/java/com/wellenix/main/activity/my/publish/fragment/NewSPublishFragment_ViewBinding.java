/*
 * Connects the fragment to its layout. The constructor looks up rv_list_data and tvErrorContent in
 * the inflated view and assigns them to the fragment's fields, and unbind sets both fields back to
 * null.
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

public class NewSPublishFragment_ViewBinding implements Unbinder {
  private NewSPublishFragment target;

  @UiThread
  public NewSPublishFragment_ViewBinding(NewSPublishFragment target, View source) {
    this.target = target;

    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSPublishFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
  }
}
