/*
 * Types a licence plate on the parking-fee screen's own plate keyboard and checks that the query
 * button echoes that plate as a toast. The press helper walks the view tree to find each key by
 * its label.
 */
package com.wellenix.server.serveropendoor.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wellenix.jiaduan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingFeeActivityTest {
    private ParkingFeeActivity parking;

    /** Taps the key showing this text on the plate keyboard. */
    private boolean press(View root, String key) {
        // Depth-first search. The first Button whose text equals the key and whose click reaches a
        // listener ends the search. A Button that does not match is not a ViewGroup, so the loop
        // below skips it.
        if (root instanceof Button && key.contentEquals(((Button) root).getText())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (press(((ViewGroup) root).getChildAt(i), key)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theQueryButtonShowsThePlateTypedOnThePlateKeyboard() {
        parking = Robolectric.buildActivity(ParkingFeeActivity.class).setup().get();
        ViewGroup plate = parking.findViewById(R.id.activity_lpv);
        // Tapping the first cell of the plate view comes before typing. The seven keys below then
        // come out in order as 川A12345.
        plate.getChildAt(0).performClick();
        for (String key : new String[]{"川", "A", "1", "2", "3", "4", "5"}) {
            press(parking.findViewById(R.id.main_rl_container), key);
        }
        parking.findViewById(R.id.bt_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("川A12345", ShadowToast.getTextOfLatestToast());
    }
}
