/*
 * Covers filing a repair report: the full path from the list's tv_do_process to a stored report
 * with an uploaded photo, the refusals field by field, and a failed upload. FormSteps.image is
 * given the photo name before the form is built, and pickPhotos is later given the same name.
 * submit() taps btn_submit and drains the main looper, so toasts that come straight away can be
 * read at once.
 */
package com.wellenix.server.serverrepair.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RIRepairActivityTest {
    private Store store;
    private RIRepairActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private void submit() {
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filesARepairWithAreaAndPhotosThatShowsInTheList() throws Exception {
        FormSteps.image("leak.png");
        PRepairActivity repairs = Robolectric.buildActivity(PRepairActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) repairs.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("楼道声控灯不亮"));
        repairs.findViewById(R.id.tv_do_process).performClick();
        // The form is built from the intent the list started, so it keeps whatever extras the list
        // passed.
        form = Robolectric.buildActivity(RIRepairActivity.class, shadowOf(repairs).getNextStartedActivity()).setup().get();

        FormSteps.choose(form, form.findViewById(R.id.tv_areaName), "翠湖苑");
        form.findViewById(R.id.rd_in).performClick();
        ((EditText) form.findViewById(R.id.et_entry_address)).setText("3栋2单元802 阳台");
        ((EditText) form.findViewById(R.id.et_opinion)).setText("阳台地漏堵了");
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        FormSteps.pickPhotos(form, grid, "leak.png");
        // After one photo is picked, the grid adapter holds two items.
        assertEquals(2, grid.getAdapter().getItemCount());
        FormSteps.pause();
        submit();

        // Finishing comes only after the photo upload and the filing; the failed-upload test shows
        // that nothing is filed when the upload fails.
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());
        JSONObject filed = store.find("repairReports", "applyContent", "阳台地漏堵了");
        // 翠湖苑 is stored as area a2, and the rd_in choice is sent as repairType "1".
        assertEquals("a2", filed.getString("areaId"));
        assertEquals("1", filed.getString("repairType"));
        // imageIds holds the id of the stored file, and that file keeps the name leak.png.
        assertEquals("leak.png", store.file(filed.getString("imageIds")).name);
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("阳台地漏堵了"));
        // The new report is listed first, and the first text of its row is the area name.
        assertEquals("翠湖苑", StandIn.rowTexts(list).get(0));
    }

    @Test
    public void submitAsksForEachFieldInTurnAndSendsNothing() throws Exception {
        form = Robolectric.buildActivity(RIRepairActivity.class).setup().get();
        // The count is taken first, so the final check proves that none of the refused submits
        // added a report.
        int before = store.table("repairReports").size();
        submit();
        // The checks run in the order area, type, address, content. Each submit stops at the first
        // empty field, so filling one field moves the toast on to the next.
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());

        FormSteps.choose(form, form.findViewById(R.id.tv_areaName), "锦绣花园");
        submit();
        assertEquals("请选择报修类型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rd_out).performClick();
        submit();
        assertEquals("请输入报修地址", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_entry_address)).setText("2栋电梯厅");
        submit();
        assertEquals("请输入报修内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("repairReports").size());
    }

    @Test
    public void aFailedPhotoUploadSaysSoAndFilesNothing() throws Exception {
        FormSteps.image("leak.png");
        form = Robolectric.buildActivity(RIRepairActivity.class).setup().get();
        FormSteps.choose(form, form.findViewById(R.id.tv_areaName), "锦绣花园");
        form.findViewById(R.id.rd_in).performClick();
        ((EditText) form.findViewById(R.id.et_entry_address)).setText("1栋1单元101");
        ((EditText) form.findViewById(R.id.et_opinion)).setText("空调漏水");
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "leak.png");
        // Points uploads at port 1 on loopback, so the upload request fails.
        Constans.Upload = "http://127.0.0.1:1/file/upload";
        submit();

        // The failure toast arrives later, hence the wait. The form stays open and no report with
        // this content is filed.
        StandIn.waitFor(() -> "图片上传失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(store.select("repairReports", r -> "空调漏水".equals(r.getString("applyContent"))).isEmpty());
    }
}
