/*
 * Wires the views of the OpenDoorActivity screen into its fields and clears them again. Either
 * constructor looks up seventeen views by resource id and stores each on the activity. unbind
 * nulls the same seventeen fields and can succeed only once.
 */
package com.wellenix.server.serveropendoor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class OpenDoorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which lets a repeated unbind be
   * detected.
   */
  private OpenDoorActivity target;

  /**
   * Uses the window's decor view as the search root, so it works only after the activity's content
   * view has been set. Called earlier, the lookups find none of the ids and throw.
   */
  @UiThread
  public OpenDoorActivity_ViewBinding(OpenDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view containing all seventeen ids. Only that view's hierarchy is searched.
   */
  @UiThread
  public OpenDoorActivity_ViewBinding(OpenDoorActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view found is of a different class, and the
    // message names the quoted field.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // frameLayout is typed as RelativeLayout and rl as LinearLayout. The class passed must match
    // the view the layout actually declares under that id, or the type check throws.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", RelativeLayout.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    target.ivKm = Utils.findRequiredViewAsType(source, R.id.iv_Km, "field 'ivKm'", ImageView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_Km, "field 'tvKm'", TextView.class);
    target.rlKm = Utils.findRequiredViewAsType(source, R.id.rl_Km, "field 'rlKm'", RelativeLayout.class);
    target.ivQc = Utils.findRequiredViewAsType(source, R.id.iv_Qc, "field 'ivQc'", ImageView.class);
    target.tvQc = Utils.findRequiredViewAsType(source, R.id.tv_Qc, "field 'tvQc'", TextView.class);
    target.rlQc = Utils.findRequiredViewAsType(source, R.id.rl_qc, "field 'rlQc'", RelativeLayout.class);
    target.ivQcc = Utils.findRequiredViewAsType(source, R.id.iv_qcc, "field 'ivQcc'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvQcc = Utils.findRequiredViewAsType(source, R.id.tv_qcc, "field 'tvQcc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared before the fields, so any later unbind hits the null check and
    // throws.
    OpenDoorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be released with the activity. Code using these
    // fields afterwards sees null.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.frameLayout = null;
    target.change = null;
    target.llChange = null;
    target.ivKm = null;
    target.tvKm = null;
    target.rlKm = null;
    target.ivQc = null;
    target.tvQc = null;
    target.rlQc = null;
    target.ivQcc = null;
    target.rl = null;
    target.ll = null;
    target.tvQcc = null;
  }
}
