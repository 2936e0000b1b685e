/*
 * Exercises MessageListActivity against the store from setUp: loading pages of the signed-in
 * user's messages, opening one, and marking all as read. open() builds the screen and waits for a
 * known row, so every later step sees a loaded list. isRead reads a message's read flag straight
 * from the store, so the tests check what the screen wrote and not only what it shows.
 */
package com.wellenix.main.fragment.message.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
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
public class MessageListActivityTest {
    private Store store;
    private MessageListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private void open() {
        activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // "报修已受理" is a seeded message; once it is shown, the first page has arrived.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("报修已受理"));
    }

    private String isRead(String pid) {
        return store.find("messages", "pid", pid).getString("isRead");
    }

    @Test
    public void pagesThroughMyMessagesAndOpeningAnUnreadOneMarksItRead() throws Exception {
        // Eight read messages of the signed-in user whose sendTime rises with i, so "旧消息1" is the
        // oldest and is not on the first page.
        for (int i = 1; i <= 8; i++) {
            JSONObject row = new JSONObject();
            row.put("userId", "u1");
            row.put("title", "旧消息" + i);
            row.put("content", "内容" + i);
            row.put("sendTime", String.valueOf(1700000000000L + i));
            row.put("isRead", "1");
            store.insert("messages", row);
        }
        open();
        assertTrue(StandIn.rowTexts(list).contains("旧消息2"));
        assertFalse(StandIn.rowTexts(list).contains("旧消息1"));
        // The message of another user must never be listed.
        assertFalse(StandIn.rowTexts(list).contains("车位租用到期提醒")); // another resident's
        list.setSelection(list.getCount() - 2); // the last row: loads page 2
        // Reaching the last row loads the next page, which brings the oldest message in.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("旧消息1"));

        // Pause so the tap's request does not follow the list's requests too closely.
        FormSteps.pause();
        list.performItemClick(list.getChildAt(1), 1, 1); // 报修已受理, after the newer 投诉处理结果
        // Opening an unread message first writes its read flag, then starts the detail screen; the
        // test waits for both in that order.
        StandIn.waitFor(() -> "1".equals(isRead("m1")));
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> texts = StandIn.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("消息通知", "报修已受理", "锦绣花园物业服务中心")));
        // a transparent "缩进" indents the first line
        assertTrue(texts.contains("缩进您的报修（厨房水槽下水管漏水）已受理，维修工王师傅将上门处理。"));
        // Another unread message keeps its flag; opening one marks only that message.
        assertEquals("0", isRead("m3"));
    }

    @Test
    public void markAllReadReadsEveryLoadedMessage() throws Exception {
        open();
        FormSteps.pause();
        activity.findViewById(R.id.tv_do_process).performClick();
        // Marking all read covers the loaded messages m1 and m3.
        StandIn.waitFor(() -> "1".equals(isRead("m1")) && "1".equals(isRead("m3")));
        // m9 keeps its unread flag after mark-all.
        assertEquals("0", isRead("m9"));
    }
}
