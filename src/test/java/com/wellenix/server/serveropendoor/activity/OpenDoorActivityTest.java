/*
 * Robolectric tests of OpenDoorActivity, run against the store returned by StandIn.start() after
 * StandIn.signIn(). They check which doors are listed, first for the user's own room, then for the
 * next page and for another chosen room. They also check that confirming an open records one row
 * in the store's doorOpenings table, and that the same door is refused until a five-second timer
 * restores its button on the main thread. The last test checks that long-pressing the door QR code
 * toasts that WeChat is not installed. Every test reads the door list through frameLayout, either
 * with doors() or with find().
 */
package com.wellenix.server.serveropendoor.activity;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenDoorActivityTest {
    /**
     * Kept so tests can read what the activity posted, as the doorOpenings rows checked after a
     * door is opened.
     */
    private Store store;
    private OpenDoorActivity door;

    @Before
    public void setUp() throws Exception {
        // Signing in comes before the activity is built, so the activity's first load of doors
        // already runs as the signed-in user.
        store = StandIn.start().store();
        StandIn.signIn();
        door = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        // The door list arrives asynchronously, so waiting for 东门 makes each test start with the
        // first page of doors already shown.
        StandIn.waitFor(() -> doors().contains("东门"));
    }

    private List<String> doors() {
        // Gives the texts under frameLayout in the order they are shown, so tests compare whole
        // pages with List.of and order matters.
        return StandIn.texts(door.findViewById(R.id.frameLayout));
    }

    @Test
    public void listsTheDoorsOfMyRoomAndOfTheRoomIChooseInstead() throws Exception {
        // The first page holds five doors, and change moves to the next page, which holds only 会所.
        assertEquals(List.of("东门", "西门", "南门", "1栋1单元", "地下车库"), doors());
        door.findViewById(R.id.change).performClick();
        StandIn.waitFor(() -> doors().equals(List.of("会所")));

        // Choosing another room replaces the list and puts that room's name in brackets after the
        // title.
        FormSteps.choose(door, door.findViewById(R.id.tv_do_process), "3栋2单元802");
        StandIn.waitFor(() -> doors().contains("翠湖苑正门"));
        assertEquals(List.of("翠湖苑正门", "3栋2单元"), doors());
        assertEquals("门禁开门(3栋2单元802)", ((TextView) door.findViewById(R.id.tv_title)).getText().toString());

        // back in my room, paging starts again from the first five
        FormSteps.choose(door, door.findViewById(R.id.tv_do_process), "1栋1单元101");
        StandIn.waitFor(() -> doors().contains("东门"));
        door.findViewById(R.id.change).performClick();
        // Waiting for 东门 to disappear means the page has moved on before it is compared with the
        // single door 会所.
        StandIn.waitFor(() -> !doors().contains("东门"));
        assertEquals(List.of("会所"), doors());
    }

    @Test
    public void opensADoorThroughTheDoorServerSettingAndRefusesItAgainWhileItIsOpen() throws Exception {
        // The door-open address points at a local port, so the open request lands where store
        // records it.
        assertTrue(Constans.dooropen.startsWith("http://127.0.0.1:"));
        TextView east = find("东门");
        east.performClick();
        // Idling the main looper lets the click's confirmation dialog be shown before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否远程开门？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "东门已开启".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) relies on this being the only opening recorded, which the size check below
        // confirms after the refused second click.
        JSONObject opening = store.table("doorOpenings").get(0);
        assertEquals("d1", opening.getString("doorId"));
        assertEquals("u1", opening.getString("userId"));

        // A second click while the door counts as open is refused in the app: it shows a toast and
        // posts nothing, so the table still has one row.
        east.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能打开东门", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.table("doorOpenings").size());
        // five seconds on the button comes back through the screen's own thread (a view is not
        // to be touched from the timer's)
        Thread.sleep(5500);
        // After 5.5 s the timer has fired, but the background is still grey, because the reset is
        // queued on the main looper and only runs when the next line idles it.
        assertEquals(R.drawable.circle_huise, shadowOf(east.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.circle_purple, shadowOf(east.getBackground()).getCreatedFromResId());
        // The reset also restores white text, not just the purple background.
        assertEquals(door.getResources().getColor(R.color.white), east.getCurrentTextColor());
    }

    @Test
    public void sharingTheDoorQrCodeSaysWeChatIsNotInstalled() throws Exception {
        FormSteps.pause();
        door.findViewById(R.id.rl_qc).performClick();
        // The QR panel ll shows the same five doors as the first page of the list, read here from
        // rl.
        StandIn.waitFor(() -> door.findViewById(R.id.ll).isShown());
        assertEquals(List.of("东门", "西门", "南门", "1栋1单元", "地下车库"), StandIn.texts(door.findViewById(R.id.rl)));
        // The test environment has no WeChat installed, so the long press on the QR image ends in
        // the 未安装微信 toast instead of a share.
        door.findViewById(R.id.iv_qcc).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks through each child of frameLayout for its tv_1 and returns the first whose text
     * matches the name exactly. Only the current page is searched, so find("会所") before clicking
     * change would throw the AssertionError naming that door.
     */
    private TextView find(String name) {
        ViewGroup frame = door.findViewById(R.id.frameLayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            TextView tv = frame.getChildAt(i).findViewById(R.id.tv_1);
            if (name.contentEquals(tv.getText())) {
                return tv;
            }
        }
        throw new AssertionError("no door " + name);
    }
}
