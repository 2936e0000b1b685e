/*
 * Tests the on-door list screen: it pages through waiting demands, withdraws one, deletes a flowed
 * one, and refuses a withdrawal once the stored status has changed. Each action follows the same
 * path: the row's tv_delete button, then a confirm dialog, then a change in the Store, then a
 * toast. The helper checks the dialog's message before pressing its positive button.
 */
package com.wellenix.ondoorserver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.OnDoorSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OndoorServerListActivityTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * Asserts the latest AlertDialog's message before clicking BUTTON_POSITIVE, so a wrong dialog
     * fails the test instead of being confirmed.
     */
    private void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsATypesDemandsByStatusPageByPageAndWithdrawsOne() {
        // Seeds ten extra waiting demands of type "4" for "u1". Their createTime day is 10+i, so
        // i=1 gives day 11 and i=10 gives day 20, which makes 旧需求10 the newest of them.
        for (int i = 1; i <= 10; i++) {
            JSONObject row = new JSONObject();
            row.put("type", "4");
            row.put("status", "1");
            row.put("userId", "u1");
            row.put("demandDescription", "旧需求" + i);
            row.put("createTime", "2024-01-" + (10 + i) + " 08:00:00");
            store.insert("onsiteDemands", row);
        }
        OndoorServerListActivity screen = OnDoorSteps.open("4");
        assertEquals("管道疏通", StandIn.texts(screen.findViewById(R.id.rl_title)).get(0));
        // The screen opens on the 已抢 tab, so the test first waits for a grabbed row before it
        // switches tabs.
        StandIn.waitFor(() -> StandIn.rowTexts(OnDoorSteps.shown(screen)).contains("马桶堵塞需要疏通")); // it opens on 已抢

        ListView waiting = OnDoorSteps.tab(screen, "待抢", "厨房下水道堵塞，水排不下去");
        List<String> first = StandIn.rowTexts(waiting);
        // Newest first, the first page holds the seeded demand and 旧需求10 down to 旧需求3, and stops
        // before 旧需求2. It shows neither another type's demand nor a grabbed one.
        assertTrue(first.containsAll(List.of("卫生间地漏返臭味", "旧需求10", "旧需求3", "撤销发布")));
        assertFalse(first.contains("旧需求2"));
        assertFalse(first.contains("全屋深度保洁")); // another service type
        assertFalse(first.contains("马桶堵塞需要疏通"));
        waiting.setSelection(waiting.getCount() - 2); // to the last row: the next page loads
        // After the scroll the next page loads and brings 旧需求1, and the list ends with the
        // "没有更多数据了" marker.
        StandIn.waitFor(() -> StandIn.rowTexts(waiting).contains("旧需求1"));
        assertTrue(StandIn.rowTexts(waiting).contains("没有更多数据了"));

        // Scrolling back to the top and settling lets the first rows be laid out again, so that
        // OnDoorSteps.row can find the seeded demand's view.
        waiting.setSelection(0);
        StandIn.settle(200);
        OnDoorSteps.row(waiting, "卫生间地漏返臭味").findViewById(R.id.tv_delete).performClick();
        confirm("确定撤销发布？");
        StandIn.waitFor(() -> !StandIn.rowTexts(waiting).contains("卫生间地漏返臭味"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Withdrawing removes the od2 record from onsiteDemands rather than only changing its
        // status. Deleting a flowed demand likewise removes od6.
        assertNull(store.find("onsiteDemands", "pid", "od2"));

        ListView flowed = OnDoorSteps.tab(screen, "流单", "楼道污水管疏通");
        OnDoorSteps.row(flowed, "楼道污水管疏通").findViewById(R.id.tv_delete).performClick();
        confirm("确定删除？");
        StandIn.waitFor(() -> !StandIn.rowTexts(flowed).contains("楼道污水管疏通")); // it was the only one
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("onsiteDemands", "pid", "od6"));
    }

    @Test
    public void aDemandGrabbedMeanwhileCannotBeWithdrawn() {
        OndoorServerListActivity screen = OnDoorSteps.open("4");
        ListView waiting = OnDoorSteps.tab(screen, "待抢", "卫生间地漏返臭味");
        store.find("onsiteDemands", "pid", "od2").put("status", "4"); // a merchant started grabbing it

        OnDoorSteps.row(waiting, "卫生间地漏返臭味").findViewById(R.id.tv_delete).performClick();
        confirm("确定撤销发布？");
        StandIn.waitFor(() -> "该订单正在抢单中,不能撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(store.find("onsiteDemands", "pid", "od2"));
    }
}
