/*
 * Drives the collection screen under Robolectric, whose pager holds a posts tab with a
 * pull-to-refresh list and a products tab with a RecyclerView. Tests add rows straight into the
 * store, open the screen and wait for rows to load. They then uncollect from a post row or from a
 * product's detail page and check both the list and the store's collection tables. They also cover
 * paging at ten rows, a retry after a network failure, and the empty text when no product is left.
 */
package com.wellenix.main.activity.my.collection;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.ViewPagerAdapter;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.shop.ShopSteps;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private static final String OSMANTHUS = "小区南门的桂花开了，晚饭后去走走很舒服。";
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /** The view of the tab at position. */
    private static View page(CollectionActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Takes the fragment behind the tab, so a tab's views can be found without showing it.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void listsCollectedPostsAndProductsPageByPageAndUncollects() throws Exception {
        // eleven older posts of the other resident and eleven products, all collected by me: both lists get a second page
        for (int i = 1; i <= 11; i++) {
            JSONObject post = new JSONObject();
            post.put("sourcePersonId", "u2");
            // Dates run from the 1st to the 11th, so post 1 is the oldest, and the checks below
            // find it only after page 2 loads.
            post.put("sourceTime", String.format("2024-04-%02d 10:00:00", i));
            post.put("type", "0");
            post.put("imgs", "");
            post.put("content", "收藏的简讯" + i);
            JSONObject collect = new JSONObject();
            // insert returns the stored row with its new pid, which the collection row refers to.
            collect.put("informationId", store.insert("informations", post).getString("pid"));
            collect.put("userId", "u1");
            store.table("informationCollects").add(collect);
        }
        ShopSteps.addProducts(store, 11);
        // Collects for u1 every product whose description starts with that prefix.
        for (JSONObject product : store.select("products", row -> row.getString("productDes").startsWith("青菜"))) {
            JSONObject collect = new JSONObject();
            collect.put("productId", product.getString("pid"));
            collect.put("collectionId", "u1");
            store.insert("productCollections", collect);
        }
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(List.of("我的收藏", "简讯", "商品"), StandIn.texts(screen.findViewById(R.id.rl_title).getRootView()).subList(0, 3));
        ListView posts = ((PullToRefreshListView) page(screen, 0).findViewById(R.id.rv_list_data)).getRefreshableView();
        RecyclerView products = page(screen, 1).findViewById(R.id.recyclerView);
        // The first product page holds ten rows of the twelve collected products: eleven added
        // here plus the rice.
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains(OSMANTHUS) && ShopSteps.titles(products).size() == 10);
        // The newest collection heads the list, so the last product added comes first.
        assertEquals("青菜11", ShopSteps.titles(products).get(0)); // the latest collected first

        // uncollecting a post on its row drops it from the list
        tapCollect(posts, OSMANTHUS);
        StandIn.waitFor(() -> !StandIn.rowTexts(posts).contains(OSMANTHUS));
        // The osmanthus post is in1, and its collection row for u1 is gone from the store.
        assertTrue(store.select("informationCollects", row -> "in1".equals(row.getString("informationId")) && "u1".equals(row.getString("userId"))).isEmpty());
        assertFalse(StandIn.rowTexts(posts).contains("收藏的简讯1"));
        // Count minus two is the last post row, since the adapter holds one row more than the
        // posts; selecting it loads the second page.
        posts.setSelection(posts.getCount() - 2); // the last row: loads page 2
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains("收藏的简讯1"));
        // Less the one extra row, eleven posts are listed once page 2 has loaded.
        assertEquals(11, posts.getAdapter().getCount() - 1);

        // uncollecting a product on its detail page drops it from the list
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.open(screen, products, "青菜11")).setup().get();
        ImageView icon = detail.findViewById(R.id.iv_good_detai_collect_unselect);
        // Waits for the collected icon, so the tap below toggles a known state and uncollects.
        StandIn.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.da_ren_all_0007_shou_cang_ed);
        detail.findViewById(R.id.ll_good_detail_collect).performClick();
        StandIn.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor(() -> !ShopSteps.titles(products).contains("青菜11"));
        // The list reloads from page 1: ten of the eleven remaining products, with the rice
        // sorting after them.
        assertEquals(10, ShopSteps.titles(products).size());
        assertFalse(ShopSteps.titles(products).contains("东北五常大米 10kg"));
        ShopSteps.scrollToEnd(products);
        StandIn.waitFor(() -> ShopSteps.titles(products).contains("东北五常大米 10kg"));
        assertEquals(11, ShopSteps.titles(products).size());
        // The end-of-list text shows once page 2 has returned the last row.
        assertTrue(ShopSteps.rows(products).contains("没有更多了"));
    }

    @Test
    public void aCollectThatFailsOnTheNetworkLetsMeTapAgain() throws Exception {
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView posts = ((PullToRefreshListView) page(screen, 0).findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(posts).contains(OSMANTHUS));
        // A loopback port with no listener makes the collect request fail; settle gives the
        // failure time to arrive before the address is restored.
        StandIn.pointAtNothing(); // the network is down
        tapCollect(posts, OSMANTHUS);
        StandIn.settle(1500);
        StandIn.pointAt(StandInServer.shared().baseUrl()); // back again

        // The second tap succeeding shows the failed request left the row free for another try.
        tapCollect(posts, OSMANTHUS);
        StandIn.waitFor(() -> !StandIn.rowTexts(posts).contains(OSMANTHUS));
        assertTrue(store.select("informationCollects", row -> "in1".equals(row.getString("informationId")) && "u1".equals(row.getString("userId"))).isEmpty());
    }

    private static void tapCollect(ListView posts, String content) {
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            Object item = posts.getAdapter().getItem(i);
            // Rows are matched by the bean's content rather than by position; a fresh row view is
            // made with getView and its collect area clicked for each match.
            if (item instanceof InfomationBean && content.equals(((InfomationBean) item).getContent())) {
                posts.getAdapter().getView(i, null, posts).findViewById(R.id.ll_collect).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProductWithoutSpecsIsLeftOutAndAnEmptyListSaysSo() {
        // Emptying p4's spec list under the store's monitor makes the collected list leave the
        // product out, so the products tab has no row and shows its empty text.
        synchronized (store) {
            JSONObject rice = store.find("products", "pid", "p4");
            rice.put("productDetail", new com.alibaba.fastjson.JSONArray());
        }
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TextView empty = page(screen, 1).findViewById(R.id.tvErrorContent);
        StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", empty.getText().toString());
        assertEquals(0, ShopSteps.titles(page(screen, 1).findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void uncollectingTheOnlyProductEmptiesTheListAndSaysSo() {
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView products = page(screen, 1).findViewById(R.id.recyclerView);
        TextView empty = page(screen, 1).findViewById(R.id.tvErrorContent);
        StandIn.waitFor(() -> ShopSteps.titles(products).contains("东北五常大米 10kg"));
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.open(screen, products, "东北五常大米 10kg")).setup().get();
        ImageView icon = detail.findViewById(R.id.iv_good_detai_collect_unselect);
        StandIn.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.da_ren_all_0007_shou_cang_ed);
        detail.findViewById(R.id.ll_good_detail_collect).performClick();
        StandIn.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", empty.getText().toString());
        assertEquals(0, ShopSteps.titles(products).size());
        // The rice is p4, and its collection row is gone from the store.
        assertTrue(store.select("productCollections", row -> "p4".equals(row.getString("productId"))).isEmpty());
    }
}
