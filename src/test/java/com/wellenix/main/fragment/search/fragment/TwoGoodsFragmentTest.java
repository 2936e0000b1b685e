package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.search.fragment.administration.view.ExpandMenuView;
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwoGoodsFragmentTest {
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
        List<String> texts = StandIn.texts(grid);
        texts.retainAll(List.of(AIR_CONDITIONER, DESK, PANS));
        return texts;
    }

    @Test
    public void listsTheGoodsByTypeAreaAndPrice() {
        FragmentActivity activity = SearchTabs.host(new TwoGoodsFragment());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ExpandMenuView menu = activity.findViewById(R.id.expandTabView);
        StandIn.waitFor(() -> titles(grid).size() == 3);
        assertEquals(List.of(AIR_CONDITIONER, DESK, PANS), titles(grid));
        assertTrue(StandIn.texts(grid).containsAll(List.of("¥1200", "入手价 ¥2600", "成都武侯区锦绣花园3栋", "李四 13800000002")));

        SearchTabs.filter(menu, 1, "家电");
        StandIn.waitFor(() -> titles(grid).equals(List.of(AIR_CONDITIONER)));
        SearchTabs.filter(menu, 1, "全部");
        StandIn.waitFor(() -> titles(grid).size() == 3); // its reply first, so that it cannot land after the sorted one
        SearchTabs.filter(menu, 2, "价格升序");
        StandIn.waitFor(() -> titles(grid).equals(List.of(PANS, DESK, AIR_CONDITIONER)));
        SearchTabs.filter(menu, 0, "成华区");
        StandIn.waitFor(() -> titles(grid).equals(List.of(DESK)));
        assertTrue(StandIn.texts(menu).containsAll(List.of("成华区", "全部", "价格升序")));
        SearchTabs.filter(menu, 1, "家电"); // none in 成华区: the desk goes too
        StandIn.waitFor(() -> titles(grid).isEmpty());
    }

    @Test
    public void aTappedGoodsOpensItsDetails() {
        FragmentActivity activity = SearchTabs.host(new TwoGoodsFragment());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> titles(grid).size() == 3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (StandIn.texts(grid.getChildAt(i)).contains(DESK)) {
                grid.getChildAt(i).performClick();
            }
        }
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomRentSaleDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(DESK, ((RoomRentSalebean) details.getSerializableExtra("data")).getRentTitle());
    }
}
