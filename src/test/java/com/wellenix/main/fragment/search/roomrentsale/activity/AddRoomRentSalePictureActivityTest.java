/*
 * Checks that the picture screen, given an empty "data" list, opens the photo picker straight
 * away. After one photo is chosen, iv_first becomes visible and the grid holds 2 items. Submitting
 * finishes with result code 1 and hands back a "data" string list that holds only the chosen
 * file's absolute path.
 */
package com.wellenix.main.fragment.search.roomrentsale.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenix.FormSteps;
import com.wellenix.jiaduan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddRoomRentSalePictureActivityTest {

    @Test
    public void opensThePickerAtOnceAndHandsTheChosenPhotosBack() throws Exception {
        File flat = FormSteps.image("flat.png");
        AddRoomRentSalePictureActivity photos = Robolectric.buildActivity(AddRoomRentSalePictureActivity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>())).setup().get();
        assertEquals(View.GONE, photos.findViewById(R.id.iv_first).getVisibility());
        FormSteps.choosePhotos(photos, "flat.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.iv_first).getVisibility());
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        photos.findViewById(R.id.btn_submit).performClick();
        // Callers receive result code 1 together with the paths in the result intent's "data"
        // extra.
        assertEquals(1, shadowOf(photos).getResultCode());
        assertEquals(List.of(flat.getAbsolutePath()), shadowOf(photos).getResultIntent().getStringArrayListExtra("data"));
    }
}
