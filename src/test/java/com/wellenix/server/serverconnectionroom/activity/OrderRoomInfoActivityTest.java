/*
 * A resident books the handover of a room and the booking is checked from start to end. The test
 * goes from the room list to the room's details, then to the booking form. It submits a remark and
 * then checks three things: the toast, the stored handover record and the list row, which must
 * show the pending state once the list refreshes.
 */
package com.wellenix.server.serverconnectionroom.activity;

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

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderRoomInfoActivityTest {
    @Test
    public void booksTheHandoverOfARoomThatThenAwaitsReview() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        OrderRoomDoListActivity rooms = Robolectric.buildActivity(OrderRoomDoListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) rooms.findViewById(R.id.rv_list_data)).getRefreshableView();
        // The list fills after the screen is set up, so the test waits for the room's row before
        // it taps it.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("5栋2单元1201"));
        FormSteps.pause();
        // tapRow returns the intent that tapping the row starts, so the details screen gets the
        // same extras that the list passes.
        OrderRoomDetailActivity details = Robolectric.buildActivity(OrderRoomDetailActivity.class,
                FormSteps.tapRow(rooms, list, "5栋2单元1201")).setup().get();
        // The obligee block loads separately from the rest of the details, so the test waits for
        // it before it moves on.
        StandIn.waitFor(() -> StandIn.texts(details.findViewById(R.id.ll_propertyt)).contains("王芳"));
        details.findViewById(R.id.orderRoom_msg_post).performClick();
        // Robolectric records the intent that the post button started instead of launching it, and
        // the form is built from that intent.
        OrderRoomInfoActivity form = Robolectric.buildActivity(OrderRoomInfoActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.et_remark)).setText("6月15日上午来接房");
        FormSteps.pause();
        form.findViewById(R.id.bt_post).performClick();
        // Idling the main looper runs the work that the click posted, so the request is actually
        // sent before the test starts waiting.
        shadowOf(Looper.getMainLooper()).idle();

        // The form finishes only after the booking succeeds, so this wait doubles as the signal
        // that the request completed.
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The stored record, not the screen, proves that the status, the remark and the submitter
        // were all sent.
        JSONObject room = store.find("roomHandovers", "pid", "rh1");
        assertEquals("1", room.getString("status"));
        assertEquals("6月15日上午来接房", room.getString("content"));
        assertEquals("张三", room.getString("submitter"));
        // A successful booking closes the details screen as well as the form.
        assertTrue(details.isFinishing());
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("待审核"));
        List<String> rows = StandIn.rowTexts(list);
        // indexOf returns the first match, so the pending state must show up before the next
        // room's address. The message prints every row if the check fails.
        assertTrue(rows.toString(), rows.indexOf("待审核") < rows.indexOf("8栋1单元602")); // in the row of 5栋2单元1201
    }
}
