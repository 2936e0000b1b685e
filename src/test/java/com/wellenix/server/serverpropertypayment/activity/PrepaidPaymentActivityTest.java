/*
 * Exercises prepaying into the debt-free room 3栋2单元802. Setup loads the room list, takes that
 * row's PMRoomBean, starts PrepaidPaymentActivity with it as the "data" extra, then waits for
 * ll_hd to show. submit() types an amount, optionally chooses a pay way, taps btn_submit and
 * confirms if asked. Tests then check toasts, the r2 account and the roomPayments table in the
 * Store.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.server.serverpropertypayment.bean.PMRoomBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.PropertyPaymentRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrepaidPaymentActivityTest {
    private Store store;
    private PrepaidPaymentActivity prepay;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        PMRoomSpaceActivity rooms = Robolectric.buildActivity(PMRoomSpaceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) rooms.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("3栋2单元802"));
        // 预存缴费 of the debt-free room, with the extra its row puts
        PMRoomBean room = (PMRoomBean) list.getItemAtPosition(1);
        FormSteps.pause();
        prepay = Robolectric.buildActivity(PrepaidPaymentActivity.class,
                new Intent(rooms, PrepaidPaymentActivity.class).putExtra("data", room)).setup().get();
        StandIn.waitFor(() -> prepay.findViewById(R.id.ll_hd).isShown());
    }

    private String text(int id) {
        return ((TextView) prepay.findViewById(id)).getText().toString();
    }

    private void submit(String money, int payWay) throws Exception {
        ((EditText) prepay.findViewById(R.id.et_money)).setText(money);
        // A payWay of 0 means no way is chosen, which the missing-choice refusal relies on.
        if (payWay != 0) {
            prepay.findViewById(payWay).performClick();
        }
        FormSteps.pause();
        prepay.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog from an earlier step may still be the latest one, so the positive button is
        // pressed only when it is showing.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        if (confirm != null && confirm.isShowing()) {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void prepaysByQrCodeAndTheBalanceRisesOnlyWhenThePaymentIsMarkedPaid() throws Exception {
        assertEquals("3栋2单元802", text(R.id.tv_room_Name));
        assertEquals("预存物业费送赠送金", text(R.id.activity_title));
        assertEquals("截止到2030-12-31", text(R.id.activity_end_date));
        submit("1000", R.id.rd_yes_sale);
        // For an amount of 1000 the screen shows a gift of 50.00. markPaid later credits that gift
        // to virtualBalance.
        assertEquals("50.00", text(R.id.tv_give_money));
        StandIn.waitFor(() -> prepay.findViewById(R.id.tv_qc).isShown());
        assertEquals("unpaid", store.find("roomPayments", "pid", prepay.pid).getString("status"));
        // While the payment is unpaid, the room's cash balance is untouched.
        assertEquals("0.00", store.find("roomAccounts", "pid", "r2").getString("cashBalance"));

        PropertyPaymentRoutes.markPaid(store, prepay.pid);
        // markPaid moves the full 1000.00 into cashBalance and the 50.00 gift into virtualBalance.
        assertEquals("1000.00", store.find("roomAccounts", "pid", "r2").getString("cashBalance"));
        assertEquals("50.00", store.find("roomAccounts", "pid", "r2").getString("virtualBalance"));
    }

    @Test
    public void refusesAPaymentWithNoPayWayAndABalancePaymentWhileShort() throws Exception {
        submit("100", 0);
        // This refusal is waited for. The short-balance refusal after it is asserted right after
        // the idle.
        StandIn.waitFor(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
        submit("100", R.id.rd_yes1_sale);
        assertEquals("余额不足，请充值或其他方式支付", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("roomPayments").isEmpty());
        // Neither refusal writes a payment or changes r2's balance.
        assertEquals("0.00", store.find("roomAccounts", "pid", "r2").getString("cashBalance"));
    }

    @Test
    public void aBalancePaymentWithNoAmountIsRefusedByTheServer() throws Exception {
        submit("", R.id.rd_yes1_sale);
        // An empty amount with the balance way is refused by the server's reply, which the wait
        // covers. No payment row is written.
        StandIn.waitFor(() -> "请输入预存金额".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.table("roomPayments").isEmpty());
    }
}
