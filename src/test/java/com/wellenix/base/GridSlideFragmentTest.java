/*
 * Checks the grid page of icons, hosted on its own in an activity. For a signed-in resident, every
 * label on page one opens its screen and page two holds no icons. Visitors and family members
 * instead get a toast and no launch. FormSteps and TabSteps supply the hosting, row tapping and
 * restricted sign-ins.
 */
package com.wellenix.base;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.AOwnerActivity;
import com.wellenix.main.activity.my.collection.CollectionActivity;
import com.wellenix.main.activity.my.consumeRecord.activity.ConsumeRecordActivity;
import com.wellenix.main.activity.my.houseinformation.activity.PMRoomSpaceActivity;
import com.wellenix.main.activity.my.myparking.activity.PMParkingSpaceActivity;
import com.wellenix.main.activity.my.passwdchange.ChangePasswordActivity;
import com.wellenix.main.activity.my.publish.PublishActivity;
import com.wellenix.main.activity.my.userauthorization.activity.AuthorListActivity;
import com.wellenix.main.fragment.TabSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GridSlideFragmentTest {
    @Before
    public void setUp() throws Exception {
        // start resets the server and the statics before each test, so one test's sign-in does not
        // carry into the next.
        StandIn.start();
    }

    @Test
    public void theFirstPageOpensEachOfMyScreens() throws Exception {
        StandIn.signIn();
        FragmentActivity activity = FormSteps.host(GridSlideFragment.newInstance("1"));
        GridView grid = activity.findViewById(R.id.gridview);
        // Labels and screens are parallel lists: the label at index i must open the screen at
        // index i. rowTexts must return the labels in exactly this order.
        List<String> names = Arrays.asList("业主认证", "授权用户", "安全中心", "我的收藏", "房屋信息", "我的车位", "消费记录", "我的发布");
        List<Class<?>> screens = Arrays.asList(AOwnerActivity.class, AuthorListActivity.class, ChangePasswordActivity.class,
                CollectionActivity.class, PMRoomSpaceActivity.class, PMParkingSpaceActivity.class, ConsumeRecordActivity.class, PublishActivity.class);
        assertEquals(names, StandIn.rowTexts(grid));
        for (int i = 0; i < names.size(); i++) {
            // tapRow taps the row with that label and returns the started intent, whose component
            // names the screen.
            assertEquals(screens.get(i).getName(), FormSteps.tapRow(activity, grid, names.get(i)).getComponent().getClassName());
        }
        // only the first page has icons
        assertEquals(0, ((GridView) FormSteps.host(GridSlideFragment.newInstance("2")).findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void visitorsAndAuthorisedUsersAreStoppedBeforeOwnersScreens() throws Exception {
        TabSteps.signInAsVisitor(true, "1");
        FragmentActivity activity = FormSteps.host(GridSlideFragment.newInstance("1"));
        GridView grid = activity.findViewById(R.id.gridview);
        for (String name : Arrays.asList("授权用户", "房屋信息", "我的车位")) {
            // A null intent means the tap started nothing. The toast is checked after every tap
            // because each refusal replaces the last one.
            assertNull(FormSteps.tapRow(activity, grid, name));
            assertEquals("您还不是业主，请先进行业主认证", ShadowToast.getTextOfLatestToast());
        }
        // Owner verification stays open to visitors, since it is how they stop being one.
        assertEquals(AOwnerActivity.class.getName(), FormSteps.tapRow(activity, grid, "业主认证").getComponent().getClassName());

        // a family member (nexus 2) may not authorise others
        TabSteps.signInAsVisitor(false, "2");
        assertNull(FormSteps.tapRow(activity, grid, "授权用户"));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }
}
