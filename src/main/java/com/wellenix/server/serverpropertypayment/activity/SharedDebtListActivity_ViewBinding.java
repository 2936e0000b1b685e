/*
 * Binds the seven @BindView fields of SharedDebtListActivity to views found by id, and clears them
 * on unbind. findRequiredViewAsType throws if an id is absent or its view has another class,
 * naming the field in the message. unbind works once: it nulls target first, so a second call
 * throws IllegalStateException.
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

public class SharedDebtListActivity_ViewBinding implements Unbinder {
  private SharedDebtListActivity target;

  @UiThread
  public SharedDebtListActivity_ViewBinding(SharedDebtListActivity target) {
    // Searches the window's decor view, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedDebtListActivity_ViewBinding(SharedDebtListActivity target, View source) {
    this.target = target;

    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRepairReportDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvRepairReportDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivTotalChoice = Utils.findRequiredViewAsType(source, R.id.iv_total_choice, "field 'ivTotalChoice'", CheckBox.class);
    target.tvSmallTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_small_total_money, "field 'tvSmallTotalMoney'", TextView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedDebtListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvRepairReportDoProcess = null;
    target.rlTitle = null;
    target.ivTotalChoice = null;
    target.tvSmallTotalMoney = null;
    target.llDel = null;
  }
}
