/*
 * Covers the acceptance-check request for a decoration. The full test starts from the list and
 * checks the pre-filled header. It then submits content and verifies three results: the new check
 * record, the decoration's status change, and the list row showing it awaits acceptance. The other
 * test opens the form directly and shows that an empty request changes nothing.
 */
package com.wellenix.server.serverdecorating.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecordtingCheckActivityTest {
    /**
     * Each test uses it to read the records and status that the form should or should not have
     * written.
     */
    private Store store;
    private DecordtingCheckActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * Idling after the click lets the posted validation or request run before the toast and
     * finishing checks.
     */
    private void submit() {
        form.findViewById(R.id.bt_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForTheAcceptanceCheckOfTheDecorationUnderWay() throws Exception {
        DecordtingActivity decorations = Robolectric.buildActivity(DecordtingActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) decorations.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("1栋1单元101"));
        list.getChildAt(0).findViewById(R.id.check_apply).performClick(); // 3栋2单元802, 装修中
        form = Robolectric.buildActivity(DecordtingCheckActivity.class, shadowOf(decorations).getNextStartedActivity()).setup().get();
        // The texts come from the whole window, so they include the header fields the form fills
        // from the decoration it was given.
        List<String> texts = StandIn.texts(form.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("装修验收申请", "3栋2单元802", "美家装饰工程有限公司", "2024-04-10")));

        ((EditText) form.findViewById(R.id.et_content)).setText("墙体已恢复，全部完工，申请验收");
        FormSteps.pause();
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        // The check record is found by its submitted content, which only this test writes.
        JSONObject check = store.find("decoAccepts", "submitContent", "墙体已恢复，全部完工，申请验收");
        assertEquals("d1", check.getString("decoId"));
        assertEquals("张三", check.getString("submitorName"));
        // The status goes from 3, as the second test shows it before any submit, to 4 once a check
        // is requested.
        assertEquals("4", store.find("decorations", "pid", "d1").getString("status"));
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("待验收"));
    }

    @Test
    public void anEmptyRequestIsRefused() {
        // The form is given the stored record directly as its data extra, the same extra the list
        // passes, without going through the list.
        DecordtingBean d1 = store.find("decorations", "pid", "d1").toJavaObject(DecordtingBean.class);
        form = Robolectric.buildActivity(DecordtingCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecordtingCheckActivity.class).putExtra("data", d1)).setup().get();
        submit();
        assertEquals("请输入验收申请内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The decoration stays at status 3 and no check record exists for d1, so the refused
        // submit wrote nothing.
        assertEquals("3", store.find("decorations", "pid", "d1").getString("status"));
        assertTrue(store.select("decoAccepts", row -> "d1".equals(row.getString("decoId"))).isEmpty());
    }
}
