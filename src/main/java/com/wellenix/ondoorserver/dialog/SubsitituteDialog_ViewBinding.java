/*
 * Links SubsitituteDialog's annotated view fields to the views in its layout and clears them
 * again. Each id is looked up under the root view and cast to the field's type by
 * findRequiredViewAsType, which is also given a field description.
 */
package com.wellenix.ondoorserver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class SubsitituteDialog_ViewBinding implements Unbinder {
  private SubsitituteDialog target;

  @UiThread
  public SubsitituteDialog_ViewBinding(SubsitituteDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubsitituteDialog_ViewBinding(SubsitituteDialog target, View source) {
    this.target = target;

    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubsitituteDialog target = this.target;
    // A second unbind finds target null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is released before the fields are cleared.
    this.target = null;

    target.rvListData = null;
    target.tvErrorContent = null;
    target.btnSubmit = null;
    target.llSubmit = null;
    target.activityLogin = null;
  }
}
