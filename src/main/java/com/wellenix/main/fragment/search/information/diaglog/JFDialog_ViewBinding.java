/*
 * Connects JFDialog's view fields to views found by id, and clears them again on unbind. Each
 * lookup through Utils.findRequiredViewAsType fails if the id is absent or the view has another
 * type.
 */
package com.wellenix.main.fragment.search.information.diaglog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class JFDialog_ViewBinding implements Unbinder {
  private JFDialog target;

  @UiThread
  public JFDialog_ViewBinding(JFDialog target) {
    // Without a given source view, the dialog window's decor view is searched, so the window must
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JFDialog_ViewBinding(JFDialog target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.tvJf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tvJf'", TextView.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
    target.ivDetele = Utils.findRequiredViewAsType(source, R.id.iv_detele, "field 'ivDetele'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JFDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields that the constructor set.
    target.iv1 = null;
    target.integral = null;
    target.tvJf = null;
    target.activityLogin = null;
    target.ivDetele = null;
  }
}
