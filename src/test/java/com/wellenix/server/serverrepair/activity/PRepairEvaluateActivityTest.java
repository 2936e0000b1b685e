/*
 * Rates a finished repair report from the list. It taps 去评价 on rr1's row, builds the evaluation
 * form from the started intent, then checks both the refusal without stars and the saved grade and
 * text. The list activity stays alive, so once the form finishes its rows are read again to see
 * 去评价 go away.
 */
package com.wellenix.server.serverrepair.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.RatingBar;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PRepairEvaluateActivityTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    @Test
    public void ratesAFinishedReport() throws Exception {
        PRepairActivity repairs = Robolectric.buildActivity(PRepairActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) repairs.findViewById(R.id.rv_list_data)).getRefreshableView();
        // 去评价 shows only once a report that can be rated is bound.
        StandIn.waitFor(() -> StandIn.rowTexts(list).contains("去评价"));
        list.getChildAt(1).findViewById(R.id.tv_commentGrade).performClick(); // rr1, after the newer rr2
        PRepairEvaluateActivity form = Robolectric.buildActivity(PRepairEvaluateActivity.class,
                shadowOf(repairs).getNextStartedActivity()).setup().get();
        assertEquals("厨房水槽下水管漏水", ((TextView) form.findViewById(R.id.tv_RepairReport_content)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        // The refusal happens before anything is saved, so commentGrade in the Store stays null.
        assertNull(store.find("repairReports", "pid", "rr1").getString("commentGrade"));

        ((RatingBar) form.findViewById(R.id.server_ratingbar)).getChildAt(3).performClick();
        assertEquals("较好", ((EditText) form.findViewById(R.id.et_opinion)).getText().toString());
        FormSteps.pause();
        form.findViewById(R.id.btn_submit).performClick();

        StandIn.waitFor(() -> form.isFinishing());
        // rr1 stores the grade as the string "4", along with the text that the star filled in.
        assertEquals("4", store.find("repairReports", "pid", "rr1").getString("commentGrade"));
        assertEquals("较好", store.find("repairReports", "pid", "rr1").getString("commentContent"));
        // The list reloads after the form finishes, and rr1 no longer offers 去评价.
        StandIn.waitFor(() -> !StandIn.rowTexts(list).contains("去评价"));
    }
}
