/*
 * Connects each @BindView field of OrderParkingDetailActivity to its view, and clears them again
 * on unbind. The one-argument constructor looks views up under the activity window's decor view,
 * while the two-argument form accepts any root view. Every lookup is required, so a missing id or
 * a view of the wrong class makes binding fail. unbind nulls every bound field and the stored
 * target, so a second call throws.
 */
package com.wellenix.server.servermoveparking.activity;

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

/**
 * target is the only state: the activity whose fields are filled. It is held until unbind clears
 * it.
 */
public class OrderParkingDetailActivity_ViewBinding implements Unbinder {
    private OrderParkingDetailActivity target;

    @UiThread
    public OrderParkingDetailActivity_ViewBinding(OrderParkingDetailActivity target) {
        // Uses the window's decor view as root, so the activity's layout must already be set when
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderParkingDetailActivity_ViewBinding(OrderParkingDetailActivity target, View source) {
        this.target = target;

        // Each field is found by id and cast to its declared type; the quoted field name is what
        // appears in the error if the view is absent or of another class.
        target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.ivChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'ivChoice'", ImageView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvParkingBarnName = Utils.findRequiredViewAsType(source, R.id.tv_parking_barnName, "field 'tvParkingBarnName'", TextView.class);
        target.tvParkingOwner = Utils.findRequiredViewAsType(source, R.id.tv_parking_Owner, "field 'tvParkingOwner'", TextView.class);
        target.tvParkingStatus = Utils.findRequiredViewAsType(source, R.id.tv_parking_status, "field 'tvParkingStatus'", TextView.class);
        target.llParking = Utils.findRequiredViewAsType(source, R.id.ll_parking, "field 'llParking'", LinearLayout.class);
        target.tvContractMsg = Utils.findRequiredViewAsType(source, R.id.tv_contract_msg, "field 'tvContractMsg'", TextView.class);
        target.tvContractNum = Utils.findRequiredViewAsType(source, R.id.tv_contract_num, "field 'tvContractNum'", TextView.class);
        target.tvContractPayRoomDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_pay_room_date, "field 'tvContractPayRoomDate'", TextView.class);
        target.tvContractSignDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_sign_date, "field 'tvContractSignDate'", TextView.class);
        target.tvContractConRoomDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_con_room_date, "field 'tvContractConRoomDate'", TextView.class);
        target.tvContractRemarks = Utils.findRequiredViewAsType(source, R.id.tv_contract_remarks, "field 'tvContractRemarks'", TextView.class);
        target.llPropertyt = Utils.findRequiredViewAsType(source, R.id.ll_propertyt, "field 'llPropertyt'", LinearLayout.class);
        target.tvOrderOrderPerson = Utils.findRequiredViewAsType(source, R.id.tv_order_order_person, "field 'tvOrderOrderPerson'", TextView.class);
        target.tvOrderAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_audit_status, "field 'tvOrderAuditStatus'", TextView.class);
        target.tvOrderApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_order_apply_time, "field 'tvOrderApplyTime'", TextView.class);
        target.tvOrderAuditOpinion = Utils.findRequiredViewAsType(source, R.id.tv_order_audit_opinion, "field 'tvOrderAuditOpinion'", TextView.class);
        target.tvNoPicture = Utils.findRequiredViewAsType(source, R.id.tv_no_picture, "field 'tvNoPicture'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llOrde = Utils.findRequiredViewAsType(source, R.id.ll_orde, "field 'llOrde'", LinearLayout.class);
        target.orderParkingMsgPost = Utils.findRequiredViewAsType(source, R.id.orderParking_msg_post, "field 'orderParkingMsgPost'", TextView.class);
        target.checkParkingMsgPost = Utils.findRequiredViewAsType(source, R.id.checkParking_msg_post, "field 'checkParkingMsgPost'", TextView.class);
        target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LinearLayout.class);
        // tvCarportNumber is bound last although its field is declared earlier in the activity;
        // the order has no effect because each lookup is independent.
        target.tvCarportNumber = Utils.findRequiredViewAsType(source, R.id.tv_carportNumber, "field 'tvCarportNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before clearing, so a repeated call
        // reaches the null check and throws instead of clearing twice.
        OrderParkingDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are nulled; non-view state such as orderParkingDoBean,
        // ShowPhotos and the Handler stays as it was.
        target.btnFinishActivity = null;
        target.tvTitle = null;
        target.tvDoProcess = null;
        target.rlTitle = null;
        target.tvArea = null;
        target.ivChoice = null;
        target.tvCompany = null;
        target.tvParkingBarnName = null;
        target.tvParkingOwner = null;
        target.tvParkingStatus = null;
        target.llParking = null;
        target.tvContractMsg = null;
        target.tvContractNum = null;
        target.tvContractPayRoomDate = null;
        target.tvContractSignDate = null;
        target.tvContractConRoomDate = null;
        target.tvContractRemarks = null;
        target.llPropertyt = null;
        target.tvOrderOrderPerson = null;
        target.tvOrderAuditStatus = null;
        target.tvOrderApplyTime = null;
        target.tvOrderAuditOpinion = null;
        target.tvNoPicture = null;
        target.recyclerView = null;
        target.llOrde = null;
        target.orderParkingMsgPost = null;
        target.checkParkingMsgPost = null;
        target.wait = null;
        target.tvCarportNumber = null;
    }
}
