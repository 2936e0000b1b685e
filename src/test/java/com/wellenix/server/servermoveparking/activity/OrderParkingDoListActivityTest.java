/*
 * Covers the resident's parking-space handover list and the details of one handover. setUp opens
 * the list and waits for the last expected space. One test checks the first row and that only one
 * space has a pending booking. The other opens that space and checks its contract, its booking and
 * its obligees.
 */
package com.wellenix.server.servermoveparking.activity;

import android.view.View;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderParkingDoListActivityTest {
    private OrderParkingDoListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        activity = Robolectric.buildActivity(OrderParkingDoListActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // D-012 sits below B-086, so once it shows, the earlier rows are in place too.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("D-012"));
    }

    @Test
    public void listsMyParkingSpaceHandovers() {
        List<String> rows = StandIn.rowTexts(list);
        // The first handover takes these six texts: estate, company, garage label, garage, space
        // label and space number.
        assertEquals(List.of("锦绣花园", "锦城物业服务有限公司", "车库：", "地下车库B区", "车位号：", "B-086"), rows.subList(0, 6));
        assertEquals(1, rows.stream().filter("待审核"::equals).count()); // D-012's appointment
    }

    @Test
    public void aHandoverShowsItsContractAppointmentAndTheObligeesOfThatSpace() throws Exception {
        FormSteps.pause();
        OrderParkingDetailActivity details = Robolectric.buildActivity(OrderParkingDetailActivity.class,
                FormSteps.tapRow(activity, list, "D-012")).setup().get();
        List<String> texts = StandIn.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("CW-2024-0012", "地面停车场", "待审核", "2024-05-06 18:00:00", "验收车位", "暂无图片")));
        // This space already has a booking awaiting review, and its details show no entry for
        // booking the handover.
        assertFalse(texts.contains("预约移交"));
        // The obligee block loads after the rest, so the test waits until it holds more than one
        // text.
        StandIn.waitFor(() -> StandIn.texts(details.findViewById(R.id.ll_propertyt)).size() > 1);
        assertEquals(List.of("权利人", "姓名：", "王芳", "性别：", "女", "电话：", "13800000003", "身份证号：", "510104198203052345"),
                StandIn.texts((View) details.findViewById(R.id.ll_propertyt).getParent()));
    }
}
