/*
 * Robolectric test of the my-activities list. After sign-in it waits for the community event
 * notice and checks that ordinary room notices, such as a water cut or a lift inspection, are left
 * out. It then taps the event's row and checks that the tap opens WebViewNoticeActivity with that
 * notice as a serializable extra.
 */
package com.wellenix.main.activity.my.exercise.activity;

import android.content.Intent;
import android.widget.ListView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.activity.WebViewNoticeActivity;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ExerciseMyActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsTheActivitiesAmongMyRoomNoticesAndOpensOne() {
        ExerciseMyActivity activity = Robolectric.buildActivity(ExerciseMyActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // The list loads asynchronously, and waiting for the event title means the filter checks
        // below see the loaded rows.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("端午节社区包粽子活动"));
        List<String> texts = StandIn.rowTexts(list);
        assertFalse(texts.contains("5月15日停水通知"));
        assertFalse(texts.contains("电梯年检提示"));

        // FormSteps.tapRow returns the Intent that the row tap started.
        Intent opened = FormSteps.tapRow(activity, list, "端午节社区包粽子活动");
        assertEquals(WebViewNoticeActivity.class.getName(), opened.getComponent().getClassName());
        // The whole notice bean travels in the data extra, and its pid shows which notice was
        // opened.
        assertEquals("rn2", ((HomeNoticeBean) opened.getSerializableExtra("data")).getPid());
    }
}
