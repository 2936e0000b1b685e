/*
 * Tests the complaint form. One path goes from the list's tv_do_process to the form, chooses a
 * type and an area, types the content, adds a photo and submits. It then checks the stored
 * complaint and its new row in the list. The other path submits the form repeatedly to check that
 * the fields are demanded in a fixed order.
 */
package com.wellenix.server.servercomplaintproposal.activity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PComplaintsActivityTest {
    private Store store;
    private PComplaintsActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * Idles the main looper after the click so that the validation toast has been posted before it
     * is read.
     */
    private void submit() {
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filesAComplaintWithAPhotoThatShowsInTheList() throws Exception {
        FormSteps.image("stall.png");
        PComplaintsListActivity complaints = Robolectric.buildActivity(PComplaintsListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) complaints.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("楼上住户夜间噪音大"));
        complaints.findViewById(R.id.tv_do_process).performClick();
        form = Robolectric.buildActivity(PComplaintsActivity.class, shadowOf(complaints).getNextStartedActivity()).setup().get();

        // The chosen "工程设施" is stored as complaType "2", and "翠湖苑" is stored as areaId "a2".
        FormSteps.choose(form, form.findViewById(R.id.rl_complaints_type), "工程设施");
        FormSteps.choose(form, form.findViewById(R.id.rl_area), "翠湖苑");
        ((EditText) form.findViewById(R.id.et_opinion)).setText("地下车库照明不足");
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "stall.png");
        FormSteps.pause();
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        JSONObject filed = store.find("complaints", "complaContent", "地下车库照明不足");
        assertEquals("2", filed.getString("complaType"));
        assertEquals("a2", filed.getString("areaId"));
        assertEquals("stall.png", store.file(filed.getString("complaImgIds")).name);
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("地下车库照明不足"));
        // The new complaint becomes the first row. Its area shows as the stored id "a2" rather
        // than a name, and its status is "未处理".
        assertEquals(List.of("工程设施", "未处理", "小区：", "a2", "投诉人：", "张三"), StandIn.rowTexts(list).subList(0, 6));
    }

    @Test
    public void submitAsksForTypeAreaAndContentInTurnAndSendsNothing() throws Exception {
        form = Robolectric.buildActivity(PComplaintsActivity.class).setup().get();
        int before = store.table("complaints").size();
        submit();
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());

        FormSteps.choose(form, form.findViewById(R.id.rl_complaints_type), "其他");
        submit();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());

        FormSteps.choose(form, form.findViewById(R.id.rl_area), "锦绣花园");
        submit();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("complaints").size());
    }
}
