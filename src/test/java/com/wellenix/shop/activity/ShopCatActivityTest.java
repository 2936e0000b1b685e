/*
 * Exercises the shopping cart screen against the backend that StandIn starts: goods are added
 * through the same HTTP call the product detail makes, then the cart is opened and driven by taps.
 * The static helpers find a store row, find a goods row inside it, and tap with a looper idle;
 * ShopCatBuyActivityTest reuses openCart, storeRow and tap. Each test starts a fresh backend and
 * signs in, so store holds the rows the screen reads and writes, and me supplies the token and
 * buyer id for direct requests.
 */
package com.wellenix.shop.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import backend.Store;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCatActivityTest {
    private Store store;
    private LoginInfoBean me;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        me = StandIn.signIn();
    }

    /** Opens the cart and waits for the goods with this spec to show. */
    static ShopCatActivity openCart(String spec) {
        ShopCatActivity cart = Robolectric.buildActivity(ShopCatActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.lv_cat);
        // The list fills asynchronously; waiting for the spec makes sure the goods just added have
        // arrived, not only the goods already in the cart.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains(spec));
        return cart;
    }

    /** The row of this store, scrolled into view. */
    static View storeRow(ShopCatActivity cart, String store) {
        ListView list = cart.findViewById(R.id.lv_cat);
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no convertView is used only to find the row's index; the view returned
            // is the live child after setSelection and an idle lay it out, hence the shift by the
            // first visible position.
            if (StandIn.texts(list.getAdapter().getView(i, null, list)).contains(store)) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no store " + store);
    }

    /** The goods row showing this spec. */
    private static View goodsRow(ShopCatActivity cart, String store, String spec) {
        // Goods rows are children of this store row's ll_goods, so the same spec under another
        // store never matches.
        ViewGroup goods = storeRow(cart, store).findViewById(R.id.ll_goods);
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (StandIn.texts(goods.getChildAt(i)).contains(spec)) {
                return goods.getChildAt(i);
            }
        }
        throw new AssertionError("no goods " + spec);
    }

    static void tap(View view) {
        view.performClick();
        // Idling after the click runs the work the click posts, so the screen has updated before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ShopCatActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    /** Posts what the product detail's 加入购物车 sends (its chosen spec and quantity, my default address). */
    private JSONObject addToCart(String specId, String quantity, String merchantId) throws IOException {
        JSONObject content = new JSONObject();
        content.put("specId", specId);
        content.put("quantity", quantity);
        // buyerId and userid both come from the signed-in user, so the backend files the row under
        // the account whose cart the screen later lists.
        content.put("buyerId", me.getPid());
        content.put("buyer", "张三");
        content.put("phoneNumber", "13800000001");
        content.put("buyAddress", "四川省成都市武侯区翠湖苑3栋2单元802");
        content.put("merchantId", merchantId);
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("token", me.getToken());
        json.put("userid", me.getPid());
        okhttp3.Request request = new okhttp3.Request.Builder().url(Constans.COMM_BURL + Constans.addMerchantShopcart)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toJSONString())).build();
        // The call is synchronous and uses the app's base URL; try-with-resources closes the
        // response once its body has been parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Test
    public void addsToTheCartWhichShowsItByStoreWithTotalsChangedQuantitiesAndRemovals() throws Exception {
        assertEquals("添加成功", addToCart("spec-apple-l", "1", "m-fruit").getString("msg"));
        ShopCatActivity cart = openCart("大果 5斤");
        // Goods are grouped under their store: each goods row yields title, spec, price, minus,
        // quantity, plus and delete, and both apple specs sit under one store heading.
        assertEquals(Arrays.asList("鲜果时光水果店", "阿克苏冰糖心 5斤装", "中果 5斤", "￥39.90", "－", "2", "＋", "删除",
                        "阿克苏冰糖心 5斤装", "大果 5斤", "￥49.90", "－", "1", "＋", "删除",
                        "邻里便利店", "压榨一级花生油 5L", "5L 桶装", "￥79.90", "－", "1", "＋", "删除"),
                StandIn.rowTexts(cart.findViewById(R.id.lv_cat)));
        assertEquals("合计：￥0.00", text(cart, R.id.tv_total));

        tap(storeRow(cart, "鲜果时光水果店").findViewById(R.id.cb_store)); // the whole store: 2 × 39.90 + 49.90
        assertEquals("合计：￥129.70", text(cart, R.id.tv_total));
        // The count is the sum of the ticked quantities, 2 + 1 = 3, not the number of rows.
        assertEquals("结算(3)", text(cart, R.id.bt_buy));
        tap(goodsRow(cart, "鲜果时光水果店", "中果 5斤").findViewById(R.id.tv_add));
        tap(goodsRow(cart, "鲜果时光水果店", "大果 5斤").findViewById(R.id.tv_reduce)); // one is the least
        // 3 × 39.90 + 49.90 = 169.60: the added medium box counts, while the large box stays at 1.
        assertEquals("合计：￥169.60", text(cart, R.id.tv_total));
        tap(goodsRow(cart, "邻里便利店", "5L 桶装").findViewById(R.id.cb_goods)); // the oil is on promotion: 79.90
        // Ticking the oil adds its 79.90: 169.60 + 79.90 = 249.50.
        assertEquals("合计：￥249.50", text(cart, R.id.tv_total));

        tap(goodsRow(cart, "邻里便利店", "5L 桶装").findViewById(R.id.tv_delete));
        FormSteps.pause();
        // Deleting asks for confirmation and removal is asynchronous, so the test waits for the
        // store heading to leave the list.
        FormSteps.confirm();
        StandIn.waitFor(() -> !StandIn.rowTexts(cart.findViewById(R.id.lv_cat)).contains("邻里便利店"));
        assertNull(store.find("shopcarts", "specId", "spec-oil"));
        assertEquals("合计：￥169.60", text(cart, R.id.tv_total)); // the apples keep their ticks and quantities
        assertEquals("2", store.find("shopcarts", "specId", "spec-apple-m").getString("quantity")); // the 3 is sent at checkout
    }

    @Test
    public void refusesMoreThanTheStockAndCheckingOutNothing() throws Exception {
        assertEquals("添加成功", addToCart("spec-apple-l", "3", "m-fruit").getString("msg"));
        // The first call already put 3 in the cart; one more would make 4, beyond the stock, so
        // the backend refuses and leaves the row unchanged.
        assertEquals("库存不足", addToCart("spec-apple-l", "1", "m-fruit").getString("msg")); // 3 in stock
        assertEquals("3", store.find("shopcarts", "specId", "spec-apple-l").getString("quantity"));
        ShopCatActivity cart = openCart("大果 5斤");
        // The cart screen enforces the same limit: plus at the stock shows the refusal toast and
        // keeps the quantity at 3.
        tap(goodsRow(cart, "鲜果时光水果店", "大果 5斤").findViewById(R.id.tv_add));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.texts(goodsRow(cart, "鲜果时光水果店", "大果 5斤")).contains("3"));

        // With nothing ticked, checkout stops at a toast and starts no screen.
        tap(cart.findViewById(R.id.bt_buy));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
