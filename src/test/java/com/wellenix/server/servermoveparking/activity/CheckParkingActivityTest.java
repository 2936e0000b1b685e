/*
 * Covers the inspection form for a parking space. The full test goes from the space list through
 * the details to the form, chooses pass, adds an opinion and a photo, and saves. It then checks
 * the inspection record, the handover's accept status and the list row. The other test saves with
 * no result chosen and expects a refusal that stores nothing.
 */
package com.wellenix.server.servermoveparking.activity;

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
public class CheckParkingActivityTest {
    private Store store;
    /**
     * Assigned in each test, because one test opens the form from the details screen and the other
     * opens it with only a pid extra.
     */
    private CheckParkingActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * Idling after the click runs what the click posted before the toast or the finishing is
     * checked.
     */
    private void submit() {
        form.findViewById(R.id.bt_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passesTheInspectionOfAParkingSpaceWithAPhoto() throws Exception {
        // Prepares the image that pickPhotos selects later. The stored file is checked by this
        // name.
        FormSteps.image("space.png");
        OrderParkingDoListActivity spaces = Robolectric.buildActivity(OrderParkingDoListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) spaces.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("B-086"));
        OrderParkingDetailActivity details = Robolectric.buildActivity(OrderParkingDetailActivity.class,
                FormSteps.tapRow(spaces, list, "B-086")).setup().get();
        details.findViewById(R.id.checkParking_msg_post).performClick();
        form = Robolectric.buildActivity(CheckParkingActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();

        form.findViewById(R.id.bt_pass).performClick();
        // The pass button stays selected to mark the chosen result, which saving requires.
        assertTrue(form.findViewById(R.id.bt_pass).isSelected());
        ((EditText) form.findViewById(R.id.et_opinion)).setText("划线清晰，无积水");
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "space.png");
        FormSteps.pause();
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The inspection is found by the space id cp1 that the form carried through.
        JSONObject inspection = store.find("carportInspections", "carportId", "cp1");
        // Passing stores status 0, and the handover's acceptStatus is set to 0 as well.
        assertEquals("0", inspection.getString("status"));
        assertEquals("划线清晰，无积水", inspection.getString("opinion"));
        assertEquals("张三", inspection.getString("submitter"));
        assertEquals("space.png", store.file(inspection.getString("fileIds")).name);
        assertEquals("0", store.find("carportHandovers", "pid", "cp1").getString("acceptStatus"));
        // Once the list refreshes, the space's row shows the accepted state.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("买家同意"));
    }

    @Test
    public void savingWithoutAResultIsRefused() {
        // The form needs only the pid extra to open, so it is built here without going through the
        // list.
        form = Robolectric.buildActivity(CheckParkingActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckParkingActivity.class)
                .putExtra("pid", "cp1")).setup().get();
        submit();
        assertEquals("请先选择是否通过，再保存", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The empty table shows that the refused save wrote no inspection.
        assertTrue(store.table("carportInspections").isEmpty());
    }
}
