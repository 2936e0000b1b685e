/*
 * Looks up each of the twelve views of LostFoundDetailsActivity by id, stores them in the
 * activity's fields, and later clears them. Binding happens in the constructor; unbind releases
 * the activity and its views and may run only once.
 */
package com.wellenix.server.serverlostfound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class LostFoundDetailsActivity_ViewBinding implements Unbinder {
    private LostFoundDetailsActivity target;

    @UiThread
    public LostFoundDetailsActivity_ViewBinding(LostFoundDetailsActivity target) {
        // With only the activity given, lookups start from the window's decor view, so the layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LostFoundDetailsActivity_ViewBinding(LostFoundDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has a different type; the
        // quoted field text appears in that error message.
        target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvLostFoundArea = Utils.findRequiredViewAsType(source, R.id.tv_LostFound_area, "field 'tvLostFoundArea'", TextView.class);
        target.tvLostFoundArticle = Utils.findRequiredViewAsType(source, R.id.tv_LostFound_article, "field 'tvLostFoundArticle'", TextView.class);
        target.tvLostFoundMan = Utils.findRequiredViewAsType(source, R.id.tv_LostFound_man, "field 'tvLostFoundMan'", TextView.class);
        target.tvLostFoundManTel = Utils.findRequiredViewAsType(source, R.id.tv_lost_found_man_tel, "field 'tvLostFoundManTel'", TextView.class);
        target.tvLostFoundAdress = Utils.findRequiredViewAsType(source, R.id.tv_LostFound_adress, "field 'tvLostFoundAdress'", TextView.class);
        target.tvLostFoundFoundtime = Utils.findRequiredViewAsType(source, R.id.tv_lost_found_foundtime, "field 'tvLostFoundFoundtime'", TextView.class);
        target.tvNoPicture = Utils.findRequiredViewAsType(source, R.id.tv_no_picture, "field 'tvNoPicture'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LostFoundDetailsActivity target = this.target;
        // A second unbind finds target null and throws, so the bindings can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, then each view field on the activity is set to
        // null so the views are no longer held through it.
        this.target = null;

        target.btnFinishActivity = null;
        target.tvTitle = null;
        target.tvDoProcess = null;
        target.rlTitle = null;
        target.tvLostFoundArea = null;
        target.tvLostFoundArticle = null;
        target.tvLostFoundMan = null;
        target.tvLostFoundManTel = null;
        target.tvLostFoundAdress = null;
        target.tvLostFoundFoundtime = null;
        target.tvNoPicture = null;
        target.recyclerView = null;
    }
}
