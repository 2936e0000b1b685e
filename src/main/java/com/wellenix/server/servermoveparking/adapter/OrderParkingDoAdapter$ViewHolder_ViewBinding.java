/*
 * Connects each field of the list row holder to its view inside one inflated row, and releases
 * them again. The constructor looks up twelve views by resource id in the row view and stores each
 * on the holder. unbind reverses that and can succeed only once per binding.
 */
package com.wellenix.server.servermoveparking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class OrderParkingDoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields get filled. It becomes null after unbind, and that null is how a
     * second unbind is detected.
     */
    private OrderParkingDoAdapter.ViewHolder target;

    /**
     * Must run on the UI thread. source is the row's root view, and every id below must exist
     * inside it.
     */
    @UiThread
    public OrderParkingDoAdapter$ViewHolder_ViewBinding(OrderParkingDoAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent from source or the view found is not of the given class. A row layout missing
        // any of these ids therefore fails here, when the holder is built, rather than later when
        // getView writes text.
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'",
                TextView.class);
        target.ivChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'ivChoice'",
                ImageView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'",
                TextView.class);
        target.tvParkingBarnName = Utils.findRequiredViewAsType(source, R.id.tv_parking_barnName,
                "field 'tvParkingBarnName'", TextView.class);
        target.tvCarportNumber = Utils.findRequiredViewAsType(source, R.id.tv_carportNumber,
                "field 'tvCarportNumber'", TextView.class);
        target.tvParkingOwner = Utils.findRequiredViewAsType(source, R.id.tv_parking_Owner,
                "field 'tvParkingOwner'", TextView.class);
        target.tvParkingStatus = Utils.findRequiredViewAsType(source, R.id.tv_parking_status,
                "field 'tvParkingStatus'", TextView.class);
        target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status,
                "field 'tvAuditStatus'", TextView.class);
        target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status,
                "field 'tvCheckStatus'", TextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date,
                "field 'tvOrderDate'", TextView.class);
        target.tvContractDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_date,
                "field 'tvContractDate'", TextView.class);
        target.llParking = Utils.findRequiredViewAsType(source, R.id.ll_parking, "field 'llParking'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local so the field can be cleared before the holder's fields.
        // A repeated unbind then fails with the exception below instead of running twice.
        OrderParkingDoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the holder's references to the row's views. Code touching
        // these fields after unbind gets null.
        target.tvArea = null;
        target.ivChoice = null;
        target.tvCompany = null;
        target.tvParkingBarnName = null;
        target.tvCarportNumber = null;
        target.tvParkingOwner = null;
        target.tvParkingStatus = null;
        target.tvAuditStatus = null;
        target.tvCheckStatus = null;
        target.tvOrderDate = null;
        target.tvContractDate = null;
        target.llParking = null;
    }
}
