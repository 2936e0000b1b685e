/*
 * Robolectric tests of InformationDetailActivity, opened with an intent built as a tap on the list
 * would build it. open() and openOsmanthus() set the screen and its list and wait for the seeded
 * comments. The tests then check the post row, the counts row, the comments and their replies, the
 * comment and reply dialogs, a like that first fails on the network, and a video post with its
 * report. shown() picks dialogs from Robolectric's shown list, commentRow() scans from position 2,
 * and tearDown destroys the screen that open() built.
 */
package com.wellenix.main.fragment.search.information.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.main.fragment.search.information.bean.InfomationCommentBean;
import com.wellenix.main.fragment.search.information.diaglog.CommentDetailDialog;
import com.wellenix.main.fragment.search.information.diaglog.CommentDialog;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {
    private static final String OSMANTHUS = "小区南门的桂花开了，晚饭后去走走很舒服。";
    private Store store;
    /**
     * Set only by open(), so every test must call it, or tearDown fails on null.
     */
    private ActivityController<InformationDetailActivity> screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /** Closes the screen, so that it hears no events of the next test. */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /** Opens the post as a tap on its row of the information list does (the row's bean as the list got it). */
    private InformationDetailActivity open(String pid, String content, String type, String fields, String commentNum) {
        // commentNum and greatNum seed the counts row: commentNum "2" and greatNum "1" show as
        // 评论(2) and 赞 1, and a new comment makes it 评论(3).
        InfomationBean post = new InfomationBean();
        post.setPid(pid);
        post.setContent(content);
        post.setType(type);
        // fields is a comma-separated list of paths; the two picture paths here give the picture
        // grid two cells.
        post.setFields(fields);
        post.setSourcePersonId("u2");
        post.setSourcePerson("小李");
        post.setCommentNum(commentNum);
        post.setGreatNum("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("data", post).putExtra("iscomment", false);
        screen = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup();
        InformationDetailActivity activity = screen.get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        return activity;
    }

    private InformationDetailActivity openOsmanthus() {
        InformationDetailActivity activity = open("in1", OSMANTHUS, "0", "files/if1/osmanthus-1.png,files/if2/osmanthus-2.png", "2");
        // A seeded comment's text marks the comments as loaded.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("确实很香！"));
        return activity;
    }

    /** The list row of the comment showing this text (rows 0 and 1 are the post and its counts). */
    private View commentRow(String text) {
        // Scanning starts at 2, skipping the post and counts rows; null is returned when no
        // comment matches, so a wait can detect its removal.
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof InfomationCommentBean && text.equals(((InfomationCommentBean) item).getContent())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last dialog of this kind that was shown. */
    private static <T extends Dialog> T shown(Class<T> kind) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each match overwrites the last, so the most recently shown dialog of that class
            // wins; null if none was shown.
            found = kind.isInstance(dialog) ? kind.cast(dialog) : found;
        }
        return found;
    }

    /** Types into the comment box that is showing and sends it. */
    private static void write(String text) {
        // A CommentDialog must be showing; the box closing is taken as the sign that the text was
        // sent.
        Dialog box = shown(CommentDialog.class);
        ((EditText) box.findViewById(R.id.et_search)).setText(text);
        click(box.findViewById(R.id.bt_post));
        StandIn.waitFor(() -> !box.isShowing());
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the confirm button posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePostWithItsPicturesAndTakesACommentAndAReply() {
        InformationDetailActivity activity = openOsmanthus();
        View post = list.getAdapter().getView(0, null, list);
        assertTrue(StandIn.texts(post).containsAll(List.of("小李", OSMANTHUS, "举报")));
        // The two paths set in fields give the grid two cells.
        assertEquals(2, ((GridView) post.findViewById(R.id.gridview)).getAdapter().getCount());
        assertTrue(StandIn.texts(list.getAdapter().getView(1, null, list)).containsAll(List.of("评论(2)", "赞 1")));
        // newest comment first; each shows its first reply
        assertEquals("东门那边也有几棵", ((InfomationCommentBean) list.getAdapter().getItem(2)).getContent());
        // The row shows the comment's first reply and its reply count.
        assertTrue(StandIn.texts(commentRow("确实很香！")).containsAll(List.of("老张", "2回复", "明天一起去看看", "查看全部2回复")));

        click(activity.tvComment); // the bar under the list (its rows have a tv_comment too)
        write("我也去看了，真香");
        StandIn.waitFor(() -> StandIn.rowTexts(list).containsAll(List.of("我也去看了，真香", "评论(3)")));
        // The store row is credited to u1, the signed-in user, not to the post's author.
        assertEquals("u1", store.find("informationComments", "content", "我也去看了，真香").getString("sourcePersonId"));

        // The reply button on a comment row replies to that comment, so the stored reply carries
        // ic2 as its commentId.
        click(commentRow("东门那边也有几棵").findViewById(R.id.tv_comment_hf));
        write("具体在哪栋楼旁边？");
        StandIn.waitFor(() -> StandIn.texts(commentRow("东门那边也有几棵")).contains("具体在哪栋楼旁边？"));
        assertEquals("ic2", store.find("informationCommentDetails", "content", "具体在哪栋楼旁边？").getString("commentId"));
    }

    @Test
    public void aLikeThatFailsOnTheNetworkCanBeTriedAgain() throws Exception {
        InformationDetailActivity activity = openOsmanthus();
        StandIn.pointAtNothing(); // the network is down
        // The like is tapped while the network is down, then again once the server is back; only
        // the second tap is expected to reach the store.
        click(activity.findViewById(R.id.ll_dianzhan));
        StandIn.settle(1500);
        StandIn.pointAt(StandInServer.shared().baseUrl()); // back again

        click(activity.findViewById(R.id.ll_dianzhan));
        StandIn.waitFor(() -> !store.select("informationGreats", row -> "in1".equals(row.getString("informationId")) && "u1".equals(row.getString("userId"))).isEmpty());
    }

    @Test
    public void theRepliesOfACommentWhereIDeleteMyReplyAndReplyAgainThenDeleteMyComment() {
        openOsmanthus();
        // The check is made on a comment by someone else.
        assertEquals(View.GONE, commentRow("东门那边也有几棵").findViewById(R.id.tv_delete_comment).getVisibility());
        // Tapping the comment opens CommentDetailDialog with the comment's replies in its own
        // list.
        click(commentRow("确实很香！").findViewById(R.id.ll_comment));
        Dialog replies = shown(CommentDetailDialog.class);
        ListView replyList = replies.findViewById(R.id.mylistview);
        StandIn.waitFor(() -> replyList.getAdapter().getCount() == 2);
        // oldest reply first; only my own offers 删除
        assertEquals(List.of("小李", "明天一起去看看", "2024-05-10 19:10:00", "老张", "删除", "好，晚上七点南门见", "2024-05-10 19:20:00"),
                StandIn.rowTexts(replyList));

        // Row 1 is the reply that offers 删除; deleting it drops the comment row's count from 2回复 to
        // 1回复.
        click(replyList.getAdapter().getView(1, null, replyList).findViewById(R.id.tv_delete_comment));
        confirm();
        StandIn.waitFor(() -> !StandIn.rowTexts(replyList).contains("好，晚上七点南门见"));
        assertNull(store.find("informationCommentDetails", "pid", "id2"));
        StandIn.waitFor(() -> StandIn.texts(commentRow("确实很香！")).contains("1回复"));

        // The reply button inside the dialog replies to the dialog's comment, ic1.
        click(replies.findViewById(R.id.tv_comment_hf));
        write("那就八点吧");
        StandIn.waitFor(() -> StandIn.rowTexts(replyList).contains("那就八点吧"));
        assertEquals("ic1", store.find("informationCommentDetails", "content", "那就八点吧").getString("commentId"));

        // The dialog's iv_detele is tapped before the comment row underneath is used.
        click(replies.findViewById(R.id.iv_detele));
        click(commentRow("确实很香！").findViewById(R.id.tv_delete_comment));
        confirm();
        // Deleting the comment takes the count from 评论(2) to 评论(1) and removes its replies from
        // the store as well.
        StandIn.waitFor(() -> commentRow("确实很香！") == null);
        assertTrue(StandIn.rowTexts(list).contains("评论(1)"));
        assertNull(store.find("informationComments", "pid", "ic1"));
        assertTrue(store.select("informationCommentDetails", r -> "ic1".equals(r.getString("commentId"))).isEmpty());
    }

    @Test
    public void aVideoPostPlaysItsVideoAndIsReportedOnlyOnce() {
        // Type "1" with an mp4 path in fields, and commentNum "0", which shows as 评论(0).
        InformationDetailActivity activity = open("in3", "孩子们在游乐区玩得很开心", "1", "files/iv1/playground.mp4", "0");
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("评论(0)"));
        View post = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, post.findViewById(R.id.ll_video).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.gridview).getVisibility());
        // The player's URL ends with the path given in fields.
        assertTrue(((MyJzvdStd) post.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString().endsWith("files/iv1/playground.mp4"));

        click(post.findViewById(R.id.iv_report));
        confirm();
        StandIn.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u1", store.find("informationReports", "informationId", "in3").getString("userId"));

        // After the reset, getLatestAlertDialog returns null unless a new dialog shows, so the
        // check below shows that the second report asks nothing.
        ShadowAlertDialog.reset();
        click(post.findViewById(R.id.iv_report));
        assertEquals("您已举报了该资讯信息！！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Still one report row, so the second tap sent nothing, and the screen stays open.
        assertEquals(1, store.table("informationReports").size());
        assertFalse(activity.isFinishing());
    }
}
