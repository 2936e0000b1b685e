/*
 * Looks up each view of the order-detail screen by its resource ID and writes it straight into the
 * matching field of an OrderDetailActivity, then clears those same fields again in unbind. The
 * one-argument constructor picks the window's decor view as the search root and hands off to the
 * two-argument constructor, which does every lookup. The binding keeps the activity reference
 * until unbind runs. Unbind may succeed only once, since a second call finds that reference
 * already cleared and throws. Because fields are assigned directly, the activity's bound fields
 * cannot be private.
 */
package com.wellenix.main.activity.my.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.ExpandableListViewForScrollView;
import com.wellenix.widget.MyScrollView;
import com.wellenix.widget.RecycleViewForScrollView;

/**
 * Implementing Unbinder lets the owner keep this object as that interface and release all views
 * through a single unbind call.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; null is how unbind tells that bindings
     * were already cleared.
     */
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view is the root of the whole window, so the activity's content view must
        // already be set, or the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity whose fields
        // were filled here.
        this.target = target;

        // Each findRequiredViewAsType call searches source for the ID and throws
        // IllegalStateException, quoting the field text, if the view is missing or is not of the
        // given class. A layout lacking any one of these IDs therefore stops the constructor
        // partway, with earlier fields already assigned.
        target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvPendingState = Utils.findRequiredViewAsType(source, R.id.tv_pending_state, "field 'tvPendingState'", TextView.class);
        target.ivPendingState = Utils.findRequiredViewAsType(source, R.id.iv_pending_state, "field 'ivPendingState'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.tvLastLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_last_logistics_info, "field 'tvLastLogisticsInfo'", TextView.class);
        target.tvLastLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_last_logistics_time, "field 'tvLastLogisticsTime'", TextView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.rlLastLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.rl_last_logistics_info, "field 'rlLastLogisticsInfo'", RelativeLayout.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTelPhone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'tvTelPhone'", TextView.class);
        target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
        // The class check also applies to project widgets, so the layout must declare this ID as
        // ExpandableListViewForScrollView or a subclass of it.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListViewForScrollView.class);
        target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", AppCompatTextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
        target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
        target.llOrderType = Utils.findRequiredViewAsType(source, R.id.ll_orderType, "field 'llOrderType'", LinearLayout.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
        target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'deliveryTime'", TextView.class);
        target.llDeliveryTime = Utils.findRequiredViewAsType(source, R.id.ll_deliveryTime, "field 'llDeliveryTime'", LinearLayout.class);
        target.deliveryCompany = Utils.findRequiredViewAsType(source, R.id.deliveryCompany, "field 'deliveryCompany'", TextView.class);
        target.llDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.ll_deliveryCompany, "field 'llDeliveryCompany'", LinearLayout.class);
        target.trackNumber = Utils.findRequiredViewAsType(source, R.id.trackNumber, "field 'trackNumber'", TextView.class);
        target.llTrackNumber = Utils.findRequiredViewAsType(source, R.id.ll_trackNumber, "field 'llTrackNumber'", LinearLayout.class);
        target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", LinearLayout.class);
        target.rlSee = Utils.findRequiredViewAsType(source, R.id.rl_see, "field 'rlSee'", RelativeLayout.class);
        // Like listView, this needs the layout to declare RecycleViewForScrollView or a subclass
        // for the cast to pass.
        target.nlvGoodSeeAndSee = Utils.findRequiredViewAsType(source, R.id.nlv_good_see_and_see, "field 'nlvGoodSeeAndSee'", RecycleViewForScrollView.class);
        target.tvGoodDetailDaodi = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_daodi, "field 'tvGoodDetailDaodi'", TextView.class);
        // Uses findRequiredView without a class, so any View type is accepted and only the view's
        // presence is checked.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // The scroll container is bound alongside its children; the lookups are independent, so
        // their order only matters for which fields are set when one throws.
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollView, "field 'myScrollView'", MyScrollView.class);
        target.ivShopTop = Utils.findRequiredViewAsType(source, R.id.iv_shop_top, "field 'ivShopTop'", ImageView.class);
        target.tvDetelOrder = Utils.findRequiredViewAsType(source, R.id.tv_detel_order, "field 'tvDetelOrder'", TextView.class);
        target.tvSeeLogistics = Utils.findRequiredViewAsType(source, R.id.tv_see_logistics, "field 'tvSeeLogistics'", TextView.class);
        target.tvSureReceiveGoods = Utils.findRequiredViewAsType(source, R.id.tv_sure_receive_goods, "field 'tvSureReceiveGoods'", TextView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        target.llTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'llTel'", LinearLayout.class);
    }

    /**
     * CallSuper requires a subclass that overrides unbind to call this version so these fields
     * still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is reset just
        // below.
        OrderDetailActivity target = this.target;
        // Turns a repeated unbind into an explicit error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the activity from here
        // on.
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity stops
        // referencing views from a discarded layout; a field added to the constructor needs its
        // own line here too.
        target.btnFinishActivity = null;
        target.tvTitle = null;
        target.tvDoProcess = null;
        target.rlTitle = null;
        target.tvPendingState = null;
        target.ivPendingState = null;
        target.iv1 = null;
        target.tvLastLogisticsInfo = null;
        target.tvLastLogisticsTime = null;
        target.iv2 = null;
        target.rlLastLogisticsInfo = null;
        target.iv3 = null;
        target.tvName = null;
        target.tvTelPhone = null;
        target.tvArriveLocation = null;
        target.listView = null;
        target.tvErrorContent = null;
        target.orderNumber = null;
        target.orderType = null;
        target.llOrderType = null;
        target.orderTime = null;
        target.deliveryTime = null;
        target.llDeliveryTime = null;
        target.deliveryCompany = null;
        target.llDeliveryCompany = null;
        target.trackNumber = null;
        target.llTrackNumber = null;
        target.orderInfo = null;
        target.rlSee = null;
        target.nlvGoodSeeAndSee = null;
        target.tvGoodDetailDaodi = null;
        target.line = null;
        target.myScrollView = null;
        target.ivShopTop = null;
        target.tvDetelOrder = null;
        target.tvSeeLogistics = null;
        target.tvSureReceiveGoods = null;
        target.tvEvaluate = null;
        target.ll1 = null;
        target.llChat = null;
        // Last of the nulled fields; after this the activity's view fields are null, and code that
        // runs later must not use them.
        target.llTel = null;
    }
}
