/*
 * Binds the view fields of OrderRoomDetailActivity by resource id and clears them again. The
 * constructor looks up each required view under the given root, casts it to the field's type and
 * assigns it into the activity. unbind sets every one of those fields back to null and allows only
 * one call. The order of assignments has no effect, since each lookup is independent.
 */
package com.wellenix.server.serverconnectionroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

/**
 * Holds the activity between binding and unbind, and also serves as the marker that bindings are
 * still active.
 */
public class OrderRoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the fields were already released.
   */
  private OrderRoomDetailActivity target;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window's
   * view tree.
   */
  @UiThread
  public OrderRoomDetailActivity_ViewBinding(OrderRoomDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds using the given root view, which must contain every id listed below.
   */
  @UiThread
  public OrderRoomDetailActivity_ViewBinding(OrderRoomDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
    // missing, and throws if the view cannot be cast to the requested class, so a layout change
    // fails here at bind time rather than later.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // ivChoice and tvContractMsg are bound in a different order from their field declarations;
    // because each lookup stands alone, this changes nothing.
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'ivChoice'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.tvBuiltuparea = Utils.findRequiredViewAsType(source, R.id.tv_builtuparea, "field 'tvBuiltuparea'", TextView.class);
    target.tvRoomNature = Utils.findRequiredViewAsType(source, R.id.tv_room_Nature, "field 'tvRoomNature'", TextView.class);
    target.tvInsidearea = Utils.findRequiredViewAsType(source, R.id.tv_insidearea, "field 'tvInsidearea'", TextView.class);
    target.tvWarrant = Utils.findRequiredViewAsType(source, R.id.tv_warrant, "field 'tvWarrant'", TextView.class);
    target.tvRoomStatus = Utils.findRequiredViewAsType(source, R.id.tv_room_status, "field 'tvRoomStatus'", TextView.class);
    target.tvRoomOwner = Utils.findRequiredViewAsType(source, R.id.tv_room_Owner, "field 'tvRoomOwner'", TextView.class);
    target.tvPropertyfee = Utils.findRequiredViewAsType(source, R.id.tv_propertyfee, "field 'tvPropertyfee'", TextView.class);
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
    target.tvContractMsg = Utils.findRequiredViewAsType(source, R.id.tv_contract_msg, "field 'tvContractMsg'", TextView.class);
    target.tvContractNum = Utils.findRequiredViewAsType(source, R.id.tv_contract_num, "field 'tvContractNum'", TextView.class);
    target.tvContractPayRoomDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_pay_room_date, "field 'tvContractPayRoomDate'", TextView.class);
    target.tvContractSignDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_sign_date, "field 'tvContractSignDate'", TextView.class);
    target.tvContractConRoomDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_con_room_date, "field 'tvContractConRoomDate'", TextView.class);
    target.tvContractRemarks = Utils.findRequiredViewAsType(source, R.id.tv_contract_remarks, "field 'tvContractRemarks'", TextView.class);
    target.llPropertyt = Utils.findRequiredViewAsType(source, R.id.ll_propertyt, "field 'llPropertyt'", LinearLayout.class);
    target.tvOrderOrderPerson = Utils.findRequiredViewAsType(source, R.id.tv_order_order_person, "field 'tvOrderOrderPerson'", TextView.class);
    target.tvOrderAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_audit_status, "field 'tvOrderAuditStatus'", TextView.class);
    target.tvOrderApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_order_apply_time, "field 'tvOrderApplyTime'", TextView.class);
    target.tvOrderAuditOpinion = Utils.findRequiredViewAsType(source, R.id.tv_order_audit_opinion, "field 'tvOrderAuditOpinion'", TextView.class);
    target.tvConnectRoomRemarks = Utils.findRequiredViewAsType(source, R.id.tv_connect_room_remarks, "field 'tvConnectRoomRemarks'", TextView.class);
    target.tvNoPicture = Utils.findRequiredViewAsType(source, R.id.tv_no_picture, "field 'tvNoPicture'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llOrde = Utils.findRequiredViewAsType(source, R.id.ll_orde, "field 'llOrde'", LinearLayout.class);
    target.orderRoomMsgPost = Utils.findRequiredViewAsType(source, R.id.orderRoom_msg_post, "field 'orderRoomMsgPost'", TextView.class);
    // The field named wait holds the LinearLayout with id wait.
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LinearLayout.class);
    target.checkRoomMsgPost = Utils.findRequiredViewAsType(source, R.id.checkRoom_msg_post, "field 'checkRoomMsgPost'", TextView.class);
  }

  /**
   * Releases every bound view reference; a second call throws because the target was already
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderRoomDetailActivity target = this.target;
    // The first call has set target to null, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call is rejected even if
    // clearing fails partway.
    this.target = null;

    // Nulls the same fields the constructor assigned, so the activity no longer holds these views.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.tvArea = null;
    target.ivChoice = null;
    target.tvCompany = null;
    target.tvRoomNum = null;
    target.tvBuiltuparea = null;
    target.tvRoomNature = null;
    target.tvInsidearea = null;
    target.tvWarrant = null;
    target.tvRoomStatus = null;
    target.tvRoomOwner = null;
    target.tvPropertyfee = null;
    target.llRoom = null;
    target.tvContractMsg = null;
    target.tvContractNum = null;
    target.tvContractPayRoomDate = null;
    target.tvContractSignDate = null;
    target.tvContractConRoomDate = null;
    target.tvContractRemarks = null;
    target.llPropertyt = null;
    target.tvOrderOrderPerson = null;
    target.tvOrderAuditStatus = null;
    target.tvOrderApplyTime = null;
    target.tvOrderAuditOpinion = null;
    target.tvConnectRoomRemarks = null;
    target.tvNoPicture = null;
    target.recyclerView = null;
    target.llOrde = null;
    target.orderRoomMsgPost = null;
    target.wait = null;
    target.checkRoomMsgPost = null;
  }
}
