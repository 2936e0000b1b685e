/*
 * Binds and releases the view fields of DecordtingApplyDetailsActivity. ButterKnife.bind(this) in
 * the activity creates this class with the activity as target. The constructor looks up each view
 * by id under a root view and assigns it to the matching field after checking its type. unbind
 * drops the target and sets every field to null, and may be called only once.
 */
package com.wellenix.server.serverdecorating.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class DecordtingApplyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks bindings that were already
     * released.
     */
    private DecordtingApplyDetailsActivity target;

    @UiThread
    public DecordtingApplyDetailsActivity_ViewBinding(DecordtingApplyDetailsActivity target) {
        // Without an explicit root, the lookup searches the activity's whole window through its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecordtingApplyDetailsActivity_ViewBinding(DecordtingApplyDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // expected class; the quoted field text is used in that error message. Adding a @BindView
        // field to the activity needs a matching line here and in unbind.
        target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvRoomMsgArea = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_area, "field 'tvRoomMsgArea'", TextView.class);
        target.ivRoomMsgChoice = Utils.findRequiredViewAsType(source, R.id.iv_room_msg_choice, "field 'ivRoomMsgChoice'", ImageView.class);
        target.tvRoomMsgCompany = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_company, "field 'tvRoomMsgCompany'", TextView.class);
        target.tvRoomMsgRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_msg_room_num, "field 'tvRoomMsgRoomNum'", TextView.class);
        target.tvDecordtingUnit = Utils.findRequiredViewAsType(source, R.id.tv_decordting_unit, "field 'tvDecordtingUnit'", TextView.class);
        target.tvDecordtingPerson = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person, "field 'tvDecordtingPerson'", TextView.class);
        target.tvDecordtingPersonTel = Utils.findRequiredViewAsType(source, R.id.tv_decordting_person_tel, "field 'tvDecordtingPersonTel'", TextView.class);
        target.tvNoPicture = Utils.findRequiredViewAsType(source, R.id.tv_no_picture, "field 'tvNoPicture'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
        target.tvApplyPerson = Utils.findRequiredViewAsType(source, R.id.tv_apply_person, "field 'tvApplyPerson'", TextView.class);
        target.tvApplyPersonTel = Utils.findRequiredViewAsType(source, R.id.tv_apply_person_tel, "field 'tvApplyPersonTel'", TextView.class);
        target.tvAduitDate = Utils.findRequiredViewAsType(source, R.id.tv_aduit_date, "field 'tvAduitDate'", TextView.class);
        target.tvAuditPerson = Utils.findRequiredViewAsType(source, R.id.tv_audit_person, "field 'tvAuditPerson'", TextView.class);
        target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
        target.tvAuditRemarks = Utils.findRequiredViewAsType(source, R.id.tv_audit_remarks, "field 'tvAuditRemarks'", TextView.class);
        target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
        target.activityAowner = Utils.findRequiredViewAsType(source, R.id.activity_aowner, "field 'activityAowner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so that the field can be cleared before the views
        // are released.
        DecordtingApplyDetailsActivity target = this.target;
        // A second call fails fast here instead of writing nulls into an activity that is already
        // unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field, in the same order they were assigned, so the activity keeps no
        // references to its views after unbinding.
        target.btnFinishActivity = null;
        target.tvTitle = null;
        target.tvDoProcess = null;
        target.rlTitle = null;
        target.tvRoomMsgArea = null;
        target.ivRoomMsgChoice = null;
        target.tvRoomMsgCompany = null;
        target.tvRoomMsgRoomNum = null;
        target.tvDecordtingUnit = null;
        target.tvDecordtingPerson = null;
        target.tvDecordtingPersonTel = null;
        target.tvNoPicture = null;
        target.recyclerView = null;
        target.tvApplyDate = null;
        target.tvApplyPerson = null;
        target.tvApplyPersonTel = null;
        target.tvAduitDate = null;
        target.tvAuditPerson = null;
        target.tvAuditStatus = null;
        target.tvAuditRemarks = null;
        target.llAudit = null;
        target.activityAowner = null;
    }
}
