/*
 * Assigns the views of PropertyDebtListActivity's layout to its annotated fields, and clears them
 * again in unbind. Each lookup throws, naming the field, if the id is absent or the view has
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

public class PropertyDebtListActivity_ViewBinding implements Unbinder {
  private PropertyDebtListActivity target;

  @UiThread
  public PropertyDebtListActivity_ViewBinding(PropertyDebtListActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyDebtListActivity_ViewBinding(PropertyDebtListActivity target, View source) {
    // The target is kept so that unbind can later null the same fields.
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
    PropertyDebtListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvRepairReportDoProcess = null;
    target.rlTitle = null;
    target.ivTotalChoice = null;
    target.tvSmallTotalMoney = null;
    target.llDel = null;
  }
}
