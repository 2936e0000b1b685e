/*
 * Drives the order-detail screen the way a user reaches it, by tapping a row in my orders and
 * building OrderDetailActivity from the Intent that tap produced. Each test starts from a Store
 * obtained through StandIn and a signed-in user. The first test reads the filled screen and then
 * presses complaint, chat and dial, checking each Intent it starts. The second test blanks the
 * merchant's phone numbers in the store before opening the screen, so the dial button has nothing
 * to call.
 */
package com.wellenix.main.activity.my.order.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.merchant.chat.activity.ChatActivity;
import com.wellenix.shop.ShopSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static com.wellenix.main.activity.my.order.activity.MyOrderActivityTest.openOrders;
import static com.wellenix.main.activity.my.order.activity.MyOrderActivityTest.tab;
import static com.wellenix.main.activity.my.order.activity.MyOrderActivityTest.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Rows are read from or changed in this Store; changes made before the screen opens are what
     * it loads.
     */
    private Store store;
    /**
     * Set only by openTheOrderToReceive, so every test must call that before text() or any
     * findViewById on it.
     */
    private OrderDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /** The details of the 待收货 order, opened from its row in my orders. */
    private void openTheOrderToReceive() {
        // The list helper and the row tap come from MyOrderActivityTest, so the detail screen
        // receives exactly the extras the list row would pass.
        MyOrderActivity orders = openOrders(3, "海南香蕉 3斤装");
        Intent started = tapInRow(orders, tab(orders, 3), "海南香蕉 3斤装", R.id.ll);
        detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view is absent from the layout.
     */
    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderWithItsGoodsItsMerchantAndTheLatestTracking() {
        openTheOrderToReceive();
        // The tracking line arrives after the screen is set up, so the test polls for it; the
        // assertions that follow expect the order fields to be filled by then.
        StandIn.waitFor(() -> text(R.id.tv_last_logistics_info).equals("【成都市】快件交给王师傅，正在派送途中（联系电话：13700000003）"));
        assertEquals("2024-05-16 09:15:00", text(R.id.tv_last_logistics_time));
        assertEquals("待收货", text(R.id.tv_pending_state));
        assertEquals("张三", text(R.id.tv_name));
        assertEquals("四川省成都市武侯区翠湖苑3栋2单元802", text(R.id.tv_arrive_location));
        assertEquals("202405151200001003", text(R.id.orderNumber));
        assertEquals("余额支付", text(R.id.orderType));
        assertEquals("顺丰速运", text(R.id.deliveryCompany));
        assertEquals("SF1234567890", text(R.id.trackNumber));
        ExpandableListView goods = detail.findViewById(R.id.listView);
        assertTrue(StandIn.rowTexts(goods).containsAll(List.of("锦绣生鲜超市", "红富士苹果 新鲜脆甜", "海南香蕉 3斤装", "61.70元")));

        RecyclerView others = detail.findViewById(R.id.nlv_good_see_and_see); // the merchant's other goods
        // The merchant's other goods appear only once rl_see turns visible, so the item count is
        // read after that.
        StandIn.waitFor(() -> detail.findViewById(R.id.rl_see).getVisibility() == View.VISIBLE);
        assertEquals(2, others.getAdapter().getItemCount());
        assertTrue(ShopSteps.rows(others).contains("本地小白菜 500g"));

        detail.findViewById(R.id.tv_do_process).performClick(); // 投诉
        // getNextStartedActivity removes the Intent it returns, so each later call sees only the
        // activity started by the next click.
        Intent complaint = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("m1", complaint.getStringExtra("respondentId"));
        assertEquals("锦绣生鲜超市", complaint.getStringExtra("respondent"));
        assertEquals("13900000001", complaint.getStringExtra("respondentTel"));

        detail.findViewById(R.id.ll_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000001", chat.getStringExtra("targetId"));

        detail.findViewById(R.id.ll_tel).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void doesNotDialAMerchantWithoutAPhoneNumber() {
        // Every product of merchant m1 gets an empty phoneNumber before the screen loads.
        for (JSONObject product : store.select("products", row -> "m1".equals(row.getString("merchantId")))) {
            product.put("phoneNumber", "");
        }
        openTheOrderToReceive();
        detail.findViewById(R.id.ll_tel).performClick();
        assertEquals("号码为空", ShadowToast.getTextOfLatestToast());
        // A null here means the empty number stopped the dial Intent and produced only the toast.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
