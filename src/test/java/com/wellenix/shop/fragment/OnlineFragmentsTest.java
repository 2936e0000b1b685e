/*
 * Robolectric tests for the shop's two online list fragments. Each test starts StandIn, signs in
 * and then hosts a fragment in an activity through FormSteps.host. It then polls the
 * RecyclerView's product titles with StandIn.waitFor rather than asserting at once. Opening a row
 * through ShopSteps.open yields the Intent that was started, and its "data" extra is checked as a
 * ShopBean by pid. The store holds three products under T01 by default, and thirteen once
 * ShopSteps.addProducts has added ten.
 */
package com.wellenix.shop.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.ShopSteps;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.bean.ShopTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineFragmentsTest {

    @Test
    public void theRecommendPageShowsTheBannerAndRecommendedProducts() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        FragmentActivity activity = FormSteps.host(OnlineRecommendFragment.newInstance("0"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 3);
        assertEquals(Arrays.asList("红富士苹果 新鲜脆甜", "东北五常大米 10kg", "【促销】每日坚果礼盒 750g"), ShopSteps.titles(list));

        Intent detail = ShopSteps.open(activity, list, "东北五常大米 10kg");
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p4", ((ShopBean) detail.getSerializableExtra("data")).getPid());

        // the banner's ad leads to its product
        ViewPager banner = (ViewPager) ((ViewGroup) ShopSteps.row(list, 0).findViewById(R.id.bannerTop)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        // The detail page is started after the click rather than during it, so the test waits for
        // a started activity before taking it with getNextStartedActivity.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("p5", ((ShopBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getPid());
        // One click leaves ad1's totalHits at "1" in the store's fixedAds table, read as a string.
        assertEquals("1", store.find("fixedAds", "pid", "ad1").getString("totalHits"));
    }

    @Test
    public void aCategoryPageListsItsProductsPageByPageAndBySubCategory() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        ShopSteps.addProducts(store, 10);
        // Arrays.asList gives a fixed-size list, so the children are copied into an ArrayList,
        // which leaves the list handed to newInstance resizable.
        List<ShopTypeBean> children = new ArrayList<>(Arrays.asList(type("T0101", "新鲜水果"), type("T0102", "时令蔬菜")));
        FragmentActivity activity = FormSteps.host(OnlineOtherFragment.newInstance(children, "T01"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 10);
        // The tab strip reads "全部" followed by the children's names in the order they were given.
        assertEquals(Arrays.asList("全部", "新鲜水果", "时令蔬菜"), StandIn.texts(activity.findViewById(R.id.ll_title)));
        ShopSteps.scrollToEnd(list);
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 13);
        // rows, unlike titles, includes footer text such as the end-of-list marker, so the 13
        // titles count products only.
        assertTrue(ShopSteps.rows(list).contains("没有更多了"));

        activity.findViewById(R.id.rl_other).performClick();
        // The 13 T01 titles give way to the two products of T0101, so waiting for exactly two
        // titles also proves that the old rows were dropped.
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 2);
        assertEquals(Arrays.asList("红富士苹果 新鲜脆甜", "【促销】海南香蕉 3斤装"), ShopSteps.titles(list));
        Intent detail = ShopSteps.open(activity, list, "红富士苹果 新鲜脆甜");
        assertEquals("p1", ((ShopBean) detail.getSerializableExtra("data")).getPid());
    }

    @Test
    public void aSubCategoryWithoutProductsShowsOnlyTheEmptyMessage() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        // Only the type row is inserted, under parent T01, and no product refers to it.
        store.insert("productTypes", JSONObject.parseObject("{\"productTypeCode\":\"T0103\",\"productTypeName\":\"精品礼盒\",\"parentCode\":\"T01\"}"));
        List<ShopTypeBean> children = new ArrayList<>(Arrays.asList(type("T0103", "精品礼盒"), type("T0101", "新鲜水果")));
        FragmentActivity activity = FormSteps.host(OnlineOtherFragment.newInstance(children, "T01"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TextView empty = (TextView) activity.findViewById(R.id.tvErrorContent);
        // The three titles are T01's default products, loaded before the switch.
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 3);
        FormSteps.pause();
        activity.findViewById(R.id.rl_other).performClick();
        StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", empty.getText().toString());
        // The earlier three titles are gone, so an empty result clears the list instead of leaving
        // the old rows under the message.
        assertEquals(0, ShopSteps.titles(list).size());
    }

    /**
     * Only the code and the name are set, and every other field of the bean keeps its default.
     */
    private static ShopTypeBean type(String code, String name) {
        ShopTypeBean bean = new ShopTypeBean();
        bean.setProductTypeCode(code);
        bean.setProductTypeName(name);
        return bean;
    }
}
