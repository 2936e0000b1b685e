/*
 * Connects each @BindView field of DecordtingCheckActivity to its view and clears those fields
 * again. The constructors look up every view by its resource id under a root view, cast it to the
 * field's type and assign it. unbind sets every field back to null and may be called only once per
 * binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

public class DecordtingCheckActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the binding as already cleared.
   */
  private DecordtingCheckActivity target;

  @UiThread
  public DecordtingCheckActivity_ViewBinding(DecordtingCheckActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the content layout
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecordtingCheckActivity_ViewBinding(DecordtingCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type, so any layout without one of these ids fails here.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvRoomMsgArea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_area, "field 'tvRoomMsgArea'", TextView.class);
    target.ivRoomMsgChoice = Utils.findRequiredViewAsType(source, R.id.iv_room_msg_choice, "field 'ivRoomMsgChoice'", ImageView.class);
    target.tvRoomMsgCompany = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_company, "field 'tvRoomMsgCompany'", TextView.class);
    target.tvRoomMsgRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_room_num, "field 'tvRoomMsgRoomNum'", TextView.class);
    target.tvRoomMsgBuiltuparea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_builtuparea, "field 'tvRoomMsgBuiltuparea'", TextView.class);
    target.tvRoomMsgOwner = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_owner, "field 'tvRoomMsgOwner'", TextView.class);
    target.tvRoomMsgOwnerTel = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_owner_tel, "field 'tvRoomMsgOwnerTel'", TextView.class);
    target.llRoomMsg = Utils.findRequiredViewAsType(source, R.id.ll_room_msg, "field 'llRoomMsg'", LinearLayout.class);
    target.tvDecordtingUnit = Utils.findRequiredViewAsType(source, R.id.tv_decordting_unit, "field 'tvDecordtingUnit'", TextView.class);
    target.tvDecordtingPerson = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person, "field 'tvDecordtingPerson'", TextView.class);
    target.tvDecordtingPersonTel = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person_tel, "field 'tvDecordtingPersonTel'", TextView.class);
    target.tvDecordtingStartDate = Utils.findRequiredViewAsType(source, R.id.tv_decordting_start_date, "field 'tvDecordtingStartDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btPost = Utils.findRequiredViewAsType(source, R.id.bt_post, "field 'btPost'", Button.class);
    target.activityAowner = Utils.findRequiredViewAsType(source, R.id.activity_aowner, "field 'activityAowner'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ForbidEmojiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecordtingCheckActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the references to the views.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvRoomMsgArea = null;
    target.ivRoomMsgChoice = null;
    target.tvRoomMsgCompany = null;
    target.tvRoomMsgRoomNum = null;
    target.tvRoomMsgBuiltuparea = null;
    target.tvRoomMsgOwner = null;
    target.tvRoomMsgOwnerTel = null;
    target.llRoomMsg = null;
    target.tvDecordtingUnit = null;
    target.tvDecordtingPerson = null;
    target.tvDecordtingPersonTel = null;
    target.tvDecordtingStartDate = null;
    target.recyclerView = null;
    target.btPost = null;
    target.activityAowner = null;
    target.etContent = null;
  }
}
