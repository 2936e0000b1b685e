/*
 * Hosts the smart-home tab after sign-in and checks two things. Its three-page banner advances on
 * its own timer. Each of its seven tiles shows the 待开通~ toast and starts no screen.
 */
package com.wellenix.main.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligenceFragmentTest {

    @Test
    public void theBannerTurnsItsThreePagesAndEveryTileIsYetToOpen() throws Exception {
        StandIn.start();
        StandIn.signIn();
        FragmentActivity activity = FormSteps.host(new IntelligenceFragment());
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.bannerViewPaper)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // Advancing the main looper by five seconds fires the banner's timer once, moving it from
        // page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // turns every 5 s
        assertEquals(1, pages.getCurrentItem());

        for (int tile : new int[]{R.id.ll_znmj, R.id.ll_gajk, R.id.ll_jjmj, R.id.ll_jjsp, R.id.ll_ddcl, R.id.ll_ycdq, R.id.ll_zngy}) {
            // Cleared before each tap, so the toast read belongs to this tile and not to the one
            // before.
            ShadowToast.reset();
            activity.findViewById(tile).performClick();
            assertEquals("待开通~", ShadowToast.getTextOfLatestToast());
        }
        // None of the seven taps started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
