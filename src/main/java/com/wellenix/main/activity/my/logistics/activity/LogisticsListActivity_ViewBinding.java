/*
 * Binds the views of LogisticsListActivity by resource id and releases them again. The
 * constructors first let the parent binding handle its own fields, then assign each @BindView
 * field of the target from the source view. unbind clears those fields and then calls the parent's
 * unbind.
 */
package com.wellenix.main.activity.my.logistics.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wellenix.base.IncludeErrorContentActivity_ViewBinding;
import com.wellenix.jiaduan.R;

public class LogisticsListActivity_ViewBinding extends IncludeErrorContentActivity_ViewBinding {
  private LogisticsListActivity target;

  @UiThread
  public LogisticsListActivity_ViewBinding(LogisticsListActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsListActivity_ViewBinding(LogisticsListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
    target.logisticsCompany = Utils.findRequiredViewAsType(source, R.id.logistics_company, "field 'logisticsCompany'", TextView.class);
    target.logisticsNum = Utils.findRequiredViewAsType(source, R.id.logistics_num, "field 'logisticsNum'", TextView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LogisticsListActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.ivImage = null;
    target.tvArriveLocation = null;
    target.logisticsCompany = null;
    target.logisticsNum = null;
    target.llDel = null;

    // The parent unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
