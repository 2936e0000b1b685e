/*
 * Wires the nine view fields of a PMParkingSpaceAdapter.ViewHolder to child views found by id in
 * an inflated row, and clears them again on unbind. The constructor fails fast through
 * Utils.findRequiredViewAsType if any id is missing or has the wrong widget type, so the row
 * layout must contain all nine views. unbind may run only once, because a second call throws after
 * target has been set to null.
 */
package com.wellenix.main.activity.my.myparking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PMParkingSpaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value afterwards marks the binding as
   * cleared.
   */
  private PMParkingSpaceAdapter.ViewHolder target;

  @UiThread
  public PMParkingSpaceAdapter$ViewHolder_ViewBinding(PMParkingSpaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvParkingArea = Utils.findRequiredViewAsType(source, R.id.tv_parking_area, "field 'tvParkingArea'", TextView.class);
    target.ivParkingChoice = Utils.findRequiredViewAsType(source, R.id.iv_parking_choice, "field 'ivParkingChoice'", ImageView.class);
    target.tvParkingCarbarnName = Utils.findRequiredViewAsType(source, R.id.tv_parking_carbarnName, "field 'tvParkingCarbarnName'", TextView.class);
    target.tvParkingCarportNumber = Utils.findRequiredViewAsType(source, R.id.tv_parking_carportNumber, "field 'tvParkingCarportNumber'", TextView.class);
    target.tvParkingQsStatus = Utils.findRequiredViewAsType(source, R.id.tv_parking_qs_status, "field 'tvParkingQsStatus'", TextView.class);
    target.tvParkingSalseStatus = Utils.findRequiredViewAsType(source, R.id.tv_parking_salse_status, "field 'tvParkingSalseStatus'", TextView.class);
    target.tvParkingMoveStatus = Utils.findRequiredViewAsType(source, R.id.tv_parking_move_status, "field 'tvParkingMoveStatus'", TextView.class);
    target.tvMaintenanceUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_Maintenance_unit_price, "field 'tvMaintenanceUnitPrice'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the holder's fields can still be nulled after this.target is
    // cleared a few lines below.
    PMParkingSpaceAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, for example when a row is released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkingArea = null;
    target.ivParkingChoice = null;
    target.tvParkingCarbarnName = null;
    target.tvParkingCarportNumber = null;
    target.tvParkingQsStatus = null;
    target.tvParkingSalseStatus = null;
    target.tvParkingMoveStatus = null;
    target.tvMaintenanceUnitPrice = null;
    target.tvPhoneNum = null;
  }
}
