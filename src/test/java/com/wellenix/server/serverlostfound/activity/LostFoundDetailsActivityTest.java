/*
 * Covers the details of a found item, reached from the lost-and-found list. setUp loads the list,
 * and open taps a row and builds the details screen from the intent the tap started. One test
 * checks the item's texts and photos and that tapping a photo opens the full-screen viewer at that
 * photo. The other checks the placeholder for an item with no photos.
 */
package com.wellenix.server.serverlostfound.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LostFoundDetailsActivityTest {
    /**
     * The list screen is kept so that open can read the intent its row click started.
     */
    private PLostFoundActivity lostFound;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        lostFound = Robolectric.buildActivity(PLostFoundActivity.class).setup().get();
        list = ((PullToRefreshListView) lostFound.findViewById(R.id.rv_list_data)).getRefreshableView();
        // 儿童水壶 is a later row, so seeing it means the rows before it are laid out too.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("儿童水壶"));
    }

    /**
     * The position is passed as both the position and the id. The row view must already be laid
     * out, which the wait in setUp ensures.
     */
    private LostFoundDetailsActivity open(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return Robolectric.buildActivity(LostFoundDetailsActivity.class, shadowOf(lostFound).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheItemWithItsPhotosAndATappedPhotoFullScreen() throws Exception {
        FormSteps.pause();
        LostFoundDetailsActivity details = open(0);
        List<String> texts = StandIn.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("一串钥匙（3把）", "保洁 刘阿姨", "028-61238888", "地下车库B区")));
        RecyclerView photos = details.findViewById(R.id.recycler_view);
        // The photo adapter fills after the screen is set up, so the test waits until both photos
        // are present.
        StandIn.waitFor(() -> photos.getAdapter().getItemCount() == 2);

        // Tapping the cell at index 1, the second photo, starts the viewer with the full list of
        // photo URLs.
        FormSteps.tapCell(photos, 1);
        Intent viewer = shadowOf(details).getNextStartedActivity();
        // Each URL is built from the base URL, then files, then the file id and the file name, in
        // the same order as the grid.
        assertEquals(List.of(Constans.COMM_BURL + "files/f2/keys-1.png", Constans.COMM_BURL + "files/f3/keys-2.png"),
                viewer.getStringArrayListExtra("data"));
        PicViewerActivity pictures = Robolectric.buildActivity(PicViewerActivity.class, viewer).setup().get();
        // The indicator counts from one, so the tapped index 1 out of two photos shows as 2/2.
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void anItemWithoutPhotosSaysSo() {
        // Row 2 is the item that has no photos.
        LostFoundDetailsActivity details = open(2);
        assertTrue(details.findViewById(R.id.tv_no_picture).isShown());
        // The empty grid has an adapter with zero items, not a missing adapter.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
