/*
 * Checks the room list screen: the rows for the signed-in user's rooms, and paying a room's debt
 * out of that room's own balances. Tests edit roomAccounts in the Store before open() builds the
 * screen, because the list reads balances as it loads. open() waits for 3栋2单元802 and keeps the
 * ListView in the list field for later reads.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.app.AlertDialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PMRoomSpaceActivityTest {
    private Store store;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private PMRoomSpaceActivity open() {
        PMRoomSpaceActivity rooms = Robolectric.buildActivity(PMRoomSpaceActivity.class).setup().get();
        list = ((PullToRefreshListView) rooms.findViewById(R.id.rv_list_data)).getRefreshableView();
        // 3栋2单元802 is the row after 1栋1单元101, so once it shows, both rooms are present.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("3栋2单元802"));
        return rooms;
    }

    @Test
    public void listsMyRoomsWithTheirBalancesAndDebts() {
        open();
        List<String> rows = StandIn.rowTexts(list);
        // Only the user's own rooms are listed, so 5栋1单元201 must be absent.
        assertFalse(rows.contains("5栋1单元201"));
        int r1 = rows.indexOf("1栋1单元101");
        // The first room's texts run from its name up to the next room's name. The fixed offsets
        // below index into this slice.
        List<String> first = rows.subList(r1, rows.indexOf("3栋2单元802"));
        assertEquals(List.of("预存余额：", "0.00", "赠送余额：", "0.00"), first.subList(11, 15));
        // The amounts of the four kinds add up to the total: 450.86 + 45.20 + 12.80 + 50.00 =
        // 558.86.
        assertEquals(List.of("物业费", "450.86", "3.36", "仪表费", "45.20", "0.00", "分摊费", "12.80", "0.00",
                "应收费", "50.00", "0.00", "欠费合计：", "558.86", "欠费缴费"), first.subList(18, first.size()));
        int end = rows.indexOf("预存缴费");
        // The second room owes nothing, so its row ends with a 0.00 total and offers 预存缴费 instead
        // of 欠费缴费.
        assertEquals(List.of("欠费合计：", "0.00", "预存缴费"), rows.subList(end - 2, end + 1));
    }

    @Test
    public void aPrepaidBalanceThatCoversTheDebtPaysItAfterConfirming() throws Exception {
        // The account is edited before the screen is built. A cash balance of 600.00 covers the
        // 558.86 debt, and that is the case in which the app asks whether to use the prepaid
        // balance.
        store.find("roomAccounts", "pid", "r1").put("cashBalance", "600.00");
        PMRoomSpaceActivity rooms = open();
        FormSteps.pause();
        FormSteps.tap(rooms, "欠费缴费");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用预存进行抵扣？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 600.00 - 558.86 = 41.14 is left, and it shows in the reloaded row.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("41.14"));
        assertEquals("0.00", store.find("roomAccounts", "pid", "r1").getString("virtualBalance"));
        assertEquals(0, store.select("roomFees", fee -> "r1".equals(fee.getString("roomId")) && "0".equals(fee.getString("paid"))).size());
        assertFalse(StandIn.rowTexts(list).contains("欠费缴费"));
    }

    @Test
    public void cashAndVirtualBalancesTogetherPayTheDebt() throws Exception {
        store.find("roomAccounts", "pid", "r1").fluentPut("cashBalance", "300.00").fluentPut("virtualBalance", "300.00");
        PMRoomSpaceActivity rooms = open();
        FormSteps.pause();
        FormSteps.tap(rooms, "欠费缴费");
        FormSteps.confirm();

        StandIn.waitFor(() -> !StandIn.rowTexts(list).contains("欠费缴费"));
        // The cash balance is used first. All 300.00 of it goes, and the remaining 258.86 comes
        // from the virtual balance, which leaves 300.00 - 258.86 = 41.14.
        assertEquals("41.14", store.find("roomAccounts", "pid", "r1").getString("virtualBalance"));
        assertEquals("0.00", store.find("roomAccounts", "pid", "r1").getString("cashBalance"));
        assertEquals(0, store.select("roomFees", fee -> "r1".equals(fee.getString("roomId")) && "0".equals(fee.getString("paid"))).size());
    }
}
