/*
 * Drives the second-hand goods tab in a Robolectric activity for a signed-in user. It checks the
 * grid of goods, narrows and sorts it through the three filter tabs (area at position 0, type at
 * 1, order at 2), and taps goods to open their detail screen. On that screen it checks the shown
 * fields and the dial intent of the contact row. Each test hosts a fresh fragment through
 * SearchTabs.host, so the located city is always set first.
 */
package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.administration.view.ExpandMenuView;
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwoGoodsFragmentTest {
    /**
     * Titles of the three goods the grid should show; titles() drops every other text of the grid
     * by keeping only these.
     */
    private static final String AIR_CONDITIONER = "九成新美的空调1.5匹";
    private static final String DESK = "实木书桌转让";
    private static final String PANS = "不粘锅三件套";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    /** The titles of the goods the grid shows, in order. */
    private static List<String> titles(RecyclerView grid) {
        // retainAll keeps the grid's texts in their shown order, so the result reads as the order
        // of the goods; a title shown twice would stay twice.
        List<String> texts = StandIn.texts(grid);
        texts.retainAll(List.of(AIR_CONDITIONER, DESK, PANS));
        return texts;
    }

    @Test
    public void listsTheGoodsByTypeAreaAndPrice() {
        FragmentActivity activity = SearchTabs.host(new TwoGoodsFragment());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ExpandMenuView menu = activity.findViewById(R.id.expandTabView);
        // The goods arrive asynchronously, so the test waits for all three before it compares
        // their order.
        StandIn.waitFor(() -> titles(grid).size() == 3);
        assertEquals(List.of(AIR_CONDITIONER, DESK, PANS), titles(grid));
        // Spot-checks the price, purchase price, address and contact texts rendered in the rows.
        assertTrue(StandIn.texts(grid).containsAll(List.of("¥1200", "入手价 ¥2600", "成都武侯区锦绣花园3栋", "李四 13800000002")));

        SearchTabs.filter(menu, 1, "家电");
        StandIn.waitFor(() -> titles(grid).equals(List.of(AIR_CONDITIONER)));
        SearchTabs.filter(menu, 1, "全部");
        StandIn.waitFor(() -> titles(grid).size() == 3); // its reply first, so that it cannot land after the sorted one
        SearchTabs.filter(menu, 2, "价格升序");
        // Ascending price puts the pans first, then the desk at ¥300, then the air conditioner at
        // ¥1200.
        StandIn.waitFor(() -> titles(grid).equals(List.of(PANS, DESK, AIR_CONDITIONER)));
        SearchTabs.filter(menu, 0, "成华区");
        // The district combines with the type 全部 and the ascending order still chosen, which
        // leaves only the desk.
        StandIn.waitFor(() -> titles(grid).equals(List.of(DESK)));
        // Each tab's label shows its current choice, so all three picks can be read in the menu at
        // once.
        assertTrue(StandIn.texts(menu).containsAll(List.of("成华区", "全部", "价格升序")));
        SearchTabs.filter(menu, 1, "家电"); // none in 成华区: the desk goes too
        StandIn.waitFor(() -> titles(grid).isEmpty());
    }

    @Test
    public void aTappedGoodsOpensItsDetails() {
        FragmentActivity activity = SearchTabs.host(new TwoGoodsFragment());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Rows must be bound before assertDetails can find the one to tap by its title.
        StandIn.waitFor(() -> titles(grid).size() == 3);
        assertDetails(activity, grid, DESK, List.of("1.2米实木书桌，无划痕，需自提", "¥300", "张三"), "tel:13800000001");
        assertDetails(activity, grid, AIR_CONDITIONER, List.of("用了两年，制冷制热都好，搬家转让，可上门看", "¥1200", "李四"), "tel:13800000002");
    }

    /** Taps the goods titled so, and checks the details screen it opens and the number its 联系 dials. */
    private static void assertDetails(FragmentActivity activity, RecyclerView grid, String title, List<String> texts, String phone) {
        // Searches only the rows currently attached to the RecyclerView, so the goods must be on
        // screen; every row containing the title is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (StandIn.texts(grid.getChildAt(i)).contains(title)) {
                grid.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity consumes the intent, so the second call of assertDetails sees
        // only its own tap.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomRentSaleDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen is built from the very intent the tap produced, so it shows what the
        // grid passed on.
        RoomRentSaleDetailActivity details = Robolectric.buildActivity(RoomRentSaleDetailActivity.class, started).setup().get();
        List<String> shown = StandIn.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(title) && shown.containsAll(texts));
        details.findViewById(R.id.ll_cell_phone).performClick();
        // The contact row starts an activity whose data is a tel: URI carrying the seller's
        // number.
        assertEquals(phone, shadowOf(details).getNextStartedActivity().getDataString());
    }
}
