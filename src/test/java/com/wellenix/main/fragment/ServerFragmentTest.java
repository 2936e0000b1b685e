/*
 * Hosts the service tab and checks its three grids: property services, payments and on-door
 * services. With a resident signed in, every property cell opens its screen. The payment cells
 * open room payment or show a 敬请期待~ dialog. Each on-door cell opens the on-door list with its own
 * type and shows a badge counting the resident's open demands. A visitor is stopped with a toast
 * before resident-only services but may still pay for parking and book on-door services. Sign-in
 * differs per test, so setUp only starts StandIn.
 */
package com.wellenix.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.activity.OndoorServerListActivity;
import com.wellenix.server.serverbusinessprocess.activity.BusinessProcessListActivity;
import com.wellenix.server.servercomplaintproposal.activity.PComplaintsListActivity;
import com.wellenix.server.serverconnectionroom.activity.OrderRoomDoListActivity;
import com.wellenix.server.serverconvenienceflow.activity.ConvenienceFlowListActivity;
import com.wellenix.server.serverdecorating.activity.DecordtingActivity;
import com.wellenix.server.serverlostfound.activity.PLostFoundActivity;
import com.wellenix.server.servermoveparking.activity.OrderParkingDoListActivity;
import com.wellenix.server.serveropendoor.activity.OpenDoorActivity;
import com.wellenix.server.serveropendoor.activity.ParkingFeeActivity;
import com.wellenix.server.serverpropertypayment.activity.PMRoomSpaceActivity;
import com.wellenix.server.serverrepair.activity.PRepairActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerFragmentTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void theGridsOpenEachServiceAndShowMyOpenOnDoorDemands() throws Exception {
        StandIn.signIn();
        FragmentActivity activity = FormSteps.host(new ServerFragment());
        GridView onDoor = activity.findViewById(R.id.gridview3);
        // my open demands: four for 管道疏通, one for 清洁服务
        StandIn.waitFor(() -> "4".equals(badge(onDoor, 1)));
        // The badges load asynchronously, so the test first waits for the 管道疏通 count. Only
        // positions 1 and 6 then show a count. A null means that cell's corner label is hidden.
        assertEquals(Arrays.asList(null, "4", null, null, null, null, "1", null),
                Arrays.asList(badge(onDoor, 0), badge(onDoor, 1), badge(onDoor, 2), badge(onDoor, 3),
                        badge(onDoor, 4), badge(onDoor, 5), badge(onDoor, 6), badge(onDoor, 7)));

        GridView property = activity.findViewById(R.id.gridview);
        // screens and names are parallel: the cell named names.get(i) must open screens.get(i).
        List<Class<?>> screens = Arrays.asList(BusinessProcessListActivity.class, ConvenienceFlowListActivity.class,
                PRepairActivity.class, PComplaintsListActivity.class, PLostFoundActivity.class, OrderRoomDoListActivity.class,
                DecordtingActivity.class, OrderParkingDoListActivity.class, ParkingFeeActivity.class, OpenDoorActivity.class);
        List<String> names = Arrays.asList("便民流程", "便民通讯", "报事报修", "投诉建议", "失物招领", "接房办理", "装修办理", "车位接收", "停车缴费", "门禁开门");
        // The grid's texts are exactly the ten names, in order.
        assertEquals(names, StandIn.rowTexts(property));
        for (int i = 0; i < names.size(); i++) {
            // tapRow returns the intent that the tapped cell started.
            assertEquals(screens.get(i).getName(), FormSteps.tapRow(activity, property, names.get(i)).getComponent().getClassName());
        }

        GridView payments = activity.findViewById(R.id.gridview2);
        assertEquals(PMRoomSpaceActivity.class.getName(), FormSteps.tapRow(activity, payments, "房间缴费").getComponent().getClassName());
        // This cell starts nothing, so tapRow returns null, and an AlertDialog with 敬请期待~ shows
        // instead.
        assertNull(FormSteps.tapRow(activity, payments, "水电气费"));
        assertEquals("敬请期待~", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        List<String> services = Arrays.asList("开锁服务", "管道疏通", "家电维修", "水电维修", "家具维修", "电脑维修", "清洁服务", "保姆护理");
        for (int i = 0; i < services.size(); i++) {
            Intent list = FormSteps.tapRow(activity, onDoor, services.get(i));
            assertEquals(OndoorServerListActivity.class.getName(), list.getComponent().getClassName());
            // The type extra is the position plus 3. 开锁服务 at position 0 sends "3", and 保姆护理 at
            // position 7 sends "10".
            assertEquals(String.valueOf(i + 3), list.getStringExtra("type"));
        }
    }

    @Test
    public void visitorsAreStoppedBeforeTheResidentsServicesButMayPayForParking() throws Exception {
        // The login is marked as a visitor before the fragment is hosted, so the fragment sees it
        // from the start.
        TabSteps.signInAsVisitor(true, "1");
        FragmentActivity activity = FormSteps.host(new ServerFragment());
        GridView property = activity.findViewById(R.id.gridview);
        // A blocked tap starts nothing and shows the owner-verification toast instead.
        assertNull(FormSteps.tapRow(activity, property, "报事报修"));
        assertEquals("您还不是业主，请先进行业主认证", ShadowToast.getTextOfLatestToast());
        // Room payment is closed to visitors as well.
        assertNull(FormSteps.tapRow(activity, (GridView) activity.findViewById(R.id.gridview2), "房间缴费"));
        assertEquals(ParkingFeeActivity.class.getName(), FormSteps.tapRow(activity, property, "停车缴费").getComponent().getClassName());
        assertEquals(OndoorServerListActivity.class.getName(),
                FormSteps.tapRow(activity, (GridView) activity.findViewById(R.id.gridview3), "开锁服务").getComponent().getClassName());
    }

    /** The count shown on the cell's corner, or null when none shows. */
    private static String badge(GridView grid, int position) {
        // The cell is built fresh from the adapter, so its badge reflects the adapter's current
        // data.
        TextView point = grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_point);
        // A hidden label gives null rather than whatever text it still holds.
        return point.getVisibility() == View.VISIBLE ? point.getText().toString() : null;
    }
}
