/*
 * Connects each view field of an OrderRoomDoAdapter.ViewHolder to the matching child of a row
 * view, and later releases those references. The constructor fills every field from the source
 * view by id. unbind clears the fields and works only once per instance, because the first call
 * drops the held target.
 */
package com.wellenix.server.serverconnectionroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class OrderRoomDoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private OrderRoomDoAdapter.ViewHolder target;

  @UiThread
  public OrderRoomDoAdapter$ViewHolder_ViewBinding(OrderRoomDoAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can later reach the same holder.
    this.target = target;

    // Each lookup finds the child by id under source and checks its type. A missing id or a wrong
    // type fails at once with an exception whose message uses the quoted field description, so a
    // layout lacking any of these sixteen ids cannot be bound.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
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
    target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvContractDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_date, "field 'tvContractDate'", TextView.class);
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing, so the fields can still be nulled after this.target is
    // dropped.
    OrderRoomDoAdapter.ViewHolder target = this.target;
    // A second call finds null here and throws, so unbind runs at most once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder outlive the row without keeping its views reachable.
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
    target.tvAuditStatus = null;
    target.tvCheckStatus = null;
    target.tvOrderDate = null;
    target.tvContractDate = null;
    target.llRoom = null;
  }
}
