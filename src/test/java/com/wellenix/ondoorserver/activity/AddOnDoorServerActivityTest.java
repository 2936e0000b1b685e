/*
 * Robolectric tests for the on-door demand form. setUp starts the backend and signs in. The
 * helpers give the phone a GPS location, run the address screen and feed its result back to the
 * form, answer the date and then the time dialog, and upload a photo. The first test goes from the
 * list screen through the priority merchant dialog to a stored demand and checks its fields. The
 * second shows the order of the form's checks and that without a location the chosen address is
 * refused at the end. The third checks that the address screen refuses an empty address.
 */
package com.wellenix.ondoorserver.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.secondgoods.activity.UserAdressSelectActivity;
import com.wellenix.ondoorserver.OnDoorSteps;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddOnDoorServerActivityTest {
    /**
     * Tests read the onsiteDemands table and its files here, and compare table sizes to show that
     * nothing was sent.
     */
    private Store store;
    private AddOnDoorServerActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private void tap(int id) {
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone knows where it is (GPS), as when the resident has located it. */
    private static void located() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The latitude 30.6590 is later stored as "30.659", without the trailing zero.
        here.setLatitude(30.6590);
        here.setLongitude(104.0650);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Taps the address row, types the address on the address screen and hands its choice back. */
    private void chooseAddress(String address) {
        tap(R.id.tv_location_name);
        // Tapping the address row must start the address screen for a result. The picker is built
        // from that same intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        UserAdressSelectActivity picker = Robolectric.buildActivity(UserAdressSelectActivity.class, started.intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_address)).setText(address);
        picker.findViewById(R.id.btn_submit).performClick();
        // receiveResult delivers the picker's result code and intent to the form as if the picker
        // had closed.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void chooseTime() {
        tap(R.id.tv_on_door_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 5 appears as 06 in the formatted time.
        date.updateDate(2024, 5, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the date opens the time dialog, which is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 and 30 are formatted as 09:30, zero-padded.
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the photo; the form uploads it and swaps in its server address, closing its progress dialog. */
    private void uploadPhoto(RecyclerView grid) throws InterruptedException {
        FormSteps.pause(); // the address lookup after the upload is a request that must not be dropped
        FormSteps.pickPhotos(form, grid, "hood.png");
        // The dialog is captured right after the pick, so the wait checks the dialog shown at that
        // moment and not a later one.
        Dialog progress = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void postsADemandOfferedFirstToAChosenMerchantThatShowsAmongTheWaiting() throws Exception {
        FormSteps.image("hood.png");
        // The permission is granted before the form opens, so tapping the address row goes
        // straight to the address screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        located();
        OndoorServerListActivity screen = OnDoorSteps.open("4");
        screen.findViewById(R.id.add).performClick();
        // The form is built from the intent that the list's add button started, so it carries the
        // "type" extra 4.
        form = Robolectric.buildActivity(AddOnDoorServerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // tv_person comes prefilled once the user is signed in.
        assertEquals("张三", ((EditText) form.findViewById(R.id.tv_person)).getText().toString());

        ((EditText) form.findViewById(R.id.et_opinion)).setText("油烟机排烟管道堵了");
        chooseAddress("锦绣花园3栋2单元802");
        assertEquals("锦绣花园3栋2单元802", ((TextView) form.findViewById(R.id.tv_location_name)).getText().toString());
        chooseTime();
        assertEquals("2024-06-18 09:30", ((TextView) form.findViewById(R.id.tv_on_door_time)).getText().toString());
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        uploadPhoto(grid);
        FormSteps.pause();

        tap(R.id.btn_submit1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the priority question opens a dialog that lists merchants.
        assertEquals("是否授权指定单位优先抢单？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog merchants = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the latest may be a request's progress dialog
            merchants = shown.findViewById(R.id.rv_list_data) != null ? shown : merchants;
        }
        ListView list = ((PullToRefreshListView) merchants.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("通达管道疏通"));
        // Only merchants that serve type 4 are listed.
        assertFalse(StandIn.rowTexts(list).contains("邻里家政")); // serves another type
        merchants.findViewById(R.id.btn_submit).performClick();
        // Submitting with no merchant ticked gives a toast and leaves the dialog open.
        assertEquals("请至少选择一家服务商", ShadowToast.getTextOfLatestToast());
        assertTrue(merchants.isShowing());
        // Clicking the merchant's row ticks it before the second submit.
        OnDoorSteps.row(list, "通达管道疏通").performClick();
        merchants.findViewById(R.id.btn_submit).performClick();

        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject posted = store.find("onsiteDemands", "demandDescription", "油烟机排烟管道堵了");
        assertEquals("4", posted.getString("type"));
        // A priority demand is stored with status "1", isPriority "true" and priorityUserId ending
        // with a comma, as in "m1,".
        assertEquals("1", posted.getString("status"));
        assertEquals("true", posted.getString("isPriority"));
        assertEquals("m1,", posted.getString("priorityUserId"));
        assertEquals("2024-06-18 09:30", posted.getString("onsiteTime"));
        // The latitude comes from the GPS location set by located.
        assertEquals("30.659", posted.getString("latitude"));
        // demandPicIds is comma-separated, and its first id resolves to the uploaded photo.
        assertEquals("hood.png", store.file(posted.getString("demandPicIds").split(",")[0]).name);
        StandIn.waitFor(() -> StandIn.rowTexts(OnDoorSteps.shown(screen)).contains("油烟机排烟管道堵了")); // back on 待抢
    }

    @Test
    public void asksForEachFieldInTurnAndSendsNothing() throws Exception {
        FormSteps.image("hood.png");
        // Built directly with the "type" extra, the form has no known location and no permission.
        form = Robolectric.buildActivity(AddOnDoorServerActivity.class, new Intent().putExtra("type", "4")).setup().get();
        int before = store.table("onsiteDemands").size();
        tap(R.id.btn_submit);
        assertEquals("请先输入需求内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_opinion)).setText("水管漏水");
        ((EditText) form.findViewById(R.id.et_phone_num)).setText("");
        tap(R.id.btn_submit);
        assertEquals("请先输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone_num)).setText("13800000001");
        tap(R.id.btn_submit);
        assertEquals("请先选择联系地址", ShadowToast.getTextOfLatestToast());

        tap(R.id.tv_location_name); // the location permission is asked for first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
        // Denying the request, which uses code 100, gives a toast naming the permission.
        form.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要android.permission.ACCESS_FINE_LOCATION", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chooseAddress("锦绣花园3栋2单元802"); // the phone has not been located
        tap(R.id.btn_submit);
        assertEquals("请先选择最佳上门时间", ShadowToast.getTextOfLatestToast());
        chooseTime();
        tap(R.id.btn_submit);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        uploadPhoto(grid);
        tap(R.id.btn_submit);
        // Once every field is filled in, the last check refuses the address because the phone was
        // never located. The form stays open and the table size is unchanged.
        assertEquals("联系地址不对，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("onsiteDemands").size());
    }

    @Test
    public void theAddressScreenWantsAnAddress() {
        // Built with no extras, the address screen refuses an empty address with a toast and stays
        // open.
        UserAdressSelectActivity picker = Robolectric.buildActivity(UserAdressSelectActivity.class).setup().get();
        picker.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
