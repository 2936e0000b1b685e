/*
 * Tests the room handover list and its detail. setUp waits until the "8栋1单元602" row has loaded.
 * The detail test opens that row through FormSteps.tapRow and checks the contract, the
 * appointment, the photo grid and the obligee section.
 */
package com.wellenix.server.serverconnectionroom.activity;

import android.support.v7.widget.RecyclerView;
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
public class OrderRoomDoListActivityTest {
    private OrderRoomDoListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        activity = Robolectric.buildActivity(OrderRoomDoListActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("8栋1单元602"));
    }

    @Test
    public void listsMyRoomHandovers() {
        List<String> rows = StandIn.rowTexts(list);
        // The first row opens with the community, the property company and the room number, in
        // that order.
        assertEquals(List.of("锦绣花园", "锦城物业服务有限公司", "房号：", "5栋2单元1201"), rows.subList(0, 4));
        assertTrue(rows.containsAll(List.of("通过", "物业公司反馈给业主", "2.8元/㎡·月")));
        // Another resident's room is not listed.
        assertFalse(rows.contains("5栋1单元201")); // another resident's
    }

    @Test
    public void aHandoverShowsItsContractAppointmentWithFilesAndObligees() throws Exception {
        FormSteps.pause();
        OrderRoomDetailActivity details = Robolectric.buildActivity(OrderRoomDetailActivity.class,
                FormSteps.tapRow(activity, list, "8栋1单元602")).setup().get();
        List<String> texts = StandIn.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("HT-2022-1107", "2022-11-07", "周六上午接房", "通过", "同意，请携带身份证", "验房")));
        // This handover shows the "验房" action rather than "预约接房".
        assertFalse(texts.contains("预约接房"));
        RecyclerView photos = details.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> photos.getAdapter().getItemCount() == 1);
        // The obligee section fills after loading, so the test polls it for more than one text and
        // then reads its parent, which includes the "权利人" heading.
        StandIn.waitFor(() -> StandIn.texts(details.findViewById(R.id.ll_propertyt)).size() > 1);
        assertEquals(List.of("权利人", "姓名：", "张三", "性别：", "男", "电话：", "13800000001", "身份证号：", "510104198001011234"),
                StandIn.texts((View) details.findViewById(R.id.ll_propertyt).getParent()));
    }
}
