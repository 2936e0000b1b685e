/*
 * Fills MyFragment's view fields from a root view and later clears them. The constructor resolves
 * each resource id in source and stores the view in the same-named field of target, cast to the
 * field's widget type. unbind() nulls that same set of fields and clears target, so it works only
 * once per instance. Both lists must stay in step: a field added to one but not the other is
 * either never set or never released.
 */
package com.wellenix.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The bound MyFragment. It is non-null from construction until unbind(), and a null value is the
   * signal that the bindings were already cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Every lookup is required. If source has no view with R.id.tv_title, findRequiredViewAsType
    // throws an IllegalStateException whose message contains field 'tvTitle'. The exception leaves
    // this constructor at that line, so every later field stays unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPersonaLinformation = Utils.findRequiredViewAsType(source, R.id.iv_persona_linformation, "field 'ivPersonaLinformation'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.rlPersonaLinformation = Utils.findRequiredViewAsType(source, R.id.rl_persona_linformation, "field 'rlPersonaLinformation'", RelativeLayout.class);
    // The class argument decides the cast. If the view under R.id.viewpager were not a ViewPager,
    // the lookup would throw instead of assigning, so changing the layout to a different widget
    // must be matched here and in the field type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.lineIndicator = Utils.findRequiredViewAsType(source, R.id.lineIndicator, "field 'lineIndicator'", LinearLayout.class);
    target.seeAllOrder = Utils.findRequiredViewAsType(source, R.id.see_all_order, "field 'seeAllOrder'", TextView.class);
    target.tvPendingPay = Utils.findRequiredViewAsType(source, R.id.tv_pending_pay, "field 'tvPendingPay'", TextView.class);
    target.tvPendingSendGoods = Utils.findRequiredViewAsType(source, R.id.tv_pending_send_goods, "field 'tvPendingSendGoods'", TextView.class);
    target.tvPendingReceiveGoods = Utils.findRequiredViewAsType(source, R.id.tv_pending_receive_goods, "field 'tvPendingReceiveGoods'", TextView.class);
    target.tvPendingEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_pending_evaluate, "field 'tvPendingEvaluate'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv_11, "field 'iv11'", ImageView.class);
    // The point* fields are bound as TextView, unlike the ImageView icons beside them. The layout
    // entries for point_message, point_exercise and point_sys_notice must therefore be a TextView
    // or a subclass of it.
    target.pointMessage = Utils.findRequiredViewAsType(source, R.id.point_message, "field 'pointMessage'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.ivExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'ivExercise'", ImageView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.iv12 = Utils.findRequiredViewAsType(source, R.id.iv_12, "field 'iv12'", ImageView.class);
    target.pointExercise = Utils.findRequiredViewAsType(source, R.id.point_exercise, "field 'pointExercise'", TextView.class);
    target.rlExercise = Utils.findRequiredViewAsType(source, R.id.rl_exercise, "field 'rlExercise'", RelativeLayout.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    // btn_switch_account is bound as a TextView, not a Button. Since Button extends TextView,
    // either widget in the layout passes the type check.
    target.btnSwitchAccount = Utils.findRequiredViewAsType(source, R.id.btn_switch_account, "field 'btnSwitchAccount'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvNikename = Utils.findRequiredViewAsType(source, R.id.tv_nikename, "field 'tvNikename'", TextView.class);
    target.tvCellPhone = Utils.findRequiredViewAsType(source, R.id.tv_cell_phone, "field 'tvCellPhone'", TextView.class);
    target.ivMyOpinion = Utils.findRequiredViewAsType(source, R.id.iv_my_opinion, "field 'ivMyOpinion'", ImageView.class);
    target.rlMyOpinion = Utils.findRequiredViewAsType(source, R.id.rl_my_opinion, "field 'rlMyOpinion'", RelativeLayout.class);
    target.cashCent = Utils.findRequiredViewAsType(source, R.id.cashCent, "field 'cashCent'", TextView.class);
    target.virvalCent = Utils.findRequiredViewAsType(source, R.id.virvalCent, "field 'virvalCent'", TextView.class);
    target.ivAdress = Utils.findRequiredViewAsType(source, R.id.iv_adress, "field 'ivAdress'", ImageView.class);
    target.rlAdress = Utils.findRequiredViewAsType(source, R.id.rl_adress, "field 'rlAdress'", RelativeLayout.class);
    // SwipeRefreshLayout and ViewPager are the support-library classes named in the imports. A
    // layout that uses a same-named class from another package would fail the type check.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pendingPayNumber = Utils.findRequiredViewAsType(source, R.id.pending_pay_number, "field 'pendingPayNumber'", TextView.class);
    target.pendingSendGoodsNumber = Utils.findRequiredViewAsType(source, R.id.pending_send_goods_number, "field 'pendingSendGoodsNumber'", TextView.class);
    target.pendingReceiveGoodsNumber = Utils.findRequiredViewAsType(source, R.id.pending_receive_goods_number, "field 'pendingReceiveGoodsNumber'", TextView.class);
    target.pendingEvaluateNumber = Utils.findRequiredViewAsType(source, R.id.pending_evaluate_number, "field 'pendingEvaluateNumber'", TextView.class);
    target.ivSysNotice = Utils.findRequiredViewAsType(source, R.id.iv_sys_notice, "field 'ivSysNotice'", ImageView.class);
    target.tvSysNotice = Utils.findRequiredViewAsType(source, R.id.tv_sys_notice, "field 'tvSysNotice'", TextView.class);
    target.iv22 = Utils.findRequiredViewAsType(source, R.id.iv_22, "field 'iv22'", ImageView.class);
    target.rlSysNotice = Utils.findRequiredViewAsType(source, R.id.rl_sys_notice, "field 'rlSysNotice'", RelativeLayout.class);
    target.tvInvestmoney = Utils.findRequiredViewAsType(source, R.id.tv_investmoney, "field 'tvInvestmoney'", TextView.class);
    target.pointSysNotice = Utils.findRequiredViewAsType(source, R.id.point_sys_notice, "field 'pointSysNotice'", TextView.class);
    target.ivWeixinShare = Utils.findRequiredViewAsType(source, R.id.iv_weixin_share, "field 'ivWeixinShare'", ImageView.class);
    target.rlIvWeixinShare = Utils.findRequiredViewAsType(source, R.id.rl_iv_weixin_share, "field 'rlIvWeixinShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy of target so the fields can still be nulled after this.target is cleared.
    MyFragment target = this.target;
    // A second unbind() finds target null and throws, so callers must call it exactly once after
    // the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so MyFragment no longer holds references to the layout's views after
    // unbind. The order matches the constructor field for field.
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivPersonaLinformation = null;
    target.tvUsername = null;
    target.rlPersonaLinformation = null;
    target.viewpager = null;
    target.lineIndicator = null;
    target.seeAllOrder = null;
    target.tvPendingPay = null;
    target.tvPendingSendGoods = null;
    target.tvPendingReceiveGoods = null;
    target.tvPendingEvaluate = null;
    target.ivMessage = null;
    target.tvMessage = null;
    target.iv11 = null;
    target.pointMessage = null;
    target.rlMessage = null;
    target.ivExercise = null;
    target.tvExercise = null;
    target.iv12 = null;
    target.pointExercise = null;
    target.rlExercise = null;
    target.ivAbout = null;
    target.rlAboutUs = null;
    target.ivUpdate = null;
    target.rlUpdate = null;
    target.btnSwitchAccount = null;
    target.tvSign = null;
    target.tvNikename = null;
    target.tvCellPhone = null;
    target.ivMyOpinion = null;
    target.rlMyOpinion = null;
    target.cashCent = null;
    target.virvalCent = null;
    target.ivAdress = null;
    target.rlAdress = null;
    target.swipeRefreshLayout = null;
    target.pendingPayNumber = null;
    target.pendingSendGoodsNumber = null;
    target.pendingReceiveGoodsNumber = null;
    target.pendingEvaluateNumber = null;
    target.ivSysNotice = null;
    target.tvSysNotice = null;
    target.iv22 = null;
    target.rlSysNotice = null;
    target.tvInvestmoney = null;
    target.pointSysNotice = null;
    target.ivWeixinShare = null;
    target.rlIvWeixinShare = null;
  }
}
