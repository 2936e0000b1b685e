/*
 * Binds the nine view fields of DecordtingCheckDetailListAdapter.ViewHolder to the children of a
 * check-list row, and releases them again. The constructor resolves each field by id in the source
 * view with a checked cast. unbind nulls the target and then the same fields, and a second unbind
 * call throws. The holder's photos list is left alone, since only view fields are bound here.
 */
package com.wellenix.server.serverdecorating.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class DecordtingCheckDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind relies on its null state to reject a
   * repeat call.
   */
  private DecordtingCheckDetailListAdapter.ViewHolder target;

  @UiThread
  public DecordtingCheckDetailListAdapter$ViewHolder_ViewBinding(
      DecordtingCheckDetailListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another class, so the row
    // layout must contain all nine ids.
    target.tvDecordtingPerson = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person, "field 'tvDecordtingPerson'", TextView.class);
    target.tvDecordtingTel = Utils.findRequiredViewAsType(source, R.id.tv_decordting_tel, "field 'tvDecordtingTel'", TextView.class);
    target.tvDecordtingPostDate = Utils.findRequiredViewAsType(source, R.id.tv_decordting_post_date, "field 'tvDecordtingPostDate'", TextView.class);
    target.tvDecordtingCheckRemarks = Utils.findRequiredViewAsType(source, R.id.tv_decordting_check_remarks, "field 'tvDecordtingCheckRemarks'", TextView.class);
    target.tvDecordtingIncludeMsg = Utils.findRequiredViewAsType(source, R.id.tv_decordting_include_msg, "field 'tvDecordtingIncludeMsg'", TextView.class);
    target.tvDecordtingCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_decordting_check_status, "field 'tvDecordtingCheckStatus'", TextView.class);
    target.tvDecordtingCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_decordting_check_date, "field 'tvDecordtingCheckDate'", TextView.class);
    target.tvNoPicture = Utils.findRequiredViewAsType(source, R.id.tv_no_picture, "field 'tvNoPicture'", TextView.class);
    // The recycler_view child must be the support library RecyclerView imported above, or the
    // checked cast fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecordtingCheckDetailListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the null check above.
    this.target = null;

    target.tvDecordtingPerson = null;
    target.tvDecordtingTel = null;
    target.tvDecordtingPostDate = null;
    target.tvDecordtingCheckRemarks = null;
    target.tvDecordtingIncludeMsg = null;
    target.tvDecordtingCheckStatus = null;
    target.tvDecordtingCheckDate = null;
    target.tvNoPicture = null;
    target.recyclerView = null;
  }
}
