/*
 * Drives the checkout screen from its two entry points and checks the orders it writes to the
 * backend. buyNow builds the Intent the product detail sends for a single spec (catType 2).
 * checkOutTheCart ticks both stores in the seeded cart and follows the Intent the cart starts
 * (catType 1), using ShopCatActivityTest's helpers. Each test then picks a way to pay, submits,
 * and reads the orders, users and shopcarts tables to see what was written.
 */
package com.wellenix.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.adress.activity.AdressListActivity;
import com.wellenix.main.activity.my.adress.bean.AdressBean;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.bean.SpecsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static com.wellenix.shop.activity.ShopCatActivityTest.storeRow;
import static com.wellenix.shop.activity.ShopCatActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCatBuyActivityTest {
    private Store store;
    private ShopCatBuyActivity checkout;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        store.table("orders").clear(); // the seeded orders aside: only what is ordered here
    }

    private String text(int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    /** Buy now, as the product detail starts it: the product, the quantity, the chosen spec and my default address. */
    private ShopCatBuyActivity buyNow(int num) {
        // Store rows become the app's beans through a JSON round trip, so the extras carry the
        // same serializable types the detail screen passes.
        ShopBean apples = JSON.parseObject(store.find("products", "pid", "sp-apple").toJSONString(), ShopBean.class);
        // The first entry of the product's productDetail list is the medium box this test buys.
        SpecsBean medium = JSON.parseArray(apples.getProductDetail(), SpecsBean.class).get(0);
        AdressBean home = JSON.parseObject(store.find("receiveAddresses", "pid", "ad-1").toJSONString(), AdressBean.class);
        Intent intent = new Intent().putExtra("catType", 2).putExtra("data", apples).putExtra("num", num)
                .putExtra("data1", medium).putExtra("data2", home);
        return Robolectric.buildActivity(ShopCatBuyActivity.class, intent).setup().get();
    }

    /** Ticks every store in the cart and checks out: the checkout the cart starts. */
    private ShopCatBuyActivity checkOutTheCart() {
        ShopCatActivity cart = ShopCatActivityTest.openCart("5L 桶装");
        tap(storeRow(cart, "鲜果时光水果店").findViewById(R.id.cb_store));
        tap(storeRow(cart, "邻里便利店").findViewById(R.id.cb_store));
        tap(cart.findViewById(R.id.bt_buy));
        Intent started = shadowOf(cart).getNextStartedActivity();
        // Robolectric only records the started Intent, so it is built into a new activity to
        // continue the flow.
        assertEquals(1, started.getIntExtra("catType", 0));
        return Robolectric.buildActivity(ShopCatBuyActivity.class, started).setup().get();
    }

    @Test
    public void buysNowAndLeavesTheOrderUnpaidWhenPaidByQrCode() throws Exception {
        checkout = buyNow(2);
        assertEquals("四川省成都市武侯区翠湖苑3栋2单元802", text(R.id.tv_arrive_location));
        assertEquals("鲜果时光水果店", text(R.id.store_name));
        assertEquals("中果 5斤", text(R.id.tv_specs));
        assertEquals("x2", text(R.id.tv_quality));
        // Two medium boxes at 39.90 make 79.80.
        assertEquals("￥79.80", text(R.id.zj_pay_money));
        assertEquals("￥10.00", text(R.id.tv_zj_useVouchers)); // 5.00 a box may be paid in vouchers...
        assertEquals("￥0.00", text(R.id.tv_act_useVouchers)); // ...but I have none
        assertEquals("￥79.80", text(R.id.tv_act_pay_money));

        // This radio chooses payment by QR code, which relabels the submit button.
        tap(checkout.findViewById(R.id.rd_yes_sale1));
        assertEquals("生成支付二维码", text(R.id.submitBtn1));
        FormSteps.pause();
        tap(checkout.findViewById(R.id.submitBtn1));
        FormSteps.confirm();
        // The order request runs after the confirmation; the QR view turning visible marks that it
        // has completed.
        StandIn.waitFor(() -> checkout.findViewById(R.id.tv_qc1).getVisibility() == View.VISIBLE);
        List<JSONObject> orders = store.table("orders");
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        assertEquals("1", order.getString("status")); // 待付款
        assertEquals("u1", order.getString("buyerId"));
        assertEquals("spec-apple-m", order.getString("specId"));
        assertEquals("2", order.getString("quantity"));
        // usecashCent is the amount in cents: 79.80 × 100 = 7980.
        assertEquals("7980", order.getString("usecashCent"));
        assertEquals("张三", order.getString("buyer"));
        // The balance is untouched, since the QR order stays unpaid.
        assertEquals("0", store.find("users", "pid", "u1").getString("cashCent"));
        assertFalse(checkout.findViewById(R.id.submitBtn1).isEnabled()); // no second order
    }

    @Test
    public void checksOutTheCartToAnAddressPickedFromMyListAndLeavesTheBankPageUnpaid() throws Exception {
        checkout = checkOutTheCart();
        // The default address is filled in asynchronously, so the test waits for it before reading
        // the totals.
        StandIn.waitFor(() -> "四川省成都市武侯区翠湖苑3栋2单元802".equals(text(R.id.tv_arrive_location))); // my default
        assertEquals("共3件商品", text(R.id.tv_num));
        // The cart holds two medium apple boxes and one oil: 2 + 1 = 3 goods, and 2 × 39.90 +
        // 79.90 = 159.70.
        assertEquals("￥159.70", text(R.id.tv_total_money));
        assertTrue(StandIn.rowTexts(checkout.findViewById(R.id.listview)).containsAll(List.of("鲜果时光水果店", "邻里便利店", "x2", "x1")));

        tap(checkout.findViewById(R.id.rl_adress));
        // The address list is started for a result; the test builds it from the recorded Intent,
        // taps a row, then hands that screen's result code and Intent back to the checkout.
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        AdressListActivity list = Robolectric.buildActivity(AdressListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_adress);
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("选择收货地址", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        FormSteps.tapRow(list, rows, "四川省成都市高新区天府软件园C区8栋");
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("四川省成都市高新区天府软件园C区8栋", text(R.id.tv_arrive_location));

        // This radio chooses bank payment, which leads to WebViewMoneyActivity instead of a QR
        // code.
        tap(checkout.findViewById(R.id.rd_no_sale));
        FormSteps.pause();
        tap(checkout.findViewById(R.id.submitBtn));
        FormSteps.confirm();
        StandIn.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent bank = shadowOf(checkout).getNextStartedActivity();
        assertEquals(WebViewMoneyActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("signData").contains("¥159.70"));
        List<JSONObject> orders = store.table("orders");
        assertEquals(2, orders.size()); // one order a store, paid together
        // The orders differ by orderNumber but share a payNumber, and both carry the picked
        // address, not the default.
        assertNotEquals(orders.get(0).getString("orderNumber"), orders.get(1).getString("orderNumber"));
        assertEquals(orders.get(0).getString("payNumber"), orders.get(1).getString("payNumber"));
        for (JSONObject order : orders) {
            assertEquals("1", order.getString("status"));
            assertEquals("四川省成都市高新区天府软件园C区8栋", order.getString("buyAddress"));
        }
        assertTrue(store.table("shopcarts").isEmpty()); // the bought goods left the cart
    }

    @Test
    public void refusesBuyingWithNoAddressNoWayToPayOrTooLittleBalanceAndOrdersNothing() throws Exception {
        checkout = buyNow(1);
        // With no payment radio chosen, submitting stops at a toast.
        tap(checkout.findViewById(R.id.submitBtn1));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(checkout.findViewById(R.id.rd_yes1_sale1)); // balance, which starts at zero
        tap(checkout.findViewById(R.id.submitBtn1));
        assertEquals("余额不足，请充值或其他方式支付", ShadowToast.getTextOfLatestToast());

        store.table("receiveAddresses").clear();
        checkout = checkOutTheCart();
        // With no address there is nothing to wait for, so pending work is given a fixed time to
        // run.
        StandIn.settle(500);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.iv4).getVisibility()); // 请选择收货地址
        tap(checkout.findViewById(R.id.rd_no1_sale));
        tap(checkout.findViewById(R.id.submitBtn));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("orders").isEmpty());
        // Nothing was ordered, and both cart rows, apples and oil, remain.
        assertEquals(2, store.table("shopcarts").size());
    }
}
