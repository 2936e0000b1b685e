/*
 * Exercises the form that publishes or edits a second-hand item, checking the results in the
 * backend Store. One test publishes in full: photo upload, type and district dialogs, prices,
 * contact details and a paid display period, then the hand-off to the bank payment page. Others
 * upload photos when one file cannot be compressed, edit an existing item, and confirm that bad
 * input is refused. Each test builds the activity itself and fills views by id through type and
 * tap. It then reads the stored row back to check how the fields are packed.
 */
package com.wellenix.main.fragment.search.fragment.secondgoods.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.base.MyApplication;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSecondGoodsActivityTest {
    /**
     * The Store behind StandIn, read back after each submit to check the stored row.
     */
    private Store store;
    private AddSecondGoodsActivity form;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        // The stored rentAdress starts with this city, so it is set before any form is built.
        MyApplication.getInstance().setLocationcity("成都");
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click, so the dialog or toast the click causes is showing
     * before the next step inspects it.
     */
    private void tap(int id) {
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the form settle (its fee is fetched again whenever its layout settles) and waits out the request pause. */
    private static void quiet() throws InterruptedException {
        StandIn.settle(300);
        FormSteps.pause();
    }

    @Test
    public void publishesAnItemAndLeavesItsFeeToTheBankPage() throws Exception {
        form = Robolectric.buildActivity(AddSecondGoodsActivity.class).setup().get();
        assertEquals("二手宝贝发布", text(R.id.tv_title));
        FormSteps.image("sofa.png");
        FormSteps.pause(); // the upload's file lookup is a request: none may have gone out in the last second
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "sofa.png");
        // Takes the picker's intent off the queue, so the bank page intent read at the end is the
        // next one.
        shadowOf(form).getNextStartedActivity(); // the picker
        // The upload is done once the success toast has shown and the progress dialog is closed.
        StandIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        type(R.id.et_title, "布艺沙发三人位");
        type(R.id.et_content, "九成新，搬家转让");
        tap(R.id.et_District_type);
        FormSteps.pickInDialogs("家具");
        tap(R.id.et_District_select);
        FormSteps.pickInDialogs("成华区");
        type(R.id.tv_deltail_address, "翠湖苑5栋");
        type(R.id.et_new_price, "500");
        type(R.id.et_old_price, "1500");
        // The check box state is packed as the last field of rentSynopsis, which reads true here.
        tap(R.id.check);
        type(R.id.et_tel_name, "张三");
        type(R.id.et_tel_phone, "13800000001");
        // With the unit 周 chosen next, a period of 2 must show a fee of 2.00元.
        type(R.id.et_periodNum, "2");
        quiet();
        tap(R.id.tv_periodUnit);
        FormSteps.pickInDialogs("周");
        StandIn.waitFor(() -> "2.00元".equals(text(R.id.zj_pay_money)));

        // This choice is the one stored as rentType 2.
        tap(R.id.rd_no_sale);
        quiet();
        tap(R.id.btn_submit);
        FormSteps.confirm();
        // Submit and payment setup run asynchronously; peek leaves the intent queued for
        // getNextStartedActivity to take.
        StandIn.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent bank = shadowOf(form).getNextStartedActivity();
        assertEquals(WebViewMoneyActivity.class.getName(), bank.getComponent().getClassName());
        // signData carries the fee with the yuan sign, matching the 2.00元 shown on the form.
        assertTrue(bank.getStringExtra("signData").contains("¥2.00"));

        JSONObject item = store.find("rentSales", "rentTitle", "布艺沙发三人位");
        // payStatus stays 0 because paying is left to the bank page.
        assertEquals("0", item.getString("payStatus"));
        assertEquals("2", item.getString("rentType"));
        assertEquals("家具", item.getString("goodsType"));
        // rentAdress joins city, district and detail address with commas.
        assertEquals("成都,成华区,翠湖苑5栋", item.getString("rentAdress"));
        // rentSynopsis joins contact name, phone, purchase price, selling price and the check box
        // with #, in that order, so 1500 comes before 500.
        assertEquals("张三#13800000001#1500#500#true", item.getString("rentSynopsis"));
        // picIds holds the id of the uploaded file, which the Store maps back to the name it was
        // uploaded with.
        assertEquals("sofa.png", store.file(item.getString("picIds")).name);
    }

    @Test
    public void uploadsTheGoodPhotoWhenAnotherCannotBeCompressed() throws Exception {
        form = Robolectric.buildActivity(AddSecondGoodsActivity.class).setup().get();
        File sofa = FormSteps.image("sofa.png");
        Files.write(new File(sofa.getParentFile(), "broken.jpg").toPath(), new byte[200 * 1024]); // over 100 KB, not an image
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder, which makes nothing of it
        FormSteps.pause();
        FormSteps.pickPhotos(form, form.findViewById(R.id.recycler_view), "broken.jpg", "sofa.png");
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        // Two items means only one photo was kept, so the broken file was dropped.
        StandIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && grid.getAdapter().getItemCount() == 2); // the photo, then the add cell
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<Store.StoredFile> files = store.files();
        // The last entry of store.files() is taken as the latest upload.
        assertEquals("sofa.png", files.get(files.size() - 1).name);
    }

    @Test
    public void editsMyItem() throws Exception {
        // my item as my publications hand it on: its pictures as ids (url) and paths (rentPicIds)
        RoomRentSalebean mine = JSON.parseObject(store.find("rentSales", "pid", "rs-g2").toJSONString(), RoomRentSalebean.class);
        mine.setUrl("rs5");
        mine.setRentPicIds("files/rs5/desk.png");
        // type 2 opens the form in edit mode; without extras it publishes a new item.
        form = Robolectric.buildActivity(AddSecondGoodsActivity.class, new Intent().putExtra("data", mine).putExtra("type", 2)).setup().get();
        assertEquals("二手宝贝编辑", text(R.id.tv_title));
        assertEquals("实木书桌转让", text(R.id.et_title));
        assertEquals("翠湖苑2栋", text(R.id.tv_deltail_address));
        assertEquals("300", text(R.id.et_new_price));
        // The synopsis written back after the edit also ends in false, so the unchecked state
        // carries through unchanged.
        assertFalse(((CheckBox) form.findViewById(R.id.check)).isChecked());

        tap(R.id.et_District_type); // the type is not filled in again: the form asks for it anew
        FormSteps.pickInDialogs("家具");
        type(R.id.et_new_price, "250");
        quiet();
        tap(R.id.btn_submit);
        FormSteps.confirm();
        // Editing finishes the form instead of opening the bank page.
        StandIn.waitFor(() -> form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject item = store.find("rentSales", "pid", "rs-g2");
        // Only the selling price changed, from 300 to 250; purchase price 800 and the other packed
        // fields keep their stored values.
        assertEquals("张三#13800000001#800#250#false", item.getString("rentSynopsis"));
        // picIds keeps the id passed in url, not the path passed in rentPicIds.
        assertEquals("rs5", item.getString("picIds"));
    }

    @Test
    public void refusesAnEmptyTitleAPriceAboveThePurchaseOneAndABadPhoneAndSendsNothing() {
        form = Robolectric.buildActivity(AddSecondGoodsActivity.class).setup().get();
        // Row count taken before, and compared at the end to show that no refused submit reached
        // the Store.
        int before = store.table("rentSales").size();
        // Each submit stops at the first failing check and shows its toast, so the test fixes one
        // field at a time: title, price order, phone, then photo.
        tap(R.id.btn_submit);
        assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());

        type(R.id.et_title, "儿童自行车");
        type(R.id.et_content, "16寸，带辅助轮");
        tap(R.id.et_District_type);
        FormSteps.pickInDialogs("其它");
        tap(R.id.et_District_select);
        FormSteps.pickInDialogs("武侯区");
        type(R.id.et_new_price, "400");
        // A selling price of 400 above a purchase price of 300 is refused; 200 passes.
        type(R.id.et_old_price, "300");
        tap(R.id.btn_submit);
        assertEquals("出手价不能高于入手价", ShadowToast.getTextOfLatestToast());
        type(R.id.et_new_price, "200");
        // Seven digits fail the phone format; the eleven-digit number typed next passes.
        type(R.id.et_tel_phone, "1380000");
        tap(R.id.btn_submit);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_tel_phone, "13800000001");
        tap(R.id.btn_submit);
        // Every text field now passes, so only the missing photo remains.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.table("rentSales").size());
    }
}
