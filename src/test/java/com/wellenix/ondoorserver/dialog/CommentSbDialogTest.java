/*
 * Tests posting and deleting messages on demand detail screens through the bottom comment dialog.
 * post() taps the given opener, fills the dialog and waits for it to close. The tests then poll
 * the detail's my_listView and read serveComments from the Store. A grabbed demand opens the
 * dialog from tv_do_process, and a finished one that isn't the user's opens it from tv_comment.
 */
package com.wellenix.ondoorserver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.OnDoorSteps;
import com.wellenix.ondoorserver.activity.OndoorServerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommentSbDialogTest {
    private Store store;
    private OndoorServerListActivity screen;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        screen = OnDoorSteps.open("4");
    }

    /** Taps the opener, writes the message in the bottom dialog and posts it. */
    private static void post(View opener, String message) throws InterruptedException {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_search)).setText(message);
        FormSteps.pause();
        dialog.findViewById(R.id.bt_post).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postsAMessageOnAGrabbedDemandAndDeletesOneOfMine() throws Exception {
        Activity details = OnDoorSteps.openRow(screen, OnDoorSteps.tab(screen, "已抢", "马桶堵塞需要疏通"), "马桶堵塞需要疏通");
        ListView messages = details.findViewById(R.id.my_listView);
        StandIn.waitFor(() -> StandIn.rowTexts(messages).contains("下午三点左右到，请家里留人"));
        // A message written by the staff has its delete button hidden, and only the user's own
        // messages can be deleted.
        assertEquals(View.GONE, OnDoorSteps.row(messages, "下午三点左右到，请家里留人").findViewById(R.id.tv_delete).getVisibility()); // the staff's

        post(details.findViewById(R.id.tv_do_process), "好的，家里有人");
        StandIn.waitFor(() -> StandIn.rowTexts(messages).contains("好的，家里有人"));
        JSONObject posted = store.find("serveComments", "content", "好的，家里有人");
        assertEquals("od4", posted.getString("demandId"));
        // A message is stored in serveComments alongside ratings, with star "0", the demand's id
        // and "u1" as commentator.
        assertEquals("0", posted.getString("star"));
        assertEquals("u1", posted.getString("commentatorId"));

        OnDoorSteps.row(messages, "师傅大概几点到？").findViewById(R.id.tv_delete).performClick();
        StandIn.waitFor(() -> !StandIn.rowTexts(messages).contains("师傅大概几点到？"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the sc1 record itself, not only its row in the list.
        assertNull(store.find("serveComments", "pid", "sc1"));
    }

    @Test
    public void deletingTheOnlyMessageOfAFinishedDemandEmptiesItsList() throws Exception {
        // The JSON round trip makes an independent copy of od7. The copy keeps od7's fields but
        // gets a new description, so it is a second finished demand with no messages.
        JSONObject demand = JSONObject.parseObject(store.find("onsiteDemands", "pid", "od7").toJSONString());
        demand.put("demandDescription", "厨房地漏返水");
        store.insert("onsiteDemands", demand); // a neighbour's, with no comments yet
        // The done tab is opened first and then filtered to "全部", because the copy is reached only
        // through that filter.
        OnDoorSteps.tab(screen, "完成服务", "洗菜池下水慢");
        OnDoorSteps.tapText(screen.findViewById(R.id.viewpager), "全部");
        ListView done = OnDoorSteps.shown(screen);
        StandIn.waitFor(() -> StandIn.rowTexts(done).contains("厨房地漏返水"));
        Activity details = OnDoorSteps.openRow(screen, done, "厨房地漏返水");
        ListView messages = details.findViewById(R.id.my_listView);

        post(details.findViewById(R.id.tv_comment), "请问用的什么工具？");
        StandIn.waitFor(() -> StandIn.rowTexts(messages).contains("请问用的什么工具？"));
        OnDoorSteps.row(messages, "请问用的什么工具？").findViewById(R.id.tv_delete).performClick();
        StandIn.waitFor(() -> StandIn.rowTexts(messages).isEmpty());
        // When its last message is deleted, the list empties and the "留言" heading is no longer
        // among the window's texts.
        assertFalse(StandIn.texts(details.getWindow().getDecorView()).contains("留言"));
    }
}
