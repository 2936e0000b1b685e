/*
 * Fills IntelligenceFragment's view fields from a root view and later clears them. The constructor
 * looks up each id in source and assigns the view to the matching field. unbind() reverses this by
 * nulling the same fields, and it may run only once per instance.
 */
package com.wellenix.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.Intelligence.banner.views.BannerViewPager;

public class IntelligenceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  private IntelligenceFragment target;

  @UiThread
  public IntelligenceFragment_ViewBinding(IntelligenceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent from source or
    // the view is not of the given class. The quoted field name goes into that message, so a
    // missing ll_zngy, for example, fails naming field 'llZngy'.
    target.bannerViewPaper = Utils.findRequiredViewAsType(source, R.id.bannerViewPaper, "field 'bannerViewPaper'", BannerViewPager.class);
    target.v1 = Utils.findRequiredView(source, yalantis.com.sidemenu.R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.slGongyou = Utils.findRequiredViewAsType(source, R.id.sl_gongyou, "field 'slGongyou'", ScrollView.class);
    target.llZnmj = Utils.findRequiredViewAsType(source, R.id.ll_znmj, "field 'llZnmj'", LinearLayout.class);
    target.llGajk = Utils.findRequiredViewAsType(source, R.id.ll_gajk, "field 'llGajk'", LinearLayout.class);
    target.llJjmj = Utils.findRequiredViewAsType(source, R.id.ll_jjmj, "field 'llJjmj'", LinearLayout.class);
    target.llJjsp = Utils.findRequiredViewAsType(source, R.id.ll_jjsp, "field 'llJjsp'", LinearLayout.class);
    target.llDdcl = Utils.findRequiredViewAsType(source, R.id.ll_ddcl, "field 'llDdcl'", LinearLayout.class);
    target.llYcdq = Utils.findRequiredViewAsType(source, R.id.ll_ycdq, "field 'llYcdq'", LinearLayout.class);
    target.llZngy = Utils.findRequiredViewAsType(source, R.id.ll_zngy, "field 'llZngy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligenceFragment target = this.target;
    // this.target is cleared before the fields are nulled, so a repeated call throws here instead
    // of running twice. @CallSuper requires any subclass override to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerViewPaper = null;
    target.v1 = null;
    target.v2 = null;
    target.slGongyou = null;
    target.llZnmj = null;
    target.llGajk = null;
    target.llJjmj = null;
    target.llJjsp = null;
    target.llDdcl = null;
    target.llYcdq = null;
    target.llZngy = null;
  }
}
