/*
 * Binds each view field of YesOnDoorServerDetailActivity to the matching view in its layout, and
 * later clears those fields. Construction looks up each view id under a source view and assigns
 * the result to the activity field, so the activity's content view must already be set when the
 * binding is created. unbind() is the reverse: it drops its own reference to the activity first,
 * then nulls each field, and a second call fails. Both methods run on the UI thread. The
 * constructor and unbind() handle the same forty fields in the same order.
 */
package com.wellenix.ondoorserver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.MyListView;
import com.wellenix.widget.RatingBar;
import com.wellenix.widget.recyclerview.MyRecycleView;

public class YesOnDoorServerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled in unbind(), which
   * treats null as proof that unbind already ran.
   */
  private YesOnDoorServerDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so each id is searched across the whole
   * window. The ids are only found once the activity has called setContentView.
   */
  @UiThread
  public YesOnDoorServerDetailActivity_ViewBinding(YesOnDoorServerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller choose the root view, and every lookup below searches only under source.
   */
  @UiThread
  public YesOnDoorServerDetailActivity_ViewBinding(YesOnDoorServerDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class. The exception names the quoted field, so a layout change that removes or
    // retypes one of these ids fails at bind time rather than later as a null.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_, "field 'rl'", RelativeLayout.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvMyPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_my_phone_num, "field 'tvMyPhoneNum'", TextView.class);
    target.tvOndoorTime = Utils.findRequiredViewAsType(source, R.id.tv_ondoor_time, "field 'tvOndoorTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNoPicture = Utils.findRequiredViewAsType(source, R.id.tv_no_picture, "field 'tvNoPicture'", TextView.class);
    // Bound as the plain support RecyclerView, whereas recyclerView1 below is checked against the
    // project's MyRecycleView type. The layout element must match the class passed here for the
    // cast to pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", TextView.class);
    target.tvGrabTime = Utils.findRequiredViewAsType(source, R.id.tv_Grab_time, "field 'tvGrabTime'", TextView.class);
    target.llFlowTime = Utils.findRequiredViewAsType(source, R.id.ll_flow_time, "field 'llFlowTime'", LinearLayout.class);
    target.tvOnsideTime = Utils.findRequiredViewAsType(source, R.id.tv_onside_time, "field 'tvOnsideTime'", TextView.class);
    target.llOnsideTime = Utils.findRequiredViewAsType(source, R.id.ll_onside_time, "field 'llOnsideTime'", LinearLayout.class);
    target.tvShopName1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_name1, "field 'tvShopName1'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.llShopName = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'llShopName'", RelativeLayout.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.llTvShopAddress = Utils.findRequiredViewAsType(source, R.id.ll_tv_shop_address, "field 'llTvShopAddress'", LinearLayout.class);
    target.tvTsPhone = Utils.findRequiredViewAsType(source, R.id.tv_ts_phone, "field 'tvTsPhone'", TextView.class);
    target.llTsPhone = Utils.findRequiredViewAsType(source, R.id.ll_ts_phone, "field 'llTsPhone'", LinearLayout.class);
    target.tvCommentServer = Utils.findRequiredViewAsType(source, R.id.tv_comment_server, "field 'tvCommentServer'", TextView.class);
    // RatingBar here is com.wellenix.widget.RatingBar, not the Android widget, so the layout must
    // declare that view type for the check to pass.
    target.serverRatingbar = Utils.findRequiredViewAsType(source, R.id.server_ratingbar, "field 'serverRatingbar'", RatingBar.class);
    target.llServerRatingbar = Utils.findRequiredViewAsType(source, R.id.ll_server_ratingbar, "field 'llServerRatingbar'", LinearLayout.class);
    target.tvServerComment = Utils.findRequiredViewAsType(source, R.id.tv_server_comment, "field 'tvServerComment'", TextView.class);
    target.llServerComment = Utils.findRequiredViewAsType(source, R.id.ll_server_comment, "field 'llServerComment'", LinearLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", MyRecycleView.class);
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tv_liuyan, "field 'tvLiuyan'", TextView.class);
    // Checked against the project's MyListView, so the layout element must be that type or a
    // subclass of it.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.my_listView, "field 'myListView'", MyListView.class);
    // Bound with findRequiredView and no class, so any View type is accepted and only its presence
    // is required.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The ll_src element must be a ScrollView for this cast to pass.
    target.llSrc = Utils.findRequiredViewAsType(source, R.id.ll_src, "field 'llSrc'", ScrollView.class);
    target.ivHalf = Utils.findRequiredViewAsType(source, R.id.iv_half, "field 'ivHalf'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCellPhone = Utils.findRequiredViewAsType(source, R.id.tv_cell_phone, "field 'tvCellPhone'", TextView.class);
    target.llCellPhone = Utils.findRequiredViewAsType(source, R.id.ll_cell_phone, "field 'llCellPhone'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the field itself can be cleared before the view fields are
    // nulled.
    YesOnDoorServerDetailActivity target = this.target;
    // A second unbind() finds null here and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference marks this binding as spent, which is what the check above relies on.
    this.target = null;

    // Nulling each field stops the activity from reaching the old views through these fields. Any
    // access to them after unbind sees null.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.rl = null;
    target.tvPerson = null;
    target.tvMyPhoneNum = null;
    target.tvOndoorTime = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tvNoPicture = null;
    target.recyclerView = null;
    target.llServer = null;
    target.tvGrabTime = null;
    target.llFlowTime = null;
    target.tvOnsideTime = null;
    target.llOnsideTime = null;
    target.tvShopName1 = null;
    target.tvShopName = null;
    target.tvDistance = null;
    target.llShopName = null;
    target.tvShopAddress = null;
    target.llTvShopAddress = null;
    target.tvTsPhone = null;
    target.llTsPhone = null;
    target.tvCommentServer = null;
    target.serverRatingbar = null;
    target.llServerRatingbar = null;
    target.tvServerComment = null;
    target.llServerComment = null;
    target.recyclerView1 = null;
    target.tvLiuyan = null;
    target.myListView = null;
    target.line = null;
    target.llSrc = null;
    target.ivHalf = null;
    target.tvUserName = null;
    target.tvCellPhone = null;
    target.llCellPhone = null;
    // The constructor and this method must list the same fields; a field bound above but not
    // cleared here keeps its view after unbind().
    target.llPhone = null;
  }
}
