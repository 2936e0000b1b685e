/*
 * Tests the form for posting a community information item with pictures. It picks and uploads two
 * photos and posts text with them, edits an existing item while keeping its picture, and refuses
 * an empty text. submit calls FormSteps.pause before each click and then idles the main looper.
 * Results are read back from the Store.
 */
package com.wellenix.main.fragment.search.news.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {
    private Store store;
    private PictureActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    private void submit() throws InterruptedException {
        FormSteps.pause();
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsANewItemWithItsUploadedPictures() throws Exception {
        // Created before the form, so they are on disk when pickPhotos names them.
        FormSteps.image("balcony.png");
        FormSteps.image("garden.png");
        form = Robolectric.buildActivity(PictureActivity.class).setup().get(); // as the search screen's add button opens it
        assertEquals("发布资讯", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        FormSteps.pickPhotos(form, grid, "balcony.png", "garden.png");
        // compressed, uploaded, and their addresses looked up while the progress shows
        StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Three items: the two photos plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_opinion)).setText("阳台的月季开了");
        submit();

        // Posting finishes the form; the toast is checked once it has.
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject posted = store.find("informations", "content", "阳台的月季开了");
        assertEquals("u1", posted.getString("sourcePersonId"));
        // imgs lists the uploaded file ids, separated by commas, in the order the photos were
        // picked.
        String[] ids = posted.getString("imgs").split(",");
        assertEquals("balcony.png", store.file(ids[0]).name);
        assertEquals("garden.png", store.file(ids[1]).name);
    }

    @Test
    public void editsMyItemKeepingItsPicture() throws Exception {
        InfomationBean mine = new InfomationBean(); // as my publications list hands it over
        mine.setPid("in2");
        mine.setContent("周六上午中心广场有跳蚤市场，欢迎带闲置物品来交换。");
        // imgs holds the picture's id and fields holds its path, as a stored item has them.
        mine.setImgs("if3");
        mine.setFields("files/if3/flea-market.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class).putExtra("type", 2).putExtra("data", mine);
        form = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        assertEquals("编辑资讯", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // Two items: the kept picture plus the add cell.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_opinion)).setText("跳蚤市场改到周日上午");
        submit();

        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject edited = store.find("informations", "pid", "in2");
        assertEquals("跳蚤市场改到周日上午", edited.getString("content"));
        // The id is written back unchanged, since no picture was added or removed.
        assertEquals("if3", edited.getString("imgs"));
    }

    @Test
    public void anEmptyTextIsNotPosted() throws Exception {
        form = Robolectric.buildActivity(PictureActivity.class).setup().get();
        int before = store.table("informations").size();
        // With nothing typed, the form refuses before sending: it stays open and the row count is
        // unchanged.
        submit();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, store.table("informations").size());
    }
}
