/*
 * Robolectric tests of the feedback form, checked against the store that StandIn.start() returns.
 * One test fills the title and the text, attaches a picked image, and checks the stored feedbacks
 * row. The other test submits with empty fields and checks each refusal toast and that nothing was
 * stored. setUp signs in before it builds the activity, so the form submits as user u1.
 */
package com.wellenix.main.activity.my;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MOpinionActivityTest {
    private Store store;
    private MOpinionActivity activity;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        activity = Robolectric.buildActivity(MOpinionActivity.class).setup().get();
    }

    /**
     * Clicks submit and then drains the main looper, so any toast or work the click posted has run
     * before the test asserts.
     */
    private void submit() {
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsFeedbackWithAPicture() throws Exception {
        FormSteps.image("broken-light.png");
        ((EditText) activity.findViewById(R.id.et_title)).setText("楼道灯");
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("2栋楼道灯晚上不亮，希望尽快修");
        FormSteps.pickPhotos(activity, activity.findViewById(R.id.recycler_view), "broken-light.png");
        submit();

        // Waits until the activity is finishing, which marks the end of the send, before the toast
        // and the store are read.
        StandIn.waitFor(() -> activity.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject sent = store.find("feedbacks", "title", "楼道灯");
        assertEquals("u1", sent.getString("userId"));
        assertEquals("2栋楼道灯晚上不亮，希望尽快修", sent.getString("content"));
        // The row's imgs value is an id that store.file resolves to the uploaded file, and that
        // file's name must match the picked image.
        assertEquals("broken-light.png", store.file(sent.getString("imgs")).name);
    }

    @Test
    public void asksForTitleThenOpinionAndSendsNothing() {
        submit();
        assertEquals("请先输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_title)).setText("楼道灯");
        submit();
        assertEquals("请先输入您的宝贵意见和建议", ShadowToast.getTextOfLatestToast());
        // After two refused submits the screen stays open and the feedbacks table is still empty.
        assertFalse(activity.isFinishing());
        assertTrue(store.table("feedbacks").isEmpty());
    }
}
