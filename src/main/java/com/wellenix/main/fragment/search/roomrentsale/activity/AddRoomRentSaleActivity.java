/*
 * Runs a form that publishes a new room rental or sale listing (type 1) or edits an existing one
 * (type 2), and sends it to the server as a signed JSON body. Edit mode splits the record's comma-
 * and '#'-joined strings back into the form fields, and Submit rebuilds the same strings, so the
 * field order in both places must stay the same. Photos go from the picker through compression and
 * a multipart upload to a file-info lookup. That path keeps the display list selectedPhotos lined
 * up with two id lists: ids already on the record come first, ids uploaded in this session come
 * after. For a new listing, getrentjf fetches the fee once a period number and unit are set, the
 * submit check compares that fee with the cached account balances, and the submit response leads
 * to finishing, a WeChat payment request, a QR code or a web payment page.
 */
package com.wellenix.main.fragment.search.roomrentsale.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.QRCode;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.base.PhotoPreview;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WxPayBean;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.main.fragment.home.bean.HomeCity;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.main.fragment.util.Cn2Spell;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.CashierInputFilter;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.ForbidEmojiEditText;
import com.wellenix.widget.MyMeasureLinearLayout;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Fills in BaseActivityNew's hooks bindLayoutId, bindData, bindListeners and onClick(int); the
 * base class decides when each one is called. All form state lives in the fields below and is read
 * directly by Submit and getrentjf when they build their requests.
 */
