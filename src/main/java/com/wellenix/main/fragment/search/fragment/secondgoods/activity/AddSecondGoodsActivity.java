/*
 * Runs the form for publishing a new second-hand goods listing or editing an existing one, chosen
 * by the "type" intent extra (2 edits, anything else publishes). Photos move through one pipeline:
 * picker result, split into already-uploaded URLs and local paths, compression of the local ones
 * in compressImageView, multipart upload in savePoto, and resolution of the returned ids into
 * server paths in getFileInfo. selectedPhotos holds the displayed photos, while onlinepicsssidd
 * (ids from the listing being edited) and onlinepicsssid (ids uploaded in this session) hold their
 * ids, and the delete and restore event handlers keep all three in step. Publishing first asks the
 * server for a fee quote (getrentjf), then Submit sends a signed JSON body and acts on the chosen
 * payment type. District names for the picker are loaded from AMap district search into gradsarea,
 * once at startup and again whenever the chosen city changes.
 */
package com.wellenix.main.fragment.search.fragment.secondgoods.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddSecondGoodsActivity extends BaseActivityNew {
    @BindView(R.id.et_periodNum)
    EditText etPeriodNum;
    @BindView(R.id.et_title)
    ForbidEmojiEditText etTitle;
    @BindView(R.id.et_content)
    ForbidEmojiEditText etContent;
    @BindView(R.id.et_District_type)
    ForbidEmojiEditText etDistrictType;
    @BindView(R.id.et_city_select)
    ForbidEmojiEditText etCitySelect;
    @BindView(R.id.et_District_select)
    ForbidEmojiEditText etDistrictSelect;
    @BindView(R.id.tv_deltail_address)
    ForbidEmojiEditText tvDeltailAddress;
    @BindView(R.id.et_new_price)
    EditText etNewPrice;
    @BindView(R.id.et_old_price)
    EditText etOldPrice;
    @BindView(R.id.et_tel_name)
    ForbidEmojiEditText etTelName;
    @BindView(R.id.et_tel_phone)
    ForbidEmojiEditText etTelPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_first_picture)
    TextView tvFirstPicture;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rgroup_salse)
    RadioGroup rgroupSalse;
    @BindView(R.id.rd_yes1_sale)
    RadioButton rdYes1Sale;
    @BindView(R.id.rd_no1_sale)
    RadioButton rdNo1Sale;
    @BindView(R.id.rd_yes_sale)
    RadioButton rdYesSale;
    @BindView(R.id.rd_no_sale)
    RadioButton rdNoSale;
    @BindView(R.id.tv_qc)
    TextView tvQc;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.Qc_IV)
    ImageView QcIV;
    @BindView(R.id.ll_Qc)
    LinearLayout llQc;
    @BindView(R.id.tv_MyMeasureLinear)
    MyMeasureLinearLayout tvMyMeasureLinear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.zj_pay_money)
    TextView zjPayMoney;
    @BindView(R.id.tv_zj_useVouchers)
    TextView tvZjUseVouchers;
    @BindView(R.id.zj_pay_money1)
    TextView zjPayMoney1;
    @BindView(R.id.tv_useVouchers1)
    TextView tvUseVouchers1;
    @BindView(R.id.tv_act_pay_money)
    TextView tvActPayMoney;
    @BindView(R.id.tv_act_useVouchers)
    TextView tvActUseVouchers;
    @BindView(R.id.tv_act_pay_money1)
    TextView tvActPayMoney1;
    @BindView(R.id.tv_act_useVouchers1)
    TextView tvActUseVouchers1;
    /**
     * 1 means publish and 2 means edit; it is overwritten from the intent in bindData, and onClick
     * and Submit branch on it.
     */
    private int type = 1;
    @BindView(R.id.tv_periodUnit)
    TextView tvPeriodUnit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tel_name)
    TextView tvTelName;
    @BindView(R.id.tv_tel_phone)
    TextView tvTelPhone;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.ll_zsfy)
    LinearLayout llZsfy;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Applied to both price fields in bindData, so each price is entered through
     * CashierInputFilter.
     */
    InputFilter[] filters = {new CashierInputFilter()};
    /**
     * The same list instance is handed to PhotoAdapter, so changing it and then calling
     * notifyDataSetChanged refreshes the grid. It holds full URLs (prefixed with
     * Constans.COMM_BURL) for uploaded photos and plain local paths for freshly picked ones.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    String onlinepicsid = "";
    /**
     * Ids of photos uploaded in this session, appended in getFileInfo. In the submitted id string
     * they follow onlinepicsssidd, so their position in the photo grid is offset by
     * onlinepicsssidd.size().
     */
    List<String> onlinepicsssid = new ArrayList<>();
    /**
     * Ids of the pictures already attached to the listing being edited, split from getUrl() in
     * bindData. Photo and Photo1 treat grid index i below its size as pointing into this list.
     */
    List<String> onlinepicsssidd = new ArrayList<>();
    String onlinePaths = "";
    /**
     * Comma-joined id string rebuilt on every submit from the two id lists; it is captured by the
     * confirm dialog callbacks and passed to Submit.
     */
    private String newonlinepicsssid = "";
    private List<String> newonlinepicsssidlist = new ArrayList<>();
    /**
     * Filled after a picker result with the selected entries that contain COMM_BURL; getFileInfo
     * puts these first when it rebuilds selectedPhotos.
     */
    private ArrayList<String> selectedPhotoyesContain = new ArrayList<>();
    /**
     * Selected entries without COMM_BURL, which are local files still to be compressed and
     * uploaded. compressImageView counts its callbacks against this list's size.
     */
    private ArrayList<String> selectedPhotonocontain = new ArrayList<>();
    String[] onlinePathss;
    String[] onlinepicssid;
    RoomRentSalebean roomRentSalebean;
    private PhotoAdapter photoAdapter;
    /**
     * 1 after the picker was opened and 2 after the preview was opened. onActivityResult only
     * prunes ids and uploads new files when it is 1.
     */
    private int type1 = 1;
    /**
     * Sent as "isUserCent" in both the fee quote and the publish request.
     */
    private String isusercent = "true";
    /**
     * City names from assets/city.txt, sorted in place by pinyin initial on a background thread
     * started in bindData.
     */
    ArrayList<String> Citylist = new ArrayList<>();
    ArrayList<String> typelist = new ArrayList<>();
    List<HomeCity> homeCityList;
    /**
     * District names shown by the district picker. The AMap callbacks only append to it, so the
     * re-query path in onClick clears it first.
     */
    private List<String> gradsarea = new ArrayList<>();
    /**
     * Id removed by the last delete event; Photo1 reinserts it when the photo is restored.
     */
    private String deletid;
    /**
     * Fee quote fields, all in cents, set by getrentjf. rentCent is checked against the summed
     * balances and usecashCent against cashCent before a balance payment.
     */
    private int payCashCent;
    private int rentCent;
    private int payvirtualCent;
    private int usecashCent;
    private int virtualCent;
    /**
     * Set by the radio group: "0" and "3" and "2" label the button "支付", "1" shows the QR section.
     * It stays null until a button is chosen, which blocks publishing.
     */
    private String payType;
    private String signData;
    private String displayCodeText;
    private IWXAPI iwxapi;
    String pid;
    Bitmap bitmap;
    /**
     * Balances parsed from the saved login info in bindData. A value that is not an integer string
     * makes Integer.parseInt throw.
     */
    private int cashCent;
    private int feeCent;
    private int couponCent;
    /**
     * Cleared after a successful submit so the period unit picker no longer opens and the fee
     * cannot be requoted.
     */
    boolean onclicleable = true;
    ProgressDialog prodialog;
    /**
     * Set once the user asks for districts while a city other than the located one is selected.
     * From then on every district tap re-queries AMap instead of using the startup list.
     */
    boolean iscity = false;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_add_second_goods;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // The WeChat API is created and registered here so that iwxapi is ready when Submit
        // receives a payType "3" response.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        // Integer.parseInt throws NumberFormatException if the stored balance is not a plain
        // integer string, which would abort bindData.
        cashCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getCashCent());
        feeCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getFeeCent());
        couponCent = Integer.parseInt(LoginManager.getLoginInfoSaveObject(this).getCouponCent());
        etOldPrice.setFilters(filters);
        etNewPrice.setFilters(filters);
        //解析城市列表
        String fromAssets = Tools.getFromAssets(this, "city.txt");
        // Each HomeCity in the parsed JSON array contributes only its name to Citylist.
        homeCityList = JSON.parseArray(fromAssets, HomeCity.class);
        for (HomeCity homeCity : homeCityList) {
            Citylist.add(homeCity.getName());
        }
        //按拼音首字母排序
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                CityComparator comparator = new CityComparator();
                Collections.sort(Citylist, comparator);
            }
        }).start();
        // The city is prefilled from the app's location. When the located district has the same
        // text as the city (for example "上海" and "上海"), the district field is left blank instead.
        etCitySelect.setText(MyApplication.getInstance().getLocationcity());
        if (MyApplication.getInstance().getLocationcity().equals(MyApplication.getInstance().getLocationdis())) {
            etDistrictSelect.setText("");
        } else {
            etDistrictSelect.setText(MyApplication.getInstance().getLocationdis());
        }
        //初始化区县
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ("重庆".equals(MyApplication.getInstance().getLocationcity()) ||
                        "天津".equals(MyApplication.getInstance().getLocationcity()) ||
                        "上海".equals(MyApplication.getInstance().getLocationcity()) ||
                        "北京".equals(MyApplication.getInstance().getLocationcity())) {
                    getAdministration(true, MyApplication.getInstance().getLocationcity() + "城区");
                } else {
                    getAdministration(true, MyApplication.getInstance().getLocationcity());
                }
            }
        }).start();
        // When the extra is missing the form defaults to publish mode.
        type = getIntent().getIntExtra("type", 1);
        roomRentSalebean = (RoomRentSalebean) getIntent().getSerializableExtra("data");

        // Edit mode hides the fee, payment and QR sections, so Submit is reached without a
        // payType.
        if (type == 2) {
            tvTitle.setText("二手宝贝编辑");
            btnSubmit.setText("确定修改");
            llZsfy.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            llQc.setVisibility(View.GONE);
            if (roomRentSalebean != null) {
                etTitle.setText(roomRentSalebean.getRentTitle());
                etContent.setText(roomRentSalebean.getRentContent());
                // rentAdress is stored by Submit as "city,district,detail". The three fields are
                // filled only when the split gives exactly three parts, so a detail address
                // containing a comma leaves the located defaults in place.
                String[] rentAdresss = roomRentSalebean.getRentAdress().split(",");
                if (rentAdresss.length == 3) {
                    etCitySelect.setText(rentAdresss[0]);
                    etDistrictSelect.setText(rentAdresss[1]);
                    tvDeltailAddress.setText(rentAdresss[2]);
                }
                // rentSynopsis is stored by Submit as "name#phone#oldPrice#newPrice#checked". The
                // indexing below needs at least five '#'-separated parts.
                String[] rentSynopsiss = roomRentSalebean.getRentSynopsis().split("#");
                etTelName.setText(rentSynopsiss[0]);
                etTelPhone.setText(rentSynopsiss[1]);
                etOldPrice.setText(rentSynopsiss[2]);
                etNewPrice.setText(rentSynopsiss[3]);
                if ("true".equals(rentSynopsiss[4])) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }
                // getUrl() supplies the comma-separated ids and getRentPicIds() the
                // comma-separated relative paths. Each path gets COMM_BURL prepended so it can be
                // told apart from local files later.
                onlinepicsid = roomRentSalebean.getUrl();
                if (!TextUtils.isEmpty(onlinepicsid)) {
                    onlinepicssid = onlinepicsid.split(",");
                    onlinepicsssidd = new ArrayList<String>(Arrays.asList(onlinepicssid));
                    onlinePaths = roomRentSalebean.getRentPicIds();
                    onlinePathss = onlinePaths.split(",");
                    for (int i1 = 0; i1 < onlinePathss.length; i1++) {
                        selectedPhotos.add(Constans.COMM_BURL + onlinePathss[i1]);
                    }
                    // The first photo is drawn into ivFirst through Glide, with a 10% thumbnail
                    // pass, and the add icon is hidden. AndroidLifecycleUtils.canLoadImage decides
                    // whether the context can still load images.
                    if (selectedPhotos.size() != 0) {
                        ivAdd.setVisibility(View.GONE);
                        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(this.ivFirst.getContext());
                        if (canLoadImage) {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop()
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp);

                            Glide.with(this)
                                    .load(selectedPhotos.get(0))
                                    .apply(options)
                                    .thumbnail(0.1f)
                                    .into(this.ivFirst);
                        }
                    } else {
                        this.ivFirst.setBackgroundResource(R.mipmap.room_rent_picture_bk);
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            tvTitle.setText("二手宝贝发布");
            llZsfy.setVisibility(View.VISIBLE);

        }
        // Five columns with a spacing of 10 passed to GridSpacingItemDecoration.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 视图类型 1 为添加图片按钮
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    type1 = 1; //发布图片，预览点击图片
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(AddSecondGoodsActivity.this);
                } else {
                    type1 = 2; //发布图片，预览点击图片
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(AddSecondGoodsActivity.this);
                }
            }
        }));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        tvQc.setOnClickListener(this);
        // Maps the chosen button to payType. Only "1" (rd_yes_sale) reveals the QR area and labels
        // the button "生成支付二维码".
        rgroupSalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_yes1_sale:
                        payType = "0";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
                    case R.id.rd_no1_sale:
                        payType = "3";
                        btnSubmit.setText("支付");
                        llQc.setVisibility(View.GONE);
                        break;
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
                }
            }
        });
        ivFirst.setOnClickListener(this);
        etCitySelect.setOnClickListener(this);
        etDistrictSelect.setOnClickListener(this);
        etDistrictType.setOnClickListener(this);
        tvPeriodUnit.setOnClickListener(this);
        // The observer reports size changes of the root layout. A height difference of exactly 0
        // is treated as the keyboard closing, and then the fee is requoted when both period fields
        // are filled. Other differences do nothing.
        tvMyMeasureLinear.registFragmentSizeObserver(new MyMeasureLinearLayout.FragmentSizeObserver() {
            @Override
            public void onFragmentSizeChanged(int wdiff, int hdiff) {
                if (hdiff < -200) {
                } else if (hdiff != 0) {
                } else { //软键盘消失的时候
                    // etPeriodNum is made non-focusable after a successful submit, which stops
                    // requotes from then on.
                    if (etPeriodNum.isFocusable()) {
                        if (!TextUtils.isEmpty(etPeriodNum.getText().toString()) && !TextUtils.isEmpty(tvPeriodUnit.getText().toString())) {
                            //获取缴费金额
                            getrentjf();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the fee of the entered period (rentType "2") and shows the cash and
     * voucher parts. It is triggered from the keyboard-close observer and from the period unit
     * picker callback.
     */
    private void getrentjf() {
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

            @Override
            public String requestJSonParams() {
                // The signature is computed over a flat map holding the content fields plus token
                // and userid, while the body nests the content fields under "content". Both must
                // carry the same values for the signature to match.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("rentType", "2");
                maptest.put("periodNum", etPeriodNum.getText().toString());
                maptest.put("periodUnit", tvPeriodUnit.getText().toString());
                maptest.put("isUserCent", isusercent);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    // If signing throws, sign stays "" and the request is still sent.
                    sign = MD5.getSignature((maptest), "YOUR_APP_SIGN_KEY");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("rentType", "2");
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
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The response is {status, msg, body}, where body is a JSON string holding the
                // cent values. An empty body leaves the previous quote on screen.
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String body = JO.getString("body");
                if (status) {
                    if (!TextUtils.isEmpty(body)) {
                        com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(body);
                        // Each key must be present: a missing one makes getInteger return null,
                        // and unboxing it into the int field throws.
                        payCashCent = JO1.getInteger("payCashCent");
                        rentCent = JO1.getInteger("rentCent");
                        payvirtualCent = JO1.getInteger("payvirtualCent");
                        usecashCent = JO1.getInteger("usecashCent");
                        virtualCent = JO1.getInteger("virtualCent");
                        tvZjUseVouchers.setText(Tools.jftomoney("" + payvirtualCent) + "元");
                        // The total shown is payCashCent + payvirtualCent, for example 500 + 200
                        // gives jftomoney("700") followed by "元".
                        zjPayMoney.setText(Tools.jftomoney("" + (payCashCent + payvirtualCent)) + "元");
                        tvActPayMoney.setText(Tools.jftomoney("" + usecashCent) + "元");
                        tvActUseVouchers.setText(Tools.jftomoney("" + virtualCent) + "元");
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            // The checks run in order and only the first failure is toasted. Prices are compared
            // as doubles: new 80 against old 100 passes, while new 120 against old 100 is
            // rejected. The phone number must be exactly 11 characters.
            case R.id.btn_submit:
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.showShort("请输入商品标题");
                } else if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showShort("请输入商品详细信息");
                } else if (TextUtils.isEmpty(etCitySelect.getText().toString())) {
                    ToastUtils.showShort("请选择城市");
                } else if (TextUtils.isEmpty(etDistrictSelect.getText().toString())) {
                    ToastUtils.showShort("请选择区县");
                } else if (TextUtils.isEmpty(etDistrictType.getText().toString())) {
                    ToastUtils.showShort("请选择宝贝类型");
                } else if (TextUtils.isEmpty(etNewPrice.getText().toString())) {
                    ToastUtils.showShort("请输入出手价格");
                } else if (TextUtils.isEmpty(etOldPrice.getText().toString())) {
                    ToastUtils.showShort("请输入入手价格");
                } else if (Double.parseDouble(etNewPrice.getText().toString()) > Double.parseDouble(etOldPrice.getText().toString())) {
                    ToastUtils.showShort("出手价不能高于入手价");
                } else if (etTelPhone.getText().toString().length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                } else {
                    // Joins existing ids first and session ids second, each followed by a comma.
                    // For example ["a","b"] and ["c"] give "a,b,c,". An empty result means no
                    // photo has been uploaded yet, even if local files are still compressing.
                    newonlinepicsssidlist.clear();
                    newonlinepicsssid = "";
                    newonlinepicsssidlist.addAll(onlinepicsssidd);
                    newonlinepicsssidlist.addAll(onlinepicsssid);
                    for (int i = 0; i < newonlinepicsssidlist.size(); i++) {
                        newonlinepicsssid = newonlinepicsssid + newonlinepicsssidlist.get(i) + ",";
                    }
                    if (TextUtils.isEmpty(newonlinepicsssid)) {
                        ToastUtils.showShort("请选择图片");
                    } else {
                        if (type == 1) {
                            if (TextUtils.isEmpty(payType)) {
                                ToastUtils.showShort("请选择支付方式");
                            } else {
                                // A balance payment is blocked when rentCent exceeds cash + fee +
                                // coupon, or when usecashCent exceeds cash alone. For example,
                                // cash 300, fee 100 and coupon 0 give a total of 400, so a
                                // rentCent of 500 is refused.
                                if ("0".equals(payType) && type == 1) {
                                    int total = cashCent + feeCent + couponCent;
                                    if (rentCent > total) {
                                        ToastUtils.showShort("余额不足，请充值或其他方式支付");
                                    } else if (usecashCent > cashCent) {
                                        ToastUtils.showShort("余额不足，请充值或其他方式支付");
                                    } else {
                                        Tools.GetDialogJ(this, new Tools.Do() {
                                            @Override
                                            public void del() {

                                                Submit(newonlinepicsssid);
                                            }
                                        }, "确定支付？");
                                    }
                                } else {
                                    // The other payment types are confirmed without any local
                                    // balance check; the server response decides what follows in
                                    // Submit.
                                    Tools.GetDialogJ(this, new Tools.Do() {
                                        @Override
                                        public void del() {
                                            Submit(newonlinepicsssid);
                                        }
                                    }, "确定支付？");
                                }
                            }
                        } else {
                            // Edit mode needs no payment type and goes straight to confirmation.
                            Tools.GetDialogJ(this, new Tools.Do() {
                                @Override
                                public void del() {

                                    Submit(newonlinepicsssid);
                                }
                            }, "确定编辑？");
                        }
                    }
                }
                break;
            case R.id.et_District_select:
                if (TextUtils.isEmpty(etCitySelect.getText().toString())) {
                    ToastUtils.showShort("请先选择城市");
                } else {
                    // The startup list in gradsarea only fits the located city. A different city,
                    // or any earlier change (iscity), forces a fresh query, and gradsarea is
                    // cleared because the callbacks append to it. The municipality keyword rule
                    // from bindData applies here too, with isfirst=false so the picker opens when
                    // the results arrive.
                    if (iscity || !etCitySelect.getText().toString().equals(MyApplication.getInstance().getLocationcity())) {
                        iscity = true;
                        gradsarea.clear();
                        if ("重庆".equals(etCitySelect.getText().toString()) ||
                                "天津".equals(etCitySelect.getText().toString()) ||
                                "上海".equals(etCitySelect.getText().toString()) ||
                                "北京".equals(etCitySelect.getText().toString())) {
                            getAdministration(false, etCitySelect.getText().toString() + "城区");
                        } else {
                            getAdministration(false, etCitySelect.getText().toString());
                        }
                    } else {
                        Tools.showPickerView("区县选择", gradsarea, this, etDistrictSelect, null);
                    }
                }
                break;
            case R.id.et_District_type:
                // The fixed category list is rebuilt on each tap because it is cleared first, so
                // repeated taps do not duplicate entries.
                typelist.clear();
                typelist.add("家电");
                typelist.add("厨具");
                typelist.add("家具");
                typelist.add("纺织");
                typelist.add("工艺");
                typelist.add("器具");
                typelist.add("其它");
                Tools.showPickerView("类型选择", typelist, this, etDistrictType, null);
                break;
            case R.id.et_city_select:
                Tools.showPickerView("城市选择", Citylist, this, etCitySelect, etDistrictSelect);
                break;
            case R.id.iv_first:
                // The big image only opens the picker while nothing is selected; after that,
                // photos are managed through the grid.
                if (selectedPhotos.size() == 0) {
                    type1 = 1;
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(this);
                }
                break;
            case R.id.tv_periodUnit:
                // Once a submit has succeeded, the picker stays closed. The callback requotes the
                // fee as soon as a unit is picked, provided the period number is filled.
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
                            if (!TextUtils.isEmpty(etPeriodNum.getText().toString()) && !TextUtils.isEmpty(tvPeriodUnit.getText().toString())) {
                                //获取缴费金额
                                getrentjf();
                            }
                        }
                    }, "期数单位", periodUnit, this, tvPeriodUnit, null);
                }
                break;
            case R.id.tv_qc:
                Tools.showOperateWayDialog(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Activity执行完毕返回此Activity时执行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Only successful results from the picker or the preview are handled; both return their
        // list under PhotoPicker.KEY_SELECTED_PHOTOS.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE ||
                requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            // Ids of uploaded photos that are no longer selected are dropped, so the id lists stay
            // aligned with the uploaded photos.
            if (type1 == 1) {
                Tools.dropUntickedPhotoIds(selectedPhotos, photos, onlinepicsssidd, onlinepicsssid);
            }
            // The returned list replaces the whole selection, so anything the user unticked or
            // removed in the preview disappears from the grid here.
            selectedPhotos.clear();
            selectedPhotonocontain.clear();
            selectedPhotoyesContain.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
            // The cover image always mirrors the first entry of the new selection, or falls back
            // to the placeholder and add icon when the selection is empty.
            if (selectedPhotos.size() != 0) {
                ivAdd.setVisibility(View.GONE);
                boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(this.ivFirst.getContext());
                if (canLoadImage) {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp);

                    Glide.with(this)
                            .load(selectedPhotos.get(0))
                            .apply(options)
                            .thumbnail(0.1f)
                            .into(this.ivFirst);
                }
            } else {
                this.ivFirst.setImageResource(R.mipmap.room_rent_picture_bk);
                ivAdd.setVisibility(View.VISIBLE);
            }
            //发布图片，预览点击图片
            if (type1 == 1) {
                for (String s : selectedPhotos) {
                    if (s.contains(Constans.COMM_BURL)) {
                        selectedPhotoyesContain.add(s);
                    } else {
                        selectedPhotonocontain.add(s);
                    }
                }
                if (selectedPhotonocontain.size() != 0) {
                    CustomProgress.show(this, "", true, null);
                    compressImageView(selectedPhotonocontain);
                }
            } else {

            }
        }
    }

    /**
     * Number of compression callbacks finished so far, successes and failures alike. It is reset
     * at the start of each compressImageView call and updated from Luban's callbacks.
     */
    int i = 0;

    // 压缩本地图片，全部完成后上传
    private void compressImageView(List<String> mImageList) {
        ArrayList<String> path = new ArrayList<String>();
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(AddSecondGoodsActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Both callbacks advance i and compare it with the number of local
                                // photos, so the upload starts on the last callback. For example,
                                // with three files and one failure, i reaches 3 on the last
                                // callback and two paths are uploaded.
                                i++;
                                String abpath = file.getAbsolutePath();
                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    // The stream is only opened to log the compressed size.
                                    int filelen = fis.available();
                                    Log.d("==============", "============" + abpath + ";size=" + filelen);
                                    path.add(abpath);
                                    if (selectedPhotonocontain.size() == i) {
                                        savePoto(path);
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                i++;
                                if (selectedPhotonocontain.size() == i) {
                                    // When every file failed there is nothing to upload, so only
                                    // the progress dialog is closed.
                                    if (path.isEmpty()) {
                                        CustomProgress.close();
                                    } else {
                                        savePoto(path);
                                    }
                                }
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * 图片上传
     */
    private void savePoto(List<String> imgurl) {

        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : imgurl) {
            File file = new File(path);
            post.addFile("mFile" + (i++), file.getName(), file);
        }
        post.url(Constans.Upload);
        RequestCall build1 = post.build();
        build1.execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(AddSecondGoodsActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // The response is {status, msg, fileids}, with fileids comma-separated. A failed
                // status closes the progress dialog and shows the server message.
                if (null != response && !response.trim().equals("")) {
                    com.alibaba.fastjson.JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        //上传成功
                        String fileids = JO.getString("fileids");
                        getFileInfo(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(AddSecondGoodsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();

                        String msg = JO.getString("msg");
                        Toast.makeText(AddSecondGoodsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddSecondGoodsActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Resolves comma-separated file ids into server paths. On success it appends the ids to
     * onlinepicsssid and rebuilds selectedPhotos as the kept uploaded URLs followed by COMM_BURL
     * plus each returned path. For example, kept [U1], id "7,8" and files "p7,p8" give [U1,
     * BURL+p7, BURL+p8], with 7 and 8 added to the session ids.
     */
    private void getFileInfo(String id) {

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
            public String errorMessage() {
                return "数据异常";
            }

            @Override
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                Boolean status = JO.getBoolean("status");
                // The "files" value holds the paths on success and doubles as the toast text on
                // failure.
                String msg = JO.getString("files");
                if (status) {


                    CustomProgress.close();
                    String[] fileidss = id.split(",");
                    // Appending keeps the session ids in the same order as the new photos placed
                    // after the kept ones, which the delete and restore handlers rely on.
                    onlinepicsssid.addAll(Arrays.asList(fileidss));
                    String[] paths = msg.split(",");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(selectedPhotoyesContain);
                    for (String s1 : paths) {
                        selectedPhotos.add(Constans.COMM_BURL + s1);
                    }
                    photoAdapter.setPhotoPaths(selectedPhotos);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Handles "path#index" delete events. Each entry equal to the path is removed, and the id at
     * that index is taken from onlinepicsssidd when index < its size, otherwise from
     * onlinepicsssid at index minus that size. For example, with 2 existing ids, index 3 removes
     * session id 1. The removed id is kept in deletid for a later restore.
     */
    @Subscriber(tag = "Event_Photo_delete")
    public void Photo(String s) {
        String[] s1 = s.split("#");
        for (Iterator<String> iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
            String value = iterator.next();
            if (value.equals(s1[0])) {
                //判断是否存在已有网络图片id中 onlinepicsssidd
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
     * Handles "path#index" restore events by putting the path back at that index and deletid into
     * the id list the index falls in. For example, with 2 existing ids, index 1 reinserts into
     * onlinepicsssidd at 1, while index 2 inserts into onlinepicsssid at 0, or appends when that
     * list is empty.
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
                onlinepicsssid.add(Integer.parseInt(s1[1]) - onlinepicsssidd.size(), deletid);
            } else {
                onlinepicsssid.add(deletid);
            }
        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the listing to the publish endpoint (type 1) or the edit endpoint. Publishing adds
     * payment, period, goodsType, rentRoomType "1" and rentType "2". Editing identifies the
     * listing by roomRentSalebean.getPid() and sends only the content fields. The flat map that is
     * signed and the nested "content" object must hold identical keys and values.
     */
    private void Submit(String fileurls) {

        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                if (type == 1) {
                    return Constans.rentsalepulishRent;
                } else {
                    return Constans.rentsaleeditMyRentRecords;
                }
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                if (type == 1) {
                    maptest.put("payType", payType);
                    maptest.put("rentType", "2");
                    maptest.put("periodNum", etPeriodNum.getText().toString());
                    maptest.put("periodUnit", tvPeriodUnit.getText().toString());
                    maptest.put("isUserCent", isusercent);
                    maptest.put("goodsType", etDistrictType.getText().toString());
                    maptest.put("rentRoomType", "1");
                    maptest.put("rentTitle", etTitle.getText().toString());
                    // regionAdress joins city, district and detail with no separator, while
                    // rentAdress uses commas so that bindData can split it back into three fields.
                    maptest.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString() + tvDeltailAddress.getText().toString());
                    maptest.put("rentAdress", etCitySelect.getText().toString() + "," + etDistrictSelect.getText().toString()
                            + "," + tvDeltailAddress.getText().toString());

                    // rentSynopsis packs name, phone, old price, new price and the checkbox state
                    // with '#', in the order bindData unpacks them.
                    maptest.put("rentSynopsis", etTelName.getText().toString() + "#" + etTelPhone.getText().toString() + "#" +
                            etOldPrice.getText().toString() + "#" + etNewPrice.getText().toString() +
                            "#" + check.isChecked());
                    maptest.put("rentContent", etContent.getText().toString());
                    maptest.put("rentPicIds", fileurls);
                } else {
                    maptest.put("id", roomRentSalebean.getPid());
                    maptest.put("rentTitle", etTitle.getText().toString());
                    maptest.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString() + tvDeltailAddress.getText().toString());
                    maptest.put("rentAdress", etCitySelect.getText().toString() + "," + etDistrictSelect.getText().toString()
                            + "," + tvDeltailAddress.getText().toString());

                    maptest.put("rentSynopsis", etTelName.getText().toString() + "#" + etTelPhone.getText().toString() + "#" +
                            etOldPrice.getText().toString() + "#" + etNewPrice.getText().toString() +
                            "#" + check.isChecked());
                    maptest.put("rentContent", etContent.getText().toString());
                    maptest.put("rentPicIds", fileurls);
                }
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature((maptest), "YOUR_APP_SIGN_KEY");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                if (type == 1) {
                    jsonObject1.put("payType", payType);
                    jsonObject1.put("rentType", "2");
                    jsonObject1.put("goodsType", etDistrictType.getText().toString());
                    jsonObject1.put("periodNum", etPeriodNum.getText().toString());
                    jsonObject1.put("periodUnit", tvPeriodUnit.getText().toString());
                    jsonObject1.put("isUserCent", isusercent);
                    jsonObject1.put("rentRoomType", "1");
                    jsonObject1.put("rentTitle", etTitle.getText().toString());
                    jsonObject1.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString() + tvDeltailAddress.getText().toString());
                    jsonObject1.put("rentAdress", etCitySelect.getText().toString() + "," + etDistrictSelect.getText().toString()
                            + "," + tvDeltailAddress.getText().toString());

                    jsonObject1.put("rentSynopsis", etTelName.getText().toString() + "#" + etTelPhone.getText().toString() + "#" +
                            etOldPrice.getText().toString() + "#" + etNewPrice.getText().toString() +
                            "#" + check.isChecked());
                    jsonObject1.put("rentContent", etContent.getText().toString());
                    jsonObject1.put("rentPicIds", fileurls);
                } else {
                    jsonObject1.put("id", roomRentSalebean.getPid());
                    jsonObject1.put("rentTitle", etTitle.getText().toString());
                    jsonObject1.put("regionAdress", etCitySelect.getText().toString() + etDistrictSelect.getText().toString() + tvDeltailAddress.getText().toString());
                    jsonObject1.put("rentAdress", etCitySelect.getText().toString() + "," + etDistrictSelect.getText().toString()
                            + "," + tvDeltailAddress.getText().toString());

                    jsonObject1.put("rentSynopsis", etTelName.getText().toString() + "#" + etTelPhone.getText().toString() + "#" +
                            etOldPrice.getText().toString() + "#" + etNewPrice.getText().toString() +
                            "#" + check.isChecked());
                    jsonObject1.put("rentContent", etContent.getText().toString());
                    jsonObject1.put("rentPicIds", fileurls);
                }
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            // The response is {status, msg, resultMap}. On success the period field and unit
            // picker are locked, so a later requote cannot change the paid period.
            @Override
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String resultMap = JO.getString("resultMap");
                CustomProgress.close();
                if (status) {
                    etPeriodNum.setFocusable(false);
                    onclicleable = false;

                    if (type == 1) {
                        // A balance payment completes within this request. The list screen is told
                        // to refresh through Event_Search_Second_Goods and the form closes.
                        if ("0".equals(payType)) {
                            ToastUtils.showShort(msg);
                            EventBus.getDefault().post("", "Event_Search_Second_Goods");
                            finish();

                        } else {
                            if (TextUtils.isEmpty(resultMap)) {

                            } else {
                                com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(resultMap);
                                // For WeChat, resultMap is mapped to WxPayBean and turned into a
                                // PayReq by Tools.buildPayReq. The form stays open and closes in
                                // RefreshLoadingData when an Event_Pay_success event arrives.
                                if ("3".equals(payType)) {
                                    WxPayBean wxPayBean = (WxPayBean) JSONObject.toJavaObject(JO1, WxPayBean.class);
                                    //pid
                                    pid = wxPayBean.getPid();
                                    if (iwxapi.isWXAppInstalled()) {
                                        PayReq payReq = Tools.buildPayReq(wxPayBean);
                                        iwxapi.sendReq(payReq);
                                    } else {
                                        ToastUtils.showShort("未安装微信");
                                    }
                                } else {
                                    //pid
                                    pid = JO1.getString("pid");
                                    // For the other types, a displayCodeText is drawn as a
                                    // 400-pixel QR code with the app logo in QcIV, and a signData
                                    // opens WebViewMoneyActivity. Both can happen for one
                                    // response.
                                    signData = JO1.getString("signData");
                                    displayCodeText = JO1.getString("displayCodeText");
                                    if (!TextUtils.isEmpty(displayCodeText)) {
                                        bitmap = QRCode.createQRCodeWithLogo(displayCodeText, 400,
                                                BitmapFactory.decodeResource(getResources(), R.mipmap.life));
                                        QcIV.setImageBitmap(bitmap);
                                        tvQc.setVisibility(View.VISIBLE);
                                    } else {
                                        tvQc.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(signData)) {
                                        Intent i = new Intent(AddSecondGoodsActivity.this, WebViewMoneyActivity.class);
                                        i.putExtra("signData", signData);
                                        startActivity(i);
                                    }

                                }

                            }
                        }

                    } else {
                        ToastUtils.showShort(msg);
                        EventBus.getDefault().post("", "Event_Search_Second_Goods");
                        finish();
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Closes the form after a payment success event: it shows the event text and asks the goods
     * list to refresh first.
     */
    @Subscriber(tag = "Event_Pay_success")
    public void RefreshLoadingData(String s) {
        ToastUtils.showShort(s);
        EventBus.getDefault().post("", "Event_Search_Second_Goods");
        finish();
    }

    /**
     * Queries AMap for the keyword and appends the names of the first match's sub-districts to
     * gradsarea. With isfirst true (the startup preload) it shows nothing. With isfirst false it
     * shows a progress dialog and opens the district picker when done. An empty or missing result
     * only dismisses the dialog.
     */
    private void getAdministration(boolean isfirst, String keyword) {

        if (!isfirst) {
            prodialog = new ProgressDialog(this);
            prodialog.setMessage("请稍候…");
            prodialog.show();
        }
        DistrictSearch search = new DistrictSearch(this);
        //实例化DistrictSearchQuery
        DistrictSearchQuery query = new DistrictSearchQuery();
        //传入关键字
        query.setKeywords(keyword);
        //是否返回边界值
        query.setShowBoundary(true);
        //将query传入search对象中
        search.setQuery(query);
        //设置查询回调
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                ArrayList<DistrictItem> districtList = districtResult.getDistrict();
                if (districtList == null || districtList.isEmpty()) {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    return;
                }
                DistrictItem districtItem = districtList.get(0);
                List<DistrictItem> subDistrict = districtItem.getSubDistrict();
                for (DistrictItem districtItem1 : subDistrict) {
                    gradsarea.add(districtItem1.getName());
                }
                // Chongqing is split into an urban and a suburban query, so the second query
                // appends the counties before the picker is shown.
                if ("重庆城区".equals(keyword)) {
                    //获取区县
                    getAdministration1(isfirst, "重庆郊县");
                } else {
                    if (!isfirst) {
                        prodialog.dismiss();
                        Tools.showPickerView("区县选择", gradsarea, AddSecondGoodsActivity.this, etDistrictSelect, null);
                    }
                }
            }
        });
        //调用异步查询接口
        search.searchDistrictAnsy();
    }

    /**
     * Second step of the Chongqing lookup. It appends the counties when any are found, then, when
     * not at startup, dismisses the dialog opened by getAdministration and shows the picker with
     * whatever gradsarea holds.
     */
    private void getAdministration1(boolean isfirst, String keyword) {

        DistrictSearch search = new DistrictSearch(this);
        //实例化DistrictSearchQuery
        DistrictSearchQuery query = new DistrictSearchQuery();
        //传入关键字
        query.setKeywords(keyword);
        //是否返回边界值
        query.setShowBoundary(true);
        //将query传入search对象中
        search.setQuery(query);
        //设置查询回调
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                ArrayList<DistrictItem> districtList = districtResult.getDistrict();
                if (districtList != null && !districtList.isEmpty()) {
                    DistrictItem districtItem = districtList.get(0);
                    List<DistrictItem> subDistrict = districtItem.getSubDistrict();
                    for (DistrictItem districtItem1 : subDistrict) {
                        gradsarea.add(districtItem1.getName());
                    }
                }
                if (!isfirst) {
                    prodialog.dismiss();
                    Tools.showPickerView("区县选择", gradsarea, AddSecondGoodsActivity.this, etDistrictSelect, null);
                }
            }
        });
        //调用异步查询接口
        search.searchDistrictAnsy();
    }

    /**
     * Orders cities by the first letter of their pinyin only. Cities with the same initial compare
     * equal, and because Collections.sort is stable they keep their order from city.txt.
     */
    private class CityComparator implements Comparator<String> {
        /**
         * 按拼音首字母升序比较
         */
        @Override
        public int compare(String lhs, String rhs) {
            String a = Cn2Spell.getPinYin(lhs).substring(0, 1);
            String b = Cn2Spell.getPinYin(rhs).substring(0, 1);
            return a.compareTo(b);
        }
    }
}
