/*
 * Connects MainActivity's view fields to the views of its inflated layout and later clears them,
 * following Butter Knife's Unbinder contract. The constructor looks up each of the 24 fields by
 * resource id and writes the result straight into the activity's fields, so those fields must be
 * visible from this package. unbind() reverses every assignment and may succeed only once per
 * binding.
 */
package com.wellenix.main.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); it is null afterwards, which is how a second unbind()
   * call is detected.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the given class; a missing view
   * or one of another type makes it throw, naming the field from the quoted description in the
   * message.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.ivHomePage = Utils.findRequiredViewAsType(source, R.id.iv_home_page, "field 'ivHomePage'", ImageView.class);
    target.tvHomePage = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tvHomePage'", TextView.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btnOne'", LinearLayout.class);
    target.ivProperty = Utils.findRequiredViewAsType(source, R.id.iv_property, "field 'ivProperty'", ImageView.class);
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tvProperty'", TextView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", LinearLayout.class);
    target.ivConvenience = Utils.findRequiredViewAsType(source, R.id.iv_convenience, "field 'ivConvenience'", ImageView.class);
    target.tvConvenience = Utils.findRequiredViewAsType(source, R.id.tv_convenience, "field 'tvConvenience'", TextView.class);
    target.btnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'btnThree'", LinearLayout.class);
    target.ivIntelligence = Utils.findRequiredViewAsType(source, R.id.iv_intelligence, "field 'ivIntelligence'", ImageView.class);
    target.tvIntelligence = Utils.findRequiredViewAsType(source, R.id.tv_intelligence, "field 'tvIntelligence'", TextView.class);
    target.btnFour = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'btnFour'", LinearLayout.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.btnFive = Utils.findRequiredViewAsType(source, R.id.btn_five, "field 'btnFive'", LinearLayout.class);
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
    target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
    // The only id taken from com.winterpei.R instead of the app's own R, so this view's id comes
    // from that other package's resources.
    target.scrollView = Utils.findRequiredViewAsType(source, com.winterpei.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // tvKjfs and tvQuestionnaire are bound as ImageView despite their prefix, so code using them
    // must treat them as images.
    target.tvKjfs = Utils.findRequiredViewAsType(source, R.id.tv_kjfs, "field 'tvKjfs'", ImageView.class);
    target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", ImageView.class);
    target.pointMessage = Utils.findRequiredViewAsType(source, R.id.point_message, "field 'pointMessage'", TextView.class);
    target.allUnreadNumber = Utils.findRequiredViewAsType(source, R.id.all_unread_number, "field 'allUnreadNumber'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer refers to the activity.
    this.target = null;

    // Nulling every field drops the activity's references to the views, so any code that touches
    // them after unbind() sees null.
    target.ivHomePage = null;
    target.tvHomePage = null;
    target.btnOne = null;
    target.ivProperty = null;
    target.tvProperty = null;
    target.btnTwo = null;
    target.ivConvenience = null;
    target.tvConvenience = null;
    target.btnThree = null;
    target.ivIntelligence = null;
    target.tvIntelligence = null;
    target.btnFour = null;
    target.ivMy = null;
    target.tvMy = null;
    target.btnFive = null;
    target.llTabs = null;
    target.leftDrawer = null;
    target.scrollView = null;
    target.drawerLayout = null;
    target.tvKjfs = null;
    target.tvQuestionnaire = null;
    target.pointMessage = null;
    target.allUnreadNumber = null;
    target.flContent = null;
  }
}
