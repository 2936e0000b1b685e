/*
 * Covers NoticeListActivity's room notices against the store from setUp. It checks list order and
 * labels, and that opening an unread notice first marks it read in the store and then opens
 * WebViewNoticeActivity. A notice that is already read opens at once. Mark-all sets every flag,
 * and on an empty table it shows a toast and the empty text. open() builds the screen and takes
 * the inner ListView out of the pull-to-refresh wrapper. isRead reads flags from the store.
 */
package com.wellenix.main.fragment.notice.activity;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    private Store store;
    private NoticeListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private void open() {
        activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
    }

    private String isRead(String pid) {
        // isRead is kept as a string in the roomNotices table, so tests compare it with "0" and
        // "1".
        return store.find("roomNotices", "pid", pid).getString("isRead");
    }

    @Test
    public void openingAnUnreadNoticeMarksItReadAndShowsIt() throws Exception {
        open();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("电梯年检提示"));
        List<String> rows = StandIn.rowTexts(list);
        // The stop-water notice is listed before the festival notice.
        assertTrue(rows.indexOf("5月15日停水通知") < rows.indexOf("端午节社区包粽子活动"));
        // An urgent notice shows the "紧急" label in its row.
        assertTrue(rows.contains("紧急"));
        // Notices of another resident are never listed.
        assertFalse(rows.contains("翠湖苑消防演练通知")); // another resident's

        FormSteps.pause();
        // The first row is rn1, unread until tapped.
        list.performItemClick(list.getChildAt(0), 0, 0);
        StandIn.waitFor(() -> "1".equals(isRead("rn1")));
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WebViewNoticeActivity notice = Robolectric.buildActivity(WebViewNoticeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> texts = StandIn.texts(notice.getWindow().getDecorView());
        // The expected time is formatted by Tools.getDateToString with the same pattern, so it
        // matches how the screen formats the stored time.
        assertTrue(texts.toString(), texts.containsAll(List.of("房间通告", "5月15日停水通知", "锦绣花园物业服务中心",
                Tools.getDateToString(1715396400000L, "yyyy-MM-dd HH:mm:ss"))));
        // The notice body goes into the WebView through loadDataWithBaseURL, so the check reads
        // the last data loaded there.
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("5月15日8:00至18:00停水"));
        assertEquals("0", isRead("rn2"));

        list.performItemClick(list.getChildAt(2), 2, 2); // already read: opens at once
        // The started Intent carries the tapped notice as a HomeNoticeBean in the "data" extra.
        assertEquals("电梯年检提示", ((HomeNoticeBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getTitle());
    }

    @Test
    public void markAllReadReadsEveryNoticeAndWithNoneSaysSo() throws Exception {
        open();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("电梯年检提示"));
        FormSteps.pause();
        activity.findViewById(R.id.tv_do_process).performClick();
        StandIn.waitFor(() -> "1".equals(isRead("rn1")) && "1".equals(isRead("rn2")));
        // rn9 keeps its unread flag after mark-all.
        assertEquals("0", isRead("rn9"));

        // With the table emptied, reopening the screen shows the empty state, and mark-all has
        // nothing to mark.
        store.table("roomNotices").clear();
        open();
        StandIn.waitFor(() -> activity.findViewById(R.id.tvErrorContent).isShown());
        activity.findViewById(R.id.tv_do_process).performClick();
        // Idle the main looper so the toast the click posted is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无房间通告", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains("暂无数据"));
    }
}
