/*
 * Binds the view fields of a ShopDetailOtherActivity to views in its layout and releases them
 * again. The two-argument constructor finds each view by resource id and assigns it to the
 * activity field of the same purpose, failing at once when a view is absent or of an unexpected
 * class. unbind resets each of those fields to null and drops the stored activity. The activity
 * reference lives between these two steps, so unbind depends on a finished constructor and may be
 * called once.
 */
package com.wellenix.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.RatingBar;
import com.wellenix.widget.RecycleViewForScrollView;

import library.CircleImageView;
import library.GradationScrollView;
import library.NoScrollListView;

/**
 * Has no view fields itself; results go straight into the target activity's fields, which must
 * therefore be accessible from here.
 */
public class ShopDetailOtherActivity_ViewBinding implements Unbinder {
  /**
   * Target activity, non-null from construction until unbind, and null afterwards to flag that the
   * binding was released.
   */
  private ShopDetailOtherActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups succeed only once the activity's
   * layout is in the window.
   */
  @UiThread
  public ShopDetailOtherActivity_ViewBinding(ShopDetailOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all lookups for both constructors; only views below source are found, and it is
   * marked for the UI thread because it touches views.
   */
  @UiThread
  public ShopDetailOtherActivity_ViewBinding(ShopDetailOtherActivity target, View source) {
    this.target = target;

    // Each call throws when source holds no view with the id or the view is not the stated class,
    // with the quoted field name in the error; a throw stops the constructor part-way, leaving the
    // fields before it set and the rest untouched.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.llOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset, "field 'llOffset'", LinearLayout.class);
    target.llGoodDetailService = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_service, "field 'llGoodDetailService'", LinearLayout.class);
    target.rlGoodDetailJin = Utils.findRequiredViewAsType(source, R.id.rl_good_detail_jin, "field 'rlGoodDetailJin'", RelativeLayout.class);
    target.tvGoodDetailCate = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_cate, "field 'tvGoodDetailCate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // This line takes the resource id literally even though it differs from the field name, so a
    // layout rename has to be mirrored here.
    target.nlv = Utils.findRequiredViewAsType(source, R.id.nlv_, "field 'nlv'", NoScrollListView.class);
    target.tvGoodDetailTuodong = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_tuodong, "field 'tvGoodDetailTuodong'", TextView.class);
    target.nlvGoodDetialImgs = Utils.findRequiredViewAsType(source, R.id.nlv_good_detial_imgs, "field 'nlvGoodDetialImgs'", NoScrollListView.class);
    target.llPriceDescription = Utils.findRequiredViewAsType(source, R.id.ll_price_description, "field 'llPriceDescription'", LinearLayout.class);
    target.rlPriceDescription = Utils.findRequiredViewAsType(source, R.id.rl_price_description, "field 'rlPriceDescription'", RelativeLayout.class);
    target.rlSee = Utils.findRequiredViewAsType(source, R.id.rl_see, "field 'rlSee'", RelativeLayout.class);
    target.nlvGoodSeeAndSee = Utils.findRequiredViewAsType(source, R.id.nlv_good_see_and_see, "field 'nlvGoodSeeAndSee'", RecycleViewForScrollView.class);
    target.tvGoodDetailDaodi = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_daodi, "field 'tvGoodDetailDaodi'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", GradationScrollView.class);
    target.ivShopTop = Utils.findRequiredViewAsType(source, R.id.iv_shop_top, "field 'ivShopTop'", ImageView.class);
    target.ivGoodDetaiBack = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_back, "field 'ivGoodDetaiBack'", ImageView.class);
    target.tvGoodDetailTitleGood = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_title_good, "field 'tvGoodDetailTitleGood'", TextView.class);
    target.ivGoodShopCat = Utils.findRequiredViewAsType(source, R.id.iv_good_shop_cat, "field 'ivGoodShopCat'", ImageView.class);
    // The class passed mirrors the field's declared type, so this ll_ id is expected to be a
    // RelativeLayout in the layout; changing either side alone makes the lookup throw.
    target.llGoodDetail = Utils.findRequiredViewAsType(source, R.id.ll_good_detail, "field 'llGoodDetail'", RelativeLayout.class);
    target.ivGoodDetailShop = Utils.findRequiredViewAsType(source, R.id.iv_good_detail_shop, "field 'ivGoodDetailShop'", ImageView.class);
    target.llGoodDetailShop = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_shop, "field 'llGoodDetailShop'", LinearLayout.class);
    target.ivGoodDetaiCollectUnselect = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_collect_unselect, "field 'ivGoodDetaiCollectUnselect'", ImageView.class);
    target.llGoodDetailCollect = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_collect, "field 'llGoodDetailCollect'", LinearLayout.class);
    target.ivGoodDetaiChat = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_chat, "field 'ivGoodDetaiChat'", ImageView.class);
    target.llGoodDetailChat = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_chat, "field 'llGoodDetailChat'", LinearLayout.class);
    target.tvGoodDetailShopCart = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_shop_cart, "field 'tvGoodDetailShopCart'", TextView.class);
    target.tvGoodDetailBuy = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_buy, "field 'tvGoodDetailBuy'", TextView.class);
    target.llGoodDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_bottom, "field 'llGoodDetailBottom'", LinearLayout.class);
    target.tvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'tvProductDes'", TextView.class);
    target.commentor = Utils.findRequiredViewAsType(source, R.id.commentor, "field 'commentor'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentConcent = Utils.findRequiredViewAsType(source, R.id.tv_comment_concent, "field 'tvCommentConcent'", TextView.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    // Here too the tv_ id is looked up as a LinearLayout, following the field's type.
    target.tvYesComment = Utils.findRequiredViewAsType(source, R.id.tv_yes_comment, "field 'tvYesComment'", LinearLayout.class);
    target.serverRatingbar = Utils.findRequiredViewAsType(source, R.id.server_ratingbar, "field 'serverRatingbar'", RatingBar.class);
    target.tvSalesNum = Utils.findRequiredViewAsType(source, R.id.tv_sales_num, "field 'tvSalesNum'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvIs = Utils.findRequiredViewAsType(source, R.id.tv_is, "field 'tvIs'", TextView.class);
    // Ends the 43 assignments; unbind nulls the same 43 fields, so additions or removals here need
    // a matching change there.
    target.llIs = Utils.findRequiredViewAsType(source, R.id.ll_is, "field 'llIs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so the field can be cleared before the views are released through the local.
    ShopDetailOtherActivity target = this.target;
    // Catches a repeated unbind, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binder cannot be reused; a fresh instance is needed to bind again.
    this.target = null;

    // Setting each field to null releases the view hierarchy for garbage collection even if the
    // activity object remains, and activity code must then treat these fields as null.
    target.viewpager = null;
    target.tvIndicator = null;
    target.tvSalePrice = null;
    target.tvMarketPrice = null;
    target.llOffset = null;
    target.llGoodDetailService = null;
    target.rlGoodDetailJin = null;
    target.tvGoodDetailCate = null;
    target.tvComment = null;
    target.nlv = null;
    target.tvGoodDetailTuodong = null;
    target.nlvGoodDetialImgs = null;
    target.llPriceDescription = null;
    target.rlPriceDescription = null;
    target.rlSee = null;
    target.nlvGoodSeeAndSee = null;
    target.tvGoodDetailDaodi = null;
    target.scrollview = null;
    target.ivShopTop = null;
    target.ivGoodDetaiBack = null;
    target.tvGoodDetailTitleGood = null;
    target.ivGoodShopCat = null;
    target.llGoodDetail = null;
    target.ivGoodDetailShop = null;
    target.llGoodDetailShop = null;
    target.ivGoodDetaiCollectUnselect = null;
    target.llGoodDetailCollect = null;
    target.ivGoodDetaiChat = null;
    target.llGoodDetailChat = null;
    target.tvGoodDetailShopCart = null;
    target.tvGoodDetailBuy = null;
    target.llGoodDetailBottom = null;
    target.tvProductDes = null;
    target.commentor = null;
    target.tvCommentTime = null;
    target.tvCommentConcent = null;
    target.tvNoComment = null;
    target.tvYesComment = null;
    target.serverRatingbar = null;
    target.tvSalesNum = null;
    target.ivUser = null;
    target.tvIs = null;
    target.llIs = null;
  }
}
