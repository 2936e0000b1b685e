/*
 * Exercises the screen that lists the phone numbers the signed-in resident has authorised for
 * their rooms, and the form that adds one. The Store comes from StandIn.start(). setUp builds the
 * list screen and blocks until its first load shows a seeded number, so every test starts from a
 * filled list. Each test then acts only through the views and checks both what the screen shows
 * and what the Store holds afterwards.
 */
package com.wellenix.main.activity.my.userauthorization.activity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthorListActivityTest {
    /**
     * The tests read this Store to confirm that a revoke or a grant reached it.
     */
    private Store store;
    private AuthorListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        activity = Robolectric.buildActivity(AuthorListActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real ListView, and rows are read from and clicked
        // on that inner list.
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        // The rows load asynchronously, so nothing may be asserted until a seeded number is on
        // screen.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("13800000005"));
    }

    @Test
    public void listsTheUsersIAuthorisedNewestFirstAndRevokesOne() {
        // Each row yields seven texts, so the first fourteen cover two rows. The tenant grant sits
        // above the family one because the list is newest first.
        assertEquals(List.of("翠湖苑3栋2单元802", "手机号：", "13800000006", "关系：", "租户", "授权时间：", "2024-04-18 16:45:00",
                "锦绣花园1栋1单元101", "手机号：", "13800000005", "关系：", "家属", "授权时间：", "2024-04-02 10:20:00"), StandIn.rowTexts(list).subList(0, 14));

        // Position 1 is the second row: the older grant of 13800000005, whose record au1 the later
        // assertion expects gone.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Idling runs whatever the click posted to the main looper before FormSteps.confirm() is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        FormSteps.confirm();

        // The revoke must complete before the row drops, so the test waits for it rather than
        // asserting at once.
        StandIn.waitFor(() -> !StandIn.rowTexts(list).contains("13800000005"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("authorizations", "pid", "au1"));
        // Only the chosen grant goes, and the other row stays.
        assertTrue(StandIn.rowTexts(list).contains("13800000006"));
    }

    @Test
    public void authorisesAPhoneNumberForMyRoomAsATenant() throws Exception {
        activity.findViewById(R.id.add).performClick();
        // The form is built from the intent that the add button started, so it receives whatever
        // extras the list screen passes.
        AuthorActivity form = Robolectric.buildActivity(AuthorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        FormSteps.choose(form, form.findViewById(R.id.tv_room), "3栋2单元802");
        // Choosing that room and tapping rd_out are what later show up as roomId "r2" and nexus
        // "3", and as 租户 in the list.
        form.findViewById(R.id.rd_out).performClick();
        ((EditText) form.findViewById(R.id.et_cellphone)).setText("13800000008");
        FormSteps.pause();
        form.findViewById(R.id.btn_submit).performClick();

        // The form finishes only after a successful submit, so its finishing marks the grant as
        // sent.
        StandIn.waitFor(() -> form.isFinishing());
        JSONObject granted = store.find("authorizations", "callPhone", "13800000008");
        assertEquals("r2", granted.getString("roomId"));
        assertEquals("3", granted.getString("nexus"));
        // The list shows the new grant only after it reloads. The new grant then heads the list as
        // the newest.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("13800000008"));
        assertEquals(List.of("翠湖苑3栋2单元802", "手机号：", "13800000008", "关系：", "租户"), StandIn.rowTexts(list).subList(0, 5));
    }

    @Test
    public void authorisingAsksForThePhoneThenTheRoomAndSendsNothing() {
        // Built with no intent, because these checks stop before any request is sent.
        AuthorActivity form = Robolectric.buildActivity(AuthorActivity.class).setup().get();
        int before = store.table("authorizations").size();
        // The phone is checked before the room: an empty form reports the phone, and a form with a
        // phone but no room reports the room.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入授权手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_cellphone)).setText("13800000008");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择授权房间", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither failed submit added a row to the table.
        assertEquals(before, store.table("authorizations").size());
    }
}
