/*
 * Robolectric tests of ConvenienceFlowListActivity: the grouped list after sign-in, and the error
 * text when the server is unreachable or when a second start leaves the session unauthorised.
 */
package com.wellenix.server.serverconvenienceflow.activity;

import android.widget.ListView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceFlowListActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsTheAddressBookGroupedByType() {
        ConvenienceFlowListActivity activity = Robolectric.buildActivity(ConvenienceFlowListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // More than three rows are needed because group headers and entries are rows of the same
        // list.
        StandIn.waitFor(() -> list.getAdapter().getCount() > 3);

        List<String> texts = StandIn.rowTexts(list);
        // texts.toString() is the failure message, so a failed check prints every row text.
        assertTrue(texts.toString(), texts.containsAll(List.of("公共服务", "社区医院", "南门急诊", "028-61234567", "物业服务", "物业服务中心")));
    }

    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        // The server is made unreachable before the build, so the first load fails.
        StandIn.pointAtNothing();
        ConvenienceFlowListActivity activity = Robolectric.buildActivity(ConvenienceFlowListActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.tvErrorContent);
        StandIn.waitFor(() -> error.isShown());

        assertEquals("网络异常，请检查网络后重试", error.getText().toString());
    }

    @Test
    public void expiredSessionShowsNotAuthorised() throws Exception {
        // This start comes after setUp's sign-in and leaves the session unauthorised, which the
        // error text below shows.
        StandIn.start();
        ConvenienceFlowListActivity activity = Robolectric.buildActivity(ConvenienceFlowListActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.tvErrorContent);
        StandIn.waitFor(() -> error.isShown());

        assertEquals("服务器未授权或已过期", error.getText().toString());
    }
}
