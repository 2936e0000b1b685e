/*
 * Robolectric test of the my-parking list: it checks the full text of the first space, the state
 * texts of the second, and that A-031 is not listed.
 */
package com.wellenix.main.activity.my.myparking.activity;

import android.widget.ListView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PMParkingSpaceActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void listsMyParkingSpacesWithTheirState() {
        PMParkingSpaceActivity activity = Robolectric.buildActivity(PMParkingSpaceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.rv_list_data)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("B-086"));
        List<String> texts = StandIn.rowTexts(list);
        // The first sixteen texts are the whole first row, from community to phone, followed by
        // the next row's community name.
        assertEquals(List.of("锦绣花园", "车库：", "地下车库B区", "车位号：", "B-086", "使用状况：", "业主自用", "出售状况：", "已出售",
                "移交状况：", "已移交", "维护费单价：", "80.00", "联系电话：", StandIn.PHONE, "翠湖苑"), texts.subList(0, 16));
        // Indices 16 to 18 hold the second space's garage label, garage name and number label, and
        // are skipped. Indices 19 to 25 are its number and its use, sale and handover states.
        assertEquals(List.of("D-012", "使用状况：", "业主出租中", "出售状况：", "已出售", "移交状况：", "未移交"), texts.subList(19, 26));
        // No row of this list shows A-031.
        assertFalse(texts.contains("A-031"));
    }
}
