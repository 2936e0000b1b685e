/*
 * A resident books the handover of a parking space, end to end. The test goes from the space list
 * to the details and then to the booking form. It submits a remark and checks the toast, the
 * stored handover record and the refreshed list. The list must then hold two pending bookings.
 */
package com.wellenix.server.servermoveparking.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderParkingInfoActivityTest {
    @Test
    public void booksTheHandoverOfAParkingSpaceThatThenAwaitsReview() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        OrderParkingDoListActivity spaces = Robolectric.buildActivity(OrderParkingDoListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) spaces.findViewById(R.id.rv_list_data)).getRefreshableView();
        // The list loads after setup, so the test waits for B-086's row before tapping it.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("B-086"));
        OrderParkingDetailActivity details = Robolectric.buildActivity(OrderParkingDetailActivity.class,
                FormSteps.tapRow(spaces, list, "B-086")).setup().get();
        details.findViewById(R.id.orderParking_msg_post).performClick();
        // The booking form is built from the intent that the details screen's booking button
        // started.
        OrderParkingInfoActivity form = Robolectric.buildActivity(OrderParkingInfoActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.et_remark)).setText("7月15日下午移交");
        FormSteps.pause();
        form.findViewById(R.id.bt_post).performClick();
        // Idling the main looper runs the request the click posted before the test waits on the
        // result.
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JSONObject space = store.find("carportHandovers", "pid", "cp1");
        // A successful booking sets applyStatus to 1 and stores the remark as the content.
        assertEquals("1", space.getString("applyStatus"));
        assertEquals("7月15日下午移交", space.getString("content"));
        // Booking closes the details screen together with the form.
        assertTrue(details.isFinishing());
        // D-012's pending booking was already listed, so a count of two shows that B-086's row now
        // awaits review as well.
        StandIn.waitFor(() -> StandIn.rowTexts(list).stream().filter("待审核"::equals).count() == 2);
    }
}
