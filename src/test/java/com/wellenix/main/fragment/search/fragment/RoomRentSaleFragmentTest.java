/*
 * Checks RoomRentSaleFragment's filter menu and its detail screen. The test picks options in the
 * ExpandMenuView columns through SearchTabs.filter and checks that the list holds the matching
 * titles in order, or the empty text. It then opens a rental to check RoomRentSaleDetailActivity's
 * fields and picture viewer. titles() cuts each list's texts down to the three known titles so the
 * checks ignore other row texts.
 */
package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.administration.view.ExpandMenuView;
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomRentSaleFragmentTest {
    private static final String TWO_ROOMS = "锦绣花园两室一厅精装出租";
    private static final String FOR_SALE = "翠湖苑三室两厅业主自售";
    private static final String ONE_ROOM = "锦绣花园一室小户型出租";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    /** The titles of the listed rows, in order. */
    private static List<String> titles(ListView list) {
        List<String> texts = StandIn.rowTexts(list);
        // retainAll keeps the rows' order and drops every text that is not a title; a title shown
        // twice stays twice.
        texts.retainAll(List.of(TWO_ROOMS, FOR_SALE, ONE_ROOM));
        return texts;
    }

    @Test
    public void filtersTheListingsAndOpensOneWithItsPictures() {
        FragmentActivity activity = SearchTabs.host(new RoomRentSaleFragment());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        ExpandMenuView menu = activity.findViewById(R.id.expandTabView);
        // Waiting for all three titles means the first load is complete.
        StandIn.waitFor(() -> titles(list).size() == 3);
        assertEquals(List.of(TWO_ROOMS, FOR_SALE, ONE_ROOM), titles(list));

        // Picks "售" in menu column 1, leaving only the sale listing.
        SearchTabs.filter(menu, 1, "售");
        StandIn.waitFor(() -> titles(list).equals(List.of(FOR_SALE)));
        // The menu shows the chosen option as its label.
        assertTrue(StandIn.texts(menu).contains("售"));
        // Adding the district "武侯区" to the sale filter leaves no listing, so the empty text
        // appears.
        SearchTabs.filter(menu, 0, "武侯区");
        TextView empty = activity.findViewById(R.id.tvErrorContent);
        StandIn.waitFor(() -> "暂无房屋租售信息".equals(empty.getText().toString()));

        // Setting column 1 back to "全部" keeps the district filter, which leaves the two rentals.
        SearchTabs.filter(menu, 1, "全部");
        StandIn.waitFor(() -> titles(list).equals(List.of(TWO_ROOMS, ONE_ROOM)));
        assertEquals(View.GONE, empty.getVisibility());
        // Price ascending puts the cheaper one-room rental first.
        SearchTabs.filter(menu, 2, "价格升序");
        StandIn.waitFor(() -> titles(list).equals(List.of(ONE_ROOM, TWO_ROOMS)));
        assertTrue(StandIn.rowTexts(list).contains("1800元/月"));

        // Row 1 after sorting is the two-room rental, whose detail is checked next.
        list.performItemClick(list.getChildAt(1), 1, 1);
        RoomRentSaleDetailActivity detail = Robolectric.buildActivity(RoomRentSaleDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> texts = StandIn.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of(TWO_ROOMS, "3200元/月", "押一付三", "2室1厅1卫", "89㎡", "朝南",
                "12层/共18层", "精装修", "锦绣花园", "成都武侯区", "李四", "爱干净，不养宠物")));
        // The description and the note on included fees are shown as one text joined by a space.
        assertTrue(texts.contains("南北通透，采光好，家具家电齐全，拎包入住 租金包含物业费、宽带费"));
        ViewPager pictures = detail.findViewById(R.id.viewpager);
        // The listing has two pictures in its pager.
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.getChildAt(0).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets both picture addresses, each prefixed with Constans.COMM_BURL.
        assertEquals(List.of(Constans.COMM_BURL + "files/rs1/living-room.png", Constans.COMM_BURL + "files/rs2/bedroom.png"),
                viewer.getStringArrayListExtra("data"));
        // A rental detail shows no unit-price field.
        assertFalse(texts.contains("单价"));
    }
}
