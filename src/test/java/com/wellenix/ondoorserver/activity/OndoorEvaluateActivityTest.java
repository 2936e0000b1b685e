/*
 * Tests the rating form for a grabbed demand. setUp taps tv_evaluate on the row and builds
 * OndoorEvaluateActivity from the intent the list screen started. One test sets stars, text and a
 * photo, then checks the saved comment, the demand's new status and that the row leaves the tab.
 * The other checks that an empty text is refused. Both read the Store directly to see what was or
 * wasn't saved.
 */
package com.wellenix.ondoorserver.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.OnDoorSteps;
import com.wellenix.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OndoorEvaluateActivityTest {
    private Store store;
    private OndoorServerListActivity screen;
    private ListView grabbed;
    /**
     * Built from the list screen's next started intent, so it gets whatever extras the row's
     * evaluate button put there.
     */
    private OndoorEvaluateActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        screen = OnDoorSteps.open("4");
        grabbed = OnDoorSteps.tab(screen, "已抢", "马桶堵塞需要疏通");
        OnDoorSteps.row(grabbed, "马桶堵塞需要疏通").findViewById(R.id.tv_evaluate).performClick();
        form = Robolectric.buildActivity(OndoorEvaluateActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /**
     * Idles the main looper after the click so that validation and any toast posted to it have run
     * before assertions. Work that finishes later is still awaited with waitFor.
     */
    private void submit() {
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratesTheGrabbedServiceWithStarsTextAndAPhotoWhichFinishesIt() throws Exception {
        // Prepares "fixed.png" under that name so that pickPhotos can choose it later.
        FormSteps.image("fixed.png");
        EditText text = form.findViewById(R.id.et_opinion);
        // The opinion starts as "服务很好". Clicking the RatingBar child at index 3 rewrites it to
        // "服务较好", and the saved star is "4", so index 3 counts as four stars.
        assertEquals("服务很好", text.getText().toString());
        ((RatingBar) form.findViewById(R.id.server_ratingbar)).getChildAt(3).performClick();
        assertEquals("服务较好", text.getText().toString());
        text.setText("服务较好，就是来晚了一点");
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        FormSteps.pickPhotos(form, grid, "fixed.png");
        // One picked photo gives two adapter items, so the grid's count is the number of photos
        // plus one.
        assertEquals(2, grid.getAdapter().getItemCount());
        FormSteps.pause();
        submit();

        // A successful rating closes the form and is stored with type "1" for demand "od4". The
        // demand's status becomes "5", which takes it off the grabbed tab.
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject rating = store.find("serveComments", "content", "服务较好，就是来晚了一点");
        assertEquals("4", rating.getString("star"));
        assertEquals("1", rating.getString("type"));
        assertEquals("od4", rating.getString("demandId"));
        assertEquals("fixed.png", store.file(rating.getString("picIds")).name);
        assertEquals("5", store.find("onsiteDemands", "pid", "od4").getString("status"));
        StandIn.waitFor(() -> !StandIn.rowTexts(grabbed).contains("马桶堵塞需要疏通"));
    }

    @Test
    public void anEmptyTextIsRefusedAndSendsNothing() {
        // The comment count is taken before the submit, so the test proves the refused submit
        // added no record.
        int before = store.table("serveComments").size();
        ((EditText) form.findViewById(R.id.et_opinion)).setText("");
        submit();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("serveComments").size());
    }
}
