/*
 * Binds ParkingFeeActivity's seven view fields to the views of its layout by resource id. unbind
 * clears them again and throws if it is called a second time.
 */
package com.wellenix.server.serveropendoor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.winterpei.LicensePlateView;

public class ParkingFeeActivity_ViewBinding implements Unbinder {
  private ParkingFeeActivity target;

  /**
   * The single-argument form searches the window's decor view, so the content view must already be
   * set.
   */
  @UiThread
  public ParkingFeeActivity_ViewBinding(ParkingFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity's fields are filled directly, so they must not be private.
   */
  @UiThread
  public ParkingFeeActivity_ViewBinding(ParkingFeeActivity target, View source) {
    this.target = target;

    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The plate view is looked up the same way as the stock widgets. The view under this id must
    // be of that class or a subclass, or the lookup throws.
    target.activityLpv = Utils.findRequiredViewAsType(source, R.id.activity_lpv, "field 'activityLpv'", LicensePlateView.class);
    target.btQuery = Utils.findRequiredViewAsType(source, R.id.bt_query, "field 'btQuery'", Button.class);
    target.mainRlContainer = Utils.findRequiredViewAsType(source, R.id.main_rl_container, "field 'mainRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored target before the fields makes any later unbind hit the null check and
    // throw.
    ParkingFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Code using them after
    // unbind gets null.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.activityLpv = null;
    target.btQuery = null;
    target.mainRlContainer = null;
  }
}
