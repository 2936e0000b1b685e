/*
 * Robolectric test of the my-rooms list: after sign-in it waits for the rooms to load and then
 * compares every text of both rows in order.
 */
package com.wellenix.main.activity.my.houseinformation.activity;

import android.widget.ListView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PMRoomSpaceActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void showsMyRooms() {
        PMRoomSpaceActivity activity = Robolectric.buildActivity(PMRoomSpaceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("3栋2单元802"));
        // Each row gives the room, then label and value pairs for owner, phone, area in ㎡ with one
        // decimal, and unit fee per ㎡ with two decimals. The 1栋 room comes before the 3栋 one.
        assertEquals(List.of("1栋1单元101", "业主：", "张三", "电话：", StandIn.PHONE, "建筑面积：", "89.5㎡", "物业费单价：", "2.50元/㎡",
                "3栋2单元802", "业主：", "张三", "电话：", StandIn.PHONE, "建筑面积：", "120.0㎡", "物业费单价：", "2.80元/㎡"), StandIn.rowTexts(list));
    }
}
