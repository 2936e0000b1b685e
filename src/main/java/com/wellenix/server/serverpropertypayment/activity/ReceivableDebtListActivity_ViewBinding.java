/*
 * Fills the annotated view fields of ReceivableDebtListActivity by id from a root view, and nulls
 * them in unbind. A lookup throws, naming the field, when the id is absent or the view is of
 * another type.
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

public class ReceivableDebtListActivity_ViewBinding implements Unbinder {
  private ReceivableDebtListActivity target;

  @UiThread
  public ReceivableDebtListActivity_ViewBinding(ReceivableDebtListActivity target) {
    // When only the activity is given, its window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivableDebtListActivity_ViewBinding(ReceivableDebtListActivity target, View source) {
    // The target is stored so that unbind clears exactly the fields set here.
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
    ReceivableDebtListActivity target = this.target;
    // Bindings can be cleared once. A repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the activity's hold on its views.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvRepairReportDoProcess = null;
    target.rlTitle = null;
    target.ivTotalChoice = null;
    target.tvSmallTotalMoney = null;
    target.llDel = null;
  }
}
