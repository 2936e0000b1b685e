/*
 * Robolectric tests that sign in, open the on-door service list for type "4", switch to one status
 * tab and open one of its rows as a detail activity, then read every text in that activity's
 * window to check which fields that state shows and which it leaves out. OnDoorSteps.tab is given
 * a description to wait for, so a row is opened only after the tab's list holds it. The second
 * test also uses the "全部" filter to reach a finished demand that belongs to someone else.
 */
package com.wellenix.ondoorserver.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.OnDoorSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen of a demand in each state, as its tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class OnDoorServerDetailsTest {
    /**
     * Opened once in setUp and shared by all steps of a test, so the tabs are switched on this one
     * screen in the order each test lists them.
     */
    private OndoorServerListActivity screen;

    /**
     * StandIn.start and StandIn.signIn both run before the list is opened, so the screen loads as
     * a signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        screen = OnDoorSteps.open("4");
    }

    /**
     * Collects texts from the whole decor view, so an assertion covers the title bar and the body
     * alike, not just one view.
     */
    private static List<String> texts(android.app.Activity details) {
        return StandIn.texts(details.getWindow().getDecorView());
    }

    @Test
    public void waitingGrabbingAndFlowedDemandsShowWhatWasAskedAndWhen() throws Exception {
        ListView waiting = OnDoorSteps.tab(screen, "待抢", "厨房下水道堵塞，水排不下去");
        // The waiting-state detail shows the requester, phone, address and time but not the
        // grab-time label. Its photo grid is polled with waitFor rather than asserted once, so the
        // photo may arrive after the activity is built.
        NoOnDoorServerDetailActivity no = OnDoorSteps.openRow(screen, waiting, "厨房下水道堵塞，水排不下去");
        assertTrue(texts(no).containsAll(List.of("待抢详情", "张三", "13800000001", "锦绣花园3栋2单元802", "2024-06-03 09:00")));
        assertFalse(texts(no).contains("抢单时间"));
        RecyclerView photos = no.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> photos.getAdapter().getItemCount() == 1);

        ListView grabbing = OnDoorSteps.tab(screen, "抢单中", "阳台排水管堵了");
        DoingOnDoorServerDetailActivity doing = OnDoorSteps.openRow(screen, grabbing, "阳台排水管堵了");
        // The grabbing state adds the grab-time label and its value and shows "暂无图片" for a demand
        // without photos, but it still has no flow-time label, which only the flowed state shows.
        assertTrue(texts(doing).containsAll(List.of("抢单中详情", "抢单时间", "2024-05-25 11:00:00", "暂无图片")));
        assertFalse(texts(doing).contains("流单时间"));

        ListView flowed = OnDoorSteps.tab(screen, "流单", "楼道污水管疏通");
        FlowOnDoorServerDetailActivity flow = OnDoorSteps.openRow(screen, flowed, "楼道污水管疏通");
        assertTrue(texts(flow).containsAll(List.of("流单详情", "流单时间", "2024-05-05 12:00:00")));
    }

    @Test
    public void grabbedAndFinishedDemandsShowTheStaffTheRatingAndTheMessages() throws Exception {
        ListView grabbed = OnDoorSteps.tab(screen, "已抢", "马桶堵塞需要疏通");
        YesOnDoorServerDetailActivity yes = OnDoorSteps.openRow(screen, grabbed, "马桶堵塞需要疏通");
        ListView messages = yes.findViewById(R.id.my_listView);
        // The messages list is polled until a message appears before the whole-window check, so
        // its rows are included in that check.
        StandIn.waitFor(() -> StandIn.rowTexts(messages).contains("下午三点左右到，请家里留人"));
        assertTrue(texts(yes).containsAll(List.of("已抢详情", "留言", "通达管道疏通", "3.8km", "王师傅", "2024-05-21 15:00",
                "成华区建设路58号", "028-84320000", "师傅大概几点到？")));
        // A grabbed demand has no "服务评价" section, which the finished demand below does have.
        assertFalse(texts(yes).contains("服务评价"));
        RecyclerView photos = yes.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> photos.getAdapter().getItemCount() == 1);
        // Tapping the phone cell must start an ACTION_DIAL intent with a tel: URI. The number it
        // dials is not the resident's number shown in the texts above.
        yes.findViewById(R.id.ll_cell_phone).performClick();
        Intent dial = shadowOf(yes).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());

        ListView done = OnDoorSteps.tab(screen, "完成服务", "洗菜池下水慢");
        YesOnDoorServerDetailActivity mine = OnDoorSteps.openRow(screen, done, "洗菜池下水慢");
        StandIn.waitFor(() -> texts(mine).contains("师傅很专业，十分钟就通了"));
        assertTrue(texts(mine).containsAll(List.of("服务评价", "谢谢王师傅")));
        // On a finished demand the rating's photos sit in recycler_view1, a separate grid from the
        // demand's own photos in recycler_view.
        RecyclerView ratingPhotos = mine.findViewById(R.id.recycler_view1);
        assertEquals(1, ratingPhotos.getAdapter().getItemCount());

        // Switching the sub-filter to "全部" reloads the same done list with a demand that is not
        // the signed-in user's. It opens YesAllOnDoorServerDetailActivity, which shows the
        // merchant, the time and the rating but not the signed-in resident's address.
        OnDoorSteps.tapText(screen.findViewById(R.id.viewpager), "全部");
        StandIn.waitFor(() -> StandIn.rowTexts(done).contains("淋浴间下水堵塞")); // a neighbour's, beside mine
        YesAllOnDoorServerDetailActivity all = OnDoorSteps.openRow(screen, done, "淋浴间下水堵塞");
        StandIn.waitFor(() -> texts(all).contains("服务不错，来得很准时"));
        assertTrue(texts(all).containsAll(List.of("通达管道疏通", "2024-05-08 19:00:00", "服务评价")));
        assertFalse(texts(all).contains("锦绣花园3栋2单元802"));
    }
}
