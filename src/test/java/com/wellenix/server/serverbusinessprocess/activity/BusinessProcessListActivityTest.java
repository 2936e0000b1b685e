/*
 * Tests the business-process list. It waits for the entries to load, taps the first one, and
 * builds WebViewBusinessProcessActivity from the intent that was started. It then checks the title
 * and the HTML that was passed to loadDataWithBaseURL.
 */
package com.wellenix.server.serverbusinessprocess.activity;

import android.content.Intent;
import android.widget.ListView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessProcessListActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void tappingAnItemShowsItsContent() {
        BusinessProcessListActivity activity = Robolectric.buildActivity(BusinessProcessListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // Waits until the adapter holds more than one item before reading rows, so the list has
        // filled before the assertions run.
        StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
        assertTrue(StandIn.rowTexts(list).contains("装修申请办理流程"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WebViewBusinessProcessActivity detail = Robolectric.buildActivity(WebViewBusinessProcessActivity.class, opened).setup().get();

        assertEquals("装修申请办理流程", ((android.widget.TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Reads the data of the WebView's last loadDataWithBaseURL call. Passing html as the
        // message puts the whole page in the failure output.
        String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("物业审核"));
    }
}
