/*
 * Opens SysNoticeListActivity as a signed-in user and checks that the system notices are listed in
 * order. Tapping the first notice must start WebViewSysNoticeActivity, which shows the notice's
 * title, time and body. That screen never shows a publisher line.
 */
package com.wellenix.main.fragment.notice.activity;

import android.webkit.WebView;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysNoticeListActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsSystemNoticesAndOpensOneWithoutItsPublisher() {
        SysNoticeListActivity activity = Robolectric.buildActivity(SysNoticeListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // Waiting for the later notice means the whole list has loaded before the order is
        // compared.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("隐私政策更新说明"));
        // The maintenance notice is listed above the privacy-policy notice.
        assertTrue(StandIn.rowTexts(list).indexOf("系统升级维护公告") < StandIn.rowTexts(list).indexOf("隐私政策更新说明"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        WebViewSysNoticeActivity notice = Robolectric.buildActivity(WebViewSysNoticeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> texts = StandIn.texts(notice.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("系统通知", "系统升级维护公告", "2024-05-11 10:00:00")));
        // Unlike room notices, a system notice shows no publisher text.
        assertFalse(texts.contains("家端平台"));
        // The body is loaded into the WebView with loadDataWithBaseURL; the check reads the last
        // data passed there.
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("升级维护"));
    }
}
