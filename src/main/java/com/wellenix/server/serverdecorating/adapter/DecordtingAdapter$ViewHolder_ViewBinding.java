/*
 * Wires each view field of DecordtingAdapter.ViewHolder to its child in a row layout, and clears
 * those fields again on unbind. The constructor looks up every view by id in the source view and
 * casts it to the field's type. unbind nulls the same fields so the holder no longer references
 * the row's views. Each binding can be unbound only once, because unbind clears target before
 * touching the fields.
 */
package com.wellenix.server.serverdecorating.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class DecordtingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind nulls it, and unbind uses that null
   * state to detect a repeat call.
   */
  private DecordtingAdapter.ViewHolder target;

  @UiThread
  public DecordtingAdapter$ViewHolder_ViewBinding(DecordtingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if source has no view with this id or if the view is of
    // another class. The quoted field name only labels that error.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'ivChoice'", ImageView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
    target.tvViolationSituation = Utils.findRequiredViewAsType(source, R.id.tv_violation_situation, "field 'tvViolationSituation'", TextView.class);
    target.tvRectifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_rectify_status, "field 'tvRectifyStatus'", TextView.class);
    target.tvDecorationAcceptance = Utils.findRequiredViewAsType(source, R.id.tv_decoration_acceptance, "field 'tvDecorationAcceptance'", TextView.class);
    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_Check_date, "field 'tvCheckDate'", TextView.class);
    target.checkApply = Utils.findRequiredViewAsType(source, R.id.check_apply, "field 'checkApply'", TextView.class);
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecordtingAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eleven fields the constructor set, so the holder drops every view it was
    // given.
    target.tvArea = null;
    target.ivChoice = null;
    target.tvRoomNum = null;
    target.tvApplyDate = null;
    target.tvAuditStatus = null;
    target.tvViolationSituation = null;
    target.tvRectifyStatus = null;
    target.tvDecorationAcceptance = null;
    target.tvCheckDate = null;
    target.checkApply = null;
    target.llRoom = null;
  }
}
