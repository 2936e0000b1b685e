/*
 * Connects eleven view fields of InformationDetailActivity to views found by id in the activity's
 * layout, and later clears them. The constructor looks up each view by resource id, checks it
 * against the field's class and assigns it. unbind() nulls the same fields and drops the activity
 * reference, so it can run only once per binding.
 */
package com.wellenix.main.fragment.search.information.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and nulled by unbind(); null means the bindings were
   * already cleared.
   */
  private InformationDetailActivity target;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id that is an instance of the given class; the quoted
    // field name is only used in the error raised when it is missing or of another class.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShouCang = Utils.findRequiredViewAsType(source, R.id.tv_shou_cang, "field 'tvShouCang'", TextView.class);
    target.llShouCang = Utils.findRequiredViewAsType(source, R.id.ll_shou_cang, "field 'llShouCang'", LinearLayout.class);
    target.tvDianzhan = Utils.findRequiredViewAsType(source, R.id.tv_dianzhan, "field 'tvDianzhan'", TextView.class);
    target.llDianzhan = Utils.findRequiredViewAsType(source, R.id.ll_dianzhan, "field 'llDianzhan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailActivity target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.rvListData = null;
    target.tvErrorContent = null;
    target.tvComment = null;
    target.tvShouCang = null;
    target.llShouCang = null;
    target.tvDianzhan = null;
    target.llDianzhan = null;
  }
}
