/*
 * Connects AdDetailActivity's annotated view fields to views in a layout, and clears those fields
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form accepts any root view. After unbind the fields are null, and a second unbind
 * throws.
 */
package com.wellenix.main.fragment.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.PhotoViewPager;

public class AdDetailActivity_ViewBinding implements Unbinder {
  private AdDetailActivity target;

  @UiThread
  public AdDetailActivity_ViewBinding(AdDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdDetailActivity_ViewBinding(AdDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted field name is used in that failure message.
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", PhotoViewPager.class);
    // The caption view is looked up by the photopicker library's content id, the same id the
    // activity's @BindView uses.
    target.Tvcontent = Utils.findRequiredViewAsType(source, me.iwf.photopicker.R.id.content, "field 'Tvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDetailActivity target = this.target;
    // Guards against a double unbind: the target is cleared below, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndicator = null;
    target.viewpager = null;
    target.Tvcontent = null;
  }
}
