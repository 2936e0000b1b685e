/*
 * Binds the child views of a ConvenienceFlowAdapter list row into the fields of its ViewHolder,
 * and clears them again on unbind. The constructor looks up each view in the inflated row once.
 * unbind drops its own reference to the holder first, then nulls the same seven fields.
 */
package com.wellenix.server.serverconvenienceflow.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.winterpei.R;

public class ConvenienceFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which lets a second unbind be detected.
   */
  private ConvenienceFlowAdapter.ViewHolder target;

  @UiThread
  public ConvenienceFlowAdapter$ViewHolder_ViewBinding(ConvenienceFlowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The line1 id comes from the com.winterpei R class and the other six from
    // com.wellenix.jiaduan R. findRequiredView throws if the row lacks the id, and its message
    // names the field.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_instruction, "field 'tvInstruction'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.rlCommunicationPhone = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.rl_communication_phone, "field 'rlCommunicationPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvenienceFlowAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.tvDepartment = null;
    target.tvInstruction = null;
    target.tvPhoneNum = null;
    target.rlCommunicationPhone = null;
  }
}
