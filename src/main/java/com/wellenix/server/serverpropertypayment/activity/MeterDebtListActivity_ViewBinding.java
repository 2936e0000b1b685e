/*
 * Binds MeterDebtListActivity's @BindView fields to the views with matching ids under a root view,
 * and clears them again in unbind(). Every lookup is required, so a missing id or a view of
 * another class throws IllegalStateException during construction. unbind() nulls the stored target
 * first, so a second call throws.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class MeterDebtListActivity_ViewBinding implements Unbinder {
  private MeterDebtListActivity target;

  @UiThread
  public MeterDebtListActivity_ViewBinding(MeterDebtListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeterDebtListActivity_ViewBinding(MeterDebtListActivity target, View source) {
    this.target = target;

    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field tvRepairReportDoProcess is bound to R.id.tv_do_process; the id, not the field
    // name, decides which view it holds.
    target.tvRepairReportDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvRepairReportDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivTotalChoice = Utils.findRequiredViewAsType(source, R.id.iv_total_choice, "field 'ivTotalChoice'", CheckBox.class);
    target.tvSmallTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_small_total_money, "field 'tvSmallTotalMoney'", TextView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterDebtListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, leaving the activity with no references to these
    // views.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvRepairReportDoProcess = null;
    target.rlTitle = null;
    target.ivTotalChoice = null;
    target.tvSmallTotalMoney = null;
    target.llDel = null;
  }
}
