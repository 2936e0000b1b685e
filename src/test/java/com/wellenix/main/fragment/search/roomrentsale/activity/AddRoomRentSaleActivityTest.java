/*
 * Robolectric tests that drive the rent and sale listing form through its views and then read the
 * Store to see what the form sent. setUp starts the backend from StandIn, signs in and sets the
 * location city, so every form opens in that city. The helpers type into fields, tap and idle the
 * main looper, upload a photo, and fill in everything except pictures and payment. The tests cover
 * a new listing that ends at a payment QR code, edits of a stored listing passed in through intent
 * extras, and the order of the validation messages. Each submit is preceded by quiet or
 * FormSteps.pause so that requests stay spaced apart.
 */
package com.wellenix.main.fragment.search.roomrentsale.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.base.MyApplication;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.RentSaleRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddRoomRentSaleActivityTest {
    /**
     * The backend Store from StandIn.start(). Tests read its rentSales table and its files to
     * check what the form sent, and compare table sizes to show that nothing was sent.
     */
    private Store store;
    /**
     * Each test assigns this because openMyListing builds the form with extras while the other
     * tests build it bare. type, text and tap all read it, so it must be set before they are
     * called.
     */
    private AddRoomRentSaleActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        // The form copies this city into et_city_select and into the first part of rentAdress,
        // which is why the first test expects 成都 in both places.
        MyApplication.getInstance().setLocationcity("成都");
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        form.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as dialogs and text
        // updates, before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the form settle (its fee is fetched again whenever its layout settles) and waits out the request pause. */
    private static void quiet() throws InterruptedException {
        StandIn.settle(300);
        FormSteps.pause();
    }

    /** Chooses a photo in the picker and waits until it is uploaded. */
    private void photo(String name) throws Exception {
        FormSteps.image(name);
        FormSteps.pause(); // the upload's file lookup is a request: none may have gone out in the last second
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), name);
        // The wait ends only when both conditions hold: the latest toast reads 上传成功 and the latest
        // dialog is no longer showing.
        StandIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Everything but the pictures and the payment: a flat to let in 武侯区. */
    private void fillIn() {
        type(R.id.et_title, "锦绣花园三室两厅出租");
        type(R.id.et_area_name, "锦绣花园");
        tap(R.id.et_District_select);
        FormSteps.pickInDialogs("武侯区");
        type(R.id.et_areas, "105");
        tap(R.id.et_ts);
        FormSteps.pickInDialogs("3室", "2厅", "2卫");
        tap(R.id.et_cx);
        FormSteps.pickInDialogs("南");
        tap(R.id.et_lc);
        FormSteps.pickInDialogs("6层", "共18层");
        type(R.id.et_rent_money, "4200");
        tap(R.id.tv3);
        tap(R.id.tvl3);
        type(R.id.et_name, "张三");
        type(R.id.et_phone_num, "13800000001");
    }

    @Test
    public void publishesAListingShowingItsFeeAndLeavesItUnpaid() throws Exception {
        // Built with no extras, the form opens as a new listing with the title 租售发布.
        form = Robolectric.buildActivity(AddRoomRentSaleActivity.class).setup().get();
        assertEquals("租售发布", text(R.id.tv_title));
        assertEquals("成都", text(R.id.et_city_select));
        photo("flat.png");
        fillIn();
        type(R.id.et_periodNum, "3");
        // The form refetches its fee whenever its layout settles, so the test lets it settle
        // before choosing the period unit.
        quiet();
        tap(R.id.tv_periodUnit);
        FormSteps.pickInDialogs("月");
        // The fee only appears after the unit is chosen, so the test polls for it. Three periods
        // of 月 give 45.00元, and one period gives 15.00元 in the last test, so the rate here is
        // 15.00 per month.
        StandIn.waitFor(() -> "45.00元".equals(text(R.id.zj_pay_money)));
        assertEquals("45.00元", text(R.id.tv_act_pay_money));
        // With no vouchers used, the amount to pay in tv_act_pay_money equals the total of 45.00元.
        assertEquals("0.00元", text(R.id.tv_zj_useVouchers));

        // Choosing rd_yes_sale changes the submit button's label to 生成支付二维码.
        tap(R.id.rd_yes_sale);
        assertEquals("生成支付二维码", text(R.id.btn_submit));
        quiet();
        tap(R.id.btn_submit);
        FormSteps.confirm();
        // Instead of closing, the form shows the QR code (tv_qc becomes visible and Qc_IV gets a
        // drawable) and stays open.
        StandIn.waitFor(() -> form.findViewById(R.id.tv_qc).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) form.findViewById(R.id.Qc_IV)).getDrawable());
        assertFalse(form.isFinishing());

        JSONObject listing = store.find("rentSales", "rentTitle", "锦绣花园三室两厅出租");
        assertEquals("0", listing.getString("payStatus"));
        // rentCent holds the fee in cents: 45.00元 is stored as 4500.
        assertEquals(4500, listing.getIntValue("rentCent"));
        assertEquals("1", listing.getString("rentRoomType"));
        // rentAdress joins the city, the district picked in the dialog and the community name,
        // separated by commas.
        assertEquals("成都,武侯区,锦绣花园", listing.getString("rentAdress"));
        // rentSynopsis joins the fields with commas in a fixed order. The floor is written as
        // "6层/共18层", and 无, 押一付三 and 精装修 are values that fillIn never types.
        assertEquals("锦绣花园,105,3室2厅2卫,南,6层/共18层,4200,无,押一付三,精装修,张三,13800000001", listing.getString("rentSynopsis"));
        assertEquals("无#无#空调,#近地铁,", listing.getString("rentContent"));
        // picIds holds the id of the uploaded file, and store.file resolves it back to the name
        // given to FormSteps.image.
        assertEquals("flat.png", store.file(listing.getString("picIds")).name);
        // The listing was stored with payStatus 0, and its pid can still be marked paid through
        // RentSaleRoutes.
        assertTrue(RentSaleRoutes.markPaid(store, listing.getString("pid")));
    }

    /** My listing as my publications hand it on: its pictures as ids (url) and paths (rentPicIds). */
    private void openMyListing() {
        // Round-tripping the stored row rs-r3 through JSON produces the RoomRentSalebean that the
        // form receives under "data".
        RoomRentSalebean mine = JSON.parseObject(store.find("rentSales", "pid", "rs-r3").toJSONString(), RoomRentSalebean.class);
        mine.setUrl("rs2");
        mine.setRentPicIds("files/rs2/bedroom.png");
        // The "type" extra 2 opens the form in edit mode, with the title 租售编辑.
        form = Robolectric.buildActivity(AddRoomRentSaleActivity.class,
                new Intent().putExtra("data", mine).putExtra("type", 2)).setup().get();
    }

    @Test
    public void editsMyListingKeepingItsPictures() throws Exception {
        openMyListing();
        assertEquals("租售编辑", text(R.id.tv_title));
        // In edit mode the ll_zsfy section is hidden, and no payment step follows the submit.
        assertEquals(View.GONE, form.findViewById(R.id.ll_zsfy).getVisibility());
        assertEquals("锦绣花园一室小户型出租", text(R.id.et_title));
        assertEquals("武侯区", text(R.id.et_District_select));
        assertEquals("1800", text(R.id.et_rent_money));
        assertTrue(((CheckBox) form.findViewById(R.id.tv8)).isChecked());
        // The one picture path in rentPicIds gives an item count of 2, the same count that one
        // chosen photo gives in the picker test.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        type(R.id.et_title, "锦绣花园一室精装出租");
        type(R.id.et_rent_money, "1900");
        quiet();
        tap(R.id.btn_submit);
        FormSteps.confirm();
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject listing = store.find("rentSales", "pid", "rs-r3");
        assertEquals("锦绣花园一室精装出租", listing.getString("rentTitle"));
        // Only the rent in the synopsis changes to 1900. Every other field keeps the stored value
        // that the form loaded.
        assertEquals("锦绣花园,45,1室1厅1卫,东,3层/共18层,1900,无,押一付一,简装,张三,13800000001", listing.getString("rentSynopsis"));
        assertEquals("适合单身上班族，离地铁站500米#无#空调,热水器,宽带,床(独),#近地铁,可短租,", listing.getString("rentContent"));
        // Because the pictures were not touched, picIds keeps the ids passed in through url.
        assertEquals("rs2", listing.getString("picIds"));
        // Editing leaves the listing's payStatus at "1".
        assertEquals("1", listing.getString("payStatus"));
    }

    @Test
    public void editsMyListingSwappingItsPictureForANewOne() throws Exception {
        openMyListing();
        FormSteps.image("flat.png");
        FormSteps.pause();
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "bedroom.png", "flat.png"); // unticks the old, ticks the new
        StandIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // The count stays at 2, so the new photo replaced the old one rather than being added
        // beside it.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        quiet();
        tap(R.id.btn_submit);
        FormSteps.confirm();
        StandIn.waitFor(() -> form.isFinishing());
        String picIds = store.find("rentSales", "pid", "rs-r3").getString("picIds");
        // The old id is gone from picIds, which now resolves to the new file alone.
        assertFalse(picIds, picIds.contains("rs2"));
        assertEquals("flat.png", store.file(picIds).name);
    }

    @Test
    public void publishingAsksForEachMissingFieldAndSendsNothing() {
        form = Robolectric.buildActivity(AddRoomRentSaleActivity.class).setup().get();
        int before = store.table("rentSales").size();
        tap(R.id.btn_submit);
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());

        fillIn();
        // A ten-digit phone number fails the format check even though every other field is filled
        // in.
        type(R.id.et_phone_num, "1380000000");
        tap(R.id.btn_submit);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_num, "13800000001");
        type(R.id.et_title, "");
        tap(R.id.btn_submit);
        assertEquals("请输入房源标题", ShadowToast.getTextOfLatestToast());
        type(R.id.et_title, "锦绣花园三室两厅出租");
        tap(R.id.btn_submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.table("rentSales").size());
    }

    @Test
    public void withoutPaymentPeriodOrBalanceNothingIsPublished() throws Exception {
        form = Robolectric.buildActivity(AddRoomRentSaleActivity.class).setup().get();
        int before = store.table("rentSales").size();
        photo("flat.png");
        fillIn();
        tap(R.id.btn_submit);
        // Payment is checked before anything is sent: with no payment option chosen, submit only
        // shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(R.id.rd_yes_sale);
        quiet();
        tap(R.id.btn_submit);
        FormSteps.confirm();
        // With rd_yes_sale chosen, the missing period is reported only after the confirm dialog.
        StandIn.waitFor(() -> "请输入展示期数".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_periodNum, "1");
        quiet();
        tap(R.id.tv_periodUnit);
        FormSteps.pickInDialogs("月");
        StandIn.waitFor(() -> "15.00元".equals(text(R.id.zj_pay_money)));
        // With rd_yes1_sale chosen, the form refuses the 15.00元 fee with the balance message and
        // sends nothing.
        tap(R.id.rd_yes1_sale);
        tap(R.id.btn_submit);
        assertEquals("余额不足，请充值或其他方式支付", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.table("rentSales").size());
        assertFalse(form.isFinishing());
    }
}
