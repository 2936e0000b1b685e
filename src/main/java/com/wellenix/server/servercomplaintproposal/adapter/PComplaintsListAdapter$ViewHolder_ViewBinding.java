/*
 * Sets the nine view fields of one list-row holder from a row view, and clears them again on
 * unbind; ButterKnife.bind on the holder finds this class by its name. It has no parent binding,
 * so construction and unbind handle every field themselves. An instance can be unbound only once.
 */
package com.wellenix.server.servercomplaintproposal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PComplaintsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PComplaintsListAdapter.ViewHolder target;

    @UiThread
    public PComplaintsListAdapter$ViewHolder_ViewBinding(PComplaintsListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_areaName, "field 'tvAreaName'", TextView.class);
        target.ivChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'ivChoice'", ImageView.class);
        target.tvComplainant = Utils.findRequiredViewAsType(source, R.id.tv_complainant, "field 'tvComplainant'", TextView.class);
        target.tvComplaType = Utils.findRequiredViewAsType(source, R.id.tv_complaType, "field 'tvComplaType'", TextView.class);
        target.tvComplaTel = Utils.findRequiredViewAsType(source, R.id.tv_complaTel, "field 'tvComplaTel'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvComplaContent = Utils.findRequiredViewAsType(source, R.id.tv_complaContent, "field 'tvComplaContent'", TextView.class);
        target.tvComplaTime = Utils.findRequiredViewAsType(source, R.id.tv_complaTime, "field 'tvComplaTime'", TextView.class);
        target.llParking = Utils.findRequiredViewAsType(source, R.id.ll_parking, "field 'llParking'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PComplaintsListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes a second unbind throw rather than silently run again.
        this.target = null;

        target.tvAreaName = null;
        target.ivChoice = null;
        target.tvComplainant = null;
        target.tvComplaType = null;
        target.tvComplaTel = null;
        target.tvStatus = null;
        target.tvComplaContent = null;
        target.tvComplaTime = null;
        target.llParking = null;
    }
}
