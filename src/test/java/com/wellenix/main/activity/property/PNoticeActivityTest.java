/*
 * Checks that the property notice screen lists the signed-in resident's notices newest first.
 * Texts are read from the inner ListView of its pull-to-refresh view, after waiting for a seeded
 * row's time to appear, because the rows load asynchronously.
 */
package com.wellenix.main.activity.property;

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

@RunWith(RobolectricTestRunner.class)
public class PNoticeActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsThePropertysNoticesNewestFirst() {
        PNoticeActivity activity = Robolectric.buildActivity(PNoticeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("2024-05-08 10:30"));

        // The newest notice's text appears twice in its row, followed by its time. The fourth text
        // is the next notice's title.
        assertEquals(List.of("6月1日起小区东门夜间22:00后关闭，请走南门", "6月1日起小区东门夜间22:00后关闭，请走南门", "2024-05-20 09:00",
                "二期绿化带修剪，5月18日请勿在路边停车"), StandIn.rowTexts(list).subList(0, 4));
    }
}
