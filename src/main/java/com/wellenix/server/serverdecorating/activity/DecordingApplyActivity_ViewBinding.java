/*
 * Connects a DecordingApplyActivity to its layout. The constructors look up each required view by
 * id in a source view, cast it to the declared widget type and store it in the matching field of
 * the activity. unbind later clears all of those fields. The object holds the activity from
 * construction until unbind, so one instance serves one bind followed by one unbind.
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

public class DecordingApplyActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind sets it to null so that a second call can
     * be detected.
     */
    private DecordingApplyActivity target;

    @UiThread
    public DecordingApplyActivity_ViewBinding(DecordingApplyActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecordingApplyActivity_ViewBinding(DecordingApplyActivity target, View source) {
        this.target = target;

        // Each lookup searches source by id and casts the result to the given class. The quoted
        // field name appears in the error raised when a view is absent or has another type, so a
        // layout change that drops or retypes any of these ids fails here rather than later with a
        // null field.
        target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvRoom1 = Utils.findRequiredViewAsType(source, R.id.tv_room1, "field 'tvRoom1'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        target.tvRoomMsgArea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_area, "field 'tvRoomMsgArea'", TextView.class);
        target.ivRoomMsgChoice = Utils.findRequiredViewAsType(source, R.id.iv_room_msg_choice, "field 'ivRoomMsgChoice'", ImageView.class);
        target.tvRoomMsgCompany = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_company, "field 'tvRoomMsgCompany'", TextView.class);
        target.tvRoomMsgRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_room_num, "field 'tvRoomMsgRoomNum'", TextView.class);
        target.tvRoomMsgBuiltuparea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_builtuparea, "field 'tvRoomMsgBuiltuparea'", TextView.class);
        target.tvRoomMsgOwner = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_owner, "field 'tvRoomMsgOwner'", TextView.class);
        target.tvRoomMsgOwnerTel = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_owner_tel, "field 'tvRoomMsgOwnerTel'", TextView.class);
        target.tvDecordtingUnit = Utils.findRequiredViewAsType(source, R.id.tv_decordting_unit, "field 'tvDecordtingUnit'", TextView.class);
        target.tvDecordtingPerson = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person, "field 'tvDecordtingPerson'", TextView.class);
        target.tvDecordtingPersonTel = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person_tel, "field 'tvDecordtingPersonTel'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btPost = Utils.findRequiredViewAsType(source, R.id.bt_post, "field 'btPost'", Button.class);
        target.activityAowner = Utils.findRequiredViewAsType(source, R.id.activity_aowner, "field 'activityAowner'", LinearLayout.class);
        target.llRoomMsg = Utils.findRequiredViewAsType(source, R.id.ll_room_msg, "field 'llRoomMsg'", LinearLayout.class);
        target.tvDecordtingStartDate = Utils.findRequiredViewAsType(source, R.id.tv_decordting_start_date, "field 'tvDecordtingStartDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecordingApplyActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer refers to the activity; the local
        // copy is used for the remaining assignments.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so a field added to one list
        // must also be added to the other.
        target.btnFinishActivity = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.tvRoom1 = null;
        target.tvRoom = null;
        target.tvRoomMsgArea = null;
        target.ivRoomMsgChoice = null;
        target.tvRoomMsgCompany = null;
        target.tvRoomMsgRoomNum = null;
        target.tvRoomMsgBuiltuparea = null;
        target.tvRoomMsgOwner = null;
        target.tvRoomMsgOwnerTel = null;
        target.tvDecordtingUnit = null;
        target.tvDecordtingPerson = null;
        target.tvDecordtingPersonTel = null;
        target.recyclerView = null;
        target.btPost = null;
        target.activityAowner = null;
        target.llRoomMsg = null;
        target.tvDecordtingStartDate = null;
    }
}
