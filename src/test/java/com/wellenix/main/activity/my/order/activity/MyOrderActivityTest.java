/*
 * Robolectric tests of the my-orders screen, whose pager holds one fragment per order status, each
 * keyed by a type argument. Public static helpers open the screen on a status tab, find a tab's
 * ExpandableListView, and tap a control in a row and return the Intent it started;
 * LogisticsListActivityTest reuses them. The tests delete an unpaid order and confirm receipt of a
 * shipped one. They also walk the payment dialog through three payments: a balance payment that is
 * refused, a QR code that leaves the order unpaid, and a balance payment once credit covers the
 * total.
 */
package com.wellenix.main.activity.my.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.PropertyPaymentRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /** My orders, opened on the tab of this status (as the "My" page opens them), once that tab shows text. */
    public static MyOrderActivity openOrders(int type, String text) {
        // The type extra picks the tab shown first, and the same number is the status stored in
        // each fragment's arguments.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", type)).setup().get();
        // Returns only after that tab shows the text, so callers find loaded rows.
        StandIn.waitFor(() -> StandIn.rowTexts(tab(orders, type)).contains(text));
        return orders;
    }

    /** The order list of the tab of this status. */
    public static ExpandableListView tab(MyOrderActivity orders, int type) {
        // Matches the fragment whose type argument equals the number written as a string, and
        // skips fragments that have no view yet. The helper fails if no fragment matches.
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(type).equals(page.getArguments().getString("type")) && page.getView() != null) {
                return page.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Taps the view with this id in the list's row that shows text, and returns the screen it starts. */
    public static Intent tapInRow(MyOrderActivity orders, ExpandableListView list, String text, int id) {
        // Builds each row fresh from the adapter with getView rather than reading attached
        // children, so rows that are off screen are also found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StandIn.texts(row).contains(text)) {
                row.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Returns the next activity the screen started, which is null when the tapped
                // control opened a dialog instead.
                return shadowOf(orders).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static String error(MyOrderActivity orders, int type) {
        // The error text is not inside the list but two levels up in the tab's layout, so it is
        // found through the list's grandparent.
        return ((TextView) ((View) tab(orders, type).getParent().getParent()).findViewById(R.id.tvErrorContent)).getText().toString();
    }

    @Test
    public void listsMyOrdersByStatusDeletesOneAndConfirmsReceipt() throws Exception {
        MyOrderActivity orders = openOrders(0, "东北五常大米 10kg");
        ExpandableListView all = tab(orders, 0);
        assertEquals(5, all.getExpandableListAdapter().getGroupCount()); // a group a store order, newest first
        // The all tab shows every status label, from unpaid through rated.
        assertTrue(StandIn.rowTexts(all).containsAll(List.of("锦绣生鲜超市", "邻里粮油店", "待付款", "待发货", "待收货", "待评价", "已评价")));

        ExpandableListView unpaid = tab(orders, 1);
        StandIn.waitFor(() -> StandIn.rowTexts(unpaid).contains("本地小白菜 500g"));
        // The unpaid tab filters by status, so no to-ship label appears on it.
        assertFalse(StandIn.rowTexts(unpaid).contains("待发货"));
        FormSteps.pause();
        // The delete link raises a confirmation, and FormSteps.confirm accepts it. The tab then
        // empties and o1 is gone from the store.
        tapInRow(orders, unpaid, "本地小白菜 500g", R.id.tv_detel_order);
        FormSteps.confirm();
        StandIn.waitFor(() -> "暂无数据".equals(error(orders, 1)));
        assertNull(store.find("orders", "pid", "o1"));

        // Switches tabs by tapping the tab label on the same screen instead of building a new one.
        FormSteps.tap(orders, "待收货");
        ExpandableListView toReceive = tab(orders, 3);
        StandIn.waitFor(() -> StandIn.rowTexts(toReceive).contains("海南香蕉 3斤装"));
        // The single group lists both products of that store order, together with the apple
        // quantity and the order total.
        assertEquals(1, toReceive.getExpandableListAdapter().getGroupCount());
        assertTrue(StandIn.rowTexts(toReceive).containsAll(List.of("红富士苹果 新鲜脆甜", "x2", "61.70元")));
        FormSteps.pause();
        tapInRow(orders, toReceive, "海南香蕉 3斤装", R.id.tv_sure_receive_goods);
        FormSteps.confirm();
        StandIn.waitFor(() -> "暂无数据".equals(error(orders, 3)));
        assertEquals("4", store.find("orders", "pid", "o3").getString("status")); // the whole store order waits for my rating
        // o4 changes status along with o3 even though only the banana row was tapped.
        assertEquals("4", store.find("orders", "pid", "o4").getString("status"));
    }

    @Test
    public void paysAnUnpaidOrderWhichAQrCodeLeavesUnpaidAndMyBalancePaysOnceItCoversIt() throws Exception {
        MyOrderActivity orders = openOrders(1, "本地小白菜 500g");
        tapInRow(orders, tab(orders, 1), "本地小白菜 500g", R.id.tv_pay);
        Dialog pay = ShadowDialog.getLatestDialog();
        Button submit = pay.findViewById(R.id.btn_submit);
        pay.findViewById(R.id.rd_yes1_sale).performClick(); // my balance, which is zero
        FormSteps.pause();
        submit.performClick();
        FormSteps.confirm();
        // The balance is zero, so the balance payment is refused with a top-up prompt and the
        // dialog stays open.
        StandIn.waitFor(() -> "余额不足，请充值或其他方式支付".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.rd_yes_sale).performClick();
        // Picking the QR option relabels the submit button.
        assertEquals("生成支付二维码", submit.getText().toString());
        FormSteps.pause();
        submit.performClick();
        FormSteps.confirm();
        // The QR code view becomes visible once the code is generated, and showing it does not
        // change the order's status.
        StandIn.waitFor(() -> pay.findViewById(R.id.tv_qc).getVisibility() == View.VISIBLE);
        assertEquals("1", store.find("orders", "pid", "o1").getString("status")); // still 待付款

        PropertyPaymentRoutes.credit(store, "u1", 1000); // a test's own call: 10.00 on my balance
        pay.findViewById(R.id.rd_yes1_sale).performClick();
        FormSteps.pause();
        submit.performClick();
        FormSteps.confirm();
        StandIn.waitFor(() -> !pay.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", store.find("orders", "pid", "o1").getString("status"));
        // Of the 1000 cents credited, 220 remain after paying, so the order cost 780 cents (7.80).
        assertEquals("220", store.find("users", "pid", "u1").getString("cashCent"));
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem()); // on to 待发货
        // The paid order now shows on the to-ship tab.
        StandIn.waitFor(() -> StandIn.rowTexts(tab(orders, 2)).contains("本地小白菜 500g"));
    }
}
