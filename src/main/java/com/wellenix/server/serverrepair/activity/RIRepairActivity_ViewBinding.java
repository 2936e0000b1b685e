/*
 * Connects RIRepairActivity's view fields to the views of a layout, and later clears them. The
 * one-argument constructor searches the activity window's decor view; the two-argument one looks
 * up each id with Utils.findRequiredViewAsType, which requires the view to exist with the expected
 * type. unbind works once: it drops target and nulls each of the 14 bound fields, and a second
 * call throws IllegalStateException.
 */
package com.wellenix.server.serverrepair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

public class RIRepairActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null to mark the bindings as cleared.
   */
  private RIRepairActivity target;

  @UiThread
  public RIRepairActivity_ViewBinding(RIRepairActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RIRepairActivity_ViewBinding(RIRepairActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; the quoted field name is used in the error
    // if the id is missing or has the wrong type.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvAreaName1 = Utils.findRequiredViewAsType(source, R.id.tv_areaName1, "field 'tvAreaName1'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_areaName, "field 'tvAreaName'", TextView.class);
    target.rdIn = Utils.findRequiredViewAsType(source, R.id.rd_in, "field 'rdIn'", RadioButton.class);
    target.rdOut = Utils.findRequiredViewAsType(source, R.id.rd_out, "field 'rdOut'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", ForbidEmojiEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.activityRirepair = Utils.findRequiredViewAsType(source, R.id.activity_rirepair, "field 'activityRirepair'", RelativeLayout.class);
    target.etEntryAddress = Utils.findRequiredViewAsType(source, R.id.et_entry_address, "field 'etEntryAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RIRepairActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the guard above already holds for any
    // later call.
    this.target = null;

    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.tvAreaName1 = null;
    target.tvAreaName = null;
    target.rdIn = null;
    target.rdOut = null;
    target.rgroup = null;
    target.etOpinion = null;
    target.recyclerView = null;
    target.btnSubmit = null;
    target.activityRirepair = null;
    target.etEntryAddress = null;
  }
}
