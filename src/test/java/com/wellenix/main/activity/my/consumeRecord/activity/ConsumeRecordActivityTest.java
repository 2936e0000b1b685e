/*
 * Robolectric test of the transaction history. After sign-in it waits for the first page and
 * checks that the newest transaction's shop, title, time and amount lead the list. It also checks
 * that the oldest record stays absent until the list is scrolled to its end. Once page two loads,
 * the list shows its end-of-data footer and never another resident's amount.
 */
package com.wellenix.main.activity.my.consumeRecord.activity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsMyTransactionsNewestFirstPageByPage() {
        ConsumeRecordActivity activity = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        // The rows live in the ListView inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_lists)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("购买果篮"));
        List<String> first = StandIn.rowTexts(list);
        // Each row has four texts, newest row first: shop, description, time, and the amount with
        // two decimals and a 元 suffix.
        assertEquals(List.of("鲜果坊", "购买果篮", "2024-05-12 18:36:00", "99.00元"), first.subList(0, 4));
        // The first page ends between these two times: the later record is on it, and the earlier
        // one waits for page two.
        assertTrue(first.contains("2024-05-03 18:09:00"));
        assertFalse(first.contains("2024-05-02 18:06:00"));

        list.setSelection(list.getCount() - 2); // the last row: loads page 2
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("2024-05-01 18:03:00"));
        assertTrue(StandIn.rowTexts(list).contains("没有更多数据了"));
        assertFalse(StandIn.rowTexts(list).contains("9.90元")); // another resident's
    }
}
