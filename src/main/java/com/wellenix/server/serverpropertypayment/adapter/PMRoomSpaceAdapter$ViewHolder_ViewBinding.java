/*
 * Binds the 22 fields of PMRoomSpaceAdapter.ViewHolder to views inside one list row and releases
 * them on unbind. ViewHolder's ButterKnife.bind(this, view) call reaches the constructor with
 * source set to the inflated row, so each lookup searches only that row and not the whole list.
 * Each findRequiredViewAsType throws if the id is absent from the row or the view is not of the
 * requested class; the string argument names the field in that error. The adapter reads these
 * fields on every getView, so binding must finish before the holder is stored as the row's tag.
 */
package com.wellenix.server.serverpropertypayment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PMRoomSpaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PMRoomSpaceAdapter.ViewHolder target;

  @UiThread
  public PMRoomSpaceAdapter$ViewHolder_ViewBinding(PMRoomSpaceAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can reach the holder and detect a repeated call.
    this.target = target;

    target.tvRoomArea = Utils.findRequiredViewAsType(source, R.id.tv_room_area, "field 'tvRoomArea'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tvRoomName'", TextView.class);
    target.tvRoomOwner = Utils.findRequiredViewAsType(source, R.id.tv_room_owner, "field 'tvRoomOwner'", TextView.class);
    target.tvRoomOwnerTell = Utils.findRequiredViewAsType(source, R.id.tv_room_owner_tell, "field 'tvRoomOwnerTell'", TextView.class);
    target.tvRoomBuildingArea = Utils.findRequiredViewAsType(source, R.id.tv_room_buildingArea, "field 'tvRoomBuildingArea'", TextView.class);
    target.tvRoomWyfPrice = Utils.findRequiredViewAsType(source, R.id.tv_room_wyfPrice, "field 'tvRoomWyfPrice'", TextView.class);
    target.tvRoomYcMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_yc_money, "field 'tvRoomYcMoney'", TextView.class);
    target.tvRoomZsMoney = Utils.findRequiredViewAsType(source, R.id.tv_room_zs_money, "field 'tvRoomZsMoney'", TextView.class);
    target.PropertyDebt = Utils.findRequiredViewAsType(source, R.id.PropertyDebt, "field 'PropertyDebt'", TextView.class);
    target.tvPropertyDebtZnj = Utils.findRequiredViewAsType(source, R.id.tv_PropertyDebt_znj, "field 'tvPropertyDebtZnj'", TextView.class);
    target.MeterDebt = Utils.findRequiredViewAsType(source, R.id.MeterDebt, "field 'MeterDebt'", TextView.class);
    target.tvMeterDebtZnj = Utils.findRequiredViewAsType(source, R.id.tv_MeterDebt_znj, "field 'tvMeterDebtZnj'", TextView.class);
    target.ShareDebt = Utils.findRequiredViewAsType(source, R.id.ShareDebt, "field 'ShareDebt'", TextView.class);
    target.tvShareDebtZnj = Utils.findRequiredViewAsType(source, R.id.tv_ShareDebt_znj, "field 'tvShareDebtZnj'", TextView.class);
    target.ReceivableDebt = Utils.findRequiredViewAsType(source, R.id.ReceivableDebt, "field 'ReceivableDebt'", TextView.class);
    target.tvReceivableDebtZnj = Utils.findRequiredViewAsType(source, R.id.tv_ReceivableDebt_znj, "field 'tvReceivableDebtZnj'", TextView.class);
    // ll is the detail section that a tap on ll1 in the adapter toggles between VISIBLE and GONE.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
    // ll1 is the tappable header that folds and unfolds ll.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.totalDebt = Utils.findRequiredViewAsType(source, R.id.totalDebt, "field 'totalDebt'", TextView.class);
    // Of tvArrearsPayment and tvPrePayment, the adapter leaves only one visible per row, chosen
    // from the row's total debt.
    target.tvArrearsPayment = Utils.findRequiredViewAsType(source, R.id.tv_arrears_payment, "field 'tvArrearsPayment'", TextView.class);
    target.tvPrePayment = Utils.findRequiredViewAsType(source, R.id.tv_pre_payment, "field 'tvPrePayment'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing the views, so a second unbind
    // throws instead of running twice.
    PMRoomSpaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference stops the holder from keeping the row's views alive.
    target.tvRoomArea = null;
    target.tvRoomName = null;
    target.tvRoomOwner = null;
    target.tvRoomOwnerTell = null;
    target.tvRoomBuildingArea = null;
    target.tvRoomWyfPrice = null;
    target.tvRoomYcMoney = null;
    target.tvRoomZsMoney = null;
    target.PropertyDebt = null;
    target.tvPropertyDebtZnj = null;
    target.MeterDebt = null;
    target.tvMeterDebtZnj = null;
    target.ShareDebt = null;
    target.tvShareDebtZnj = null;
    target.ReceivableDebt = null;
    target.tvReceivableDebtZnj = null;
    target.ll = null;
    target.ll1 = null;
    target.totalDebt = null;
    target.tvArrearsPayment = null;
    target.tvPrePayment = null;
    target.ll2 = null;
  }
}
