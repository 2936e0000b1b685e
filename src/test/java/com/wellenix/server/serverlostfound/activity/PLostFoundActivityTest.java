/*
 * Checks that the found-items list shows the newest item first, with its labelled fields.
 */
package com.wellenix.server.serverlostfound.activity;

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
public class PLostFoundActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void showsTheFoundItemsNewestFirst() {
        PLostFoundActivity activity = Robolectric.buildActivity(PLostFoundActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // 儿童水壶 comes further down the list, so waiting for it ensures the first rows are loaded.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("儿童水壶"));

        // The first item takes seven texts, made of its name and three label and value pairs, so
        // index seven already holds the next item's name.
        assertEquals(List.of("一串钥匙（3把）", "小区：", "a1", "拾得地点：", "地下车库B区", "拾得时间：", "2024-05-11 19:10", "黑色雨伞"),
                StandIn.rowTexts(list).subList(0, 8));
    }
}
