/*
 * Copies each `@BindView` view of `ServerFragment` out of the inflated root and later clears those
 * fields again. The constructor looks up each id with `Utils.findRequiredViewAsType`, which fails
 * with the quoted field name if a view is missing or has the wrong type. `unbind` nulls the same
 * fifteen fields and forgets the target, so a second call throws.
 */
package com.wellenix.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.MyGridView;

public class ServerFragment_ViewBinding implements Unbinder {
  private ServerFragment target;

  /**
   * Must run on the UI thread with the root view from `ServerFragment.onCreateView`. Each lookup
   * both finds the view and checks its class, so the layout must contain every one of these ids
   * with the matching widget type.
   */
  @UiThread
  public ServerFragment_ViewBinding(ServerFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSaomiao = Utils.findRequiredViewAsType(source, R.id.tv_saomiao, "field 'tvSaomiao'", TextView.class);
    target.iv3First = Utils.findRequiredViewAsType(source, R.id.iv3_first, "field 'iv3First'", ImageView.class);
    target.iv3End = Utils.findRequiredViewAsType(source, R.id.iv3_end, "field 'iv3End'", ImageView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.administrativeCategoryDailyAffairs = Utils.findRequiredViewAsType(source, R.id.administrative_category_dailyAffairs, "field 'administrativeCategoryDailyAffairs'", LinearLayout.class);
    target.iv2First = Utils.findRequiredViewAsType(source, R.id.iv2_first, "field 'iv2First'", ImageView.class);
    target.iv2End = Utils.findRequiredViewAsType(source, R.id.iv2_end, "field 'iv2End'", ImageView.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", MyGridView.class);
    target.administrativeCategoryAdministrativeAffairs = Utils.findRequiredViewAsType(source, R.id.administrative_category_administrativeAffairs, "field 'administrativeCategoryAdministrativeAffairs'", LinearLayout.class);
    target.iv1First = Utils.findRequiredViewAsType(source, R.id.iv1_first, "field 'iv1First'", ImageView.class);
    target.iv1End = Utils.findRequiredViewAsType(source, R.id.iv1_end, "field 'iv1End'", ImageView.class);
    target.gridview3 = Utils.findRequiredViewAsType(source, R.id.gridview3, "field 'gridview3'", MyGridView.class);
    target.administrativeCategoryFinancialAffairs = Utils.findRequiredViewAsType(source, R.id.administrative_category_financialAffairs, "field 'administrativeCategoryFinancialAffairs'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses overriding this must call super. Clearing `this.target` first turns any repeated
   * unbind into an `IllegalStateException` instead of a silent second pass. The field-by-field
   * nulling is what lets `ServerFragment`'s late callbacks detect a destroyed view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSaomiao = null;
    target.iv3First = null;
    target.iv3End = null;
    target.gridview = null;
    target.administrativeCategoryDailyAffairs = null;
    target.iv2First = null;
    target.iv2End = null;
    target.gridview2 = null;
    target.administrativeCategoryAdministrativeAffairs = null;
    target.iv1First = null;
    target.iv1End = null;
    target.gridview3 = null;
    target.administrativeCategoryFinancialAffairs = null;
    target.swipeRefreshLayout = null;
  }
}
