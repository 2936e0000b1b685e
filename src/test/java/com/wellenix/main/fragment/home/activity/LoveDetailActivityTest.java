/*
 * Runs LoveDetailActivity under Robolectric against the store that setUp starts. Each test builds
 * the screen from an Intent shaped like the one the promotion list sends. It then waits for the
 * screen's loads and checks three things: the shown texts, the hit counter the screen writes back,
 * and the Intents it starts. promotion builds that Intent, and hits reads the counter from the
 * store. setUp starts the store again and signs in before every test.
 */
package com.wellenix.main.fragment.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.LoveBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoveDetailActivityTest {
    /**
     * Store returned by StandIn.start() in setUp, so each test reads its own store; hits uses it
     * to see what the screens wrote.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        // Sign in only after start, so the screens built later load their data as a signed-in
        // user.
        StandIn.signIn();
    }

    /** A promotion as the promotion list hands it on (its pictures as full addresses). */
    private static Intent promotion(String pid, String title, String phone, String... files) {
        LoveBean bean = new LoveBean();
        bean.setPid(pid);
        bean.setTitle(title);
        bean.setContent("活动内容");
        bean.setMerchantAdress("锦绣花园南门商业街3号");
        bean.setMerchantPhone(phone);
        // Pictures are joined with commas, each prefixed with Constans.COMM_BURL; the empty
        // builder check keeps a leading comma off. For example, two files give
        // "BURL+files/f5/market.png,BURL+files/f6/vegetables.png".
        StringBuilder urls = new StringBuilder();
        for (String file : files) {
            urls.append(urls.length() == 0 ? "" : ",").append(Constans.COMM_BURL).append(file);
        }
        bean.setPicUrls(urls.toString());
        // The screen reads the bean back from the "data" extra, as LoveFragmentTest shows the list
        // sending it.
        return new Intent().putExtra("data", bean);
    }

    private String hits(String pid) {
        // totalHits is kept as a string, so callers compare it with string values such as "13".
        return store.find("promotions", "pid", pid).getString("totalHits");
    }

    @Test
    public void showsThePromotionCountsAViewAndLeadsToItsPhotosAndTheOtherPromotions() {
        LoveDetailActivity detail = Robolectric.buildActivity(LoveDetailActivity.class,
                promotion("pm1", "生鲜超市周末满100减20", "028-61230001", "files/f5/market.png", "files/f6/vegetables.png"))
                .setup().get();
        ListView others = detail.findViewById(R.id.mylistview);
        // Waiting for a row of the other promotions means the screen's loads have finished before
        // the hit count is read.
        StandIn.waitFor(() -> StandIn.rowTexts(others).contains("社区理发店老人免费理发"));
        assertEquals("13", hits("pm1"));
        List<String> texts = StandIn.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("商家详情", "生鲜超市周末满100减20", "活动内容", "锦绣花园南门商业街3号", "其他优惠")));
        // The other promotions leave out the promotion being shown.
        assertFalse(StandIn.rowTexts(others).contains("生鲜超市周末满100减20"));

        RecyclerView photos = detail.findViewById(R.id.recycler_view);
        // The RecyclerView lays out its cells later, so wait until the second picture cell exists
        // before tapping it.
        StandIn.waitFor(() -> photos.getLayoutManager().findViewByPosition(1) != null);
        FormSteps.tapCell(photos, 1);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets every picture address in the order the bean listed them, and position is
        // the tapped cell's index (1).
        assertEquals(List.of(Constans.COMM_BURL + "files/f5/market.png", Constans.COMM_BURL + "files/f6/vegetables.png"),
                viewer.getStringArrayListExtra("data"));
        assertEquals(1, viewer.getIntExtra("position", 0));

        // The first row of the other promotions is the laundry promotion (pm2), which the next
        // screen shows.
        others.performItemClick(others.getChildAt(0), 0, 0);
        LoveDetailOtherActivity other = Robolectric.buildActivity(LoveDetailOtherActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(StandIn.texts(other.getWindow().getDecorView()).contains("洗衣店会员充值送50元"));
        ListView more = other.findViewById(R.id.mylistview);
        // Opening pm2 in the second screen also counts a view for it, and that screen's list
        // offers the first promotion back.
        StandIn.waitFor(() -> StandIn.rowTexts(more).contains("生鲜超市周末满100减20") && "6".equals(hits("pm2")));
        more.performItemClick(more.getChildAt(0), 0, 0);
        assertEquals(LoveDetailOther1Activity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        // Tapping a promotion there starts the next screen and finishes this one, so the detail
        // screens do not stack.
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePhoneButtonDialsTheMerchantOrSaysThereIsNoNumber() {
        LoveDetailActivity detail = Robolectric.buildActivity(LoveDetailActivity.class,
                promotion("pm1", "生鲜超市周末满100减20", "028-61230001", "files/f5/market.png")).setup().get();
        detail.findViewById(R.id.iv_cell_phone).performClick();
        // Idle the main looper so the work the click posted, starting the dialer here, has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:028-61230001"), dial.getData());

        // An empty merchant phone gives a toast instead of a dial Intent.
        LoveDetailActivity noPhone = Robolectric.buildActivity(LoveDetailActivity.class,
                promotion("pm2", "洗衣店会员充值送50元", "", "files/f7/laundry.png")).setup().get();
        noPhone.findViewById(R.id.iv_cell_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商家电话为空~", ShadowToast.getTextOfLatestToast());
    }
}
