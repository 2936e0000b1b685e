/*
 * Robolectric tests of the address list and the add or edit form it opens, checked against the
 * store's receiveAddresses table. setUp signs in as u1 and waits until the list shows the two
 * seeded addresses, so every test starts from that state. The helpers type into form fields, click
 * and then drain the main looper, and find a row by its text. The tests follow the Intent the list
 * starts into AddAdressActivity, fill and submit the form, wait for the list to reload, and then
 * compare the store rows, including the rule that only one address stays the default.
 */
package com.wellenix.main.activity.my.adress.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdressListActivityTest {
    private Store store;
    private AdressListActivity list;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        list = Robolectric.buildActivity(AdressListActivity.class).setup().get();
        rows = list.findViewById(R.id.lv_adress);
        // The list loads asynchronously, and without this wait the tests below would find an empty
        // adapter.
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 2);
    }

    /**
     * Sets text on whatever TextView has that id in the form, so it works both for EditText fields
     * and for the region TextView.
     */
    private static void type(AddAdressActivity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Clicks and then idles the main looper, so whatever the click posted (starting an activity,
     * showing a toast) has run before the caller checks.
     */
    private static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 编辑 or 删除 in the row showing this address. */
    private void tapInRow(String address, int id) {
        // Walks only the row views currently attached to the ListView. A row scrolled off screen
        // is not found, and the helper then throws.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StandIn.texts(rows.getChildAt(i)).contains(address)) {
                tap(rows.getChildAt(i).findViewById(id));
                return;
            }
        }
        throw new AssertionError("no row shows " + address);
    }

    @Test
    public void listsMyAddressesAndAddsANewDefaultOne() throws Exception {
        // These are the flattened texts of both rows in order. Only the first row carries the 默认
        // badge, and each row ends with its edit and delete labels.
        assertEquals(Arrays.asList("张三", "13800000001", "默认", "四川省成都市武侯区翠湖苑3栋2单元802", "编辑", "删除",
                "张三", "13800000001", "四川省成都市高新区天府软件园C区8栋", "编辑", "删除"), StandIn.rowTexts(rows));

        tap(list.findViewById(R.id.bt_add));
        // The add button only starts an Intent, which Robolectric records. The form is built from
        // that same Intent so it sees whatever extras the list passed.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAdressActivity.class.getName(), started.getComponent().getClassName());
        AddAdressActivity form = Robolectric.buildActivity(AddAdressActivity.class, started).setup().get();
        // In add mode the form shows the 新增 title, and the edit test below expects the 编辑 title.
        assertEquals("新增收件地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        type(form, R.id.buyer, "李梅");
        type(form, R.id.buyer_tell_phone, "13900001234");
        StandIn.settle(300); // the provinces are read from province.json in the background
        tap(form.findViewById(R.id.buyer_adress));
        // The region is picked in three chained dialogs, province then city then district. The
        // field then shows the three names joined with no separator, as the next assertion checks.
        FormSteps.pickInDialogs("浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.buyer_adress)).getText().toString());
        type(form, R.id.buyer_address_detail, "文三路90号东部软件园");
        FormSteps.pause();
        tap(form.findViewById(R.id.bt_sure)); // 设为默认地址 is ticked from the start
        StandIn.waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        StandIn.waitFor(() -> rows.getAdapter().getCount() == 3); // the list reloads on the form's event
        assertTrue(StandIn.rowTexts(rows).contains("浙江省杭州市西湖区文三路90号东部软件园"));
        JSONObject added = store.find("receiveAddresses", "contactor", "李梅");
        assertEquals("u1", added.getString("userId"));
        assertEquals("13900001234", added.getString("phone"));
        // getString renders the flag as text, so it is compared with "true" rather than with a
        // boolean.
        assertEquals("true", added.getString("isDefault"));
        assertEquals("false", store.find("receiveAddresses", "pid", "ad-1").getString("isDefault")); // one default only
    }

    @Test
    public void editsAnAddressMakingItTheDefaultAndDeletesOne() throws Exception {
        // Taps edit on the second seeded row, which is not the default. The form opens in edit
        // mode, filled in from that row.
        tapInRow("四川省成都市高新区天府软件园C区8栋", R.id.tv_edit);
        AddAdressActivity form = Robolectric.buildActivity(AddAdressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("编辑收件地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("天府软件园C区8栋", ((TextView) form.findViewById(R.id.buyer_address_detail)).getText().toString());
        CheckBox isDefault = form.findViewById(R.id.cb);
        // The edited row starts as not default, so this tap ticks the box. Saving must then move
        // the default flag away from ad-1.
        assertFalse(isDefault.isChecked());
        tap(isDefault);
        type(form, R.id.buyer_address_detail, "天府软件园D区2栋");
        FormSteps.pause();
        tap(form.findViewById(R.id.bt_sure));
        StandIn.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject edited = store.find("receiveAddresses", "pid", "ad-2");
        assertEquals("天府软件园D区2栋", edited.getString("detailAdress"));
        assertEquals("true", edited.getString("isDefault"));
        assertEquals("false", store.find("receiveAddresses", "pid", "ad-1").getString("isDefault"));

        // Waits until the reloaded list shows the edited detail before deleting, so the row lookup
        // below runs against fresh row views.
        StandIn.waitFor(() -> StandIn.rowTexts(rows).contains("四川省成都市高新区天府软件园D区2栋"));
        tapInRow("四川省成都市武侯区翠湖苑3栋2单元802", R.id.tv_delete);
        // The delete is sent only after FormSteps.confirm. The list then drops to one row and ad-1
        // is gone from the store.
        FormSteps.pause();
        FormSteps.confirm();
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertNull(store.find("receiveAddresses", "pid", "ad-1"));
    }

    @Test
    public void refusesAnIncompleteAddressAndSendsNothing() {
        // Builds the form straight from an Intent that carries type 1, without going through the
        // list.
        AddAdressActivity form = Robolectric.buildActivity(AddAdressActivity.class, new Intent().putExtra("type", 1)).setup().get();
        List<String> toasts = Arrays.asList("收件人为空,请检查", "收件人联系电话为空,请检查", "联系地址为空,请检查", "详细地址为空,请检查");
        int[] fields = {R.id.buyer, R.id.buyer_tell_phone, R.id.buyer_adress, R.id.buyer_address_detail};
        // Each round submits, expects the toast for the first field still empty, then fills that
        // field with "x". Round 0 names the recipient, round 1 the phone, round 2 the region,
        // round 3 the detail. Putting "x" into the region TextView is enough to pass its check.
        for (int i = 0; i < toasts.size(); i++) {
            tap(form.findViewById(R.id.bt_sure));
            assertEquals(toasts.get(i), ShadowToast.getTextOfLatestToast());
            type(form, fields[i], "x");
        }
        assertFalse(form.isFinishing());
        // The loop ends after filling the last field and never submits a fifth time. Only the two
        // seeded rows remain, so no refused submit reached the store.
        assertEquals(2, store.table("receiveAddresses").size());
    }
}
