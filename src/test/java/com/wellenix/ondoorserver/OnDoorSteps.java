/*
 * Static helpers for a resident's steps on the on-door service screens. open starts the list
 * screen with a "type" extra. tab taps a title under R.id.bar, and shown reaches the current
 * page's list through the ViewPager adapter's fragment and its PullToRefreshListView. row scans
 * the adapter for a row with the text and scrolls it into view, and openRow clicks that row and
 * builds the activity it started from the same intent. tapText relies on find, a depth-first
 * search over visible TextViews that matches the whole text.
 */
package com.wellenix.ondoorserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.ViewPagerAdapter;
import com.wellenix.ondoorserver.activity.OndoorServerListActivity;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A resident's steps on the on-door service screens: a service type's list, its tabs, its rows. */
public final class OnDoorSteps {
    private OnDoorSteps() {
    }

    /** Opens the demands of a service type as ServerFragment does (the "type" extra; 4 is 管道疏通). */
    public static OndoorServerListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OndoorServerListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(OndoorServerListActivity.class, intent).setup().get();
    }

    /** Taps the tab with this title and returns its list once it shows a row with the text. */
    public static ListView tab(OndoorServerListActivity screen, String title, String row) {
        tapText(screen.findViewById(R.id.bar), title);
        // The list is looked up only after the tap, so it belongs to the page that the tap made
        // current.
        ListView list = shown(screen);
        // Waiting until the row text appears lets the page's list fill before the list is
        // returned.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains(row));
        return list;
    }

    /** The list of the tab that is showing. */
    public static ListView shown(OndoorServerListActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // getItem returns the fragment for the current index, and the view of that fragment is the
        // page.
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return ((PullToRefreshListView) page.findViewById(R.id.rv_list_data)).getRefreshableView();
    }

    /** The row of the list that has a view with the text, scrolled into view. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView(i, null, list) builds a fresh view for row i, so rows that are off screen
            // are searched as well.
            if (StandIn.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // After setSelection and an idle the row is laid out, and its child index is its
                // position minus the first visible one. For example, position 7 with first visible
                // 5 gives child 2.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // The failure message lists every row's texts to show what was there instead.
        throw new AssertionError("no row shows " + text + " in " + StandIn.rowTexts(list));
    }

    /** Taps the row with the text and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openRow(Activity screen, ListView list, String text) throws Exception {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // The position is passed as both the position and the id.
        list.performItemClick(row, position, position);
        // This pops the activity that the row click started, so the click must start one or the
        // next line fails on a null intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The class comes from the intent's component, and building with the same intent carries
        // its extras. The cast is unchecked, so T must match that class.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Taps the shown view under root that shows the text. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            // The failure message lists every text under root.
            throw new AssertionError("nothing shows " + text + " in " + StandIn.texts(root));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree, so hidden
        // text never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a TextView whose entire text equals the target matches; partial text does not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check in the loop condition keeps leaf views out of the loop. Children
        // are searched in order, and the first match in depth-first order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
