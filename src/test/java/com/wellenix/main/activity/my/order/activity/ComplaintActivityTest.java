/*
 * Robolectric tests of the merchant complaint form. setUp signs in and builds the form from an
 * Intent carrying the respondent's id, phone and name, which the form sends along with the
 * complaint. One test types a complaint, attaches a picked image and checks the stored
 * merchantComplaints row. The other submits an empty form and checks the refusal toast, and that
 * nothing was stored even after a short wait.
 */
package com.wellenix.main.activity.my.order.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    private Store store;
    private ComplaintActivity complaint;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        // the merchant of the order, as the order's detail puts it
        Intent intent = new Intent().putExtra("respondentId", "m1").putExtra("respondentTel", "13900000001")
                .putExtra("respondent", "锦绣生鲜超市");
        // The respondent extras must be present when the form is built, because the stored row's
        // respondentId and respondent come from them.
        complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
    }

    /**
     * Clicks submit and drains the main looper so the toast or any posted work from the click has
     * run.
     */
    private void submit() {
        complaint.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void complainsAboutTheMerchantWithAPicture() throws Exception {
        FormSteps.image("bruised.png");
        ((EditText) complaint.findViewById(R.id.et_opinion)).setText("苹果有一半是坏的，联系商家不回复");
        FormSteps.pickPhotos(complaint, complaint.findViewById(R.id.recycler_view), "bruised.png");
        FormSteps.pause();
        submit();
        // Finishing marks the end of the send, so the store is read only after it.
        StandIn.waitFor(complaint::isFinishing);
        // The table was empty before this test, so its first row is this complaint.
        JSONObject row = store.table("merchantComplaints").get(0);
        assertEquals("苹果有一半是坏的，联系商家不回复", row.getString("content"));
        assertEquals("m1", row.getString("respondentId"));
        assertEquals("锦绣生鲜超市", row.getString("respondent"));
        assertEquals("u1", row.getString("complainantId"));
        // imgIds holds an id that store.file resolves to the uploaded image.
        assertNotNull(store.file(row.getString("imgIds")));
    }

    @Test
    public void anEmptyComplaintIsRefusedAndSendsNothing() {
        submit();
        assertEquals("请先输入您的宝贵意见和建议", ShadowToast.getTextOfLatestToast());
        // Waits briefly before checking the store, so a send that the click might have started in
        // the background would already have landed.
        StandIn.settle(300);
        assertTrue(store.table("merchantComplaints").isEmpty());
    }
}
