/*
 * Fills each view field of ConsumeRecordActivity by looking up its id in a source view and casting
 * it to the field's type. unbind then sets those fields back to null. The one-argument constructor
 * uses the activity window's decor view as the source.
 */
package com.wellenix.main.activity.my.consumeRecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
  private ConsumeRecordActivity target;

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is absent or of another type; the quoted text names
    // the field in that error.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.lvLists = Utils.findRequiredViewAsType(source, R.id.lv_lists, "field 'lvLists'", PullToRefreshListView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeRecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before nulling the fields makes any later unbind hit the check
    // above.
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.lvLists = null;
    target.tvErrorContent = null;
    target.activityLogin = null;
  }
}
