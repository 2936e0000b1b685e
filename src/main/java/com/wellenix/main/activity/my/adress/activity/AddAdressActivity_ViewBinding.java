/*
 * Connects AddAdressActivity's @BindView fields to views and clears them again. The constructor
 * looks up each id under a root view and assigns it with the field's declared class; the
 * one-argument form uses the window's decor view as that root. unbind nulls every field and may
 * succeed only once.
 */
package com.wellenix.main.activity.my.adress.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

public class AddAdressActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; setting it to null in unbind is what marks the bindings as cleared.
   */
  private AddAdressActivity target;

  @UiThread
  public AddAdressActivity_ViewBinding(AddAdressActivity target) {
    // Searches the whole window, so the activity's content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAdressActivity_ViewBinding(AddAdressActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws with the quoted
    // field name in the message, rather than leaving the field null.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.buyer = Utils.findRequiredViewAsType(source, R.id.buyer, "field 'buyer'", ForbidEmojiEditText.class);
    target.buyerTellPhone = Utils.findRequiredViewAsType(source, R.id.buyer_tell_phone, "field 'buyerTellPhone'", ForbidEmojiEditText.class);
    target.buyerAdress = Utils.findRequiredViewAsType(source, R.id.buyer_adress, "field 'buyerAdress'", TextView.class);
    target.buyerAddressDetail = Utils.findRequiredViewAsType(source, R.id.buyer_address_detail, "field 'buyerAddressDetail'", ForbidEmojiEditText.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
    target.activityPlostFound = Utils.findRequiredViewAsType(source, R.id.activity_plost_found, "field 'activityPlostFound'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAdressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call hits the guard above and
    // throws.
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.buyer = null;
    target.buyerTellPhone = null;
    target.buyerAdress = null;
    target.buyerAddressDetail = null;
    target.btSure = null;
    target.activityPlostFound = null;
    target.cb = null;
  }
}
