/*
 * Binds tvErrorContent to the R.id.tvErrorContent view under a source view, and
 * findRequiredViewAsType fails if that view is absent or of another type. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. unbind
 * nulls the field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.wellenix.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class IncludeErrorContentActivity_ViewBinding implements Unbinder {
  private IncludeErrorContentActivity target;

  @UiThread
  public IncludeErrorContentActivity_ViewBinding(IncludeErrorContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncludeErrorContentActivity_ViewBinding(IncludeErrorContentActivity target,
      View source) {
    this.target = target;

    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncludeErrorContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorContent = null;
  }
}
