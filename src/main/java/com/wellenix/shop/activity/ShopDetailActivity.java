package com.wellenix.shop.activity;

/**
 * 商品详情页（从商品列表、推荐和订单进入）：与 ShopDetailOtherActivity 是同一个页面，布局和字段相同，
 * 它的“看了又看”打开 ShopDetailOther1Activity
 */
public class ShopDetailActivity extends ShopDetailOtherActivity {
}
