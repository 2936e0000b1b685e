/*
 * Tests the product detail screen, opened as a resident would through ShopSteps.detailOf, which
 * taps the product in its merchant's list and returns the Intent. Each test starts a fresh backend
 * and signs in, then checks what the screen loads, where its taps lead, and what the collect, cart
 * and buy actions write to the store. The specs dialog is fetched with ShadowDialog after idling
 * the main looper. The helpers read a TextView from an activity or a dialog, read the latest toast
 * after an idle, and find u1's collection of p1.
 */
package com.wellenix.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.ShopSteps;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.dialog.SpecsDialog;
import com.wellenix.shop.search.activity.SearchDActivity;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Test
    public void showsTheProductItsLatestCommentAndTheMerchantsOtherProducts() throws Exception {
        StandIn.start();
        StandIn.signIn();
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.detailOf("m1", "红富士苹果 新鲜脆甜")).setup().get();
        // The newest comment's author appearing is taken as the sign that the screen has loaded,
        // before the other fields are read.
        StandIn.waitFor(() -> text(screen, R.id.commentor).equals("老张"));
        assertEquals("苹果很甜，个头均匀，送货也快。", text(screen, R.id.tv_comment_concent));
        assertEquals(Arrays.asList("29.90元", "39.90元", "128人付款", "红富士苹果 新鲜脆甜"),
                Arrays.asList(text(screen, R.id.tv_sale_price), text(screen, R.id.tv_market_price), text(screen, R.id.tv_sales_num), text(screen, R.id.tv_product_des)));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());

        screen.findViewById(R.id.ll_good_detail_shop).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchDActivity.class.getName(), shop.getComponent().getClassName());
        // The shop area opens the merchant's product list with type 2, the merchant id and the
        // shop's name.
        assertEquals(Arrays.asList(2, "m1", "锦绣生鲜超市"), Arrays.asList(shop.getIntExtra("type", 0), shop.getStringExtra("merchantId"), shop.getStringExtra("ShopsName")));

        // 看了又看: the other products of its category
        RecyclerView others = (RecyclerView) screen.findViewById(R.id.nlv_good_see_and_see);
        // The related list fills asynchronously; one child means it shows exactly one other
        // product of the category.
        StandIn.waitFor(() -> others.getChildCount() == 1);
        assertEquals(Arrays.asList("【促销】海南香蕉 3斤装"), ShopSteps.titles(others));
        others.getChildAt(0).findViewById(R.id.ll_).performClick();
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopDetailOther1Activity.class.getName(), other.getComponent().getClassName());
        // Opening a related product finishes the current detail screen instead of stacking another
        // on top of it.
        assertTrue(screen.isFinishing());

        ShopDetailOther1Activity next = Robolectric.buildActivity(ShopDetailOther1Activity.class, other).setup().get();
        assertEquals("15.90元", text(next, R.id.tv_sale_price));
        RecyclerView back = (RecyclerView) next.findViewById(R.id.nlv_good_see_and_see);
        StandIn.waitFor(() -> back.getChildCount() == 1);
        back.getChildAt(0).findViewById(R.id.ll_).performClick();
        Intent first = shadowOf(next).getNextStartedActivity();
        // From ShopDetailOther1Activity the related row leads on to ShopDetailOtherActivity, with
        // product p1 as a ShopBean in data.
        assertEquals(ShopDetailOtherActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("p1", ((ShopBean) first.getSerializableExtra("data")).getPid());
    }

    @Test
    public void collectsAndUncollectsTheProduct() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        Intent intent = ShopSteps.detailOf("m1", "红富士苹果 新鲜脆甜");
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Settling first lets the screen's initial loads finish, so the tap starts from the
        // loaded, not-collected state.
        StandIn.settle(500);
        screen.findViewById(R.id.ll_good_detail_collect).performClick();
        StandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(collected(store));
        screen.findViewById(R.id.ll_good_detail_collect).performClick();
        StandIn.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(collected(store));

        screen.findViewById(R.id.ll_good_detail_collect).performClick();
        StandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh screen for the same product must get the collected state from the backend: its
        // icon turns to the collected drawable, and one tap then removes the row.
        ShopDetailActivity again = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ImageView icon = (ImageView) again.findViewById(R.id.iv_good_detai_collect_unselect);
        StandIn.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.da_ren_all_0007_shou_cang_ed);
        again.findViewById(R.id.ll_good_detail_collect).performClick();
        StandIn.waitFor(() -> collected(store) == null);
    }

    @Test
    public void theSpecsDialogAsksForASpecAndKeepsTheQuantityWithinStock() throws Exception {
        StandIn.start();
        StandIn.signIn();
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.detailOf("m1", "红富士苹果 新鲜脆甜")).setup().get();
        screen.findViewById(R.id.tv_good_detail_cate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog specs = ShadowDialog.getLatestDialog();
        // Before a spec is chosen, the price shows a range across the specs.
        assertEquals("￥29.9-55.9", text(specs, R.id.tv_price));
        specs.findViewById(R.id.submitBtn).performClick();
        assertEquals("请先选择规格", toast());
        ViewGroup choices = (ViewGroup) specs.findViewById(R.id.viewGroup);
        assertEquals(Arrays.asList("5斤装", "10斤装"), StandIn.texts(choices));

        choices.getChildAt(1).performClick();
        // The second spec has no stock, so submit is refused even though a spec is chosen.
        assertEquals("库存: 0", text(specs, R.id.tv_StockNum));
        specs.findViewById(R.id.submitBtn).performClick();
        assertEquals("库存量不足", toast());
        choices.getChildAt(0).performClick();
        assertEquals(Arrays.asList("￥29.9", "5斤装"), Arrays.asList(text(specs, R.id.tv_price), text(specs, R.id.tv_specs)));
        specs.findViewById(R.id.add).performClick();
        specs.findViewById(R.id.add).performClick();
        specs.findViewById(R.id.delete).performClick();
        // The quantity starts at 1: two adds make 3, one delete brings it back to 2.
        assertEquals("2", text(specs, R.id.num));
    }

    @Test
    public void switchingToASpecWithLessStockLowersTheQuantityToThatStock() throws Exception {
        StandIn.start();
        StandIn.signIn();
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.detailOf("m2", "【促销】每日坚果礼盒 750g")).setup().get();
        screen.findViewById(R.id.tv_good_detail_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog specs = ShadowDialog.getLatestDialog();
        ViewGroup choices = (ViewGroup) specs.findViewById(R.id.viewGroup);
        choices.getChildAt(0).performClick(); // 750g, stock 15
        for (int i = 1; i < 10; i++) {
            // Nine adds from the starting 1 bring the quantity to 10, within the 750g stock.
            specs.findViewById(R.id.add).performClick();
        }
        assertEquals("10", text(specs, R.id.num));
        choices.getChildAt(1).performClick(); // 1500g, stock 8
        // 10 exceeds the new spec's stock, so it drops to 8, and 8 is what the checkout Intent
        // carries.
        assertEquals(Arrays.asList("库存: 8", "8"), Arrays.asList(text(specs, R.id.tv_StockNum), text(specs, R.id.num)));
        specs.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(8, shadowOf(screen).getNextStartedActivity().getIntExtra("num", 0));
    }

    @Test
    public void addsTheChosenSpecToTheCartAndBuysItNow() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.detailOf("m1", "红富士苹果 新鲜脆甜")).setup().get();
        screen.findViewById(R.id.tv_good_detail_shop_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog specs = ShadowDialog.getLatestDialog();
        ((ViewGroup) specs.findViewById(R.id.viewGroup)).getChildAt(0).performClick();
        specs.findViewById(R.id.add).performClick();
        specs.findViewById(R.id.submitBtn).performClick(); // queryMyInfo, my addresses, then the cart
        StandIn.waitFor(() -> "添加成功，在购物车等亲~".equals(ShadowToast.getTextOfLatestToast()));
        // The row is found by spec id; its quantity is 2 because one add followed the initial 1,
        // and the address is the user's default.
        JSONObject row = store.select("shopcarts", r -> "s11".equals(r.getString("specId"))).get(0);
        assertEquals(Arrays.asList("u1", "2", "四川省成都市武侯区翠湖苑3栋2单元802"), Arrays.asList(row.getString("buyerId"), row.getString("quantity"), row.getString("buyAddress")));
        assertFalse(specs.isShowing());

        screen.findViewById(R.id.tv_good_detail_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((ViewGroup) buy.findViewById(R.id.viewGroup)).getChildAt(0).performClick();
        // This is a new dialog, so its quantity is back at 1, and submitting starts a buy-now
        // checkout, catType 2.
        buy.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopCatBuyActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(Arrays.asList(2, 1, "s11"), Arrays.asList(checkout.getIntExtra("catType", 0), checkout.getIntExtra("num", 0), ((com.wellenix.shop.bean.SpecsBean) checkout.getSerializableExtra("data1")).getPid()));
    }

    @Test
    public void theCommentDialogPagesThroughAllComments() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        // Ten extra comments on p1 with times rising with i, so the i = 19 comment is the newest
        // and shows first.
        for (int i = 10; i <= 19; i++) {
            JSONObject row = new JSONObject();
            row.put("productId", "p1");
            row.put("commentor", "邻居" + i);
            row.put("headImgUrl", "");
            row.put("content", "不错");
            row.put("commentTime", "2024-06-" + i + " 10:00:00");
            row.put("star", "4");
            store.insert("productComments", row);
        }
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.detailOf("m1", "红富士苹果 新鲜脆甜")).setup().get();
        StandIn.waitFor(() -> text(screen, R.id.commentor).equals("邻居19"));
        screen.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_lists)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("邻居10"));
        // The first page holds the ten inserted comments, newest first, without the older seeded
        // comment.
        assertEquals("邻居19", StandIn.rowTexts(list).get(0));
        assertFalse(StandIn.rowTexts(list).contains("老张"));

        // Selecting near the end makes the dialog fetch the next page, which brings in the older
        // seeded comments.
        list.setSelection(list.getCount() - 2); // the last row: loads page 2
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("小李"));
        assertTrue(StandIn.rowTexts(list).contains("老张"));
    }

    @Test
    public void anOffSaleProductCanNeitherBeCollectedNorBought() throws Exception {
        Store store = StandIn.start().store();
        StandIn.signIn();
        ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, ShopSteps.detailOf("m2", "压榨花生油 5L")).setup().get();
        assertTrue(screen.findViewById(R.id.ll_is).isShown());
        screen.findViewById(R.id.ll_good_detail_collect).performClick();
        assertEquals("该商品已被下架或删除", toast());
        screen.findViewById(R.id.tv_good_detail_buy).performClick();
        assertEquals("该商品已被下架或删除", toast());
        // The latest dialog, if any, is not a specs dialog, so buying never reached spec
        // selection.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SpecsDialog);
        StandIn.settle(300);
        // Only the seeded collection remains, so the refused collect wrote nothing even after
        // pending work had time to run.
        assertEquals(1, store.table("productCollections").size());
    }

    private static JSONObject collected(Store store) {
        // Rows are narrowed to user u1's collections, then matched on p1; null means p1 is not
        // collected.
        for (JSONObject row : store.select("productCollections", row -> "u1".equals(row.getString("collectionId")))) {
            if ("p1".equals(row.getString("productId"))) {
                return row;
            }
        }
        return null;
    }

    private static String toast() {
        // Idling first lets a toast posted by the click appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