public class AddRoomRentSaleActivity extends BaseActivityNew {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_name)
    ForbidEmojiEditText etName;
    @BindView(R.id.et_phone_num)
    ForbidEmojiEditText etPhoneNum;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tvl5)
    CheckBox tvl5;
    @BindView(R.id.et_areas)
    EditText etAreas;
    @BindView(R.id.et_rent_money)
    EditText etRentMoney;
    @BindView(R.id.rd_yes1_sale)
    RadioButton rdYes1Sale;
    @BindView(R.id.rd_no1_sale)
    RadioButton rdNo1Sale;
    @BindView(R.id.zj_pay_money)
    TextView zjPayMoney;
    @BindView(R.id.tv_zj_useVouchers)
    TextView tvZjUseVouchers;
    @BindView(R.id.rd_yes_sale)
    RadioButton rdYesSale;
    @BindView(R.id.rd_no_sale)
    RadioButton rdNoSale;
    @BindView(R.id.rgroup_salse)
    RadioGroup rgroupSalse;
    @BindView(R.id.tv_act_pay_money)
    TextView tvActPayMoney;
    @BindView(R.id.tv_act_useVouchers)
    TextView tvActUseVouchers;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_zsfy)
    LinearLayout llZsfy;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_title)
    ForbidEmojiEditText etTitle;
    @BindView(R.id.tv_first_picture)
    TextView tvFirstPicture;
    @BindView(R.id.et_city_select)
    ForbidEmojiEditText etCitySelect;
    @BindView(R.id.et_District_select)
    ForbidEmojiEditText etDistrictSelect;
    @BindView(R.id.et_area_name)
    ForbidEmojiEditText etAreaName;
    @BindView(R.id.et_ts)
    ForbidEmojiEditText etTs;
    @BindView(R.id.et_cx)
    ForbidEmojiEditText etCx;
    @BindView(R.id.et_lc)
    ForbidEmojiEditText etLc;
    @BindView(R.id.et_rent_include)
    ForbidEmojiEditText etRentInclude;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb)
    RadioButton rb;
    @BindView(R.id.rb11)
    RadioButton rb11;
    @BindView(R.id.rb22)
    RadioButton rb22;
    @BindView(R.id.rb33)
    RadioButton rb33;
    @BindView(R.id.rb44)
    RadioButton rb44;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.et_room_describe)
    ForbidEmojiEditText etRoomDescribe;
    @BindView(R.id.tv1)
    CheckBox tv1;
    @BindView(R.id.tv2)
    CheckBox tv2;
    @BindView(R.id.tv3)
    CheckBox tv3;
    @BindView(R.id.tv4)
    CheckBox tv4;
    @BindView(R.id.tv5)
    CheckBox tv5;
    @BindView(R.id.tv6)
    CheckBox tv6;
    @BindView(R.id.tv7)
    CheckBox tv7;
    @BindView(R.id.tv8)
    CheckBox tv8;
    @BindView(R.id.tv9)
    CheckBox tv9;
    @BindView(R.id.tv10)
    CheckBox tv10;
    @BindView(R.id.tv11)
    CheckBox tv11;
    @BindView(R.id.et_czyq)
    ForbidEmojiEditText etCzyq;
    @BindView(R.id.tvl1)
    CheckBox tvl1;
    @BindView(R.id.tvl2)
    CheckBox tvl2;
    @BindView(R.id.tvl3)
    CheckBox tvl3;
    @BindView(R.id.tvl4)
    CheckBox tvl4;
    @BindView(R.id.tvl6)
    CheckBox tvl6;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.tv_infomation)
    TextView tvInfomation;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.rd_yes)
    RadioButton rdYes;
    @BindView(R.id.rd_no)
    RadioButton rdNo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_line)
    View llLine;
    @BindView(R.id.ll_include)
    LinearLayout llInclude;
    @BindView(R.id.tv_useVouchers1)
    TextView tvUseVouchers1;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.ll_czyq)
    LinearLayout llCzyq;
    @BindView(R.id.ll_light)
    LinearLayout llLight;
    @BindView(R.id.zj_pay_money1)
    TextView zjPayMoney1;
    @BindView(R.id.tv_act_pay_money1)
    TextView tvActPayMoney1;
    @BindView(R.id.ll_fk_type)
    LinearLayout llFkType;
    @BindView(R.id.tv_act_useVouchers1)
    TextView tvActUseVouchers1;
    @BindView(R.id.tv12)
    CheckBox tv12;
    @BindView(R.id.tv_money_unit)
    TextView tvMoneyUnit;
    @BindView(R.id.Qc_IV)
    ImageView QcIV;
    @BindView(R.id.tv_qc)
    TextView tvQc;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.et_periodNum)
    EditText etPeriodNum;
    @BindView(R.id.tv_periodUnit)
    TextView tvPeriodUnit;
    @BindView(R.id.tv_MyMeasureLinear)
    MyMeasureLinearLayout tvMyMeasureLinear;
    @BindView(R.id.ll_Qc)
    LinearLayout llQc;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    /**
     * QR code bitmap built from displayCodeText after a successful submit; it is shown in QcIV.
     */
    Bitmap bitmap;
    /**
     * Payment choice code set by the rgroupSalse listener: "1", "2", "0" or "3". It stays null
     * until the user picks one, and submit rejects a new listing in that case.
     */
    private String payType;
    /**
     * Records which photo screen was opened last: 1 for the picker, 2 for the preview.
     * onActivityResult drops stale ids and starts uploads only when it is 1.
     */
    private int type1 = 1;
    /**
     * Filled from the submit response's resultMap; when not empty it is handed to
     * WebViewMoneyActivity.
     */
    private String signData;
    /**
     * 1 for a new listing, 2 for editing. It is read from the intent extra "type" with a default
     * of 1, and it picks the endpoint, the submitted fields, the visible payment sections and the
     * post-submit flow.
     */
    private int type = 1;
    /**
     * Applied to both the rent and the area inputs, so the two share one CashierInputFilter
     * instance.
     */
    InputFilter[] filters = {new CashierInputFilter()};

    /**
     * Account balances parsed from the saved login info in bindData; the submit balance check sums
     * these three.
     */
    private int cashCent;
    private int feeCent;
    private int couponCent;
    /**
     * Filled by getrentjf from the fee response. They stay 0 until that call succeeds, which lets
     * the balance check pass with a rent of 0.
     */
    private int payCashCent;
    private int rentCent;
    private int payvirtualCent;
    private int usecashCent;

    /**
     * Built over selectedPhotos; after any list change the adapter needs notifyDataSetChanged, and
     * after a replacement it also needs setPhotoPaths.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Display order of the photos. Uploaded photos are full URLs prefixed with Constans.COMM_BURL,
     * local picks are file paths. Index i in this list matches index i in onlinepicsssidd followed
     * by onlinepicsssid.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Scratch values used while unpacking an edited record's picture data in bindData.
     */
    String onlinepicsid = "";
    String[] onlinepicssid;
    /**
     * onlinepicsssid holds ids returned by uploads in this session; onlinepicsssidd holds ids that
     * came with the edited record.
     */
    List<String> onlinepicsssid = new ArrayList<>();
    List<String> onlinepicsssidd = new ArrayList<>();
    String onlinePaths = "";
    String[] onlinePathss;
    /**
     * Rebuilt from both id lists on every submit tap and passed to Submit as the picture id
     * string.
     */
    private String newonlinepicsssid = "";
    private List<String> newonlinepicsssidlist = new ArrayList<>();
    /**
     * Split of selectedPhotos after a picker result: entries containing COMM_BURL are already
     * uploaded, the rest are local files to compress and upload.
     */
    private ArrayList<String> selectedPhotoyesContain = new ArrayList<>();
    private ArrayList<String> selectedPhotonocontain = new ArrayList<>();
    List<HomeCity> homeCityList;
    /**
     * Created only for searches started by a tap (isfirst false); the background prefetch never
     * touches it.
     */
    ProgressDialog prodialog;
    /**
     * Record being edited, taken from the intent extra "data". It is null for a new listing; the
     * edit branch of Submit reads its pid.
     */
    RoomRentSalebean roomRentSalebean;
    /**
     * Labels of the ticked feature and furniture checkboxes, kept in tick order. Submit joins them
     * with commas.
     */
    List<String> lightpointlist = new ArrayList<>();
    List<String> roompzlist = new ArrayList<>();
    /**
     * Default payment-term and decoration labels. These are sent unchanged if the user never
     * touches the rg or rg1 radio groups.
     */
    String fktype = "押一付三";
    String zxtype = "精装修";
    /**
     * "1" means rent and "2" means sale; it is sent as rentRoomType and switched by the rgroup
     * listener.
     */
    String renttype = "1";
    /**
     * Sent as isUserCent in both the fee request and the publish request; no code shown here
     * changes it.
     */
    private String isusercent = "true";

    /**
     * District names for the district picker; each AMap search appends to it, and only a
     * tap-driven search clears it first.
     */
    private List<String> gradsarea = new ArrayList<>();
    private IWXAPI iwxapi;
    /**
     * Id removed by the latest Event_Photo_delete so that Event_Photo_hf can put it back. Only the
     * most recent deletion is remembered.
     */
    private String deletid;

    /**
     * Set to false after a successful submit so the period-unit picker no longer opens and the fee
     * is not fetched again.
     */
    boolean onclicleable = true;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_add_room_rent_sale;
    }

    /**
     * Disables each direct child of the group. The checked button keeps its state, but the user
     * can no longer change it.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Loads balances and the city list, starts the district prefetch, fills the form from the
     * record in edit mode, and sets up the photo grid.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // The same id is passed to createWXAPI and registerApp; registration has to happen before
        // sendReq is used for payment in Submit's response.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Each value must be an integer string, because parseInt throws NumberFormatException on
        // null, empty or non-numeric text.
        cashCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getCashCent());
        feeCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getFeeCent());
        couponCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getCouponCent());
        etRentMoney.setFilters(filters);
        etAreas.setFilters(filters);

        // city.txt is a JSON array of HomeCity entries; only the names are copied into Citylist
        // for the city picker.
        String city = Tools.getFromAssets(AddRoomRentSaleActivity.this, "city.txt");
        homeCityList = JSON.parseArray(city, HomeCity.class);
        for (HomeCity homeCity : homeCityList) {
            Citylist.add(homeCity.getName());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                // Sorts Citylist on a background thread, so a city picker opened right after start
                // may show the list before it is sorted.
                CityComparator comparator = new CityComparator();
                Collections.sort(Citylist, comparator);
            }
        }).start();


        // Starts from the located city and district. The district is left blank when the two names
        // are equal, for example when both report the same municipality name.
        etCitySelect.setText(MyApplication.getInstance().getLocationcity());
        if (MyApplication.getInstance().getLocationcity().equals(MyApplication.getInstance().getLocationdis())) {
            etDistrictSelect.setText("");
        } else {
            etDistrictSelect.setText(MyApplication.getInstance().getLocationdis());
        }
        // Prefetches the located city's districts into gradsarea without a dialog (isfirst true),
        // so the first district tap can use the cached list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For the four municipalities the search keyword gets the suffix "城区", so "上海"
                // becomes "上海城区"; any other city is searched by its own name.
                if ("重庆".equals(MyApplication.getInstance().getLocationcity()) || "天津".equals(MyApplication.getInstance().getLocationcity()) ||
                        "上海".equals(MyApplication.getInstance().getLocationcity()) || "北京".equals(MyApplication.getInstance().getLocationcity())) {
                    getAdministration(true, MyApplication.getInstance().getLocationcity() + "城区");
                } else {
                    getAdministration(true, MyApplication.getInstance().getLocationcity());
                }

            }
        }).start();

        // In edit mode the fee, payment-way and QR sections are hidden, because an edit sends no
        // payment fields.
        type = getIntent().getIntExtra("type", 1);
        roomRentSalebean = (RoomRentSalebean) getIntent().getSerializableExtra("data");
        if (type == 2) {
            tvTitle.setText("租售编辑");
            btnSubmit.setText("确定编辑");
            llZsfy.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            llQc.setVisibility(View.GONE);
            if (roomRentSalebean != null) {
                etTitle.setText(roomRentSalebean.getRentTitle());
                String rentSynopsis = roomRentSalebean.getRentSynopsis();
                // The synopsis is expected to hold exactly 11 comma-separated fields, in the order
                // Submit writes them: community, area, rooms, orientation, floor, money, included
                // fees, payment term, decoration, name, phone. Any other count leaves all eleven
                // fields blank.
                String[] rentSynopsiss = rentSynopsis.split(",");
                if (rentSynopsiss.length == 11) {
                    etAreaName.setText(rentSynopsiss[0]);
                    etAreas.setText(rentSynopsiss[1]);
                    etTs.setText(rentSynopsiss[2]);
                    etCx.setText(rentSynopsiss[3]);
                    etLc.setText(rentSynopsiss[4]);
                    etRentMoney.setText(rentSynopsiss[5]);
                    etRentInclude.setText(rentSynopsiss[6]);
                    // The payment term and decoration are kept as strings, so an edit saved
                    // without touching rg or rg1 sends the stored values back.
                    fktype = rentSynopsiss[7];
                    zxtype = rentSynopsiss[8];
                    etName.setText(rentSynopsiss[9]);
                    etPhoneNum.setText(rentSynopsiss[10]);
                }
                String RentContent = roomRentSalebean.getRentContent();
                // The content is expected to hold exactly 4 '#' parts: description, requirements,
                // furniture labels, feature labels. Submit writes "无" for empty parts so that
                // split does not drop a trailing empty part and shorten the array.
                String[] RentContents = RentContent.split("#");
                if (RentContents.length == 4) {
                    etRoomDescribe.setText(RentContents[0]);
                    etCzyq.setText(RentContents[1]);
                    String roompz = RentContents[2];
                    String light = RentContents[3];
                    // Matching is by substring, so "床" also matches the "床(独)" label that tv8
                    // stores.
                    if (!TextUtils.isEmpty(roompz)) {
                        if (roompz.contains("冰箱")) {
                            tv1.setChecked(true);
                        }
                        if (roompz.contains("电视")) {
                            tv2.setChecked(true);
                        }
                        if (roompz.contains("空调")) {
                            tv3.setChecked(true);
                        }
                        if (roompz.contains("洗衣机")) {
                            tv4.setChecked(true);
                        }
                        if (roompz.contains("热水器")) {
                            tv5.setChecked(true);
                        }
                        if (roompz.contains("宽带")) {
                            tv6.setChecked(true);
                        }
                        if (roompz.contains("沙发")) {
                            tv7.setChecked(true);
                        }
                        if (roompz.contains("床")) {
                            tv8.setChecked(true);
                        }
                        if (roompz.contains("暖气")) {
                            tv9.setChecked(true);
                        }
                        if (roompz.contains("衣柜")) {
                            tv10.setChecked(true);
                        }
                        if (roompz.contains("独立阳台")) {
                            tv11.setChecked(true);
                        }
                        if (roompz.contains("独立卫生间")) {
                            tv12.setChecked(true);
                        }
                    }
                    // Furniture and feature labels sit in separate '#' parts, so "独立阳台" in one
                    // part does not tick the same-named box in the other group.
                    if (!TextUtils.isEmpty(light)) {

                        if (light.contains("南北通透")) {
                            tvl1.setChecked(true);
                        }
                        if (light.contains("独立阳台")) {
                            tvl2.setChecked(true);
                        }
                        if (light.contains("近地铁")) {
                            tvl3.setChecked(true);
                        }
                        if (light.contains("有电梯")) {
                            tvl4.setChecked(true);
                        }
                        if (light.contains("首次出租")) {
                            tvl5.setChecked(true);
                        }
                        if (light.contains("可短租")) {
                            tvl6.setChecked(true);
                        }
                    }
                }
                // Any value other than "1" selects the sale button.
                renttype = roomRentSalebean.getRentRoomType();
                if ("1".equals(renttype)) {
                    rdYes.setChecked(true);
                } else {
                    rdNo.setChecked(true);
                }

                // The rent or sale kind of an existing record cannot be changed while editing.
                disableRadioGroup(rgroup);

                // The address is expected as city,district,community. With 3 parts it overrides
                // the community name that was set from the synopsis.
                String rentAdress = roomRentSalebean.getRentAdress();
                String[] rentAdresss = rentAdress.split(",");
                if (rentAdresss.length == 3) {
                    etCitySelect.setText(rentAdresss[0]);
                    etDistrictSelect.setText(rentAdresss[1]);
                    etAreaName.setText(rentAdresss[2]);
                }
                // The comma-separated values from getUrl fill the record id list; the values from
                // getRentPicIds, prefixed with COMM_BURL, become the display URLs. Both lists are
                // built only when getUrl is not empty.
                onlinepicsid = roomRentSalebean.getUrl();
                if (!TextUtils.isEmpty(onlinepicsid)) {
                    onlinepicssid = onlinepicsid.split(",");
                    onlinepicsssidd = new ArrayList<String>(Arrays.asList(onlinepicssid));
                    onlinePaths = roomRentSalebean.getRentPicIds();
                    onlinePathss = onlinePaths.split(",");
                    for (int i = 0; i < onlinePathss.length; i++) {
                        selectedPhotos.add(Constans.COMM_BURL + onlinePathss[i]);
                    }
                }
                // The first selected photo is shown in the large ivFirst view and the add icon is
                // hidden; with no photos the placeholder background and add icon are shown.
                if (selectedPhotos.size() != 0) {
                    ivAdd.setVisibility(View.GONE);
                    final boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivFirst.getContext());
                    if (canLoadImage) {

                        final RequestOptions options = new RequestOptions();
                        options.centerCrop()
                                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                .error(R.drawable.__picker_ic_broken_image_black_48dp);

                        Glide.with(this)
                                .load(selectedPhotos.get(0))
                                .apply(options)
                                .thumbnail(0.1f)
                                .into(ivFirst);
                    }
                } else {
                    ivFirst.setBackgroundResource(R.mipmap.room_rent_picture_bk);
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvTitle.setText("租售发布");
            llZsfy.setVisibility(View.VISIBLE);
            llPayWay.setVisibility(View.VISIBLE);
            llQc.setVisibility(View.VISIBLE);
        }

        // Five-column grid with a spacing of 10 on each edge. Taps are caught by a touch listener
        // rather than by the adapter.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                // The add cell opens the picker with at most 10 photos and passes the current
                // selection, so the result is the full new selection, not only the additions.
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    type1 = 1;
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(AddRoomRentSaleActivity.this);
                } else {
                    // Tapping any other cell opens the preview at that position, and its result
                    // only replaces the list (type1 = 2).
                    type1 = 2;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(AddRoomRentSaleActivity.this);
                }
            }
        }));
    }

    /**
     * Orders city names by the first character of Cn2Spell.getPinYin only. Names with the same
     * first character compare as equal and keep their asset order, because Collections.sort is
     * stable. getPinYin must return at least one character, or substring throws.
     */
    private class CityComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            String a = Cn2Spell.getPinYin(lhs).substring(0, 1);
            String b = Cn2Spell.getPinYin(rhs).substring(0, 1);
            return a.compareTo(b);
        }

    }

    /**
     * Names shown by the city picker; filled and sorted in bindData.
     */
    ArrayList<String> Citylist = new ArrayList<String>();

    /**
     * Wires the radio groups, the size observer, the picker fields and the checkbox lists. Picker
     * taps are routed to onClick(int).
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        tvQc.setOnClickListener(this);
        // Each payment option sets payType and the submit label. Only option "1" shows the QR
        // area, and its label asks to generate a payment QR code.
        rgroupSalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_yes_sale:
                        payType = "1";
                        btnSubmit.setText("生成支付二维码");
                        llQc.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_no_sale:
                        payType = "2";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                    case R.id.rd_yes1_sale:
                        payType = "0";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                    case R.id.rd_no1_sale:
                        payType = "3";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                    default:
                        break;
                }
            }
        });

        // Fetches the fee only when the reported height change is exactly 0, since the outer test
        // admits 0 as well. It also needs etPeriodNum to be focusable, which it stops being after
        // a successful submit, and both period inputs to be non-empty.
        tvMyMeasureLinear.registFragmentSizeObserver(new MyMeasureLinearLayout.FragmentSizeObserver() {
            @Override
            public void onFragmentSizeChanged(int wdiff, int hdiff) {
                if (hdiff >= -200) {
                    if (hdiff == 0) {
                        if (etPeriodNum.isFocusable()) {
                            if (!TextUtils.isEmpty(etPeriodNum.getText().toString()) &&
                                    !TextUtils.isEmpty(tvPeriodUnit.getText().toString())) {
                                getrentjf();
                            }
                        }
                    }
                }
            }
        });


        // Rent (renttype "1") shows the payment-term, included-fees, requirements and features
        // sections with a monthly unit. Sale (renttype "2") hides them and shows the price in
        // ten-thousand units.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_yes:
                        renttype = "1";
                        llFkType.setVisibility(View.VISIBLE);
                        tvRentMoney.setText("月租金");
                        tvInfomation.setText("租赁信息");
                        llLine.setVisibility(View.VISIBLE);

                        llInclude.setVisibility(View.VISIBLE);
                        llCzyq.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        tvMoneyUnit.setText("元/月");
                        break;
                    case R.id.rd_no:
                        llFkType.setVisibility(View.GONE);
                        renttype = "2";
                        tvRentMoney.setText("售价");
                        tvInfomation.setText("出售信息");
                        llInclude.setVisibility(View.GONE);
                        llLine.setVisibility(View.GONE);
                        llCzyq.setVisibility(View.GONE);
                        llLight.setVisibility(View.GONE);
                        tvMoneyUnit.setText("万元");
                        break;
                    default:
                        break;
                }
            }
        });
        // Maps each payment-term button to the label stored in fktype, which becomes field 7 of
        // the synopsis.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        fktype = "押一付一";
                        break;
                    case R.id.rb2:
                        fktype = "押一付三";
                        break;
                    case R.id.rb3:
                        fktype = "半年付";
                        break;
                    case R.id.rb4:
                        fktype = "年付";
                        break;
                    default:
                        break;
                }
            }
        });
        // Maps each decoration button to the label stored in zxtype, which becomes field 8 of the
        // synopsis.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb:
                        zxtype = "清水";
                        break;
                    case R.id.rb11:
                        zxtype = "简装";
                        break;
                    case R.id.rb22:
                        zxtype = "中等装修";
                        break;
                    case R.id.rb33:
                        zxtype = "精装修";
                        break;
                    case R.id.rb44:
                        zxtype = "豪修";
                        break;
                    default:
                        break;
                }
            }
        });

        ivFirst.setOnClickListener(this);
        etCitySelect.setOnClickListener(this);
        etDistrictSelect.setOnClickListener(this);
        etCx.setOnClickListener(this);
        etLc.setOnClickListener(this);
        etTs.setOnClickListener(this);
        etRentInclude.setOnClickListener(this);
        tvPeriodUnit.setOnClickListener(this);

        // Each furniture checkbox adds its label when ticked and removes it when unticked. A
        // programmatic setChecked during edit restore also runs this listener if the listener is
        // already attached at that point.
        tv1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("冰箱");
                } else {
                    roompzlist.remove("冰箱");
                }

            }
        });
        tv2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("电视");
                } else {
                    roompzlist.remove("电视");
                }

            }
        });
        tv3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("空调");
                } else {
                    roompzlist.remove("空调");
                }

            }
        });
        tv4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("洗衣机");
                } else {
                    roompzlist.remove("洗衣机");
                }

            }
        });
        tv5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("热水器");
                } else {
                    roompzlist.remove("热水器");
                }

            }
        });
        tv6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("宽带");
                } else {
                    roompzlist.remove("宽带");
                }

            }
        });
        tv7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("沙发");
                } else {
                    roompzlist.remove("沙发");
                }

            }
        });
        // Stores "床(独)" rather than the bare "床" that bindData searches for; the substring match
        // still finds it.
        tv8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("床(独)");
                } else {
                    roompzlist.remove("床(独)");
                }

            }
        });
        tv9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("暖气");
                } else {
                    roompzlist.remove("暖气");
                }

            }
        });
        tv10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("衣柜");
                } else {
                    roompzlist.remove("衣柜");
                }

            }
        });
        tv11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("独立阳台");
                } else {
                    roompzlist.remove("独立阳台");
                }

            }
        });
        tv12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    roompzlist.add("独立卫生间");
                } else {
                    roompzlist.remove("独立卫生间");
                }

            }
        });

        // The feature checkboxes feed lightpointlist in the same add-or-remove way as the
        // furniture group.
        tvl1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lightpointlist.add("南北通透");
                } else {
                    lightpointlist.remove("南北通透");
                }

            }
        });
        tvl2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lightpointlist.add("独立阳台");
                } else {
                    lightpointlist.remove("独立阳台");
                }

            }
        });
        tvl3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lightpointlist.add("近地铁");
                } else {
                    lightpointlist.remove("近地铁");
                }

            }
        });
        tvl4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lightpointlist.add("有电梯");
                } else {
                    lightpointlist.remove("有电梯");
                }

            }
        });
        tvl5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lightpointlist.add("首次出租");
                } else {
                    lightpointlist.remove("首次出租");
                }

            }
        });
        tvl6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lightpointlist.add("可短租");
                } else {
                    lightpointlist.remove("可短租");
                }

            }
        });
    }

    /**
     * Handles the submit button, the picker fields, the first-photo tap, the QR help tap and the
     * period-unit tap.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.btn_submit:
                // Checks run in screen order, and the first empty field shows its toast and stops
                // the submit.
                if (TextUtils.isEmpty(etAreaName.getText().toString())) {
                    ToastUtils.showShort("请输入小区名称");
                    return;
                }
                if (TextUtils.isEmpty(etCitySelect.getText().toString())) {
                    ToastUtils.showShort("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(etDistrictSelect.getText().toString())) {
                    ToastUtils.showShort("请选择区县");
                    return;
                }
                if (TextUtils.isEmpty(etAreas.getText().toString())) {
                    ToastUtils.showShort("请输入面积");
                    return;
                }

                if (TextUtils.isEmpty(etTs.getText().toString())) {
                    ToastUtils.showShort("请选择厅室");
                    return;
                }
                if (TextUtils.isEmpty(etCx.getText().toString())) {
                    ToastUtils.showShort("请选择朝向");
                    return;
                }
                if (TextUtils.isEmpty(etLc.getText().toString())) {
                    ToastUtils.showShort("请选择楼层");
                    return;
                }
                if (TextUtils.isEmpty(etRentMoney.getText().toString())) {
                    ToastUtils.showShort("请输入租金");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters pass.
                if (etPhoneNum.getText().toString().length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.showShort("请输入房源标题");
                    return;
                }
                // Joins record ids and then session upload ids, each followed by a comma; [a,b]
                // and [c] give "a,b,c,". If both lists are empty the result is "" and the user is
                // asked for pictures.
                newonlinepicsssidlist.clear();
                newonlinepicsssid = "";
                newonlinepicsssidlist.addAll(onlinepicsssidd);
                newonlinepicsssidlist.addAll(onlinepicsssid);
                for (int i = 0; i < newonlinepicsssidlist.size(); i++) {
                    newonlinepicsssid = newonlinepicsssid + newonlinepicsssidlist.get(i) + ",";
                }
                if (TextUtils.isEmpty(newonlinepicsssid)) {
                    ToastUtils.showShort("请选择图片");
                    return;
                }
                // Only a new listing needs a payment choice and possibly a balance check; an edit
                // goes straight to its own confirmation.
                if (type == 1) {

                    if (TextUtils.isEmpty(payType)) {
                        ToastUtils.showShort("请选择支付方式");
                        return;
                    }
                    // Option "0" is paid from balances. With cash 500, fee 200 and coupon 100 the
                    // total is 800, so a rent of 900 is refused. A rent of 700 that needs 600 cash
                    // is refused too, because 600 exceeds the cash balance of 500.
                    if ("0".equals(payType) && type == 1) {
                        int total = cashCent + feeCent + couponCent;
                        if (rentCent > total) {
                            ToastUtils.showShort("余额不足，请充值或其他方式支付");
                            return;
                        }

                        if (usecashCent > cashCent) {
                            ToastUtils.showShort("余额不足，请充值或其他方式支付");
                            return;
                        }
                    }
                    // Submit runs only after the user confirms the dialog, and it uses the id
                    // string built above.
                    Tools.GetDialogJ(this, new Tools.Do() {
                        @Override
                        public void del() {//要执行的方法
                            Submit(newonlinepicsssid);
                        }
                    }, "确定支付？");
                } else {
                    Tools.GetDialogJ(this, new Tools.Do() {
                        @Override
                        public void del() {//要执行的方法
                            Submit(newonlinepicsssid);
                        }
                    }, "确定编辑？");
                }

                break;
            case R.id.et_city_select:
                Tools.showPickerView("城市选择", Citylist, AddRoomRentSaleActivity.this, etCitySelect, etDistrictSelect);
                break;
            case R.id.et_District_select:
                if (TextUtils.isEmpty(etCitySelect.getText().toString())) {
                    ToastUtils.showShort("请先选择城市");
                    return;
                }
                // Once the user has searched for a city other than the located one, iscity stays
                // true, so every later tap clears gradsarea and searches again, even after
                // switching back to the located city.
                if (iscity || (!etCitySelect.getText().toString().equals(MyApplication.getInstance().getLocationcity()))) {
                    iscity = true;

                    gradsarea.clear();
                    if ("重庆".equals(etCitySelect.getText().toString()) || "天津".equals(etCitySelect.getText().toString())
                            || "上海".equals(etCitySelect.getText().toString()) || "北京".equals(etCitySelect.getText().toString())) {
                        getAdministration(false, etCitySelect.getText().toString() + "城区");
                    } else {
                        getAdministration(false, etCitySelect.getText().toString());
                    }
                } else {
                    // The located city is unchanged, so the prefetched gradsarea is shown without
                    // a new search.
                    Tools.showPickerView("区县选择", gradsarea, AddRoomRentSaleActivity.this, etDistrictSelect, null);
                }
                break;
            case R.id.et_ts:
                // A three-level picker for rooms, halls and baths, each from 0 to 14. All 15 hall
                // entries share one list object and all bath entries share one, which is fine
                // because the picker only reads them.
                List<String> list1 = new ArrayList<>();
                List<List<String>> list2 = new ArrayList<>();
                List<List<List<String>>> list3 = new ArrayList<>();

                List<String> list11 = new ArrayList<>();
                List<String> list22 = new ArrayList<>();
                List<List<String>> list33 = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    list1.add(i + "室");
                }
                for (int i = 0; i < 15; i++) {
                    list11.add(i + "厅");
                }
                for (int i = 0; i < 15; i++) {
                    list2.add(list11);
                }
                for (int i = 0; i < 15; i++) {
                    list22.add(i + "卫");
                }

                for (int i = 0; i < 15; i++) {
                    list33.add(list22);
                }
                for (int i = 0; i < 15; i++) {
                    list3.add(list33);
                }
                Tools.showPickerView1("厅室选择", list1, list2, list3, AddRoomRentSaleActivity.this, etTs);
                break;
            case R.id.et_cx:
                List<String> listcx = new ArrayList<>();
                listcx.add("东");
                listcx.add("南");
                listcx.add("西");
                listcx.add("北");
                listcx.add("东南");
                listcx.add("东北");
                listcx.add("西南");
                listcx.add("西北");
                listcx.add("南北");
                listcx.add("东西");
                Tools.showPickerView("厅室选择", listcx, AddRoomRentSaleActivity.this, etCx, null);
                break;
            case R.id.et_lc:
                // Floors run from -2 to 98 (101 entries). Each one is paired with the same
                // 99-entry total list, from "共0层" to "共98层".
                List<String> lclist1 = new ArrayList<>();
                List<List<String>> lclist2 = new ArrayList<>();

                List<String> lclist11 = new ArrayList<>();
                for (int i = -2; i < 99; i++) {
                    lclist1.add(i + "层");
                }
                for (int i = 0; i < 99; i++) {
                    lclist11.add("共" + i + "层");
                }
                for (int i = -2; i < 99; i++) {
                    lclist2.add(lclist11);
                }
                Tools.showPickerView2("楼层选择", lclist1, lclist2, AddRoomRentSaleActivity.this, etLc);
                break;
            case R.id.et_rent_include:
                // The selection is rebuilt from scratch each time, which matches the dialog
                // opening with nothing ticked (checkedItems is null).
                stringList.clear();
                AlertDialog dialog = new AlertDialog.Builder(AddRoomRentSaleActivity.this)
                        .setTitle("租金包含费用")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String str = "";
                                for (String d : stringList) {
                                    str += d + "、";
                                }
                                // Joins the choices with "、" and drops the final separator, for
                                // example water and electricity become "水费、电费". Using "、" rather
                                // than a comma keeps the synopsis at 11 comma-separated fields.
                                etRentInclude.setText(TextUtils.isEmpty(str) ? "" : str.substring(0, str.length() - 1));
                            }
                        })
                        .setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                if (isChecked) {
                                    stringList.add(items[which]);
                                } else {
                                    stringList.remove(items[which]);
                                }
                            }
                        })
                        .create();
                // Bottom sheet style: the window is pinned to the bottom, and after show() it gets
                // the full screen width and half the screen height; a 1920-pixel-tall display
                // gives a height of 960.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 0.5);   //高度设置为屏幕的0.5
                p.width = d.getWidth();    //宽度设置为屏幕的宽度
                window.setAttributes(p);
                break;
            case R.id.iv_first:
                // Opens the picker only when no photo is selected yet; once photos exist, taps on
                // ivFirst do nothing and the grid handles preview.
                if (selectedPhotos.size() == 0) {
                    type1 = 1;
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(AddRoomRentSaleActivity.this);
                }
                break;
            case R.id.tv_qc:
                Tools.showOperateWayDialog(AddRoomRentSaleActivity.this);
                break;
            case R.id.tv_periodUnit:
                // Period units are offered only before a successful submit. After a unit is picked
                // the fee is fetched again, provided the period number is also filled in.
                if (onclicleable) {
                    List<String> periodUnit = new ArrayList<>();
                    periodUnit.add("周");
                    periodUnit.add("月");
                    periodUnit.add("季度");
                    periodUnit.add("半年");
                    periodUnit.add("年");

                    Tools.showPickerViewf(new AddRoomRentSaleActivity.DO() {
                        @Override
                        public void getrent() {
                            if (!TextUtils.isEmpty(etPeriodNum.getText().toString()) &&
                                    !TextUtils.isEmpty(tvPeriodUnit.getText().toString())) {
                                getrentjf();
                            }
                        }
                    }, "期数单位", periodUnit, AddRoomRentSaleActivity.this, tvPeriodUnit, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback handed to Tools.showPickerViewf; in the code shown here its getrent fetches the
     * fee.
     */
    public interface DO {
        void getrent();
    }

    /**
     * Becomes true on the first district tap made while a city other than the located one is
     * shown, and never goes back to false.
     */
    boolean iscity = false;

    /**
     * Starts an asynchronous AMap district search. When isfirst is false it shows a progress
     * dialog and, in the callback, opens the district picker. When isfirst is true it only fills
     * gradsarea.
     */
    private void getAdministration(final boolean isfirst, final String keyword) {
        if (!isfirst) {
            prodialog = new ProgressDialog(this);
            prodialog.setMessage("请稍候…");
            prodialog.show();
        }


        DistrictSearch search = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);
        query.setShowBoundary(true);
        search.setQuery(query);

        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                List<DistrictItem> districtItemList = districtResult.getDistrict();
                if (districtItemList == null || districtItemList.isEmpty()) {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    return;
                }
                // Only the first matched district is used. An empty result only closes the dialog.
                for (DistrictItem districtItem : districtItemList.get(0).getSubDistrict()) {
                    // Sub-district names are appended, so the caller has to clear gradsarea
                    // beforehand if it wants a fresh list.
                    gradsarea.add(districtItem.getName());
                }
                // "重庆城区" is followed by a second search for "重庆郊县", whose districts are appended
                // to the same list. The dialog closes and the picker opens only after that second
                // search.
                if ("重庆城区".equals(keyword)) {
                    getAdministration1(isfirst, "重庆郊县");
                } else {
                    if (!isfirst) {
                        prodialog.dismiss();
                        Tools.showPickerView("区县选择", gradsarea, AddRoomRentSaleActivity.this, etDistrictSelect, null);
                    }
                }

            }
        });
        search.searchDistrictAnsy();
    }

    /**
     * Second step of the Chongqing lookup, with the same empty-result and dialog handling as
     * getAdministration; it does not chain any further.
     */
    private void getAdministration1(final boolean isfirst, final String keyword) {

        DistrictSearch search = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                List<DistrictItem> districtItemList = districtResult.getDistrict();
                if (districtItemList == null || districtItemList.isEmpty()) {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    return;
                }
                for (DistrictItem districtItem : districtItemList.get(0).getSubDistrict()) {
                    gradsarea.add(districtItem.getName());
                }
                if (!isfirst) {
                    prodialog.dismiss();
                    Tools.showPickerView("区县选择", gradsarea, AddRoomRentSaleActivity.this, etDistrictSelect, null);
                }

            }
        });
        search.searchDistrictAnsy();
    }

    /**
     * Working selection for the included-fees dialog and the fixed choice labels shown in it.
     */
    List<String> stringList = new ArrayList<>();
    String[] items = {"水费", "电费", "燃气费", "宽带费", "物业费", "取暖费", "停车费", "在线电视费"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Takes the result of the picker or the preview, replaces the selection, refreshes the grid
     * and the first-photo view, and for picker results compresses and uploads the local files.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Any other request code, or a cancelled result, leaves the selection untouched.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            // The picker returns the full selection, not just the additions. selectedPhotos is
            // replaced, and the two split lists are rebuilt from it below.
            // Ids of uploaded photos that are no longer selected are dropped, so the id lists stay
            // aligned with the uploaded photos.
            if (type1 == 1) {
                // Runs before selectedPhotos is cleared, because it needs the old selection to
                // compare with the new one.
                Tools.dropUntickedPhotoIds(selectedPhotos, photos, onlinepicsssidd, onlinepicsssid);
            }
            // When data is null, photos stays null and the selection ends up empty.
            selectedPhotos.clear();
            selectedPhotonocontain.clear();
            selectedPhotoyesContain.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
            if (selectedPhotos.size() != 0) {
                ivAdd.setVisibility(View.GONE);
                final boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivFirst.getContext());
                if (canLoadImage) {

                    final RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp);

                    Glide.with(this)
                            .load(selectedPhotos.get(0))
                            .apply(options)
                            .thumbnail(0.1f)
                            .into(ivFirst);
                }
            } else {
                ivAdd.setVisibility(View.VISIBLE);
                ivFirst.setImageResource(R.mipmap.room_rent_picture_bk);
            }
            // Photos already uploaded keep their URLs. The local ones are compressed and uploaded
            // behind a progress dialog, which stays open until getFileInfo succeeds or an error
            // closes it.
            if (type1 == 1) {
                for (String per : selectedPhotos) {
                    if (per.contains(Constans.COMM_BURL)) {
                        selectedPhotoyesContain.add(per);
                    } else {
                        selectedPhotonocontain.add(per);
                    }
                }
                if (selectedPhotonocontain.size() != 0) {
                    CustomProgress.show(this, "", true, null);
                    compressImageView(selectedPhotonocontain);
                }
            }
        }
    }

    /**
     * Number of compressed files received in the current batch; compressImageView resets it to 0
     * and each onSuccess increments it.
     */
    int i = 0;

    /**
     * Compresses the local images with Luban on a worker thread and collects the output paths. The
     * upload starts when the counter reaches the size of selectedPhotonocontain.
     */
    private void compressImageView(final List<String> mImageList) {
        final ArrayList<String> path = new ArrayList<>();
        i = 0;


        new Thread(new Runnable() {
            @Override
            public void run() {
                // ignoreBy(100) sets Luban's size threshold, in kilobytes, below which a file is
                // not compressed.
                Luban.with(AddRoomRentSaleActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // With 3 local images, the third successful callback raises i to
                                // 3, which equals the list size and triggers savePoto with all 3
                                // paths.
                                i = i + 1;
                                String absolutePath = file.getAbsolutePath();
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    // The byte count is read only for the log line.
                                    int fileLen = fis.available();
                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);
                                    path.add(absolutePath);
                                    if (selectedPhotonocontain.size() == i) {
                                        savePoto(path);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                CustomProgress.close();
                                Toast.makeText(AddRoomRentSaleActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * Sends every compressed file in one multipart POST to Constans.Upload. On success it passes
     * the returned id string to getFileInfo to resolve the paths.
     */
    private void savePoto(List<String> images) {
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String photo : images) {
            File file = new File(photo);
            // Parts are named mFile0, mFile1 and so on, in list order.
            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }
        post.url(Constans.Upload);
        RequestCall build1 = post.build();
        build1.execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(AddRoomRentSaleActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);//上传url返回信息
                // The response must be a JSON object with status and msg, and with fileids on
                // success; an empty body shows MyApplication.MSG_OVERTIME.
                if (response != null && !response.trim().equals("")) {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        String fileids = JO.getString("fileids");
                        // The progress dialog is left open here; getFileInfo closes it once the
                        // paths are known.
                        getFileInfo(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(AddRoomRentSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(AddRoomRentSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddRoomRentSaleActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Looks up server paths for the comma-separated ids in picIds. On success it appends those ids
     * after the existing session ids and rebuilds selectedPhotos so the display order matches the
     * id order.
     */
    private void getFileInfo(final String id) {

        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.getFileInfo;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                HttpParams params = new HttpParams();
                params.put("picIds", id);
                return params;
            }

            @Override
            public String requestJSonParams() {
                return null;
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }

            @Override
            public String errorMessage() {
                return "数据异常";
            }

            @Override
            public void onSuccess(Object o, String s) {
                JSONObject JO = JSON.parseObject(s);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                if (status) {
                    CustomProgress.close();
                    // Ids from the upload are added in the order the server listed them, after any
                    // ids uploaded earlier in this session.
                    String[] fileidss = id.split(",");
                    onlinepicsssid.addAll(Arrays.asList(fileidss));
                    String[] paths = msg.split(",");
                    // Photos already uploaded come first, followed by each returned path prefixed
                    // with COMM_BURL. This mirrors the id order of record ids, then session ids.
                    selectedPhotos.clear();
                    selectedPhotos.addAll(selectedPhotoyesContain);
                    for (String path : paths) {
                        selectedPhotos.add(Constans.COMM_BURL + path);
                    }
                    photoAdapter.setPhotoPaths(selectedPhotos);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }


    /**
     * Payload is "url#index". The matching photo is removed, and its id is taken out of whichever
     * id list covers that index and kept in deletid.
     */
    @Subscriber(tag = "Event_Photo_delete")
    public void Photo(String s) {
        String[] s1 = s.split("#");
        Iterator<String> iterator = selectedPhotos.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            if (value.equals(s1[0])) {
                // Index positions span both id lists: with 2 record ids, index 1 removes record id
                // 1, and index 3 removes session id 3 - 2 = 1.
                if (onlinepicsssidd.size() > Integer.parseInt(s1[1])) {
                    deletid = onlinepicsssidd.get(Integer.parseInt(s1[1]));
                    onlinepicsssidd.remove(Integer.parseInt(s1[1]));
                } else {
                    deletid = onlinepicsssid.get(Integer.parseInt(s1[1]) - onlinepicsssidd.size());
                    onlinepicsssid.remove(Integer.parseInt(s1[1]) - onlinepicsssidd.size());
                }
                iterator.remove();
            }
        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Payload is "url#index". The photo is inserted back at the index, and deletid goes back to
     * the matching place in the record or session id list.
     */
    @Subscriber(tag = "Event_Photo_hf")
    public void Photo1(String s) {
        String[] s1 = s.split("#");
        selectedPhotos.add(Integer.parseInt(s1[1]), s1[0]);
        if (onlinepicsssidd.size() > Integer.parseInt(s1[1])) {
            if (onlinepicsssidd.size() > 0) {
                onlinepicsssidd.add(Integer.parseInt(s1[1]), deletid);
            } else {
                onlinepicsssidd.add(deletid);
            }
        } else {
            if (onlinepicsssid.size() > 0) {
                // The session list position is the overall index minus the record id count; with 2
                // record ids, index 3 goes to session position 1.
                onlinepicsssid.add(Integer.parseInt(s1[1]) - onlinepicsssidd.size(), deletid);
            } else {
                onlinepicsssid.add(deletid);
            }
        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the listing to the publish endpoint (type 1) or the edit endpoint (type 2). The body
     * has a content object, a token, a userid and an MD5 signature made from a flat copy of the
     * same values.
     */
    private void Submit(final String fileurls) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                String url;
                if (type == 1) {
                    url = Constans.rentsalepulishRent;
                } else {
                    url = Constans.rentsaleeditMyRentRecords;
                }
                return url;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                java.util.HashMap<String, String> maptest = new java.util.HashMap<String, String>();
                String RentInclude;
                // Empty optional fields are sent as "无" so that each field keeps its position when
                // the joined strings are split again in bindData.
                if (TextUtils.isEmpty(etRentInclude.getText().toString())) {
                    RentInclude = "无";
                } else {
                    RentInclude = etRentInclude.getText().toString();
                }
                // Field order must match the 11-field split in bindData.
                String rentSynopsis = etAreaName.getText().toString() + ","
                        + etAreas.getText().toString() + ","
                        + etTs.getText().toString() + ","
                        + etCx.getText().toString() + ","
                        + etLc.getText().toString() + ","
                        + etRentMoney.getText().toString() + ","
                        + RentInclude + ","
                        + fktype + ","
                        + zxtype + ","
                        + etName.getText().toString() + ","
                        + etPhoneNum.getText().toString();
                String light = "";
                String roompz = "";
                // Each label is followed by a comma, so two ticked labels give "南北通透,近地铁,". The
                // trailing comma stays inside its '#' part.
                for (int i = 0; i < lightpointlist.size(); i++) {
                    light += lightpointlist.get(i) + ",";
                }
                for (int i = 0; i < roompzlist.size(); i++) {
                    roompz += roompzlist.get(i) + ",";
                }
                if (TextUtils.isEmpty(light)) {
                    light = "无";
                }
                if (TextUtils.isEmpty(roompz)) {
                    roompz = "无";
                }
                String Czyq = etCzyq.getText().toString();
                if (TextUtils.isEmpty(Czyq)) {
                    Czyq = "无";
                }
                String RoomDescribe = etRoomDescribe.getText().toString();
                if (TextUtils.isEmpty(RoomDescribe)) {
                    RoomDescribe = "无";
                }
                // The signature map mirrors the content object field for field. The signature is
                // computed from this map, not from the JSON that is sent, so the two must carry
                // the same fields for the signature to describe the payload.
                if (type == 1) {
                    maptest.put("rentTitle", etTitle.getText().toString());
                    maptest.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString());
                    maptest.put("rentAdress", etCitySelect.getText().toString() + ","
                            + etDistrictSelect.getText().toString() + ","
                            + etAreaName.getText().toString());
                    maptest.put("rentSynopsis", rentSynopsis);
                    maptest.put("goodsType", "");
                    maptest.put("rentContent", RoomDescribe + "#" + Czyq + "#" + roompz + "#" + light);
                    maptest.put("rentPicIds", fileurls);
                    maptest.put("payType", payType);
                    maptest.put("rentType", "1");
                    maptest.put("periodNum", etPeriodNum.getText().toString());
                    maptest.put("periodUnit", tvPeriodUnit.getText().toString());
                    maptest.put("isUserCent", isusercent);
                    maptest.put("rentRoomType", renttype);
                } else {
                    maptest.put("id", roomRentSalebean.getPid());
                    maptest.put("rentTitle", etTitle.getText().toString());
                    maptest.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString());
                    maptest.put("rentAdress", etCitySelect.getText().toString() + ","
                            + etDistrictSelect.getText().toString() + ","
                            + etAreaName.getText().toString());
                    maptest.put("rentSynopsis", rentSynopsis);
                    maptest.put("rentContent", RoomDescribe + "#" + Czyq + "#" + roompz + "#" + light);
                    maptest.put("rentPicIds", fileurls);
                }
                // Token and userid are signed together with the content fields.
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    // If signing throws, the request is still sent with an empty sign.
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Same fields as the signature map, nested under "content", with token, userid and
                // sign at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                if (type == 1) {
                    jsonObject1.put("rentTitle", etTitle.getText().toString());
                    jsonObject1.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString());
                    jsonObject1.put("rentAdress", etCitySelect.getText().toString() + ","
                            + etDistrictSelect.getText().toString() + ","
                            + etAreaName.getText().toString());
                    jsonObject1.put("rentSynopsis", rentSynopsis);
                    jsonObject1.put("goodsType", "");
                    jsonObject1.put("rentContent", RoomDescribe + "#" + Czyq + "#" + roompz + "#" + light);
                    jsonObject1.put("rentPicIds", fileurls);
                    jsonObject1.put("payType", payType);
                    jsonObject1.put("rentType", "1");
                    jsonObject1.put("periodNum", etPeriodNum.getText().toString());
                    jsonObject1.put("periodUnit", tvPeriodUnit.getText().toString());
                    jsonObject1.put("isUserCent", isusercent);
                    jsonObject1.put("rentRoomType", renttype);
                } else {
                    jsonObject1.put("id", roomRentSalebean.getPid());
                    jsonObject1.put("rentTitle", etTitle.getText().toString());
                    jsonObject1.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString());
                    jsonObject1.put("rentAdress", etCitySelect.getText().toString() + ","
                            + etDistrictSelect.getText().toString() + ","
                            + etAreaName.getText().toString());
                    jsonObject1.put("rentSynopsis", rentSynopsis);
                    jsonObject1.put("rentContent", RoomDescribe + "#" + Czyq + "#" + roompz + "#" + light);
                    jsonObject1.put("rentPicIds", fileurls);
                }
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            // Closes the progress dialog, then on success locks the period inputs and branches on
            // the mode and the payment choice.
            @Override
            public void onSuccess(Object o, String s) {

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                CustomProgress.close();
                if (status) {
                    // After a successful submit the period number and unit can no longer change,
                    // so the displayed fee stays the one that was sent.
                    etPeriodNum.setFocusable(false);
                    onclicleable = false;
                    if (type == 1) {
                        // Payment "0" is settled at submit time: the list screen gets a refresh
                        // event and this screen closes.
                        if ("0".equals(payType)) {
                            ToastUtils.showShort(msg);
                            EventBus.getDefault().post("", "Event_Search_Room_rent_sale");
                            AddRoomRentSaleActivity.this.finish();
                        } else if (!TextUtils.isEmpty(resultMap)) {
                            JSONObject JO1 = JSON.parseObject(resultMap);
                            // Payment "3" maps resultMap to WxPayBean, keeps its pid and sends a
                            // WeChat pay request if WeChat is installed.
                            if ("3".equals(payType)) {
                                WxPayBean wxPayBean = JSONObject.toJavaObject(JO1, WxPayBean.class);
                                pid = wxPayBean.getPid();
                                if (iwxapi.isWXAppInstalled()) {
                                    PayReq payReq = Tools.buildPayReq(wxPayBean);
                                    iwxapi.sendReq(payReq);
                                } else {
                                    ToastUtils.showShort("未安装微信");
                                }
                            } else {
                                // For other payment choices resultMap may carry a code text, which
                                // is drawn as a 400-pixel QR code with a logo, and sign data,
                                // which opens the web payment screen.
                                pid = JO1.getString("pid");
                                signData = JO1.getString("signData");
                                displayCodeText = JO1.getString("displayCodeText");
                                if (!TextUtils.isEmpty(displayCodeText)) {
                                    bitmap = QRCode.createQRCodeWithLogo(displayCodeText, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.life));
                                    QcIV.setImageBitmap(bitmap);
                                    tvQc.setVisibility(View.VISIBLE);
                                } else {
                                    tvQc.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(signData)) {
                                    Intent intent = new Intent(AddRoomRentSaleActivity.this, WebViewMoneyActivity.class);
                                    intent.putExtra("signData", signData);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort(msg);
                        EventBus.getDefault().post("", "Event_Search_Room_rent_sale");
                        AddRoomRentSaleActivity.this.finish();
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    private String displayCodeText;
    String pid;

    /**
     * Posted when a payment finishes: shows the message, asks the list screen to refresh and
     * closes this screen.
     */
    @Subscriber(tag = "Event_Pay_success")
    public void RefreshLoadingData(String str) {
        ToastUtils.showShort(str);
        EventBus.getDefault().post("", "Event_Search_Room_rent_sale");
        finish();
    }

    //获取租售所需积分
    private void getrentjf() {
        // Posts the period number and unit and receives the fee breakdown in cents. It shows the
        // subtotal, the voucher part, the cash actually due and the voucher actually used, and
        // saves rentCent and usecashCent for the submit balance check.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.rentsalegetRentCent;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            // Signs the same four content fields plus token and userid, in the same way Submit
            // does.
            @Override
            public String requestJSonParams() {
                String sign = "";
                java.util.HashMap<String, String> maptest = new java.util.HashMap<String, String>();
                maptest.put("rentType", "1");
                maptest.put("periodNum", etPeriodNum.getText().toString());
                maptest.put("periodUnit", tvPeriodUnit.getText().toString());
                maptest.put("isUserCent", isusercent);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("rentType", "1");
                jsonObject1.put("periodNum", etPeriodNum.getText().toString());
                jsonObject1.put("periodUnit", tvPeriodUnit.getText().toString());
                jsonObject1.put("isUserCent", isusercent);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String body = JO.getString("body");
                if (status) {
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject JO1 = JSON.parseObject(body);
                        // The body must contain all five keys, because getInteger returns null for
                        // a missing key and unboxing null into an int field throws.
                        payCashCent = JO1.getInteger("payCashCent");
                        rentCent = JO1.getInteger("rentCent");
                        payvirtualCent = JO1.getInteger("payvirtualCent");
                        usecashCent = JO1.getInteger("usecashCent");
                        virtualCent = JO1.getInteger("virtualCent");

                        tvZjUseVouchers.setText(Tools.jftomoney(payvirtualCent + "") + "元");
                        // The two ints are added before the empty string is appended, so 300 + 200
                        // becomes "500" and not "300200".
                        zjPayMoney.setText(Tools.jftomoney(payCashCent + payvirtualCent + "") + "元");
                        tvActPayMoney.setText(Tools.jftomoney(usecashCent + "") + "元");
                        tvActUseVouchers.setText(Tools.jftomoney(virtualCent + "") + "元");
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Voucher amount actually used, as reported by getrentjf; it is only displayed.
     */
    private int virtualCent;

}
