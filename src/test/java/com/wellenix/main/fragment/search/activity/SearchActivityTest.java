/*
 * Checks SearchActivity's five tabs and how the search box acts on them. The screen starts with
 * the city set. It waits for the first two tabs to load, then switches to the rooms tab and
 * searches from the keyboard. Only that tab's list must change. Last, the publish button must open
 * the form that fits the tab being shown. list() reaches a tab's inner ListView through the
 * pager's ViewPagerAdapter and the fragment's view.
 */
package com.wellenix.main.fragment.search.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.wellenix.StandIn;
import com.wellenix.base.MyApplication;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.ViewPagerAdapter;
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final String OSMANTHUS = "小区南门的桂花开了，晚饭后去走走很舒服。";
    private static final String FOR_SALE = "翠湖苑三室两厅业主自售";
    private static final String TWO_ROOMS = "锦绣花园两室一厅精装出租";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        MyApplication.getInstance().setLocationcity("成都"); // as the home page's city pick sets it
    }

    /** The list shown by the tab at position. */
    private static ListView list(ViewPager pager, int position) {
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // Each tab's fragment holds a PullToRefreshListView; the rows live in its refreshable
        // inner ListView.
        return ((PullToRefreshListView) page.findViewById(R.id.rv_list_data)).getRefreshableView();
    }

    @Test
    public void showsFiveTabsAndSearchesTheShownOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View bar = search.findViewById(R.id.bar);
        // The bar's texts are exactly the five tab titles, in this order.
        assertEquals(List.of("简讯", "房屋租售", "车位租售", "周边商家", "二手宝贝"), StandIn.texts(bar));
        ViewPager pager = search.findViewById(R.id.viewpager);
        ListView news = list(pager, 0);
        ListView rooms = list(pager, 1);
        // Both the news tab and the rooms tab load when the screen opens, before any tab is
        // picked.
        StandIn.waitFor(() -> StandIn.rowTexts(news).contains(OSMANTHUS) && StandIn.rowTexts(rooms).contains(TWO_ROOMS));

        ArrayList<View> tab = new ArrayList<>();
        // The tab view is found by its text, and the click on it makes the rooms tab the shown
        // one.
        bar.findViewsWithText(tab, "房屋租售", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("翠湖");
        // Firing the search editor action runs the search on the shown tab with the box's text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The rooms list is reloaded with the query, so the listing without "翠湖" drops out.
        StandIn.waitFor(() -> !StandIn.rowTexts(rooms).contains(TWO_ROOMS));
        assertTrue(StandIn.rowTexts(rooms).contains(FOR_SALE));
        View newsEmpty = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tvErrorContent);
        assertEquals(View.GONE, newsEmpty.getVisibility()); // the tab not shown was not searched

        search.findViewById(R.id.add).performClick(); // 发布 opens the shown tab's form
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddRoomRentSaleActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
