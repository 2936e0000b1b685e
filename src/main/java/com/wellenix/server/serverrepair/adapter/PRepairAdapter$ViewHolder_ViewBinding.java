/*
 * Binds the views of one PRepairAdapter row holder and releases them again. The constructor looks
 * up each id inside the row view and assigns it to the matching holder field. unbind nulls those
 * same fields, so the holder keeps no view references. Every field set in the constructor is
 * cleared in unbind, so a view added to the holder needs a line in both places.
 */
package com.wellenix.server.serverrepair.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PRepairAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PRepairAdapter.ViewHolder target;

  @UiThread
  public PRepairAdapter$ViewHolder_ViewBinding(PRepairAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row layout or the view has
    // another type; the quoted field name is used in that error message.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCommentFlag = Utils.findRequiredViewAsType(source, R.id.tv_commentFlag, "field 'tvCommentFlag'", TextView.class);
    target.llCommentFlag = Utils.findRequiredViewAsType(source, R.id.ll_commentFlag, "field 'llCommentFlag'", LinearLayout.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_applyTime, "field 'tvApplyTime'", TextView.class);
    target.tvExpectRepTime = Utils.findRequiredViewAsType(source, R.id.tv_expectRepTime, "field 'tvExpectRepTime'", TextView.class);
    target.llExpectRepTime = Utils.findRequiredViewAsType(source, R.id.ll_expectRepTime, "field 'llExpectRepTime'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_chargeMoney, "field 'tvChargeMoney'", TextView.class);
    target.llChargeMoney = Utils.findRequiredViewAsType(source, R.id.ll_chargeMoney, "field 'llChargeMoney'", LinearLayout.class);
    target.tvCommentGrade = Utils.findRequiredViewAsType(source, R.id.tv_commentGrade, "field 'tvCommentGrade'", TextView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LinearLayout.class);
    target.llParking = Utils.findRequiredViewAsType(source, R.id.ll_parking, "field 'llParking'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PRepairAdapter.ViewHolder target = this.target;
    // A second call throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.tvAdress = null;
    target.tvStatus = null;
    target.tvCommentFlag = null;
    target.llCommentFlag = null;
    target.tvApplyTime = null;
    target.tvExpectRepTime = null;
    target.llExpectRepTime = null;
    target.tvContent = null;
    target.tvChargeMoney = null;
    target.llChargeMoney = null;
    target.tvCommentGrade = null;
    target.wait = null;
    target.llParking = null;
  }
}
