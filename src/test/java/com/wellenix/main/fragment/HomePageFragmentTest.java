/*
 * Drives the home tab hosted in a bare FragmentActivity through FormSteps.host, with StandIn's
 * Store seeded and a resident signed in. setUp waits until the RecyclerView has all eight rows and
 * the notice bar has its three notices, because every section loads asynchronously. Tests click
 * banners, notices, posts, grid cells and promotion rows, then check the intent each click starts
 * through the activity's shadow. open() handles clicks that start a screen at once, and
 * waitForScreen() handles clicks that first wait for a request. Some checks also read the Store to
 * confirm that a view count or a read mark was written.
 */
package com.wellenix.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.dialog.CommentDialog;
import com.wellenix.main.fragment.home.activity.AdDetailActivity;
import com.wellenix.main.fragment.home.activity.LoveDetailActivity;
import com.wellenix.main.fragment.home.bean.LoveBean;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.notice.activity.NoticeListActivity;
import com.wellenix.main.fragment.notice.activity.WebViewNoticeActivity;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.main.fragment.search.activity.SearchActivity;
import com.wellenix.main.fragment.search.information.activity.InformationDetailActivity;
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab on a tall screen, so that its whole list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomePageFragmentTest {
    /**
     * Kept so that tests can check the view counts and read marks that clicks write.
     */
    private Store store;
    private FragmentActivity activity;
    /**
     * The single RecyclerView that holds every home section as one row, so promotion rows are
     * addressed by adapter position.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        activity = FormSteps.host(new HomePageFragment());
        list = activity.findViewById(R.id.recyclerView);
        // the banner and notices, a post, the rooms, the goods and merchants' titles, three promotions, the load-more row
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 8 && ((ViewGroup) activity.findViewById(R.id.mv_bar)).getChildCount() == 3);
    }

    @Test
    public void theListsShowAndEachEntryOpensItsScreen() throws Exception {
        // the banner shows the two home ads; one opens its pictures and text and counts a view
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.bannerTop)).getChildAt(0);
        // The banner's ViewPager is the first child of bannerTop. Below, instantiateItem returns
        // the view for page 0, so the test can click it without swiping.
        assertEquals(2, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        // This click records a hit before the ad opens, so the screen appears only after that
        // request. waitForScreen polls for it.
        Intent ad = waitForScreen();
        assertEquals(AdDetailActivity.class.getName(), ad.getComponent().getClassName());
        // Page 0 is ad2: its two pictures and its text travel as extras, and its totalHits goes to
        // "1".
        assertEquals(2, ((List<?>) ad.getSerializableExtra("data")).size());
        assertTrue(ad.getStringExtra("content").startsWith("6月1日至6月3日业主节"));
        assertEquals("1", store.find("fixedAds", "pid", "ad2").getString("totalHits"));

        // the notices scroll by, two of them unread; an unread one is marked read as it opens
        ViewGroup notices = activity.findViewById(R.id.mv_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < notices.getChildCount(); i++) {
            // Each notice entry is a group whose first child holds the title text.
            titles.add(((TextView) ((ViewGroup) notices.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("5月15日停水通知", "端午节社区包粽子活动", "电梯年检提示"), titles);
        // Two of the three seeded notices are unread for this resident, so the badge reads 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_unread_msg)).getText().toString());
        notices.getChildAt(0).performClick();
        Intent notice = waitForScreen();
        assertEquals(WebViewNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("rn1", ((HomeNoticeBean) notice.getSerializableExtra("data")).getPid());
        // Opening rn1 has already written isRead "1" to its row in the Store.
        assertEquals("1", store.find("roomNotices", "pid", "rn1").getString("isRead"));
        notices.getChildAt(2).performClick(); // already read: opens at once
        assertEquals("rn3", ((HomeNoticeBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getPid());
        // The 更多 link beside the notices opens the full notice list.
        assertEquals(NoticeListActivity.class.getName(), open(activity.findViewById(R.id.ll_notice_more)).getComponent().getClassName());

        // the newest post
        ListView posts = activity.findViewById(R.id.rv_list_data);
        // The post list holds a single row. Its texts are the name, the time, the 更多 label and the
        // post body.
        assertEquals(Arrays.asList("老张", "2024-05-14 08:15:00", "更多", "有人知道快递柜最近为什么总是满的吗？"), StandIn.rowTexts(posts));
        // getView builds a fresh row from the adapter, and clicking that row's ll_ child opens the
        // post.
        Intent post = open(posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_));
        assertEquals(InformationDetailActivity.class.getName(), post.getComponent().getClassName());

        // the rooms and the second-hand goods, newest first
        GridView rooms = activity.findViewById(R.id.gridView_room_rent_sale);
        assertEquals(Arrays.asList("锦绣花园两室一厅精装出租", "翠湖苑三室两厅业主自售", "锦绣花园一室小户型出租"), titles(rooms));
        // FormSteps.tapRow clicks the cell showing this text and returns the intent that the click
        // started.
        Intent room = FormSteps.tapRow(activity, rooms, "翠湖苑三室两厅业主自售");
        assertEquals(RoomRentSaleDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("rs-r2", ((RoomRentSalebean) room.getSerializableExtra("data")).getPid());
        // The room grid hands type 2 to the detail screen for this listing.
        assertEquals(2, room.getIntExtra("type", 0));
        GridView goods = activity.findViewById(R.id.gridView_two);
        assertEquals(Arrays.asList("九成新美的空调1.5匹", "实木书桌转让", "不粘锅三件套"), titles(goods));
        assertEquals("rs-g2", ((RoomRentSalebean) FormSteps.tapRow(activity, goods, "实木书桌转让").getSerializableExtra("data")).getPid());

        // the merchants' promotions, newest first; a row opens its details
        assertEquals(Arrays.asList("生鲜超市周末满100减20", "洗衣店会员充值送50元", "社区理发店老人免费理发"), promotions());
        // The promotions fill positions 4 to 6, so position 5 is the second one, pm2.
        // findViewByPosition needs that row laid out, which the tall-screen config ensures.
        Intent promotion = open(list.getLayoutManager().findViewByPosition(5));
        assertEquals(LoveDetailActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("pm2", ((LoveBean) promotion.getSerializableExtra("data")).getPid());

        // the search and each section's 更多 open the search screen on that section's tab
        assertEquals(0, open(activity.findViewById(R.id.et_search)).getIntExtra("type", 0));
        // The search box opens tab 0. These four 更多 buttons are in the order of tabs 1 to 4:
        // rooms, parking, promotions, goods. Two of them share the iv_rent_more id, so each is
        // looked up inside its own section's layout.
        View[] more = {activity.findViewById(R.id.rl_room_sale_rent).findViewById(R.id.iv_rent_more), activity.findViewById(R.id.iv_carparking_go),
                activity.findViewById(R.id.iv_love_more), activity.findViewById(R.id.rl_two).findViewById(R.id.iv_rent_more)};
        // more[tab - 1] pairs tab 1 with the first button, through to tab 4 with the last.
        for (int tab = 1; tab <= 4; tab++) {
            Intent search = open(more[tab - 1]);
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(tab, search.getIntExtra("type", 0));
        }
    }

    @Test
    public void theHotTabListsTheMostViewedPromotionsFirst() {
        ((RadioButton) activity.findViewById(R.id.rb3)).setChecked(true);
        // Checking rb3 reloads the promotions in a different order. The test waits for the new
        // first row because the reload is asynchronous.
        StandIn.waitFor(() -> promotions().get(0).equals("社区理发店老人免费理发"));
        assertEquals(Arrays.asList("社区理发店老人免费理发", "生鲜超市周末满100减20", "洗衣店会员充值送50元"), promotions());
    }

    @Test
    public void pickingACityAndDistrictReloadsTheListsForIt() throws Exception {
        FormSteps.pause();
        activity.findViewById(R.id.tv_location_name).performClick();
        // Idling lets the city dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The city list has no id, so it is found by walking the latest dialog's decor view.
        ListView cities = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(StandIn.rowTexts(cities).containsAll(Arrays.asList("热门城市", "北京", "全部城市", "西安")));
        // Picking a city opens a second dialog, a CommentDialog, listing that city's districts
        // with the city itself as the first row.
        FormSteps.tapRow(activity, cities, "深圳");
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommentDialog);
        ListView districts = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(Arrays.asList("深圳", "罗湖区", "福田区", "南山区"), StandIn.rowTexts(districts).subList(0, 4));
        FormSteps.tapRow(activity, districts, "南山区");
        // no rooms nor goods are listed in 深圳: both sections hide
        StandIn.waitFor(() -> activity.findViewById(R.id.rl_room_sale_rent).getVisibility() == View.GONE);
        // Both sections hide once the reload for 南山区 returns, so the test waits on the first and
        // then checks the second.
        assertEquals(View.GONE, activity.findViewById(R.id.llhs).getVisibility());
        assertEquals("南山区", ((TextView) activity.findViewById(R.id.tv_location_name)).getText().toString());
    }

    @Test
    public void visitorsSeeNoParkingEntry() throws Exception {
        TabSteps.signInAsVisitor(true, "1");
        // The fragment is hosted after the visitor login is saved, so it is built with the visitor
        // flag already in place.
        FragmentActivity visitor = FormSteps.host(new HomePageFragment());
        assertEquals(View.GONE, visitor.findViewById(R.id.iv_carparking_go).getVisibility());
    }

    private Intent open(View view) {
        view.performClick();
        // getNextStartedActivity consumes the intent and returns null when nothing started, so
        // this helper only suits clicks that start a screen synchronously.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent waitForScreen() {
        // Peeking leaves the intent in place while polling. The following get then takes it, so
        // the next check starts clean.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The titles of the promotions' rows, in order. */
    private List<String> promotions() {
        List<String> out = new ArrayList<>();
        // Positions 0 to 3 hold the banner and notices, the post, the rooms, and the goods and
        // merchants' titles. The last position is the load-more row. With eight items, i runs over
        // 4, 5 and 6.
        for (int i = 4; i + 1 < list.getAdapter().getItemCount(); i++) {
            // The first text of each promotion row is its title.
            out.add(StandIn.texts(list.getLayoutManager().findViewByPosition(i)).get(0));
        }
        return out;
    }

    /** The first list in the view tree (the city picker's list has no id). */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Searches depth first: each child's subtree is searched fully before the next child. For
        // a view that is not a group, the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        // Returns null when the tree holds no ListView.
        return null;
    }

    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell is built fresh from the adapter, and its first text is taken as the title.
            out.add(StandIn.texts(grid.getAdapter().getView(i, null, grid)).get(0));
        }
        return out;
    }
}
