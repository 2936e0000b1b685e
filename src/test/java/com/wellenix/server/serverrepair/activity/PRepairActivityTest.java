/*
 * Tests the repair report list and the details screen reached from it. open() builds
 * PRepairActivity and waits until the report 楼道声控灯不亮 is listed; rowTexts then reads the rows that
 * are currently bound. Reports inserted into repairReports before open() let the paging be tested.
 */
package com.wellenix.server.serverrepair.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PRepairActivityTest {
    private Store store;
    private PRepairActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private void open() {
        activity = Robolectric.buildActivity(PRepairActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("楼道声控灯不亮"));
    }

    @Test
    public void listsMyReportsPageByPage() {
        // Ten extra reports for u1, 旧报修1 to 旧报修10, with rising apply times, so 旧报修10 is the newest
        // of them.
        for (int i = 1; i <= 10; i++) {
            JSONObject row = new JSONObject();
            row.put("userId", "u1");
            row.put("applyContent", "旧报修" + i);
            row.put("applyTime", "2023-01-" + (10 + i) + " 08:00:00");
            row.put("status", "i");
            store.insert("repairReports", row);
        }
        open();
        List<String> first = StandIn.rowTexts(list);
        assertTrue(first.contains("旧报修10"));
        // contains compares whole strings, so 旧报修10 does not count as 旧报修1. The absence of 旧报修2
        // shows that the first page stops before the oldest inserted rows.
        assertFalse(first.contains("旧报修2"));
        assertFalse(first.contains("阳台晾衣架掉了"));

        list.setSelection(list.getCount() - 2); // scrolls to the last row (the footer after it cannot be selected)
        // Moving near the end loads the next page. It brings in 旧报修1 and the footer that says
        // there is no more data.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("旧报修1"));
        assertTrue(StandIn.rowTexts(list).contains("没有更多数据了"));
        // 阳台晾衣架掉了 does not appear on any page, even the last.
        assertFalse(StandIn.rowTexts(list).contains("阳台晾衣架掉了"));
    }

    @Test
    public void tappingAReportShowsItsDetailsWithPhotosAndLeadsToItsRecords() {
        open();
        // The position and id both pass 1 with the matching child view. The intent that the click
        // starts is then used to build the details screen.
        list.performItemClick(list.getChildAt(1), 1, 1); // rr1, after the newer rr2
        RepairReportDetailsActivity details = Robolectric.buildActivity(RepairReportDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        List<String> texts = StandIn.texts(details.getWindow().getDecorView());
        // Passing the texts as the message shows everything on the screen if the check fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("厨房水槽下水管漏水", "状态：完成服务", "小区：锦绣花园", "维修费用：35.00")));
        RecyclerView photos = details.findViewById(R.id.recycler_view);
        // The photo grid fills after its own load, so the item count is waited for.
        StandIn.waitFor(() -> photos.getAdapter().getItemCount() == 1);

        details.findViewById(R.id.tv_do_process).performClick();
        Intent records = shadowOf(details).getNextStartedActivity();
        assertEquals(RepairReportProcessListActivity.class.getName(), records.getComponent().getClassName());
        // The records screen receives the report id under applyId.
        assertEquals("rr1", records.getStringExtra("applyId"));
    }
}
