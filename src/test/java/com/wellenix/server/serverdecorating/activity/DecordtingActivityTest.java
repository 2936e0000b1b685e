/*
 * Covers the decoration list of the signed-in resident and the details of one record. setUp opens
 * the list and waits for it to load. One test checks the row texts and their order. The other
 * opens a record, checks its patrol and acceptance rows, and confirms that its apply entry leads
 * to the application details for that record.
 */
package com.wellenix.server.serverdecorating.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecordtingActivityTest {
    /**
     * Shared by both tests, and ready only after setUp's wait has seen the list load.
     */
    private DecordtingActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        activity = Robolectric.buildActivity(DecordtingActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // 1栋1单元101 is the second record, so once it shows, the rows that come before it have
        // loaded too.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("1栋1单元101"));
    }

    @Test
    public void listsMyDecorationsNewestFirstWithTheirStates() {
        List<String> rows = StandIn.rowTexts(list);
        // Each record takes sixteen label and value texts when it has patrol and acceptance
        // fields. The record under way comes first, and the next record's name and room begin at
        // index fourteen.
        assertEquals(List.of("翠湖苑", "3栋2单元802", "申请日期：", "2024-04-01", "审核状态：", "已通过", "违章情况：", "有",
                "巡查情况：", "装修违章", "装修验收：", "装修中", "验收日期：", "验收申请", "锦绣花园", "1栋1单元101"), rows.subList(0, 16));
        // These values belong to records further down, and only their presence is checked.
        assertTrue(rows.containsAll(List.of("正常", "2023-11-20")));
        assertEquals(1, rows.stream().filter("验收申请"::equals).count()); // only the decoration under way
        assertFalse(rows.contains("5栋1单元201")); // another resident's
    }

    @Test
    public void aRecordShowsItsPatrolsAndAcceptanceChecksAndLeadsToItsApplication() {
        Intent opened = FormSteps.tapRow(activity, list, "1栋1单元101");
        // The controller is kept so that the details screen can be taken through pause, stop and
        // destroy at the end.
        ActivityController<DecordtingDetailsActivity> screen = Robolectric.buildActivity(DecordtingDetailsActivity.class, opened).setup();
        DecordtingDetailsActivity details = screen.get();
        ListView patrols = details.findViewById(R.id.lv_patrol);
        ListView checks = details.findViewById(R.id.lv_accept);
        // Patrol rows and check rows load separately, so the test waits until neither adapter is
        // empty.
        StandIn.waitFor(() -> !checks.getAdapter().isEmpty() && !patrols.getAdapter().isEmpty());
        assertTrue(StandIn.rowTexts(patrols).containsAll(List.of("正常", "施工正常", "暂无巡查图片")));
        assertTrue(StandIn.rowTexts(checks).containsAll(List.of("装修已完工，申请验收", "已通过", "验收合格，押金可退")));
        // Photos in the first check row load into their own grid after the row is laid out, so
        // this needs its own wait.
        StandIn.waitFor(() -> ((RecyclerView) checks.getChildAt(0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);

        details.findViewById(R.id.tv_do_process).performClick();
        Intent application = shadowOf(details).getNextStartedActivity();
        assertEquals(DecordtingApplyDetailsActivity.class.getName(), application.getComponent().getClassName());
        // The started intent carries the record itself as a serializable extra, and its pid shows
        // that it is the record that was opened.
        assertEquals("d2", ((DecordtingBean) application.getSerializableExtra("data")).getPid());
        // its check rows ask for their photos on every layout: close it, or it goes on asking into the next test
        screen.pause().stop().destroy();
    }
}
