/*
 * Binds each view field of the list adapter's ViewHolder to the child view with the matching id
 * inside one inflated row, and clears those fields again through the Unbinder contract. The
 * constructor does every lookup at once, so a holder is either fully populated or construction
 * fails; unbind then releases the references and marks the binding as spent so it cannot be
 * cleared twice.
 */
package com.wellenix.server.serverdecorating.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.MyGridView;

public class DecordtingMsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; set to null by unbind, and that null is the marker that the bindings
   * were already cleared.
   */
  private DecordtingMsgListAdapter.ViewHolder target;

  /**
   * The source must be a row containing every id below. Each lookup throws, naming the quoted
   * field, if the id is absent or the found view is not of the requested class, so a layout
   * mismatch surfaces here instead of as a later null dereference in getView.
   */
  @UiThread
  public DecordtingMsgListAdapter$ViewHolder_ViewBinding(DecordtingMsgListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.launchCompany = Utils.findRequiredViewAsType(source, R.id.launchCompany, "field 'launchCompany'", TextView.class);
    target.patrolName = Utils.findRequiredViewAsType(source, R.id.patrolName, "field 'patrolName'", TextView.class);
    target.patrolTime = Utils.findRequiredViewAsType(source, R.id.patrolTime, "field 'patrolTime'", TextView.class);
    target.patrolType = Utils.findRequiredViewAsType(source, R.id.patrolType, "field 'patrolType'", TextView.class);
    target.patrolContent = Utils.findRequiredViewAsType(source, R.id.patrolContent, "field 'patrolContent'", TextView.class);
    target.tvNoPicturePatrol = Utils.findRequiredViewAsType(source, R.id.tv_no_picture_patrol, "field 'tvNoPicturePatrol'", TextView.class);
    // The requested class has to match the real view in the layout, here MyGridView, even though
    // the field name says recyclerView.
    target.recyclerViewPatrol = Utils.findRequiredViewAsType(source, R.id.recycler_view_patrol, "field 'recyclerViewPatrol'", MyGridView.class);
    target.vioTile = Utils.findRequiredViewAsType(source, R.id.vioTile, "field 'vioTile'", TextView.class);
    target.legalContent = Utils.findRequiredViewAsType(source, R.id.legalContent, "field 'legalContent'", TextView.class);
    target.vioContent = Utils.findRequiredViewAsType(source, R.id.vioContent, "field 'vioContent'", TextView.class);
    target.llVio = Utils.findRequiredViewAsType(source, R.id.ll_vio, "field 'llVio'", LinearLayout.class);
    target.tvRectifyOpinion = Utils.findRequiredViewAsType(source, R.id.tv_rectify_opinion, "field 'tvRectifyOpinion'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.tvRectifyPerson = Utils.findRequiredViewAsType(source, R.id.tv_rectify_person, "field 'tvRectifyPerson'", TextView.class);
    target.tvRectifyTime = Utils.findRequiredViewAsType(source, R.id.tv_rectify_time, "field 'tvRectifyTime'", TextView.class);
    target.tvRectifyContent = Utils.findRequiredViewAsType(source, R.id.tv_rectify_content, "field 'tvRectifyContent'", TextView.class);
    target.tvNoPictureRectify = Utils.findRequiredViewAsType(source, R.id.tv_no_picture_rectify, "field 'tvNoPictureRectify'", TextView.class);
    target.recyclerViewRectify = Utils.findRequiredViewAsType(source, R.id.recycler_view_rectify, "field 'recyclerViewRectify'", MyGridView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", LinearLayout.class);
    target.violationMsgPost = Utils.findRequiredViewAsType(source, R.id.violation_msg_post, "field 'violationMsgPost'", TextView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be nulled before the holder is cleared; a second
    // call then finds null and throws instead of silently passing.
    DecordtingMsgListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's view tree be released even while the holder
    // object itself stays reachable.
    target.launchCompany = null;
    target.patrolName = null;
    target.patrolTime = null;
    target.patrolType = null;
    target.patrolContent = null;
    target.tvNoPicturePatrol = null;
    target.recyclerViewPatrol = null;
    target.vioTile = null;
    target.legalContent = null;
    target.vioContent = null;
    target.llVio = null;
    target.tvRectifyOpinion = null;
    target.llNo = null;
    target.tvRectifyPerson = null;
    target.tvRectifyTime = null;
    target.tvRectifyContent = null;
    target.tvNoPictureRectify = null;
    target.recyclerViewRectify = null;
    target.yes = null;
    target.violationMsgPost = null;
    target.wait = null;
  }
}
