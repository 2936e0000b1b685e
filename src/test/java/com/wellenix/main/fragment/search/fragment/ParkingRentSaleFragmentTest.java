/*
 * Hosts ParkingRentSaleFragment to check the parking listings for a signed-in resident and for a
 * visitor. A resident sees rent and sale rows and can tap one to dial its owner; a row with no
 * phone number gives a toast instead. A visitor gets only the empty text, and the refresh header
 * must not stay up.
 */
package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingRentSaleFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Only start here; each test signs in itself, because the visitor test changes the sign-in
        // it gets back.
        StandIn.start();
    }

    @Test
    public void residentsSeeTheSpacesAndCallTheOwner() throws Exception {
        StandIn.signIn();
        FormSteps.pause(); // the list is a request: none may have gone out in the last second
        FragmentActivity activity = SearchTabs.host(new ParkingRentSaleFragment());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("锦绣花园 B1-102"));
        // The first row's first text is the "出租" label.
        assertEquals(0, StandIn.rowTexts(list).indexOf("出租"));
        assertTrue(StandIn.rowTexts(list).containsAll(List.of("锦绣花园 B1-086", "350元/月", "王先生 13900001111",
                "翠湖苑 B2-012", "18万元", "产权车位，手续齐全")));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping a row with a phone number starts a dial Intent for it.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
        // The third row has no phone number, so the tap shows a toast and starts nothing.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void visitorsSeeOnlyTheEmptyText() throws Exception {
        // signIn returns the signed-in info; marking it a visitor and saving it again through
        // LoginManager makes the fragment see a visitor.
        LoginInfoBean visitor = StandIn.signIn();
        visitor.setIsVisitor("true");
        LoginManager.setLoginInfoSaveObject(visitor, RuntimeEnvironment.getApplication());
        FragmentActivity activity = SearchTabs.host(new ParkingRentSaleFragment());
        TextView empty = activity.findViewById(R.id.tvErrorContent);
        StandIn.waitFor(() -> "暂无车位租售信息".equals(empty.getText().toString()));
        // Waits a further second so any late reply would have arrived before checking that no
        // listing is shown.
        StandIn.settle(1000);
        PullToRefreshListView list = activity.findViewById(R.id.rv_list_data);
        assertFalse(StandIn.rowTexts(list.getRefreshableView()).contains("锦绣花园 B1-086"));
        assertFalse(list.isPullRefreshing()); // the refresh header does not stay up
    }
}
