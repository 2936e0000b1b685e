/*
 * Connects the complaint-list activity's view fields to the views in its layout by looking each
 * one up by id under a root view, and releases them later. The parent binding runs first, so its
 * fields are set before these seven. On unbind this class clears its own fields before handing off
 * to the parent. An instance can be unbound only once; a second call throws.
 */
package com.wellenix.server.servercomplaintproposal.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wellenix.base.IncludeErrorContentActivity_ViewBinding;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class PComplaintsListActivity_ViewBinding extends IncludeErrorContentActivity_ViewBinding {
    /**
     * Set only between construction and unbind; null here marks the bindings as already released.
     */
    private PComplaintsListActivity target;

    @UiThread
    public PComplaintsListActivity_ViewBinding(PComplaintsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PComplaintsListActivity_ViewBinding(PComplaintsListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the named
        // class, and the quoted text names the field in that error message.
        target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
        target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
        target.activityPlostFound = Utils.findRequiredViewAsType(source, R.id.activity_plost_found, "field 'activityPlostFound'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PComplaintsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // clearing again.
        this.target = null;

        target.btnFinishActivity = null;
        target.tvTitle = null;
        target.tvDoProcess = null;
        target.rlTitle = null;
        target.rvListData = null;
        target.tvErrorContent = null;
        target.activityPlostFound = null;

        // Runs last, so the parent's fields are released after this class's own.
        super.unbind();
    }
}
