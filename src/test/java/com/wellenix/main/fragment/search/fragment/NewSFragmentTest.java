/*
 * Robolectric tests of NewSFragment, the posts list, hosted in a plain FragmentActivity. setUp
 * adds eight older posts from another user so that the list spans two pages, attaches the fragment
 * and waits for the first page, and tearDown destroys the host. The tests drive likes, collects,
 * deleting, paging, opening a post's comments, retrying after a network failure, and searches
 * posted on EventBus. Rows are rebuilt from the adapter on each lookup, so they always reflect the
 * current data.
 */
package com.wellenix.main.fragment.search.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.activity.InformationDetailActivity;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewSFragmentTest {
    private Store store;
    /**
     * Kept so that tearDown can destroy the host that setUp built.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    /**
     * The ListView inside the pull-to-refresh wrapper, found once the fragment's view is attached.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        // older posts of the other resident, so that the list has a second page
        for (int i = 1; i <= 8; i++) {
            JSONObject row = new JSONObject();
            // Posted by u2, another user, so none of these rows offer delete to the signed-in u1.
            row.put("sourcePersonId", "u2");
            row.put("sourceTime", "2024-04-0" + i + " 10:00:00");
            row.put("type", "0");
            row.put("imgs", "");
            row.put("content", "旧简讯" + i);
            store.insert("informations", row);
        }
        // hosted as SearchActivity's first tab
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow attaches the view at once, so the findViewById on the next line finds the
        // list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewSFragment()).commitNow();
        list = ((PullToRefreshListView) host.findViewById(R.id.rv_list_data)).getRefreshableView();
        // 旧简讯3 is on the first page while 旧简讯1 is not (see likesCollectsDeletesMyPostAndPages), so
        // this wait marks the first page as loaded.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("旧简讯3"));
    }

    /** Closes the screen, so that it hears no events of the next test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The row of the post showing this text, as the list shows it now. */
    private View row(String content) {
        // Returns null when no post matches, so waitFor(row(x) == null) can detect a deletion;
        // shown() and tap() throw on a missing row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Matching on the bean's content rather than on view text skips non-bean items such as
            // the list's footer.
            if (item instanceof InfomationBean && content.equals(((InfomationBean) item).getContent())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    private String shown(String content, int id) {
        return ((TextView) row(content).findViewById(id)).getText().toString();
    }

    private void tap(String content, int id) {
        row(content).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean marked(String table) {
        // True when the table has a row for in2, the market post's pid, and the signed-in u1.
        return !store.select(table, r -> "in2".equals(r.getString("informationId")) && "u1".equals(r.getString("userId"))).isEmpty();
    }

    @Test
    public void likesCollectsDeletesMyPostAndPages() {
        String market = "周六上午中心广场有跳蚤市场，欢迎带闲置物品来交换。";
        // newest first, each with its poster, time and text
        assertEquals(List.of("老张", "2024-05-14 08:15:00", "有人知道快递柜最近为什么总是满的吗？"), StandIn.rowTexts(list).subList(0, 3));
        assertFalse(StandIn.rowTexts(list).contains("旧简讯1")); // on page 2
        // The like count starts at 1; the first tap raises it to 2 and the second lowers it back
        // to 1, with the store row added and then removed.
        assertEquals("1", shown(market, R.id.tv_dianzhan));

        tap(market, R.id.ll_dianzhan);
        StandIn.waitFor(() -> "2".equals(shown(market, R.id.tv_dianzhan)));
        assertTrue(marked("informationGreats"));
        tap(market, R.id.ll_dianzhan);
        StandIn.waitFor(() -> "1".equals(shown(market, R.id.tv_dianzhan)));
        assertFalse(marked("informationGreats"));

        tap(market, R.id.ll_collect);
        StandIn.waitFor(() -> marked("informationCollects"));
        // Position 2 is taken as the market post's row, so adding or removing a post above it
        // would break this index.
        StandIn.waitFor(() -> "true".equals(((InfomationBean) list.getAdapter().getItem(2)).getIsCollected()));
        tap(market, R.id.ll_collect);
        StandIn.waitFor(() -> !marked("informationCollects"));
        // the reply, not the server's state, frees the screen for the next action
        StandIn.waitFor(() -> !"true".equals(((InfomationBean) list.getAdapter().getItem(2)).getIsCollected()));

        // only my own posts offer delete
        assertEquals(View.GONE, row("孩子们在游乐区玩得很开心").findViewById(R.id.rl_delete).getVisibility());
        String express = "有人知道快递柜最近为什么总是满的吗？";
        tap(express, R.id.rl_delete);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> row(express) == null);
        // The store check shows that the server row went away and not only the list row.
        assertNull(store.find("informations", "pid", "in4"));

        // getCount() includes the footer, so count - 2 is the last post; scrolling there triggers
        // the next page.
        list.setSelection(list.getCount() - 2); // the last row: loads page 2
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("旧简讯1"));
        // One is taken off for the footer, leaving the posts of both pages without the deleted
        // one.
        assertEquals(11, list.getAdapter().getCount() - 1);

        tap(market, R.id.ll_comment); // opens the post with its comment box
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("in2", ((InfomationBean) opened.getSerializableExtra("data")).getPid());
        // The iscomment extra is true, so the detail screen is asked to open its comment box.
        assertTrue(opened.getBooleanExtra("iscomment", false));
    }

    @Test
    public void aLikeOrDeleteThatFailsOnTheNetworkCanBeTriedAgain() throws Exception {
        String market = "周六上午中心广场有跳蚤市场，欢迎带闲置物品来交换。";
        String express = "有人知道快递柜最近为什么总是满的吗？";
        // The network is taken down before the like and the delete, so both fail first; both are
        // tried again below once the server is back.
        StandIn.pointAtNothing(); // the network is down
        tap(market, R.id.ll_dianzhan);
        StandIn.settle(1500);
        tap(express, R.id.rl_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle(1500);
        StandIn.pointAt(StandInServer.shared().baseUrl()); // back again

        tap(market, R.id.ll_dianzhan);
        // The count reaches 2, so the failed like left the row free for another tap.
        StandIn.waitFor(() -> "2".equals(shown(market, R.id.tv_dianzhan)));
        tap(express, R.id.rl_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> row(express) == null);
    }

    @Test
    public void deletingMyPostAfterPagingShowsEachPostOnce() {
        // Paging first means the delete's refresh happens with two pages loaded; the check below
        // catches a post that appears twice.
        list.setSelection(list.getCount() - 2); // the last row: loads page 2
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("旧简讯1"));
        String express = "有人知道快递柜最近为什么总是满的吗？";
        tap(express, R.id.rl_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> row(express) == null);
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof InfomationBean) {
                posts.add(((InfomationBean) list.getAdapter().getItem(i)).getContent());
            }
        }
        // A set drops duplicates, so equal sizes mean that each post's content appears once.
        assertEquals(new HashSet<>(posts).size(), posts.size());
    }

    @Test
    public void aSearchFromTheSearchBoxListsOnlyTheMatchesAndSaysWhenThereAreNone() {
        // The second argument is the EventBus tag the fragment listens on.
        EventBus.getDefault().post("桂花", "Event_Search_Information"); // as SearchActivity's keyboard search does on this tab
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2); // one post and the list's footer
        assertEquals("小区南门的桂花开了，晚饭后去走走很舒服。", ((InfomationBean) list.getAdapter().getItem(0)).getContent());

        EventBus.getDefault().post("游泳", "Event_Search_Information");
        // A search with no match shows the empty-state text both as a toast and in tvErrorContent.
        StandIn.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无数据", ((TextView) host.findViewById(R.id.tvErrorContent)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tvErrorContent).getVisibility());
    }
}
