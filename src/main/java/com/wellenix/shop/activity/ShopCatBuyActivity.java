package com.wellenix.shop.activity;

import android.app.Activity;

/**
 * Shell so that the shop's detail screens compile on branch issue10a; the cart and checkout
 * developer's (issue10b) ShopCatBuyActivity replaces it.
 */
public class ShopCatBuyActivity extends Activity {
}
