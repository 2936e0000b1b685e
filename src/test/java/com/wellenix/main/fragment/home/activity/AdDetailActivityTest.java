/*
 * Opens the ad detail screen with the extras the home banner sends: a list of picture URLs, the
 * ad's text and the starting page. It checks the text and the page indicator as the pager moves.
 * It also checks that each page fragment receives its picture's URL as an argument.
 */
package com.wellenix.main.fragment.home.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {
    @Test
    public void pagesThroughTheAdsPicturesWithItsText() throws Exception {
        StandIn.start();
        // as the home page hands an ad on: its pictures, its text and the first page
        ArrayList<String> pictures = new ArrayList<>(List.of(Constans.COMM_BURL + "files/f5/market.png",
                Constans.COMM_BURL + "files/f6/vegetables.png", Constans.COMM_BURL + "files/f7/laundry.png"));
        // Three pictures starting at position 0 make the indicator read 1/3: the index plus one,
        // over the list size.
        Intent intent = new Intent().putExtra("data", pictures).putExtra("content", "生鲜超市开业，全场八折").putExtra("position", 0);
        AdDetailActivity ad = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
        TextView indicator = ad.findViewById(R.id.tv_indicator);
        assertEquals("生鲜超市开业，全场八折", ((TextView) ad.findViewById(R.id.content)).getText().toString());
        assertEquals("1/3", indicator.getText().toString());

        ViewPager pager = ad.findViewById(R.id.viewpager);
        // Jumps to the last page without smooth scrolling.
        pager.setCurrentItem(2, false);
        // Idling lets the page change be handled before the indicator is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of three pictures reads 3/3.
        assertEquals("3/3", indicator.getText().toString());
        // instantiateItem returns the fragment for page 2. Its url argument must be the third
        // picture.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals(pictures.get(2), page.getArguments().getString("url"));
    }
}
