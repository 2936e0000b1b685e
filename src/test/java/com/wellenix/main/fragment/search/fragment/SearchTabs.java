/*
 * Gives the search-tab tests two shared steps: hosting a tab fragment in an activity once the
 * application's located city is set, and choosing an option, by its shown text, from one of an
 * ExpandMenuView's drop-down filters.
 */
package com.wellenix.main.fragment.search.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.base.MyApplication;
import com.wellenix.main.fragment.search.fragment.administration.view.ExpandMenuView;

import static org.robolectric.Shadows.shadowOf;

/** The search screen's part for its tabs: a plain activity holding the tab, the located city the home page sets, and a resident's pick in a tab's filter menu. */
final class SearchTabs {
    private SearchTabs() {
    }

    /** Shows the tab in a plain activity, the city located as 成都 (as the home page's city pick sets it). */
    static FragmentActivity host(Fragment tab) {
        // Set before hosting, so the city is already in place when the tab is created and first
        // loads.
        MyApplication.getInstance().setLocationcity("成都");
        return FormSteps.host(tab);
    }

    /** Opens the filter tab at position and picks the option showing text (waiting for options that load). */
    static void filter(ExpandMenuView menu, int position, String text) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(position).performClick();
        // Runs the posted main-looper work, so the drop-down for the clicked tab is laid out
        // before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the menu holds the tab buttons and child 1 the drop-down; the options list is
        // the first child of that drop-down's first child.
        ListView options = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(0)).getChildAt(0);
        StandIn.waitFor(() -> StandIn.rowTexts(options).contains(text));
        int index = StandIn.rowTexts(options).indexOf(text);
        // The found index serves as both position and row id; no row view is passed.
        options.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
