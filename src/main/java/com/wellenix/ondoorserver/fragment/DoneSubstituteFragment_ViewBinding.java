/*
 * Butterknife binding for DoneSubstituteFragment. The constructor looks up the fragment's five
 * bound views by id in the inflated layout and assigns them to its fields, and unbind clears them
 * again.
 */
package com.wellenix.ondoorserver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class DoneSubstituteFragment_ViewBinding implements Unbinder {
  private DoneSubstituteFragment target;

  @UiThread
  public DoneSubstituteFragment_ViewBinding(DoneSubstituteFragment target, View source) {
    this.target = target;

    // Fails, naming the quoted field, if the id is missing or the view has a different type.
    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneSubstituteFragment target = this.target;
    // A second unbind throws. The target is released first, then each view field is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
    target.yes = null;
    target.no = null;
    target.rl = null;
  }
}
