/*
 * Binds the activity's view fields. The constructor looks up each id under the source view and
 * stores it in the matching field of ViolationMsgPostActivity. The lookup fails when a view is
 * missing or has the wrong type. unbind clears those fields and works only once per binding.
 */
package com.wellenix.server.serverdecorating.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

public class ViolationMsgPostActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; set to null there so a second unbind is detected.
   */
  private ViolationMsgPostActivity target;

  @UiThread
  public ViolationMsgPostActivity_ViewBinding(ViolationMsgPostActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationMsgPostActivity_ViewBinding(ViolationMsgPostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field text appears in that error message.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRoomMsgArea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_area, "field 'tvRoomMsgArea'", TextView.class);
    target.ivRoomMsgChoice = Utils.findRequiredViewAsType(source, R.id.iv_room_msg_choice, "field 'ivRoomMsgChoice'", ImageView.class);
    target.tvRoomMsgRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_room_num, "field 'tvRoomMsgRoomNum'", TextView.class);
    target.tvRoomMsgBuiltuparea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_builtuparea, "field 'tvRoomMsgBuiltuparea'", TextView.class);
    target.tvRoomMsgOwner = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_owner, "field 'tvRoomMsgOwner'", TextView.class);
    target.tvRoomMsgOwnerTel = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_owner_tel, "field 'tvRoomMsgOwnerTel'", TextView.class);
    target.llRoomMsg = Utils.findRequiredViewAsType(source, R.id.ll_room_msg, "field 'llRoomMsg'", LinearLayout.class);
    target.vioTile = Utils.findRequiredViewAsType(source, R.id.vioTile, "field 'vioTile'", TextView.class);
    target.noticeDate = Utils.findRequiredViewAsType(source, R.id.notice_date, "field 'noticeDate'", TextView.class);
    target.tvVioContent = Utils.findRequiredViewAsType(source, R.id.tv_vioContent, "field 'tvVioContent'", TextView.class);
    target.rdYes = Utils.findRequiredViewAsType(source, R.id.rd_yes, "field 'rdYes'", RadioButton.class);
    target.rdNo = Utils.findRequiredViewAsType(source, R.id.rd_no, "field 'rdNo'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.tvRectifyOpinion = Utils.findRequiredViewAsType(source, R.id.tv_rectify_opinion, "field 'tvRectifyOpinion'", ForbidEmojiEditText.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.etRectifyContent = Utils.findRequiredViewAsType(source, R.id.et_rectify_content, "field 'etRectifyContent'", ForbidEmojiEditText.class);
    target.tvFj = Utils.findRequiredViewAsType(source, R.id.tv_fj, "field 'tvFj'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llYes = Utils.findRequiredViewAsType(source, R.id.ll_yes, "field 'llYes'", LinearLayout.class);
    target.btPost = Utils.findRequiredViewAsType(source, R.id.bt_post, "field 'btPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below still has a target.
    ViolationMsgPostActivity target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view reference so the activity no longer holds the old view tree; the
    // field list must match the constructor's.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.tvRoomMsgArea = null;
    target.ivRoomMsgChoice = null;
    target.tvRoomMsgRoomNum = null;
    target.tvRoomMsgBuiltuparea = null;
    target.tvRoomMsgOwner = null;
    target.tvRoomMsgOwnerTel = null;
    target.llRoomMsg = null;
    target.vioTile = null;
    target.noticeDate = null;
    target.tvVioContent = null;
    target.rdYes = null;
    target.rdNo = null;
    target.rgroup = null;
    target.tvRectifyOpinion = null;
    target.llNo = null;
    target.etRectifyContent = null;
    target.tvFj = null;
    target.recyclerView = null;
    target.llYes = null;
    target.btPost = null;
  }
}
