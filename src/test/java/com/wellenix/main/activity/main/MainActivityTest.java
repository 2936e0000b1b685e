/*
 * Opens main for a signed-in resident and checks its tabs, drawer and unread badge. shown()
 * returns the fragments placed in the content frame that are not hidden, so after each tab tap
 * exactly one page must be there with its label selected. swipeFromLeftEdge sends raw touch events
 * across the drawer layout to open the left drawer. Back then closes the drawer without finishing
 * main.
 */
package com.wellenix.main.activity.main;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.HomePageFragment;
import com.wellenix.main.fragment.IntelligenceFragment;
import com.wellenix.main.fragment.MyFragment;
import com.wellenix.main.fragment.OnlineRetailerFragment;
import com.wellenix.main.fragment.ServerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        // Signing in before main is built means main starts with a saved login and can load this
        // resident's data.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The pages shown in the content frame. */
    private List<Fragment> shown() {
        List<Fragment> out = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the content frame count, and hidden ones are pages switched away
            // from.
            if (fragment.getId() == R.id.fl_content && !fragment.isHidden()) {
                out.add(fragment);
            }
        }
        return out;
    }

    /** A finger's drag from the screen's left edge across it. */
    private void swipeFromLeftEdge(View view) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // The drag starts 2 px from the left, inside the edge zone where the drawer layout catches
        // it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        // Moves in 20 px steps to 20 px short of the right edge. On a 320 px wide view that gives
        // x = 20, 40, …, 300, which is 15 moves.
        for (int x = 20; x <= view.getWidth() - 20; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + view.getWidth(), MotionEvent.ACTION_UP, view.getWidth() - 20, y, 0));
        // One second of fake time lets the drawer's settle animation run its posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theFiveTabsSwitchTheDrawerOpensAndMyUnreadMessagesShow() {
        int[] buttons = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five};
        int[] labels = {R.id.tv_home_page, R.id.tv_property, R.id.tv_convenience, R.id.tv_intelligence, R.id.tv_my};
        Class<?>[] pages = {HomePageFragment.class, ServerFragment.class, OnlineRetailerFragment.class, IntelligenceFragment.class, MyFragment.class};
        assertEquals(HomePageFragment.class, shown().get(0).getClass());
        // Going from the last tab to the first means the first tap leaves the home page shown at
        // start, so every tap is a real switch.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shown().size());
            assertEquals(pages[i], shown().get(0).getClass());
            assertTrue(main.findViewById(labels[i]).isSelected());
            // labels[i + 1] is the tab tapped just before, which must have lost its selection. For
            // i = 4 it wraps to labels[0], the home tab shown at start.
            assertFalse(main.findViewById(labels[(i + 1) % 5]).isSelected());
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        swipeFromLeftEdge(drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        // Back with the drawer open must close the drawer rather than leave main, as the
        // isFinishing check below shows.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what a frame's drawing does, which Robolectric skips: the drawer settles
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        assertFalse(main.isFinishing());

        // two of my seeded messages are unread
        TextView badge = main.findViewById(R.id.all_unread_number);
        // The unread count arrives from the server after main loads, so the test waits for the
        // badge.
        StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }
}
