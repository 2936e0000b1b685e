/*
 * Connects LoveFragment's two view fields to views in the fragment layout by id, and sets them
 * back to null on unbind. LoveFragment's success handler checks rvListData for null because of
 * that.
 */
package com.wellenix.main.fragment.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class LoveFragment_ViewBinding implements Unbinder {
    private LoveFragment target;

    @UiThread
    public LoveFragment_ViewBinding(LoveFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message.
        target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
        target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListData = null;
        target.tvErrorContent = null;
    }
}
