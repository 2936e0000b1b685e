/*
 * Hosts LoveFragment through SearchTabs.host and pages through its promotions. Nine promotions are
 * added first, so the list needs more than one page. The test checks that the seeded pm1 stays at
 * the top, that the second page loads, and that tapping a row opens LoveDetailActivity with that
 * promotion.
 */
package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.activity.LoveDetailActivity;
import com.wellenix.main.fragment.home.bean.LoveBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoveFragmentTest {

    @Test
    public void listsThePromotionsPageByPageAndOpensOne() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        // createTime rises with i, so "早餐店优惠1" is the oldest and only appears on a later page.
        for (int i = 1; i <= 9; i++) {
            JSONObject row = new JSONObject();
            row.put("title", "早餐店优惠" + i);
            row.put("content", "豆浆油条套餐特价");
            row.put("picIds", "f5");
            row.put("merchantAdress", "锦绣花园北门");
            row.put("merchantPhone", "028-61230009");
            row.put("totalHits", "0");
            row.put("createTime", "2024-03-0" + i + " 07:00:00");
            store.insert("promotions", row);
        }
        FragmentActivity activity = SearchTabs.host(new LoveFragment());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("早餐店优惠3"));
        // The seeded promotion pm1 is the first row, ahead of the added ones.
        assertEquals(0, StandIn.rowTexts(list).indexOf("生鲜超市周末满100减20"));
        assertFalse(StandIn.rowTexts(list).contains("早餐店优惠2"));

        // Selecting the last row loads the next page, which holds the older added promotions.
        list.setSelection(list.getCount() - 2); // the last row: loads page 2
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("早餐店优惠1"));
        assertTrue(StandIn.rowTexts(list).contains("早餐店优惠2"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the tapped row's LoveBean under "data", here pm1.
        assertEquals("pm1", ((LoveBean) detail.getSerializableExtra("data")).getPid());
    }
}
