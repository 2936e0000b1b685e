/*
 * A Robolectric test for SearchDActivity opened for one merchant. The intent carries "type" 2, the
 * shop name that becomes the title, and merchantId m1. The test checks that the merchant's
 * products load ten per page, and then opens one of them.
 */
package com.wellenix.shop.search.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.ShopSteps;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.shop.bean.ShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchDActivityTest {

    @Test
    public void listsAMerchantsProductsPageByPageAndOpensOne() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        ShopSteps.addProducts(store, 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("ShopsName", "锦绣生鲜超市");
        intent.putExtra("merchantId", "m1");
        SearchDActivity screen = Robolectric.buildActivity(SearchDActivity.class, intent).setup().get();
        assertEquals("锦绣生鲜超市", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Ten extra products give m1 thirteen, so the first page stops at ten and shows the
        // "上拉加载更多" footer while more remain.
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 10);
        assertEquals("红富士苹果 新鲜脆甜", ShopSteps.titles(list).get(0));
        assertTrue(ShopSteps.rows(list).contains("上拉加载更多"));
        assertFalse(ShopSteps.titles(list).contains("东北五常大米 10kg"));

        ShopSteps.scrollToEnd(list);
        // The second page appends the last three products, and the footer changes to "没有更多了".
        StandIn.waitFor(() -> ShopSteps.titles(list).size() == 13);
        List<String> titles = ShopSteps.titles(list);
        // Index 12, the thirteenth and last title, is "青菜10".
        assertEquals("青菜10", titles.get(12));
        assertTrue(ShopSteps.rows(list).contains("没有更多了"));

        // The banana row opens ShopDetailActivity with the ShopBean of pid p2.
        Intent detail = ShopSteps.open(screen, list, "【促销】海南香蕉 3斤装");
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", ((ShopBean) detail.getSerializableExtra("data")).getPid());
    }
}
