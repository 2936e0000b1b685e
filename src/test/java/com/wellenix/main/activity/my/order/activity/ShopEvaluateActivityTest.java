/*
 * Rates a finished order's lines from the order list under Robolectric: open the evaluate screen
 * from a row, set stars, text and a photo per line, and submit. The single test also sends a first
 * try into a network failure. It then checks that the retry leaves exactly one comment per line
 * and marks both orders as rated.
 */
package com.wellenix.main.activity.my.order.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;
import backend.Store;

import static com.wellenix.main.activity.my.order.activity.MyOrderActivityTest.openOrders;
import static com.wellenix.main.activity.my.order.activity.MyOrderActivityTest.tab;
import static com.wellenix.main.activity.my.order.activity.MyOrderActivityTest.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopEvaluateActivityTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        FormSteps.image("rice.png");
    }

    private static EditText opinion(View line) {
        return line.findViewById(R.id.et_opinion);
    }

    private JSONObject comment(String orderId) {
        // Takes the first comment row for the order and throws if the order has none.
        return store.select("productComments", row -> orderId.equals(row.getString("orderId"))).get(0);
    }

    @Test
    public void ratesEachLineOfTheOrderWithStarsTextAndPictures() throws Exception {
        int commentsBefore = store.table("productComments").size();
        // Uses the order-list helpers from MyOrderActivityTest, opening tab 4 and the row with the
        // nuts.
        MyOrderActivity orders = openOrders(4, "每日坚果礼盒 750g");
        Intent started = tapInRow(orders, tab(orders, 4), "每日坚果礼盒 750g", R.id.tv_evaluate);
        ShopEvaluateActivity evaluate = Robolectric.buildActivity(ShopEvaluateActivity.class, started).setup().get();
        LinearLayout lines = evaluate.findViewById(R.id.ll_del);
        // The two lines come from orders o5 and o7, as the stored comments below show.
        assertEquals(2, lines.getChildCount()); // the nuts and the rice of this store order
        View nuts = lines.getChildAt(0);
        View rice = lines.getChildAt(1);
        assertEquals("很好", opinion(rice).getText().toString()); // five stars to start with

        ((ViewGroup) nuts.findViewById(R.id.server_ratingbar)).getChildAt(2).performClick();
        assertEquals("一般", opinion(nuts).getText().toString());
        opinion(nuts).setText("坚果不错，包装有点破");
        opinion(rice).setText("米很香"); // rice keeps its own five stars
        // The first submit fails; the dialog it leaves open is cancelled before the retry.
        StandIn.pointAtNothing(); // the network is down for a first try
        evaluate.findViewById(R.id.btn_submit).performClick();
        StandIn.settle(1500);
        ShadowDialog.getLatestDialog().cancel();
        StandIn.pointAt(StandInServer.shared().baseUrl());
        FormSteps.pickPhotos(evaluate, rice.findViewById(R.id.recycler_view), "rice.png");
        FormSteps.pause();
        evaluate.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(evaluate::isFinishing);

        // Counted against the table size taken before, so the failed try added no row and the
        // retry added one per line.
        assertEquals(2, store.table("productComments").size() - commentsBefore); // each line once
        JSONObject onNuts = comment("o5");
        assertEquals("p5", onNuts.getString("productId"));
        assertEquals("3", onNuts.getString("star"));
        assertEquals("坚果不错，包装有点破", onNuts.getString("content"));
        JSONObject onRice = comment("o7");
        assertEquals("5", onRice.getString("star"));
        assertEquals("米很香", onRice.getString("content"));
        assertNotNull(store.file(onRice.getString("picIds"))); // the photo went with the rice
        // The photo was picked only in the rice line's picker, so the nuts comment carries no
        // picture ids.
        assertTrue(onNuts.getString("picIds") == null);
        assertEquals("5", store.find("orders", "pid", "o5").getString("status")); // 已评价
        assertEquals("5", store.find("orders", "pid", "o7").getString("status"));
    }
}
