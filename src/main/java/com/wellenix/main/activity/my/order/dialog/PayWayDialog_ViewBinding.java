/*
 * Binds the nine view fields of PayWayDialog to views found by id under one root view, and clears
 * them again on unbind. The one-argument constructor uses the dialog window's decor view as that
 * root. unbind may run only once per binding: it nulls target, and a second call throws
 * IllegalStateException.
 */
package com.wellenix.main.activity.my.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PayWayDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private PayWayDialog target;

  @UiThread
  public PayWayDialog_ViewBinding(PayWayDialog target) {
    // Searches the whole decor view, so every id below must be inside the dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWayDialog_ViewBinding(PayWayDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // is of another class.
    target.rdYes1Sale = Utils.findRequiredViewAsType(source, R.id.rd_yes1_sale, "field 'rdYes1Sale'", RadioButton.class);
    target.rdYesSale = Utils.findRequiredViewAsType(source, R.id.rd_yes_sale, "field 'rdYesSale'", RadioButton.class);
    target.rdNoSale = Utils.findRequiredViewAsType(source, R.id.rd_no_sale, "field 'rdNoSale'", RadioButton.class);
    target.rdNo1Sale = Utils.findRequiredViewAsType(source, R.id.rd_no1_sale, "field 'rdNo1Sale'", RadioButton.class);
    target.rgroupSalse = Utils.findRequiredViewAsType(source, R.id.rgroup_salse, "field 'rgroupSalse'", RadioGroup.class);
    target.QcIV = Utils.findRequiredViewAsType(source, R.id.Qc_IV, "field 'QcIV'", ImageView.class);
    target.tvQc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tvQc'", TextView.class);
    target.llQc = Utils.findRequiredViewAsType(source, R.id.ll_Qc, "field 'llQc'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.rdYes1Sale = null;
    target.rdYesSale = null;
    target.rdNoSale = null;
    target.rdNo1Sale = null;
    target.rgroupSalse = null;
    target.QcIV = null;
    target.tvQc = null;
    target.llQc = null;
    target.btnSubmit = null;
  }
}
