/*
 * Tests the 我的 tab inside MainActivity, reached by tapping btn_five, with StandIn's Store seeded
 * and a resident signed in. The first test edits the resident's row and inserts a sign-in row
 * before the tab opens. It then checks the profile, the balances, the sign-in label, the order
 * badges and the message dot, and uploads an avatar through the album picker. The second test
 * checks the update, share and switch-account entries. tap() idles the main looper after each
 * click, so posted work has run before the next step.
 */
package com.wellenix.main.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.login.LoginActivity;
import com.wellenix.main.activity.main.MainActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Kept so that tests can change rows before the tab loads and read them afterwards.
     */
    private Store store;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /** Opens main and its "我的" tab. */
    private void openMyTab() {
        // A fresh MainActivity is built on each call. The 我的 tab sits behind btn_five.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.btn_five);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Without idling, work that the click posted to the main looper would not have run when
        // the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyInfoBalancesSignInOrderCountsAndUnreadMessagesAndUploadsMyAvatar() throws Exception {
        JSONObject me = store.find("users", "pid", "u1");
        // Set before openMyTab, so the tab's first load sees these values. 1250 cents shows as
        // 12.50元.
        me.put("cashCent", "1250"); // credited by the test alone
        // 150 plus the 50 coupon cents below makes 200, which matches the asserted 2.00元.
        me.put("feeCent", "150");
        me.put("couponCent", "50");
        JSONObject sign = new JSONObject();
        sign.put("userId", "u1");
        // A sign row dated today is what turns the label into 已签到.
        sign.put("signDate", LocalDate.now().toString());
        store.insert("signs", sign);
        openMyTab();

        assertEquals(StandIn.PHONE, text(R.id.tv_cell_phone));
        assertEquals("老张", text(R.id.tv_nikename));
        assertEquals("张三", text(R.id.tv_username));
        StandIn.waitFor(() -> text(R.id.cashCent).equals("12.50元"));
        assertEquals("2.00元", text(R.id.virvalCent));
        StandIn.waitFor(() -> text(R.id.tv_sign).equals("已签到"));
        // one store order in each status
        StandIn.waitFor(() -> main.findViewById(R.id.pending_pay_number).getVisibility() == View.VISIBLE);
        // Each order-status badge reads 1, one order per status.
        for (int id : new int[]{R.id.pending_pay_number, R.id.pending_send_goods_number, R.id.pending_receive_goods_number, R.id.pending_evaluate_number}) {
            assertEquals("1", text(id));
        }
        // The message dot becomes visible once the unread messages load.
        StandIn.waitFor(() -> main.findViewById(R.id.point_message).getVisibility() == View.VISIBLE);

        // Done before the picker opens, because choosePhotos below selects face.png.
        FormSteps.image("face.png");
        tap(R.id.iv_persona_linformation);
        FormSteps.pickInDialogs("从相册选择");
        FormSteps.choosePhotos(main, "face.png");
        // The upload ends by writing headImgUrl to the user's row, so the test waits until that
        // value is non-empty.
        StandIn.waitFor(() -> !me.getString("headImgUrl").isEmpty());
        StandIn.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved login carries the same URL as the Store row.
        assertEquals(me.getString("headImgUrl"), LoginManager.getLoginInfoSaveObject(main).getHeadImgUrl());
    }

    @Test
    public void checksForNoUpdateSharesAndLogsOutBackToLogin() {
        openMyTab();
        tap(R.id.rl_update);
        // The update check answers asynchronously, so the test waits for its toast.
        StandIn.waitFor(() -> "当前是最新版本~".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.rl_iv_weixin_share);
        // The share entry reports that the messaging app is not installed.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        tap(R.id.btn_switch_account);
        // Switching account opens the login screen, finishes main and clears the saved login
        // state.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SharePreferenceManager.getLoginState());
    }
}
