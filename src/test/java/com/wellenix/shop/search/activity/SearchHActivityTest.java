/*
 * Robolectric tests for SearchHActivity's keyword search. The search helper types a keyword into
 * et_search, clicks tv_search and idles the main looper, after which the tests poll results and
 * history rows with StandIn.waitFor. Sorting by sales or by price reruns the current keyword.
 * Keywords are kept in a history with the newest first, and entries are deleted one at a time or
 * all together through confirmation dialogs that answer accepts. The history outlives the screen,
 * since a new instance shows what an earlier one searched.
 */
package com.wellenix.shop.search.activity;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.ShopSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchHActivityTest {

    @Test
    public void searchesByKeywordSortsAndKeepsTheHistory() throws Exception {
        StandIn.start();
        StandIn.signIn();
        SearchHActivity screen = Robolectric.buildActivity(SearchHActivity.class).setup().get();
        View history = screen.findViewById(R.id.ll_history_content);
        ViewGroup records = (ViewGroup) screen.findViewById(R.id.fl_search_records);
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Nothing has been searched yet, so the history block starts hidden.
        StandIn.waitFor(() -> history.getVisibility() == View.GONE);

        search(screen, "苹果");
        StandIn.waitFor(() -> ShopSteps.titles(results).equals(Arrays.asList("红富士苹果 新鲜脆甜")));
        search(screen, "g");
        // "g" matches anywhere within a title, which picks the three titles containing 500g, 10kg
        // and 750g and leaves out the apple.
        StandIn.waitFor(() -> ShopSteps.titles(results).equals(Arrays.asList("本地小白菜 500g", "东北五常大米 10kg", "【促销】每日坚果礼盒 750g")));
        screen.findViewById(R.id.sale_indicator).performClick();
        // The sales sort keeps the keyword "g" and only reorders the same three titles. The price
        // sort then happens to give back the unsorted order.
        StandIn.waitFor(() -> ShopSteps.titles(results).equals(Arrays.asList("东北五常大米 10kg", "【促销】每日坚果礼盒 750g", "本地小白菜 500g")));
        screen.findViewById(R.id.price_indicator).performClick();
        StandIn.waitFor(() -> ShopSteps.titles(results).equals(Arrays.asList("本地小白菜 500g", "东北五常大米 10kg", "【促销】每日坚果礼盒 750g")));
        // Each search puts its keyword in front, so the later "g" comes before "苹果".
        StandIn.waitFor(() -> StandIn.texts(records).equals(Arrays.asList("g", "苹果")));

        // Child 1 is "苹果". A long click asks to delete that single record, and answer confirms it.
        records.getChildAt(1).performLongClick();
        answer("确定要删除该条历史记录？");
        StandIn.waitFor(() -> StandIn.texts(records).equals(Arrays.asList("g")));
        screen.findViewById(R.id.clear_all_records).performClick();
        answer("确定要删除全部历史记录？");
        // Clearing everything removes every record view and hides the history block again.
        StandIn.waitFor(() -> records.getChildCount() == 0);
        assertEquals(View.GONE, history.getVisibility());

        search(screen, "苹果");
        // A second SearchHActivity is built afresh and still shows the keyword searched in the
        // first one, so the history is not tied to one activity instance.
        View again = Robolectric.buildActivity(SearchHActivity.class).setup().get().findViewById(R.id.fl_search_records);
        StandIn.waitFor(() -> StandIn.texts(again).equals(Arrays.asList("苹果")));
    }

    @Test
    public void aSortChangeAfterPagingStartsAgainFromPageOne() throws Exception {
        ShopSteps.addProducts(StandIn.start().store(), 12);
        StandIn.signIn();
        SearchHActivity screen = Robolectric.buildActivity(SearchHActivity.class).setup().get();
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.recyclerView);
        search(screen, "青菜");
        StandIn.waitFor(() -> ShopSteps.titles(results).size() == 10);
        ShopSteps.scrollToEnd(results);
        StandIn.waitFor(() -> ShopSteps.titles(results).size() == 12);
        screen.findViewById(R.id.sale_indicator).performClick();
        // The resorted list arrives later, so the test waits for the count to move off 12 before
        // asserting it.
        StandIn.waitFor(() -> ShopSteps.titles(results).size() != 12);
        assertEquals(10, ShopSteps.titles(results).size());
        // A set built from the titles still has 10 members, so no product appears twice.
        assertEquals(10, new HashSet<>(ShopSteps.titles(results)).size());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        StandIn.start();
        StandIn.signIn();
        SearchHActivity screen = Robolectric.buildActivity(SearchHActivity.class).setup().get();
        screen.findViewById(R.id.tv_search).performClick();
        // Idling the main looper runs the work the click queued before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.tv_search).isShown());
        assertFalse(screen.findViewById(R.id.ll_shop_content).isShown());
    }

    @Test
    public void aKeywordWithoutMatchesSaysSo() throws Exception {
        StandIn.start();
        StandIn.signIn();
        SearchHActivity screen = Robolectric.buildActivity(SearchHActivity.class).setup().get();
        search(screen, "榴莲");
        View empty = screen.findViewById(R.id.tvErrorContent);
        StandIn.waitFor(empty::isShown);
        // StandIn.texts returns a list, so the string form "[暂无数据]" shows that the empty view
        // holds exactly that one text.
        assertEquals("[暂无数据]", StandIn.texts(empty).toString());
    }

    /**
     * Idling after the click runs the work it queued on the main thread. Results can still arrive
     * later, which is why the callers poll.
     */
    private static void search(SearchHActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles so that the dialog is showing, and checks its message to be sure the intended question
     * was asked. It then presses the positive button and idles again, so the deletion runs before
     * the caller polls.
     */
    private static void answer(String question) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
