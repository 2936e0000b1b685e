/*
 * Connects a LoveAdapter.ViewHolder to the views inside one inflated list row, then detaches them
 * again. The constructor looks up each view by resource id within the source view and stores it in
 * the matching holder field. Butterknife's findRequiredViewAsType throws if a view is missing or
 * has another type. unbind nulls those fields and the stored target so the holder no longer keeps
 * the views reachable. Construct it once per row view on the UI thread, and call unbind at most
 * once.
 */
package com.wellenix.main.fragment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.winterpei.R;

public class LoveAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private LoveAdapter.ViewHolder target;

  @UiThread
  public LoveAdapter$ViewHolder_ViewBinding(LoveAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is absent from source. The
    // ids come from the R classes of several packages, so each one must still match a view in the
    // inflated row layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, me.iwf.photopicker.R.id.content, "field 'content'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvJl = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.tv_jl, "field 'tvJl'", TextView.class);
    target.creatTime = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.creat_time, "field 'creatTime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ivImageO = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.iv_image_o, "field 'ivImageO'", ImageView.class);
    target.ll21 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_21, "field 'll21'", LinearLayout.class);
    target.ivImageO1 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.iv_image_o1, "field 'ivImageO1'", ImageView.class);
    target.ll22 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_22, "field 'll22'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ivImageT = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.iv_image_t, "field 'ivImageT'", ImageView.class);
    target.ivImageT2 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.iv_image_t2, "field 'ivImageT2'", ImageView.class);
    target.ivImageT3 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.iv_image_t3, "field 'ivImageT3'", ImageView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, com.wellenix.jiaduan.R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable for the nulling below after the binding has
    // dropped its own reference.
    LoveAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the holder drops each view reference it was
    // given.
    target.title = null;
    target.tvVolume = null;
    target.content = null;
    target.tvAddress = null;
    target.tvJl = null;
    target.creatTime = null;
    target.ivImage = null;
    target.ll1 = null;
    target.ivImageO = null;
    target.ll21 = null;
    target.ivImageO1 = null;
    target.ll22 = null;
    target.ll2 = null;
    target.ivImageT = null;
    target.ivImageT2 = null;
    target.ivImageT3 = null;
    target.ll3 = null;
    target.ll = null;
  }
}
