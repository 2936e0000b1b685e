/*
 * Static helpers that drive the app's screens under Robolectric the way a resident does. Each
 * helper performs a click or touch, then idles the main looper so posted work runs. Where a screen
 * is started for a result, the helper builds that screen from the captured intent and feeds its
 * result code and intent back to the form through receiveResult. They rely on StandIn for waiting
 * and reading texts, and tap delegates to LauncherRun so tests and the launcher tap alike.
 */
package com.wellenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.main.ChoiceActivity;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.robolectric.Shadows.shadowOf;

/** A resident's steps on the forms: picking from ChoiceActivity, choosing photos through the picker, tapping a grid cell. */
public final class FormSteps {
    /**
     * Private because the class holds only static helpers.
     */
    private FormSteps() {
    }

    /** Shows the fragment in a plain activity, as the screen that holds it shows it in its content frame. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, and the idle then runs whatever its
        // views posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** EasyHttpManager.doHttpRequest drops a request to the same URL sent within 1 s (wall clock) of the one before: wait that out, as a user's pace does. */
    public static void pause() throws InterruptedException {
        // 1100 ms is the 1 s window plus a 100 ms margin.
        Thread.sleep(1100);
    }

    /** Taps opener (after a pause: the choice list may be a request), picks the row showing name on the ChoiceActivity it opens, and hands the choice back to form. */
    public static void choose(Activity form, View opener, String name) throws InterruptedException {
        pause();
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is taken before ChoiceActivity is built from it, so the result can later be
        // delivered against that same request.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class, started.intent).setup().get();
        ListView list = ((PullToRefreshListView) choice.findViewById(R.id.lv_lists)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains(name));
        int position = StandIn.rowTexts(list).indexOf(name);
        // position is used both as the adapter position and as the child index, and the two agree
        // only while the list shows from its first row.
        list.performItemClick(list.getChildAt(position), position, position);
        // The choice's result code and intent are delivered to form as if the system had returned
        // them.
        shadowOf(form).receiveResult(started.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    /** Taps the grid's add cell, ticks the images with these names in the picker, taps 完成 and hands the paths back to form. */
    public static void pickPhotos(Activity form, RecyclerView grid, String... names) {
        // The last adapter item is taken to be the add cell.
        tapCell(grid, grid.getAdapter().getItemCount() - 1);
        choosePhotos(form, names);
    }

    /** In the picker form has just opened, ticks the images with these names, taps 完成 and hands the paths back to form. */
    public static void choosePhotos(Activity form, String... names) {
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the picker's layout: the content's first child holds the done button at index
        // 0 and the list at index 1.
        ListView list = (ListView) root.getChildAt(1);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                // Matches on "/" plus the name, so name must be the whole file name, and every row
                // that matches is clicked.
                if (list.getItemAtPosition(i).toString().endsWith("/" + name)) {
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
        }
        ((Button) root.getChildAt(0)).performClick();
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the row of the list that shows text and returns the screen it starts (the app's intent, not yet created). */
    public static Intent tapRow(Activity screen, AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row's view is built fresh with getView, so its texts are read even when the row
            // is not laid out; the first matching row wins.
            if (StandIn.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the cell at position as a finger does (the grids listen to touches, not clicks). */
    public static void tapCell(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // The cell's left and top are relative to grid, so this centre is in the coordinates
        // grid.dispatchTouchEvent receives.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make the tap the grid's touch listeners
        // see.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this text, as the launcher's -Dtap does, and returns the screen it opens (or the same one). */
    public static Activity tap(Activity activity, String text) throws Exception {
        return LauncherRun.tap(activity, text);
    }

    /** Puts a small PNG into the device's Pictures folder, where the picker finds it. */
    public static File image(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes the fixed bytes of the Base64 literal, replacing any file that already has this
        // name.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC"));
        }
        return file;
    }

    /** Picks, in turn, the rows showing these texts in the list dialogs that open one after another (the pickers). */
    public static void pickInDialogs(String... texts) {
        for (String text : texts) {
            // The latest alert dialog is read afresh for each text, so each pick must itself open
            // the dialog for the next one.
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // text must equal an item exactly; otherwise indexOf gives -1.
            dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(text));
            // Idling lets the click's effects, such as showing the next dialog, run before the
            // next text is picked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps 确定 on the confirmation dialog showing. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
