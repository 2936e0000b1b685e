/*
 * Connects YesAllOnDoorServerDetailActivity's view fields to the views in its layout and later
 * releases them. The constructor looks up each view by id under a root view, checks its type and
 * stores it in the matching field. unbind sets every one of those fields back to null and drops
 * the activity reference. Construction must come first, and unbind may run only once.
 */
package com.wellenix.ondoorserver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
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

public class YesAllOnDoorServerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  private YesAllOnDoorServerDetailActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched for in the whole activity
   * window.
   */
  @UiThread
  public YesAllOnDoorServerDetailActivity_ViewBinding(YesAllOnDoorServerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception when the id is missing from source or the view has another
   * type, and the quoted field name goes into that message. The layout must therefore contain all
   * 24 ids with the types given.
   */
  @UiThread
  public YesAllOnDoorServerDetailActivity_ViewBinding(YesAllOnDoorServerDetailActivity target,
      View source) {
    this.target = target;

    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // llServer is bound as a TextView, so the ll_server view in the layout must be a TextView.
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", TextView.class);
    target.tvShopName1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_name1, "field 'tvShopName1'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llShopName = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'llShopName'", RelativeLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.llCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_create_time, "field 'llCreateTime'", LinearLayout.class);
    target.tvOnsideTime = Utils.findRequiredViewAsType(source, R.id.tv_onside_time, "field 'tvOnsideTime'", TextView.class);
    target.llOnsideTime = Utils.findRequiredViewAsType(source, R.id.ll_onside_time, "field 'llOnsideTime'", LinearLayout.class);
    target.tvServerContent = Utils.findRequiredViewAsType(source, R.id.tv_server_content, "field 'tvServerContent'", TextView.class);
    target.llServerContent = Utils.findRequiredViewAsType(source, R.id.ll_server_content, "field 'llServerContent'", LinearLayout.class);
    target.llSrc = Utils.findRequiredViewAsType(source, R.id.ll_src, "field 'llSrc'", ScrollView.class);
    target.tvCommentServer = Utils.findRequiredViewAsType(source, R.id.tv_comment_server, "field 'tvCommentServer'", TextView.class);
    target.serverRatingbar = Utils.findRequiredViewAsType(source, R.id.server_ratingbar, "field 'serverRatingbar'", RatingBar.class);
    target.llServerRatingbar = Utils.findRequiredViewAsType(source, R.id.ll_server_ratingbar, "field 'llServerRatingbar'", LinearLayout.class);
    target.tvServerComment = Utils.findRequiredViewAsType(source, R.id.tv_server_comment, "field 'tvServerComment'", TextView.class);
    target.llServerComment = Utils.findRequiredViewAsType(source, R.id.ll_server_comment, "field 'llServerComment'", LinearLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", MyRecycleView.class);
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tv_liuyan, "field 'tvLiuyan'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.my_listView, "field 'myListView'", MyListView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  /**
   * Clears the bindings so the activity no longer refers to its views. A second call finds target
   * already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    YesAllOnDoorServerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added there needs a matching
    // line here.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.llServer = null;
    target.tvShopName1 = null;
    target.tvShopName = null;
    target.llShopName = null;
    target.tvCreateTime = null;
    target.llCreateTime = null;
    target.tvOnsideTime = null;
    target.llOnsideTime = null;
    target.tvServerContent = null;
    target.llServerContent = null;
    target.llSrc = null;
    target.tvCommentServer = null;
    target.serverRatingbar = null;
    target.llServerRatingbar = null;
    target.tvServerComment = null;
    target.llServerComment = null;
    target.recyclerView1 = null;
    target.tvLiuyan = null;
    target.myListView = null;
    target.tvComment = null;
  }
}
