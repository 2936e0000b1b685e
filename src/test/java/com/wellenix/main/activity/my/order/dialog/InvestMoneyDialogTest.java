/*
 * Drives the recharge dialog from amount entry to payment, then checks the user's balance through
 * the same queryMyInfo call the "My" page makes. A recharge row is created unpaid. The balance
 * changes only after OrderRoutes.markRechargePaid reports the payment. The second test checks that
 * the dialog's input checks stop a submit before any recharge row is written.
 */
package com.wellenix.main.activity.my.order.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.OrderRoutes;
import backend.Store;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvestMoneyDialogTest {
    private Store store;
    /**
     * Holds the signed-in user; balance() needs its token and pid for the request body.
     */
    private LoginInfoBean me;
    private InvestMoneyDialog dialog;
    private Button submit;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        me = StandIn.signIn();
        // the dialog's host, the "My" page, comes with the main screen: a plain activity holds it here
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new InvestMoneyDialog(host);
        dialog.show();
        // Both tests press this same button, so it is looked up once after show().
        submit = dialog.findViewById(R.id.btn_submit);
    }

    /** My balance as the "My" page reads it (queryMyInfo). */
    private String balance() throws IOException {
        // Posts an empty content object with token and userid; the reply's body field is itself a
        // JSON string, so it is parsed twice before cashCent is read.
        JSONObject json = new JSONObject();
        json.put("content", new JSONObject());
        json.put("token", me.getToken());
        json.put("userid", me.getPid());
        okhttp3.Request request = new okhttp3.Request.Builder().url(Constans.COMM_BURL + Constans.queryMyInfo)
                .post(RequestBody.create(MediaType.parse("application/json"), json.toJSONString())).build();
        // try-with-resources closes the OkHttp response, and with it the body stream, after the
        // single string() read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(JSON.parseObject(response.body().string()).getString("body")).getString("cashCent");
        }
    }

    @Test
    public void startsARechargeThatStaysUnpaidUntilTheChannelReportsItAndThenTheBalanceShowsIt() throws Exception {
        ((EditText) dialog.findViewById(R.id.et_money)).setText("50");
        // Choosing this pay option changes the submit label, which the next assertion checks
        // before pressing it.
        dialog.findViewById(R.id.rd_yes_sale).performClick();
        assertEquals("生成支付二维码", submit.getText().toString());
        submit.performClick();
        FormSteps.confirm();
        // The QR view appears only after the server answers, so the test polls for it before
        // reading the recharges table.
        StandIn.waitFor(() -> dialog.findViewById(R.id.tv_qc).getVisibility() == View.VISIBLE);
        JSONObject recharge = store.table("recharges").get(0);
        // The amount is stored in cents: 50 entered becomes 5000.
        assertEquals("5000", recharge.getString("usecashCent"));
        assertEquals("u1", recharge.getString("userId"));
        // Before payment is reported the balance is still 0, though the recharge row exists.
        assertEquals("0", balance()); // unpaid

        // Marking the row paid returns true, and only then does the balance read 5000.
        assertTrue(OrderRoutes.markRechargePaid(store, recharge.getString("pid")));
        assertEquals("5000", balance());
    }

    @Test
    public void refusesARechargeWithNoAmountOrNoWayToPay() {
        // With an empty amount, the amount check fires first, so the pay-way toast cannot appear
        // yet.
        submit.performClick();
        assertEquals("输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_money)).setText("50");
        submit.performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Neither refused press created a recharge row.
        assertTrue(store.table("recharges").isEmpty());
    }
}
