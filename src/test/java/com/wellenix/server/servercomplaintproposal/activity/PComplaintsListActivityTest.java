/*
 * Tests the complaint list and its detail screen. setUp waits until a known complaint is listed,
 * so both tests read rows that have already loaded.
 */
package com.wellenix.server.servercomplaintproposal.activity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PComplaintsListActivityTest {
    private PComplaintsListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        activity = Robolectric.buildActivity(PComplaintsListActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("小区外马路占道摆摊"));
    }

    @Test
    public void listsMyComplaintsNewestFirst() {
        List<String> texts = StandIn.rowTexts(list);
        // The first row's type and status come first, which puts the newest complaint at the top.
        assertEquals(List.of("服务类型", "处理中"), texts.subList(0, 2));
        assertTrue(texts.containsAll(List.of("邻里述求", "回访完毕", "楼上住户夜间噪音大", "其他", "拒绝处理", "张三", "13800000001")));
        // "电梯经常停运" is absent, because only the signed-in user's complaints are listed.
        assertFalse(texts.contains("电梯经常停运"));
    }

    @Test
    public void tappingAComplaintShowsItsDetails() {
        // The row at position 2 is the rejected complaint. Its detail shows the type, the status,
        // the time, the rejection reason and "暂无图片".
        list.performItemClick(list.getChildAt(2), 2, 2);
        PCompaintsDetailsActivity details = Robolectric.buildActivity(PCompaintsDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        List<String> texts = StandIn.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("小区外马路占道摆摊", "投诉类型：其他", "状态：拒绝处理",
                "投诉时间：2024-03-02 18:30:00", "拒绝原因：不属于物业管理范围，已转交城管", "暂无图片")));
    }
}
