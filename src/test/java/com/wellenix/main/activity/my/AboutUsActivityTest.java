/*
 * Robolectric test that builds the about screen through its whole lifecycle and checks the version
 * label the screen fills in.
 */
package com.wellenix.main.activity.my;

import android.widget.TextView;

import com.wellenix.jiaduan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppsVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // setup() runs create, start and resume, so the label is read after the activity has set
        // it, and it is compared as a plain string.
        assertEquals("家端1.0", ((TextView) activity.findViewById(R.id.tv_versionName)).getText().toString());
    }
}
