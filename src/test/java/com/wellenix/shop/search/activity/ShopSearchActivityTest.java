/*
 * Robolectric tests for ShopSearchActivity's category browser. lv_menu lists the top categories,
 * and lv_home shows one row per category, each with a GridView of its sub-categories. Clicking a
 * sub-category starts SearchDActivity, which the test builds from the captured Intent to check the
 * products it lists.
 */
package com.wellenix.shop.search.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.ShopSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivityTest {

    @Test
    public void showsTheCategoriesAndListsTheProductsOfTheChosenOne() throws Exception {
        StandIn.start();
        StandIn.signIn();
        ShopSearchActivity screen = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ListView menu = (ListView) screen.findViewById(R.id.lv_menu);
        // The menu fills only once the categories have loaded, so the test waits for three rows.
        StandIn.waitFor(() -> StandIn.rowTexts(menu).size() == 3);
        assertEquals(Arrays.asList("生鲜果蔬", "粮油副食", "日用百货"), StandIn.rowTexts(menu));

        // Clicks the second category without passing a view, after which the header tv_titile
        // names it.
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("粮油副食", ((TextView) screen.findViewById(R.id.tv_titile)).getText().toString());
        ListView home = (ListView) screen.findViewById(R.id.lv_home);
        // getView with a null convertView builds row 1 afresh, so its grid can be read without
        // laying out or scrolling the list.
        View row = home.getAdapter().getView(1, null, home);
        GridView types = (GridView) row.findViewById(R.id.gridview);
        // texts on the row gives only the category name, so the grid's items are read separately
        // with rowTexts.
        assertEquals(Arrays.asList("粮油副食"), StandIn.texts(row));
        assertEquals(Arrays.asList("米面粮油", "休闲零食"), StandIn.rowTexts(types));
        // Clicking the second sub-category starts SearchDActivity with that sub-category as its
        // title. Its products include the nut gift box but not the rice.
        types.performItemClick(null, 1, 1);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchDActivity.class.getName(), started.getComponent().getClassName());
        SearchDActivity list = Robolectric.buildActivity(SearchDActivity.class, started).setup().get();
        assertEquals("休闲零食", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView products = (RecyclerView) list.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> ShopSteps.rows(products).contains("【促销】每日坚果礼盒 750g"));
        assertFalse(ShopSteps.rows(products).contains("东北五常大米 10kg"));
    }

    @Test
    public void anEmptyCategoryWithoutSubCategoriesSaysSo() throws Exception {
        StandIn.start();
        StandIn.signIn();
        ShopSearchActivity screen = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ListView home = (ListView) screen.findViewById(R.id.lv_home);
        // Waiting for an adapter count of three makes sure the categories have loaded before row 2
        // is built.
        StandIn.waitFor(() -> home.getAdapter().getCount() == 3);
        View row = home.getAdapter().getView(2, null, home);
        GridView types = (GridView) row.findViewById(R.id.gridview);
        assertEquals(Arrays.asList("日用百货"), StandIn.rowTexts(types));
        types.performItemClick(null, 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("T03", started.getStringExtra("productType"));
        SearchDActivity list = Robolectric.buildActivity(SearchDActivity.class, started).setup().get();
        // The empty text is filled in only after the listing's load answers, so the test waits for
        // it to be non-empty before comparing.
        StandIn.waitFor(() -> ((TextView) list.findViewById(R.id.tvErrorContent)).getText().length() > 0);
        assertEquals("暂无数据", ((TextView) list.findViewById(R.id.tvErrorContent)).getText().toString());
        assertTrue(list.findViewById(R.id.tvErrorContent).isShown());
    }
}
