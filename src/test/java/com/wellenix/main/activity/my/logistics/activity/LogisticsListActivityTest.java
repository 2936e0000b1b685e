/*
 * Robolectric test of the shipment tracking screen, reached the way a user reaches it.
 * MyOrderActivityTest's helpers open the to-receive tab, find the banana order and tap its
 * logistics link, and the started Intent then builds LogisticsListActivity. The test waits for
 * three tracking steps and checks their texts newest first, along with the carrier name and the
 * tracking number.
 */
package com.wellenix.main.activity.my.logistics.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.order.activity.MyOrderActivity;
import com.wellenix.main.activity.my.order.activity.MyOrderActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogisticsListActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void showsTheTrackOfTheShipmentNewestFirst() {
        // Tab 3 is the to-receive list, and openOrders returns only once that tab shows the
        // product.
        MyOrderActivity orders = MyOrderActivityTest.openOrders(3, "海南香蕉 3斤装");
        Intent started = MyOrderActivityTest.tapInRow(orders, MyOrderActivityTest.tab(orders, 3), "海南香蕉 3斤装", R.id.tv_see_logistics);
        LogisticsListActivity tracking = Robolectric.buildActivity(LogisticsListActivity.class, started).setup().get();
        LinearLayout steps = tracking.findViewById(R.id.ll_del);
        // Each tracking step is added as a child of ll_del, so three children mean the whole track
        // has loaded.
        StandIn.waitFor(() -> steps.getChildCount() == 3);
        // Each step contributes its description and then its time, latest step first.
        assertEquals(List.of("【成都市】快件交给王师傅，正在派送途中（联系电话：13700000003）", "2024-05-16 09:15:00",
                "【成都市】快件已到达 成都武侯集散中心", "2024-05-16 06:40:00",
                "【成都市】顺丰速运 已收取快件", "2024-05-15 18:02:00"), StandIn.texts(steps));
        assertEquals("顺丰速运", ((TextView) tracking.findViewById(R.id.logistics_company)).getText().toString());
        assertEquals("SF1234567890", ((TextView) tracking.findViewById(R.id.logistics_num)).getText().toString());
    }
}
