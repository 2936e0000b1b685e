/*
 * Hosts the shop tab after sign-in and checks its category bar and pager. The pager shows a
 * recommendation page followed by one page per top-level product type in the Store. Tapping a
 * title switches the pager and loads that category's sub-types. A type inserted into the Store
 * appears after Event_getShopsData is posted on EventBus. Three buttons open the type, search and
 * cart screens.
 */
package com.wellenix.main.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.activity.ShopCatActivity;
import com.wellenix.shop.fragment.OnlineOtherFragment;
import com.wellenix.shop.fragment.OnlineRecommendFragment;
import com.wellenix.shop.search.activity.SearchHActivity;
import com.wellenix.shop.search.activity.ShopSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineRetailerFragmentTest {

    @Test
    public void thereIsAPagePerCategoryAfterTheRecommendations() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        FragmentActivity activity = FormSteps.host(new OnlineRetailerFragment());
        View bar = activity.findViewById(R.id.bar);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter is set only after the categories load, so the test waits for it.
        StandIn.waitFor(() -> pager.getAdapter() != null);
        assertEquals(Arrays.asList("推荐", "生鲜果蔬", "粮油副食", "日用百货"), StandIn.texts(bar));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The recommendation page plus three seeded categories makes four pages.
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof OnlineRecommendFragment);

        // a title opens its category's page, with its sub-categories
        titles(bar).getChildAt(2).performClick();
        StandIn.waitFor(() -> StandIn.texts(pager).containsAll(Arrays.asList("全部", "米面粮油", "休闲零食")));
        // Index 2 in the title strip is 粮油副食, so tapping it moves the pager to page 2. That page's
        // sub-categories load asynchronously, which is why the test waited for their names.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pages.getItem(2) instanceof OnlineOtherFragment);

        // a new category shows after a refresh
        JSONObject type = new JSONObject();
        type.put("productTypeCode", "T04");
        type.put("productTypeName", "母婴用品");
        // An empty parentCode makes the type top-level, so it gets its own title and its own page.
        type.put("parentCode", "");
        store.insert("productTypes", type);
        // Posting this tag with an empty payload makes the fragment reload its categories from the
        // Store.
        EventBus.getDefault().post("", "Event_getShopsData");
        StandIn.waitFor(() -> StandIn.texts(bar).contains("母婴用品"));
        // The four pages become five with the new category.
        assertEquals(5, pager.getAdapter().getCount());

        List<Class<?>> screens = Arrays.asList(ShopSearchActivity.class, SearchHActivity.class, ShopCatActivity.class);
        // opens and screens are parallel: the view at index i must start the screen at index i.
        int[] opens = {R.id.ll_type, R.id.et_search, R.id.iv_shop_cat};
        for (int i = 0; i < opens.length; i++) {
            activity.findViewById(opens[i]).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static ViewGroup titles(View bar) {
        // The title views sit two levels inside the bar. The first child of the bar's first child
        // holds one view per title.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(0);
    }
}
