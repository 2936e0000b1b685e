/*
 * Robolectric tests of PublishActivity, the screen with three tabs for the signed-in user's posts,
 * room listings and second-hand goods. Each test builds the activity against the store that
 * StandIn.start() hands back, waits for a tab's rows to load, and then acts through taps and the
 * delete confirmation dialog. It checks both what the lists show and what the store holds
 * afterwards. The row and cell helpers find rows by their shown text, and tap and answer drain the
 * main looper so that the work a click posts runs before the next assertion. Further tests cover a
 * destroyed screen, recreation, retrying after a network failure, a cancelled delete and an empty
 * tab.
 */
package com.wellenix.main.activity.my.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.search.fragment.NewSFragment;
import com.wellenix.main.fragment.search.fragment.secondgoods.activity.AddSecondGoodsActivity;
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
import com.wellenix.shop.ShopSteps;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * Texts the tests look rows up by and wait for, so they must match the loaded row text
     * exactly; a mismatch makes row() or cell() throw.
     */
    private static final String EXPRESS = "有人知道快递柜最近为什么总是满的吗？";
    private static final String MY_ROOM = "锦绣花园一室小户型出租";
    private static final String DESK = "实木书桌转让";
    /**
     * Replaced in setUp before every test, so no test sees another test's inserts or deletes.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        // Signed in before any activity is built, since each screen starts loading its list during
        // setup().
        StandIn.signIn();
    }

    /**
     * The tab must already be attached with its view created, or getView() returns null and this
     * throws.
     */
    private static ListView list(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.rv_list_data)).getRefreshableView();
    }

    /** A fresh view of the list's row showing text. */
    private static View row(ListView list, String text) {
        // Each row is built fresh with getView(i, null, list), so it reflects the adapter's data
        // now and its click listeners act through the adapter; a missing text throws
        // AssertionError instead of returning null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StandIn.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View cell(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Same lookup as row() but for a RecyclerView, with ShopSteps.row building the cell at
            // each adapter position.
            View cell = ShopSteps.row(grid, i);
            if (StandIn.texts(cell).contains(title)) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + title);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, such as showing the confirm dialog,
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        // Only the latest dialog is read, so each tap that opens a confirmation must be answered
        // before the next one opens.
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除吗？", shadowOf(sure).getMessage().toString());
        // BUTTON_POSITIVE confirms the delete; BUTTON_NEGATIVE cancels it, as the last test uses.
        sure.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsMyPostsListingsAndGoodsDeletesAndOpensTheRightEditor() {
        // clone() gives a separate object, so the puts below change only the new row and not the
        // stored rs-g2.
        JSONObject lamp = (JSONObject) store.find("rentSales", "pid", "rs-g2").clone(); // a second item of mine
        lamp.put("rentTitle", "旧台灯转让");
        lamp.put("createTime", "2024-05-01 09:00:00");
        // The id is read back from the inserted row rather than assumed, and it is later matched
        // against the edit intent's bean.
        String lampId = store.insert("rentSales", lamp).getString("pid");
        // setup() runs the create, start and resume steps, and the posts tab is the one shown
        // first.
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class).setup().get();
        assertEquals("我的发布", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        // my posts only; delete one
        ListView posts = list(screen.newSPublishFragment);
        // waitFor polls until the load lands; checking at once could see an empty list.
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains(EXPRESS));
        assertTrue(StandIn.rowTexts(posts).contains("周六上午中心广场有跳蚤市场，欢迎带闲置物品来交换。"));
        assertFalse(StandIn.rowTexts(posts).contains("小区南门的桂花开了，晚饭后去走走很舒服。"));
        tap(row(posts, EXPRESS).findViewById(R.id.rl_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> !StandIn.rowTexts(posts).contains(EXPRESS));
        // The store check shows that the server row went away and not only the list row; the test
        // expects in4 to be the row behind EXPRESS.
        assertNull(store.find("informations", "pid", "in4"));

        // my rooms; edit opens the listing's form
        tap(screen.findViewById(R.id.rl_room_sale_rent));
        ListView rooms = list(screen.roomRentSalePublishFragment);
        StandIn.waitFor(() -> StandIn.rowTexts(rooms).contains(MY_ROOM));
        assertFalse(StandIn.rowTexts(rooms).contains("锦绣花园两室一厅精装出租"));
        tap(row(rooms, MY_ROOM).findViewById(R.id.tv_modify));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddRoomRentSaleActivity.class.getName(), edit.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so an intent with no type extra fails this check instead
        // of passing.
        assertEquals(2, edit.getIntExtra("type", 0));
        assertEquals("rs-r3", ((RoomRentSalebean) edit.getSerializableExtra("data")).getPid());

        // my second-hand goods: delete one, edit the other; 发布 opens the shown tab's form
        tap(screen.findViewById(R.id.rl_seconds_goods));
        RecyclerView goods = screen.secondGoodsPublishFragment.getView().findViewById(R.id.recyclerView);
        // Both texts are waited for so that the lamp inserted above is known to be loaded before
        // any cell is looked up.
        StandIn.waitFor(() -> ShopSteps.rows(goods).contains(DESK) && ShopSteps.rows(goods).contains("旧台灯转让"));
        assertFalse(ShopSteps.rows(goods).contains("九成新美的空调1.5匹"));
        tap(cell(goods, DESK).findViewById(R.id.tv_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> !ShopSteps.rows(goods).contains(DESK));
        // Deleting DESK is expected to remove rs-g2, the row the lamp was cloned from, while the
        // lamp stays listed.
        assertNull(store.find("rentSales", "pid", "rs-g2"));
        // cell() rebuilds cells from the adapter, so this lookup sees the list after the delete.
        tap(cell(goods, "旧台灯转让").findViewById(R.id.tv_modify));
        edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddSecondGoodsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(lampId, ((RoomRentSalebean) edit.getSerializableExtra("data")).getPid());
        tap(screen.findViewById(R.id.add));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddSecondGoodsActivity.class.getName(), add.getComponent().getClassName());
        // The add intent carries no type extra at all, unlike the room edit intent above, which
        // carried type 2.
        assertFalse(add.hasExtra("type"));
    }

    @Test
    public void aClosedPublishScreenIgnoresADeleteOnTheSearchTab() {
        // The controller is kept so that the screen can be destroyed below.
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
        ListView posts = list(controller.get().newSPublishFragment);
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains(EXPRESS));
        // The screen is fully destroyed first; the rest checks that a delete on the search tab
        // still completes and removes in4 while this screen is gone.
        controller.pause().stop().destroy();

        NewSFragment tab = new NewSFragment(); // the search screen's posts tab
        // FormSteps.host attaches the fragment, so getView() is non-null when list() reads it.
        FormSteps.host(tab);
        ListView search = list(tab);
        StandIn.waitFor(() -> StandIn.rowTexts(search).contains(EXPRESS));
        tap(row(search, EXPRESS).findViewById(R.id.rl_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> !StandIn.rowTexts(search).contains(EXPRESS));
        assertNull(store.find("informations", "pid", "in4"));
    }

    @Test
    public void aRecreatedScreenShowsOnlyOneTab() {
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
        ListView posts = list(controller.get().newSPublishFragment);
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains(EXPRESS));
        // After recreate() the restored fragments come back; idling runs their pending
        // transactions before the count.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments in fl_content that are not hidden are counted, and exactly one must be
        // visible, so restored tabs must not show over the new ones.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(tab -> tab.getId() == R.id.fl_content && !tab.isHidden()).count());
    }

    @Test
    public void aDeleteThatFailsOnTheNetworkCanBeTriedAgainOnEachTab() throws Exception {
        // All three tabs are opened in turn so that each fragment has its view and loaded rows
        // before the network goes down.
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ListView posts = list(screen.newSPublishFragment);
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains(EXPRESS));
        tap(screen.findViewById(R.id.rl_room_sale_rent));
        ListView rooms = list(screen.roomRentSalePublishFragment);
        StandIn.waitFor(() -> StandIn.rowTexts(rooms).contains(MY_ROOM));
        tap(screen.findViewById(R.id.rl_seconds_goods));
        RecyclerView goods = screen.secondGoodsPublishFragment.getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> ShopSteps.rows(goods).contains(DESK));

        StandIn.pointAtNothing(); // the network is down
        deleteOnEachTab(posts, rooms, goods);
        // The wait lets the failed requests finish; if a failed delete left the rows locked, the
        // second round below would not remove the rows from the store.
        StandIn.settle(1500);
        StandIn.pointAt(StandInServer.shared().baseUrl()); // back again

        deleteOnEachTab(posts, rooms, goods);
        // One wait covers all three store rows, since the three deletes may finish in any order.
        StandIn.waitFor(() -> store.find("informations", "pid", "in4") == null
                && store.find("rentSales", "pid", "rs-r3") == null && store.find("rentSales", "pid", "rs-g2") == null);
    }

    /** Deletes my post, my room and my desk, each on its tab's row. */
    private static void deleteOnEachTab(ListView posts, ListView rooms, RecyclerView goods) {
        // Posts use rl_delete while rooms and goods use tv_delete, and each confirmation is
        // answered before the next tap opens another.
        tap(row(posts, EXPRESS).findViewById(R.id.rl_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(row(rooms, MY_ROOM).findViewById(R.id.tv_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(cell(goods, DESK).findViewById(R.id.tv_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void cancellingADeleteKeepsTheListingAndATabWithNothingSaysSo() {
        // With rs-g2 gone before the screen is built, the goods tab loads with nothing, which the
        // end of this test checks.
        store.delete("rentSales", "rs-g2"); // I have no second-hand goods
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class).setup().get();
        tap(screen.findViewById(R.id.rl_room_sale_rent));
        ListView rooms = list(screen.roomRentSalePublishFragment);
        StandIn.waitFor(() -> StandIn.rowTexts(rooms).contains(MY_ROOM));
        tap(row(rooms, MY_ROOM).findViewById(R.id.tv_delete));
        // BUTTON_NEGATIVE cancels; nothing should change, so a fixed settle is used instead of
        // waiting for a condition.
        answer(DialogInterface.BUTTON_NEGATIVE);
        StandIn.settle(300);
        // The store row and the list row are both checked, so neither a sent request nor a local
        // removal goes unnoticed.
        assertNotNull(store.find("rentSales", "pid", "rs-r3"));
        assertTrue(StandIn.rowTexts(rooms).contains(MY_ROOM));

        tap(screen.findViewById(R.id.rl_seconds_goods));
        TextView empty = screen.secondGoodsPublishFragment.getView().findViewById(R.id.tvErrorContent);
        // The empty-state view is waited for because it is shown only after the tab's load
        // finishes.
        StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", empty.getText().toString());
    }
}
