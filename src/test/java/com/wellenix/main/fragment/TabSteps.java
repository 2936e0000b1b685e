package com.wellenix.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.wellenix.StandIn;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's part for its tabs: a plain activity holding the tab, a visitor's login, a tap on a grid cell. */
public final class TabSteps {
    private TabSteps() {
    }

    /** Shows the tab in a plain activity, as the main screen shows it in its content frame. */
    public static FragmentActivity host(Fragment tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Signs the seeded resident in as a visitor (not yet verified as an owner), with this relation (nexus) to the room. */
    public static void signInAsVisitor(boolean visitor, String nexus) throws IOException {
        LoginInfoBean login = StandIn.signIn();
        login.setIsVisitor(String.valueOf(visitor));
        login.setNexus(nexus);
        LoginManager.setLoginInfoSaveObject(login, RuntimeEnvironment.getApplication());
    }

    /** Taps the cell of the grid (or row of the list) showing text and returns the Intent of the screen it starts, or null. */
    public static Intent tap(FragmentActivity activity, AdapterView<?> grid, String text) {
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            View cell = grid.getAdapter().getView(position, null, grid);
            if (StandIn.texts(cell).contains(text)) {
                grid.performItemClick(cell, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no cell " + text + " in " + StandIn.rowTexts(grid));
    }
}
