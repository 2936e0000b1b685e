/*
 * Connects AuthorActivity's view fields to its layout and releases them. The constructor finds
 * each id under a root view, casts it and writes it into the activity. unbind nulls the same
 * twelve fields and may be called only once.
 */
package com.wellenix.main.activity.my.userauthorization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

public class AuthorActivity_ViewBinding implements Unbinder {
  private AuthorActivity target;

  @UiThread
  public AuthorActivity_ViewBinding(AuthorActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorActivity_ViewBinding(AuthorActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw an exception naming the
    // field from the description string. The activity's fields are assigned directly here, so they
    // cannot be private.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.activityPmparkingSpace = Utils.findRequiredViewAsType(source, R.id.activity_pmparking_space, "field 'activityPmparkingSpace'", LinearLayout.class);
    target.tvRoom1 = Utils.findRequiredViewAsType(source, R.id.tv_room1, "field 'tvRoom1'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.rdIn = Utils.findRequiredViewAsType(source, R.id.rd_in, "field 'rdIn'", RadioButton.class);
    target.rdOut = Utils.findRequiredViewAsType(source, R.id.rd_out, "field 'rdOut'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    // Cast to ForbidEmojiEditText, so the layout must declare that class for et_cellphone.
    target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", ForbidEmojiEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorActivity target = this.target;
    // Reading target and then clearing it makes a second unbind throw rather than null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.activityPmparkingSpace = null;
    target.tvRoom1 = null;
    target.tvRoom = null;
    target.rdIn = null;
    target.rdOut = null;
    target.rgroup = null;
    target.etCellphone = null;
    target.btnSubmit = null;
  }
}
