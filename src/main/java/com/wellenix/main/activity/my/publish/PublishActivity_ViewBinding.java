/*
 * Connects PublishActivity's view fields to the views of its layout, and later releases them. The
 * constructor looks up each id under the given root view, checks its type and stores it in the
 * matching field of the target. unbind clears the same fields and the stored target, so each
 * instance can be unbound only once.
 */
package com.wellenix.main.activity.my.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // With no root given, the lookups search the whole window through its decor view, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the quoted text, when the id is absent or the view
    // has another type, so a layout that lacks one of these views stops construction here.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvInfomation = Utils.findRequiredViewAsType(source, R.id.tv_infomation, "field 'tvInfomation'", TextView.class);
    target.tvInfomation1 = Utils.findRequiredViewAsType(source, R.id.tv_infomation1, "field 'tvInfomation1'", TextView.class);
    target.rlInfomation = Utils.findRequiredViewAsType(source, R.id.rl_infomation, "field 'rlInfomation'", RelativeLayout.class);
    target.tvRoomSaleRent = Utils.findRequiredViewAsType(source, R.id.tv_room_sale_rent, "field 'tvRoomSaleRent'", TextView.class);
    target.tvRoomSaleRent1 = Utils.findRequiredViewAsType(source, R.id.tv_room_sale_rent1, "field 'tvRoomSaleRent1'", TextView.class);
    target.rlRoomSaleRent = Utils.findRequiredViewAsType(source, R.id.rl_room_sale_rent, "field 'rlRoomSaleRent'", RelativeLayout.class);
    target.tvSecondsGoods = Utils.findRequiredViewAsType(source, R.id.tv_seconds_goods, "field 'tvSecondsGoods'", TextView.class);
    target.tvSecondsGoods1 = Utils.findRequiredViewAsType(source, R.id.tv_seconds_goods1, "field 'tvSecondsGoods1'", TextView.class);
    target.rlSecondsGoods = Utils.findRequiredViewAsType(source, R.id.rl_seconds_goods, "field 'rlSecondsGoods'", RelativeLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // Only this id comes from com.winterpei.R; the imported R supplies all the others.
    target.add = Utils.findRequiredViewAsType(source, com.winterpei.R.id.add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared before
    // the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the activity is null, so code that reads them must not run
    // after unbind.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.tvInfomation = null;
    target.tvInfomation1 = null;
    target.rlInfomation = null;
    target.tvRoomSaleRent = null;
    target.tvRoomSaleRent1 = null;
    target.rlRoomSaleRent = null;
    target.tvSecondsGoods = null;
    target.tvSecondsGoods1 = null;
    target.rlSecondsGoods = null;
    target.flContent = null;
    target.add = null;
  }
}
