/*
 * Binds each view field of SignMyActivity to a view in its layout, and later releases those
 * fields. The constructor finds every id under a root view, casts it to the declared widget class
 * and stores it straight into the activity's fields. unbind then nulls the same fields in the same
 * order. Use them in order: construct once after the activity's content view is set, then call
 * unbind once when the views are no longer needed. The fields are a title-bar group followed by
 * runs of seven numbered views, plus two shorter runs of three.
 */
package com.wellenix.main.activity.my.sign.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

/**
 * Implements Unbinder so the owner can keep this object and release every bound view with a single
 * unbind call. Its only state is the activity it filled.
 */
public class SignMyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. The constructor sets it and unbind clears it, so null
   * means this binding has already been released.
   */
  private SignMyActivity target;

  /**
   * Form used for an activity: it searches the whole window through the decor view. It must
   * therefore run after the layout is set, or every required lookup below fails.
   */
  @UiThread
  public SignMyActivity_ViewBinding(SignMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the class given. If an id is
   * missing or the view has another class, Butter Knife throws an exception that names the field
   * from the description string. Fields assigned before the failing line stay set.
   */
  @UiThread
  public SignMyActivity_ViewBinding(SignMyActivity target, View source) {
    this.target = target;

    // Any field added or removed here needs the matching line in unbind. Otherwise the activity
    // either keeps a view reference after unbinding or never has it cleared.
    target.btnFinishActivity = Utils.findRequiredViewAsType(source, R.id.btnFinishActivity, "field 'btnFinishActivity'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoProcess = Utils.findRequiredViewAsType(source, R.id.tv_do_process, "field 'tvDoProcess'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Seven views numbered 1 to 7. The tvWeek, tvWeekMoney, ivChecked and rl runs below also
    // number 1 to 7, while tv and tvMoney stop at 3.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
    target.tvContDays = Utils.findRequiredViewAsType(source, R.id.tv_contDays, "field 'tvContDays'", TextView.class);
    // The cast uses the class argument. Changing a widget's class in the layout means changing
    // this argument and the activity's field type together.
    target.progressBarH = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progressBarH'", ProgressBar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvWeek1 = Utils.findRequiredViewAsType(source, R.id.tv_week1, "field 'tvWeek1'", TextView.class);
    target.tvWeek2 = Utils.findRequiredViewAsType(source, R.id.tv_week2, "field 'tvWeek2'", TextView.class);
    target.tvWeek3 = Utils.findRequiredViewAsType(source, R.id.tv_week3, "field 'tvWeek3'", TextView.class);
    target.tvWeek4 = Utils.findRequiredViewAsType(source, R.id.tv_week4, "field 'tvWeek4'", TextView.class);
    target.tvWeek5 = Utils.findRequiredViewAsType(source, R.id.tv_week5, "field 'tvWeek5'", TextView.class);
    target.tvWeek6 = Utils.findRequiredViewAsType(source, R.id.tv_week6, "field 'tvWeek6'", TextView.class);
    target.tvWeek7 = Utils.findRequiredViewAsType(source, R.id.tv_week7, "field 'tvWeek7'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.tvWeekMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_week_money1, "field 'tvWeekMoney1'", TextView.class);
    target.tvWeekMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_week_money2, "field 'tvWeekMoney2'", TextView.class);
    target.tvWeekMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_week_money3, "field 'tvWeekMoney3'", TextView.class);
    target.tvWeekMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_week_money4, "field 'tvWeekMoney4'", TextView.class);
    target.tvWeekMoney5 = Utils.findRequiredViewAsType(source, R.id.tv_week_money5, "field 'tvWeekMoney5'", TextView.class);
    target.tvWeekMoney6 = Utils.findRequiredViewAsType(source, R.id.tv_week_money6, "field 'tvWeekMoney6'", TextView.class);
    target.tvWeekMoney7 = Utils.findRequiredViewAsType(source, R.id.tv_week_money7, "field 'tvWeekMoney7'", TextView.class);
    target.ivChecked1 = Utils.findRequiredViewAsType(source, R.id.iv_checked1, "field 'ivChecked1'", ImageView.class);
    target.ivChecked2 = Utils.findRequiredViewAsType(source, R.id.iv_checked2, "field 'ivChecked2'", ImageView.class);
    target.ivChecked3 = Utils.findRequiredViewAsType(source, R.id.iv_checked3, "field 'ivChecked3'", ImageView.class);
    target.ivChecked4 = Utils.findRequiredViewAsType(source, R.id.iv_checked4, "field 'ivChecked4'", ImageView.class);
    target.ivChecked5 = Utils.findRequiredViewAsType(source, R.id.iv_checked5, "field 'ivChecked5'", ImageView.class);
    target.ivChecked6 = Utils.findRequiredViewAsType(source, R.id.iv_checked6, "field 'ivChecked6'", ImageView.class);
    target.ivChecked7 = Utils.findRequiredViewAsType(source, R.id.iv_checked7, "field 'ivChecked7'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    target.rl5 = Utils.findRequiredViewAsType(source, R.id.rl5, "field 'rl5'", RelativeLayout.class);
    target.rl6 = Utils.findRequiredViewAsType(source, R.id.rl6, "field 'rl6'", RelativeLayout.class);
    target.rl7 = Utils.findRequiredViewAsType(source, R.id.rl7, "field 'rl7'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view tree can be
    // collected even while the activity object lives on. Any of these fields read after this point
    // gives null.
    target.btnFinishActivity = null;
    target.tvTitle = null;
    target.tvDoProcess = null;
    target.rlTitle = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.tvContDays = null;
    target.progressBarH = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvWeek1 = null;
    target.tvWeek2 = null;
    target.tvWeek3 = null;
    target.tvWeek4 = null;
    target.tvWeek5 = null;
    target.tvWeek6 = null;
    target.tvWeek7 = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvMoney3 = null;
    target.tvWeekMoney1 = null;
    target.tvWeekMoney2 = null;
    target.tvWeekMoney3 = null;
    target.tvWeekMoney4 = null;
    target.tvWeekMoney5 = null;
    target.tvWeekMoney6 = null;
    target.tvWeekMoney7 = null;
    target.ivChecked1 = null;
    target.ivChecked2 = null;
    target.ivChecked3 = null;
    target.ivChecked4 = null;
    target.ivChecked5 = null;
    target.ivChecked6 = null;
    target.ivChecked7 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.rl5 = null;
    target.rl6 = null;
    target.rl7 = null;
  }
}
