/*
 * Walks the arrears-payment flow for the signed-in user's room 1栋1单元101. open() reaches the
 * payment screen from the room list, untick() edits one bill kind in its own list activity, and
 * submit() picks a pay way and confirms. Results are checked on screen and in the Store tables
 * roomPayments, roomFees, roomAccounts and users, where owed() counts r1's unpaid fees.
 * PropertyPaymentRoutes.markPaid and credit change the Store directly between steps, so each test
 * can check state both before and after a payment completes.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.consumeRecord.activity.ConsumeRecordActivity;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.shop.dialog.OperateWayDialog;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.PropertyPaymentRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArrearsPaymentActivityTest {
    private Store store;
    private ArrearsPaymentActivity pay;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /** Opens 欠费缴费 of my first room from the room list and waits for its bills. */
    private void open() throws Exception {
        // The room list loads after setup returns. Waiting for 1栋1单元101 makes sure its 欠费缴费 button
        // exists before it is tapped.
        PMRoomSpaceActivity rooms = Robolectric.buildActivity(PMRoomSpaceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) rooms.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("1栋1单元101"));
        FormSteps.pause();
        pay = (ArrearsPaymentActivity) FormSteps.tap(rooms, "欠费缴费");
        // sv_have_yes shows once the bills have loaded, and the totals that callers assert depend
        // on those bills.
        StandIn.waitFor(() -> pay.findViewById(R.id.sv_have_yes).isShown());
    }

    /** Chooses the pay way and taps 支付; confirms when the app asks. */
    private void submit(int payWay) throws Exception {
        pay.findViewById(payWay).performClick();
        FormSteps.pause();
        pay.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestAlertDialog can return a dialog left over from an earlier step, so the positive
        // button is pressed only when the dialog is still showing. Pay ways that ask nothing skip
        // this step.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        if (confirm != null && confirm.isShowing()) {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a kind's bill list, taps the given ticks (-1: select all) and goes back. */
    private void untick(int opener, int row) throws Exception {
        pay.findViewById(opener).performClick();
        Intent intent = shadowOf(pay).getNextStartedActivity();
        // The list activity is built from the class named in the started intent, so one helper
        // serves every bill kind. It also receives the extras the payment screen sent.
        Activity bills = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        LinearLayout rows = bills.findViewById(R.id.ll_del);
        (row < 0 ? bills.findViewById(R.id.iv_total_choice) : rows.getChildAt(row).findViewById(R.id.iv_choice)).performClick();
        // Finishing the list returns the new selection. The idle lets the payment screen recompute
        // its totals before callers read them.
        bills.findViewById(R.id.btnFinishActivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /**
     * Counts roomFees rows of room r1 whose paid flag is "0". The room starts with 5 such rows.
     */
    private long owed() {
        return store.select("roomFees", fee -> "r1".equals(fee.getString("roomId")) && "0".equals(fee.getString("paid"))).size();
    }

    /**
     * Copies the ImageView's bitmap pixels into an RGB luminance source and decodes it with
     * ZXing's QR reader, returning the encoded text. The reader throws if no QR code is found.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void aQrCodePaymentStaysUnpaidUntilTheChannelReportsItThenTheDebtIsGone() throws Exception {
        open();
        // The four bill kinds give 450.86 + 45.20 + 12.80 + 50.00 = 558.86.
        assertEquals("558.86", text(R.id.tv_total_num));
        submit(R.id.rd_yes_sale);
        StandIn.waitFor(() -> pay.findViewById(R.id.tv_qc).isShown());
        // The QR code carries the payment id and the full amount. The payment row already exists
        // but stays unpaid, so none of the five fees is settled yet.
        assertEquals("standin-pay://" + pay.pid + "?amount=558.86", decode(pay.findViewById(R.id.Qc_IV)));
        assertEquals("unpaid", store.find("roomPayments", "pid", pay.pid).getString("status"));
        assertEquals(5, owed());
        pay.findViewById(R.id.tv_qc).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OperateWayDialog);

        // markPaid returns true for this unpaid payment. A freshly built room list then offers no
        // 欠费缴费, and all five fees are settled.
        assertTrue(PropertyPaymentRoutes.markPaid(store, pay.pid));
        PMRoomSpaceActivity rooms = Robolectric.buildActivity(PMRoomSpaceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) rooms.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("1栋1单元101"));
        assertFalse(StandIn.rowTexts(list).contains("欠费缴费"));
        assertEquals(0, owed());
    }

    @Test
    public void anUntickedBillStaysOwedAndTheBankPayPageShowsTheOrder() throws Exception {
        open();
        // Unticking the second property bill takes it out of both totals. That bill is 450.86 -
        // 227.11 = 223.75, and the total becomes 558.86 - 223.75 = 335.11.
        untick(R.id.ll_propertyDebt, 1);
        assertEquals("227.11", text(R.id.tv_propertyDebt));
        assertEquals("335.11", text(R.id.tv_total_num));
        submit(R.id.rd_no_sale);
        StandIn.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        WebViewMoneyActivity web = Robolectric.buildActivity(WebViewMoneyActivity.class, page).setup().get();
        String html = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The bank page still shows the order at ¥558.86, marked as awaiting payment. Nothing is
        // settled before markPaid.
        assertTrue(html, html.contains("订单号：" + pay.pid) && html.contains("¥558.86") && html.contains("待支付"));
        assertEquals(5, owed());

        PropertyPaymentRoutes.markPaid(store, pay.pid);
        // Four of r1's five fees are settled. fe2, the unticked bill, stays owed.
        assertEquals(1, owed());
        assertEquals("0", store.find("roomFees", "pid", "fe2").getString("paid"));
        // paid beyond the ticked bills: kept as the room's prepaid balance
        assertEquals("223.75", store.find("roomAccounts", "pid", "r1").getString("cashBalance"));
    }

    @Test
    public void reopeningABillListKeepsTheUntickedBillOutOfTheTotal() throws Exception {
        open();
        // The first meter bill is 45.20, the whole meter debt, so the total drops from 558.86 to
        // 513.66.
        untick(R.id.ll_meterDebt, 0);
        assertEquals("513.66", text(R.id.tv_total_num));
        pay.findViewById(R.id.ll_meterDebt).performClick();
        Intent intent = shadowOf(pay).getNextStartedActivity();
        // Reopening the meter list and finishing it without touching any tick must not bring the
        // unticked bill back into the total.
        Robolectric.buildActivity(MeterDebtListActivity.class, intent).setup().get().findViewById(R.id.btnFinishActivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("513.66", text(R.id.tv_total_num));
    }

    @Test
    public void payingWithNothingTickedIsRefusedByTheServer() throws Exception {
        open();
        for (int opener : new int[]{R.id.ll_propertyDebt, R.id.ll_meterDebt, R.id.ll_shareDebt, R.id.ll_receivableDebt}) {
            untick(opener, -1);
        }
        // With every bill unticked, the total is formatted as "0.0", not "0.00".
        assertEquals("0.0", text(R.id.tv_total_num));
        submit(R.id.rd_yes_sale);
        // The refusal comes from the server's reply, hence the wait. No payment row is created and
        // no QR code is shown.
        StandIn.waitFor(() -> "请选择要缴纳的费用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.table("roomPayments").isEmpty());
        assertFalse(pay.findViewById(R.id.tv_qc).isShown());
    }

    @Test
    public void payingByBalanceIsRefusedWhileTheBalanceIsShortAndGoesThroughOnceCredited() throws Exception {
        open();
        submit(R.id.rd_yes1_sale);
        // A short balance is refused right after the idle, with no wait, and no payment row is
        // written.
        assertEquals("余额不足，请充值或其他方式支付", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("roomPayments").isEmpty());

        // Credits 60000 to u1. The later cashCent value of 4114 equals 60000 - 55886, so the whole
        // 558.86 is taken from this credit.
        PropertyPaymentRoutes.credit(store, "u1", 60000);
        StandIn.signIn();
        open();
        submit(R.id.rd_yes1_sale);
        StandIn.waitFor(() -> pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4114", store.find("users", "pid", "u1").getString("cashCent"));
        assertEquals(0, owed());

        // 消费记录 shows the payment first
        ConsumeRecordActivity records = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_lists)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("558.86元"));
        // The newest record comes first: its first two texts are the payee and then the room with
        // the fee kind.
        assertEquals(List.of("锦城物业服务有限公司", "1栋1单元101 物业缴费"), StandIn.rowTexts(list).subList(0, 2));
    }
}
