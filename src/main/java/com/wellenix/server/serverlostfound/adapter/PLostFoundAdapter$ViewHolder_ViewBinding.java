/*
 * Binds the five views of a PLostFoundAdapter.ViewHolder from a row view by id, and clears them
 * again on unbind.
 */
package com.wellenix.server.serverlostfound.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PLostFoundAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder, kept until unbind clears it.
     */
    private PLostFoundAdapter.ViewHolder target;

    @UiThread
    public PLostFoundAdapter$ViewHolder_ViewBinding(PLostFoundAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs a view with that id and type in source, or binding fails; the quoted
        // field name is used in the failure message.
        target.tvLostFoundArea = Utils.findRequiredViewAsType(source, R.id.tv_lost_found_area, "field 'tvLostFoundArea'", TextView.class);
        target.ivLostFoundChoice = Utils.findRequiredViewAsType(source, R.id.iv_lost_found_choice, "field 'ivLostFoundChoice'", ImageView.class);
        target.tvLostFoundArticle = Utils.findRequiredViewAsType(source, R.id.tv_lost_found_article, "field 'tvLostFoundArticle'", TextView.class);
        target.tvLostFoundAdress = Utils.findRequiredViewAsType(source, R.id.tv_lost_found_adress, "field 'tvLostFoundAdress'", TextView.class);
        target.tvLostFoundTime = Utils.findRequiredViewAsType(source, R.id.tv_lost_found_time, "field 'tvLostFoundTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PLostFoundAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tvLostFoundArea = null;
        target.ivLostFoundChoice = null;
        target.tvLostFoundArticle = null;
        target.tvLostFoundAdress = null;
        target.tvLostFoundTime = null;
    }
}
