/*
 * Covers the reply to a violation notice. setUp opens decoration d1's details, waits for the
 * notice row, and opens the reply form from that row. One test agrees to rectify, with text and a
 * photo, then checks the stored notice and the refreshed patrol row. The other submits with
 * choices still missing and checks the order of the validation messages. tearDown closes the
 * details screen that both tests share.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViolationMsgPostActivityTest {
    private Store store;
    /**
     * Kept so that tearDown can take the details screen through its lifecycle.
     */
    private ActivityController<DecordtingDetailsActivity> screen;
    private DecordtingDetailsActivity details;
    /**
     * Reused after submit to see the patrol rows refresh.
     */
    private ListView patrols;
    private ViolationMsgPostActivity form;

    /** The details of decoration d1, as its row in the list opens them, with the violation notice p2 first. */
    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        // The data extra is built from the stored d1 row, so the details match what its list row
        // would pass.
        DecordtingBean d1 = store.find("decorations", "pid", "d1").toJavaObject(DecordtingBean.class);
        screen = Robolectric.buildActivity(DecordtingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecordtingDetailsActivity.class).putExtra("data", d1)).setup();
        details = screen.get();
        patrols = details.findViewById(R.id.lv_patrol);
        StandIn.waitFor(() -> StandIn.rowTexts(patrols).contains("处理违章通知"));
        // The wait above ensures that the notice row is laid out as child 0, and its reply button
        // starts the form.
        patrols.getChildAt(0).findViewById(R.id.violation_msg_post).performClick();
        form = Robolectric.buildActivity(ViolationMsgPostActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** The details' check rows ask for their photos on every layout: close them, or they go on asking into the next test. */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private void submit() {
        form.findViewById(R.id.bt_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersAViolationNoticeWithTheRectificationAndAPhoto() throws Exception {
        List<String> texts = StandIn.texts(form.getWindow().getDecorView());
        // The form shows the notice text, its time and the room, all taken from the row it was
        // opened from.
        assertTrue(texts.toString(), texts.containsAll(List.of("违章通知：擅自拆改墙体", "2024-05-03 10:30", "3栋2单元802")));
        FormSteps.image("wall-fixed.png");
        // Choosing yes reveals the rectification fields and the photo grid, so pickPhotos has a
        // grid to act on.
        form.findViewById(R.id.rd_yes).performClick();
        StandIn.settle(200); // the photo grid shows
        ((EditText) form.findViewById(R.id.et_rectify_content)).setText("已砌回墙体并抹灰");
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "wall-fixed.png");
        FormSteps.pause();
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        JSONObject notice = store.find("decoPatrols", "pid", "p2");
        // A reply that agrees sets auditState to 2 and records the responder and the photo's file
        // id on the notice.
        assertEquals("2", notice.getString("auditState"));
        assertEquals("张三", notice.getString("rectiferName"));
        assertEquals("wall-fixed.png", store.file(notice.getString("rectifyFileIds")).name);
        StandIn.waitFor(() -> StandIn.rowTexts(patrols).contains("已砌回墙体并抹灰"));
        // With a photo attached, the row no longer shows the placeholder for missing rectification
        // photos.
        assertFalse(StandIn.rowTexts(patrols).contains("暂无整改图片"));
    }

    @Test
    public void asksForTheChoiceAndTheTextThatGoesWithIt() throws Exception {
        submit();
        assertEquals("请选择是否同意整改", ShadowToast.getTextOfLatestToast());
        // Choosing no makes the opinion text required.
        form.findViewById(R.id.rd_no).performClick();
        submit();
        assertEquals("请输入不同意整改意见", ShadowToast.getTextOfLatestToast());
        // Switching to yes makes the rectification content required.
        form.findViewById(R.id.rd_yes).performClick();
        submit();
        assertEquals("请输入整改内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // auditState is still unset, so none of the refused submits reached the store.
        assertNull(store.find("decoPatrols", "pid", "p2").getString("auditState"));
    }
}
