/*
 * Fills the view fields of AuthorListActivity with views looked up by id under a root view,
 * checking each view's type, and clears those fields again on unbind. It extends the base
 * activity's binding, so the superclass binds first and unbinds last.
 */
package com.wellenix.main.activity.my.userauthorization.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wellenix.base.IncludeErrorContentActivity_ViewBinding;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class AuthorListActivity_ViewBinding extends IncludeErrorContentActivity_ViewBinding {
  private AuthorListActivity target;

  @UiThread
  public AuthorListActivity_ViewBinding(AuthorListActivity target) {
    // When no root is given, the activity window's decor view is searched, because it holds the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorListActivity_ViewBinding(AuthorListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, with the quoted field
    // name in the message.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvListData = Utils.findRequiredViewAsType(source, R.id.rv_list_data, "field 'rvListData'", PullToRefreshListView.class);
    target.add = Utils.findRequiredViewAsType(source, com.winterpei.R.id.add, "field 'add'", TextView.class);
    target.activityPmparkingSpace = Utils.findRequiredViewAsType(source, R.id.activity_pmparking_space, "field 'activityPmparkingSpace'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuthorListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.rvListData = null;
    target.add = null;
    target.activityPmparkingSpace = null;

    // The superclass unbind runs only after this class's fields are cleared.
    super.unbind();
  }
}
