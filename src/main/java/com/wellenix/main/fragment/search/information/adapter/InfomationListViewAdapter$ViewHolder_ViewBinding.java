/*
 * Binds the views of one information-list row onto the fields of the adapter's row holder, and
 * clears them again. The constructor looks up each id inside the given row view and stores the
 * cast result in the matching holder field. unbind drops the holder reference and every field, so
 * the holder no longer keeps the row's views alive. Binding must happen before the holder is used,
 * and unbind may run only once after that.
 */
package com.wellenix.main.fragment.search.information.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.MyGridView;

public class InfomationListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private InfomationListViewAdapter.ViewHolder target;

    @UiThread
    public InfomationListViewAdapter$ViewHolder_ViewBinding(InfomationListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches only inside source. If the id is missing, or the view is not of the
        // given class, it throws an exception naming the quoted field. A layout change that drops
        // or retypes a view therefore fails at bind time rather than later.
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
        // The iv_more id is bound as a TextView to match the holder field's type, so the layout
        // must provide a TextView-compatible view for it.
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", TextView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
        target.ivModiy = Utils.findRequiredViewAsType(source, R.id.iv_modiy, "field 'ivModiy'", ImageView.class);
        target.rlModiy = Utils.findRequiredViewAsType(source, R.id.rl_modiy, "field 'rlModiy'", RelativeLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", MyJzvdStd.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.tvDianzhan = Utils.findRequiredViewAsType(source, R.id.tv_dianzhan, "field 'tvDianzhan'", TextView.class);
        target.llDianzhan = Utils.findRequiredViewAsType(source, R.id.ll_dianzhan, "field 'llDianzhan'", LinearLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        // The rl field is bound from id rl_ and ll from ll_, both as LinearLayout.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl_, "field 'rl'", LinearLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local and the field is cleared before the views are nulled. A
        // repeated call then finds null and throws instead of clearing twice.
        InfomationListViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.tvUser = null;
        target.tvPostTime = null;
        target.ivMore = null;
        target.rlMore = null;
        target.ivModiy = null;
        target.rlModiy = null;
        target.ivDelete = null;
        target.rlDelete = null;
        target.tvContent = null;
        target.jzVideo = null;
        target.llVideo = null;
        target.gridview = null;
        target.tvCollect = null;
        target.llCollect = null;
        target.tvDianzhan = null;
        target.llDianzhan = null;
        target.tvComment = null;
        target.llComment = null;
        target.rl = null;
        target.ll = null;
    }
}
