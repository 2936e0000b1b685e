/*
 * Tests the room inspection form. One test goes from the handover list through
 * OrderRoomDetailActivity, whose checkRoom_msg_post button starts CheckRoomActivity with
 * acceptStatus "4". It then marks the inspection failed, adds an opinion and a photo, and saves.
 * It checks the stored inspection, the handover's new acceptStatus and the list's new text. The
 * other test builds the form directly and shows that saving without a result is refused.
 */
package com.wellenix.server.serverconnectionroom.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckRoomActivityTest {
    private Store store;
    private CheckRoomActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * bt_post is the save button. The looper is idled so that the toast can be read right after
     * the click.
     */
    private void submit() {
        form.findViewById(R.id.bt_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failsTheInspectionWithAnOpinionAndAPhoto() throws Exception {
        FormSteps.image("crack.png");
        OrderRoomDoListActivity rooms = Robolectric.buildActivity(OrderRoomDoListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) rooms.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("8栋1单元602"));
        // FormSteps.pause runs before the row tap, as in the other detail tests.
        FormSteps.pause();
        OrderRoomDetailActivity details = Robolectric.buildActivity(OrderRoomDetailActivity.class,
                FormSteps.tapRow(rooms, list, "8栋1单元602")).setup().get();
        details.findViewById(R.id.checkRoom_msg_post).performClick();
        Intent check = shadowOf(details).getNextStartedActivity();
        assertEquals("4", check.getStringExtra("acceptStatus"));
        form = Robolectric.buildActivity(CheckRoomActivity.class, check).setup().get();

        form.findViewById(R.id.bt_fail_pass).performClick();
        // Tapping bt_fail_pass leaves it selected, which is the result choice that the save check
        // requires.
        assertTrue(form.findViewById(R.id.bt_fail_pass).isSelected());
        ((EditText) form.findViewById(R.id.et_opinion)).setText("卫生间墙面有裂缝");
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "crack.png");
        FormSteps.pause();
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        JSONObject inspection = store.find("roomInspections", "roomId", "rh2");
        // A failed inspection is stored with status "1" for room rh2, and the handover's
        // acceptStatus becomes "1". The list then shows the matching text.
        assertEquals("1", inspection.getString("status"));
        assertEquals("卫生间墙面有裂缝", inspection.getString("opinion"));
        assertEquals("crack.png", store.file(inspection.getString("fileIds")).name);
        assertEquals("1", store.find("roomHandovers", "pid", "rh2").getString("acceptStatus"));
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("业主不同意发给物业公司"));
    }

    @Test
    public void savingWithoutAResultIsRefused() {
        // The intent is built by hand with the same pid and acceptStatus extras that the detail
        // screen sends, so the form can be tested without the list.
        form = Robolectric.buildActivity(CheckRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckRoomActivity.class)
                .putExtra("pid", "rh2").putExtra("acceptStatus", "4")).setup().get();
        ((EditText) form.findViewById(R.id.et_opinion)).setText("没问题");
        submit();
        assertEquals("请先选择是否通过，再保存", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The refusal leaves the roomInspections table empty.
        assertTrue(store.table("roomInspections").isEmpty());
    }
}
