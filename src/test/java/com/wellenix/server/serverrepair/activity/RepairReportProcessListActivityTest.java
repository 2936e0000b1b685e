/*
 * Checks that the repair report's process list, opened for report rr1 by a signed-in user, shows
 * the report's handling records in order and leaves out the handler checked at the end;
 * StandIn.start and signIn run before each test so the screen can load from the backend.
 */
package com.wellenix.server.serverrepair.activity;

import android.content.Intent;
import android.widget.ListView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RepairReportProcessListActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsTheRecordsOfTheReportInOrder() throws Exception {
        FormSteps.pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairReportProcessListActivity.class).putExtra("applyId", "rr1");
        RepairReportProcessListActivity activity = Robolectric.buildActivity(RepairReportProcessListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_lists)).getRefreshableView();
        // Rows arrive asynchronously, so the test waits for the first record's handler before
        // reading; each record gives three texts (time, handler, note), so two records fill the
        // first six.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("客服 李娜"));

        List<String> texts = StandIn.rowTexts(list);
        assertEquals(List.of("2024-05-06 09:20:00", "客服 李娜", "已受理，派单给维修工王师傅",
                "2024-05-06 14:40:00", "维修工 王师傅", "已更换下水管，维修完成，收费35元"), texts.subList(0, 6));
        assertFalse(texts.contains("电工 赵师傅"));
    }
}
