/*
 * Connects OnlinePayDialog's annotated view fields to views found by id, and clears those fields
 * again. The constructor looks up each of the five ids under the source view and casts each view
 * to the declared type. unbind nulls the same five fields. ButterKnife.bind on the dialog reaches
 * this class through its _ViewBinding name, so the content view must already be set, or the
 * lookups fail.
 */
package com.wellenix.shop.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

public class OnlinePayDialog_ViewBinding implements Unbinder {
  private OnlinePayDialog target;

  @UiThread
  public OnlinePayDialog_ViewBinding(OnlinePayDialog target) {
    // Uses the window's decor view as the search root, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePayDialog_ViewBinding(OnlinePayDialog target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", ForbidEmojiEditText.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", ForbidEmojiEditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePayDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvBankNum = null;
    target.submitBtn = null;
    target.tvBankName = null;
    target.tvBankType = null;
  }
}
