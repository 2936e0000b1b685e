/*
 * Covers the decoration application form. One test goes through the whole path from the decoration
 * list, through choosing a room, filling in the fields, picking a date and attaching a plan, to
 * the stored record and the new list row. The other test submits a form that is still incomplete,
 * again and again, and expects the first missing field each time. submit and type act on the form
 * field, so each test must build form before it calls them.
 */
package com.wellenix.server.serverdecorating.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecordingApplyActivityTest {
    /**
     * Set by setUp so that each test can read what the form wrote.
     */
    private Store store;
    /**
     * Assigned inside each test, because the first test opens the form from the list and the
     * second test opens it directly.
     */
    private DecordingApplyActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * The click alone is not enough: idling the main looper runs the validation or the request it
     * posted before the test checks any toast.
     */
    private void submit() {
        form.findViewById(R.id.bt_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void appliesForADecorationWithAPlanThatShowsInTheList() throws Exception {
        // Prepares the image name that pickPhotos selects later, and the stored file's name is
        // checked against it at the end.
        FormSteps.image("plan.png");
        DecordtingActivity decorations = Robolectric.buildActivity(DecordtingActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) decorations.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("1栋1单元101"));
        // The apply entry on the list screen starts the form, and Robolectric keeps its intent for
        // the next line.
        decorations.findViewById(R.id.tv_do_process).performClick();
        form = Robolectric.buildActivity(DecordingApplyActivity.class, shadowOf(decorations).getNextStartedActivity()).setup().get();

        // Choosing a room fills in the area and company fields from that room's data, as the two
        // checks below confirm.
        FormSteps.choose(form, form.findViewById(R.id.tv_room), "1栋1单元101");
        assertEquals("89.5", ((TextView) form.findViewById(R.id.tv_room_msg_builtuparea)).getText().toString());
        assertEquals("锦城物业服务有限公司", ((TextView) form.findViewById(R.id.tv_room_msg_company)).getText().toString());
        type(R.id.tv_decordting_unit, "鑫源装饰");
        type(R.id.tv_decordting_person, "周师傅");
        type(R.id.tv_decordting_person_tel, "13900000033");
        form.findViewById(R.id.tv_decordting_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 appears as 06 in the field.
        date.updateDate(2024, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener writes the field only when the looper runs, so the looper
        // is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-06-01", ((TextView) form.findViewById(R.id.tv_decordting_start_date)).getText().toString());
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "plan.png");
        FormSteps.pause();
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The typed company name is the one value unique to this application, so the record is
        // found by it.
        JSONObject filed = store.find("decorations", "decoCompany", "鑫源装饰");
        assertEquals("r1", filed.getString("roomId"));
        assertEquals("u1", filed.getString("userId"));
        assertEquals("锦城物业服务有限公司", filed.getString("companyName"));
        assertEquals("张三", filed.getString("applyUserName"));
        assertEquals("2024-06-01", filed.getString("decoStartDate"));
        // decoFileIds holds the id of the uploaded file, and Store resolves that id back to the
        // file to read its name.
        assertEquals("plan.png", store.file(filed.getString("decoFileIds")).name);
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("待审核"));
        // The new application takes the first six row texts, so the list puts the newest record
        // first. Its apply date is read from the store, so the check does not depend on today's
        // date.
        assertEquals(List.of("锦绣花园", "1栋1单元101", "申请日期：", filed.getString("applyDate"), "审核状态：", "待审核"), StandIn.rowTexts(list).subList(0, 6));
    }

    @Test
    public void refusesARoomUnderDecorationAndAsksForEachFieldInTurn() throws Exception {
        form = Robolectric.buildActivity(DecordingApplyActivity.class).setup().get();
        // Counting the records before any submit lets the end of the test show that no attempt
        // stored anything.
        int before = store.table("decorations").size();
        submit();
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());

        // Picking a room that is under decoration shows the refusal toast and leaves no room
        // chosen, which is why the next submit asks for a room again.
        FormSteps.choose(form, form.findViewById(R.id.tv_room), "3栋2单元802"); // decoration d1 is under way there
        assertEquals("该房间正在装修，不能重复申请", ShadowToast.getTextOfLatestToast());
        submit();
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());

        // After this, each submit reports only the first field that is still empty, in a fixed
        // order: unit, contact, phone, then start date.
        FormSteps.choose(form, form.findViewById(R.id.tv_room), "1栋1单元101");
        submit();
        assertEquals("请输入装修单位", ShadowToast.getTextOfLatestToast());
        type(R.id.tv_decordting_unit, "鑫源装饰");
        submit();
        assertEquals("请输入装修联系人", ShadowToast.getTextOfLatestToast());
        type(R.id.tv_decordting_person, "周师傅");
        submit();
        assertEquals("请输入装修联系人电话", ShadowToast.getTextOfLatestToast());
        type(R.id.tv_decordting_person_tel, "13900000033");
        submit();
        assertEquals("请选择装开始日期", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("decorations").size());
    }
}
