/*
 * Lets the user create or edit a contact address made of recipient name, phone, a
 * province-city-area string picked from a three-level wheel, a detail line and a default flag.
 * bindData prefills the form from an optional serialized AdressBean and posts MSG_LOAD_DATA to
 * mHandler. The handler starts one background thread that parses province.json from assets into
 * three parallel option lists, and MSG_LOAD_SUCCESS then sets isLoaded so the picker may open.
 * When onClick receives bt_sure it checks the four text fields, and Submit posts a signed JSON
 * body to the add or edit URL chosen by type. On a true status the screen broadcasts Event_Adress
 * and finishes.
 */
package com.wellenix.main.activity.my.adress.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.adress.bean.AdressBean;
import com.wellenix.main.activity.my.adress.bean.PickerCityAddressBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;

/**
 * 描述: 编辑//添加地址界面
 */
public class AddAdressActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.buyer)
    ForbidEmojiEditText buyer;
    @BindView(R.id.buyer_tell_phone)
    ForbidEmojiEditText buyerTellPhone;
    @BindView(R.id.buyer_adress)
    TextView buyerAdress;
    @BindView(R.id.buyer_address_detail)
    ForbidEmojiEditText buyerAddressDetail;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.activity_plost_found)
    LinearLayout activityPlostFound;
    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * Mode read from the intent extra "type", defaulting to 1. 1 means add and any other value
     * means edit, and it picks the title, the request URL and whether pid is sent.
     */
    int type;


    //解析省市区数据Start
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items. Index i is a province, options2Items.get(i).get(c) is one of its
     * city names and options3Items.get(i).get(c) is that city's area names, so all three are
     * filled in one loop to keep the picker's indices aligned.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set only by MSG_LOAD_SUCCESS on the handler's thread; the address picker refuses to open
     * until it is true.
     */
    private boolean isLoaded = false;
    /**
     * Codes handled by mHandler; the worker thread reports through them so that the flag change
     * and toasts happen on the handler's looper rather than the worker.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Stays non-null once started, so repeated MSG_LOAD_DATA messages never start a second parse
     * that would append duplicate provinces to options2Items and options3Items.
     */
    Thread thread;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there and not on the parsing thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Only shows a toast; initJsonData still continues afterwards and posts
                    // MSG_LOAD_SUCCESS with whatever entries were parsed before the failure.
                    ToastUtils.showShort("数据获取失败,请重试");
                    break;
            }
        }
    };


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_adress_add_modiy;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Routes taps on the address text to onClick, where they open the city picker instead of
        // accepting typed input.
        buyerAdress.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.bt_sure:
                // Checks run in form order and stop at the first empty field, so each tap shows at
                // most one toast. Whitespace-only text passes, because TextUtils.isEmpty tests
                // length only.
                if (TextUtils.isEmpty(buyer.getText().toString())) {
                    ToastUtils.showShort("收件人为空,请检查");
                    return;
                }
                if (TextUtils.isEmpty(buyerTellPhone.getText().toString())) {
                    ToastUtils.showShort("收件人联系电话为空,请检查");
                    return;
                }
                if (TextUtils.isEmpty(buyerAdress.getText().toString())) {
                    ToastUtils.showShort("联系地址为空,请检查");
                    return;

                }
                if (TextUtils.isEmpty(buyerAddressDetail.getText().toString())) {
                    ToastUtils.showShort("详细地址为空,请检查");
                    return;

                }
                Submit();

                break;
            case R.id.buyer_adress:
                // The keyboard is hidden before the picker shows, since focus may still be in one
                // of the edit fields.
                HideInput(buyerAdress);
                if (isLoaded) {
                    ShowPickerView("城市选择");
                } else {
                    ToastUtils.showShort("数据加载中,请稍后");
                }
                break;
            default:
                break;
        }
    }

    private AdressBean adressBean;

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        // Optional. When absent, the form starts empty and isDefault keeps its initial "true".
        // Edit mode reads adressBean.getPid() in Submit, so it needs this extra.
        adressBean = (AdressBean) getIntent().getSerializableExtra("data");
        if (adressBean != null) {
            buyer.setText(adressBean.getContactor());
            buyerTellPhone.setText(adressBean.getPhone());
            buyerAdress.setText(adressBean.getReceiveAdress());
            buyerAddressDetail.setText(adressBean.getDetailAdress());
            String isdefault = adressBean.getIsDefault();
            // Only the exact string "false" unchecks the box; null or any other value leaves it
            // checked.
            if ("false".equals(isdefault)) {
                cb.setChecked(false);
            } else {
                cb.setChecked(true);
            }
            // Copies the bean's raw string, which is sent as-is unless the user toggles the box.
            // The listener is attached only after setChecked, so prefilling does not fire it.
            isDefault = adressBean.getIsDefault();
        }
        // Each toggle overwrites isDefault with "true" or "false", and Submit reads that value for
        // both the signed map and the JSON body.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isDefault = "true";
                } else {
                    isDefault = "false";
                }
            }
        });
        if (type == 1) {//添加收件地址
            tvTitle.setText("新增收件地址");
        } else {//编辑收件地址
            tvTitle.setText("编辑收件地址");
        }
        // Starts the background parse through the handler; the picker stays blocked by isLoaded
        // until the parse reports back.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

    }

    /**
     * Starts as "true" and changes only through bindData's copy from the bean or through the
     * checkbox listener.
     */
    private String isDefault = "true";

    /**
     * All the logic sits in the anonymous listener: requestUrl picks the endpoint,
     * requestJSonParams builds the body, and onSuccess handles the reply. Headers and form params
     * are null.
     */
    private void Submit() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                String url;
                // Uses the same type test as the field blocks below: 1 selects the add endpoint
                // and anything else selects edit.
                if (type == 1) {
                    /*添加*/
                    url = Constans.productTypeadd;
                } else {
                    /*编辑*/
                    url = Constans.productTypeedit;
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
                // Stays empty if signing throws, and the body is then built with that empty sign.
                String sign = "";

                // Flat map of the values being signed: the same content fields as jsonObject1,
                // including pid in edit mode, plus token and userid. Keep it in step with
                // jsonObject1 so the signed values equal the sent ones.
                HashMap<String, String> maptest = new HashMap<>();
                if (type == 1) {
                    /*添加*/
                    maptest.put("contactor", buyer.getText().toString());
                    maptest.put("phone", buyerTellPhone.getText().toString());
                    maptest.put("receiveAdress", buyerAdress.getText().toString());
                    maptest.put("detailAdress", buyerAddressDetail.getText().toString());
                    maptest.put("isDefault", isDefault);
                } else {
                    /*编辑*/
                    maptest.put("pid", adressBean.getPid());
                    maptest.put("contactor", buyer.getText().toString());
                    maptest.put("phone", buyerTellPhone.getText().toString());
                    maptest.put("receiveAdress", buyerAdress.getText().toString());
                    maptest.put("detailAdress", buyerAddressDetail.getText().toString());
                    maptest.put("isDefault", isDefault);
                }
                // Token and userid come from the base-class helpers. They appear both in the
                // signed map and at the top level of the body, but not inside content.
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    // Any exception here is printed and swallowed, leaving sign empty.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                    /*过滤错误*/
                }

                // Body layout: form fields are nested under "content", with token, userid and sign
                // beside them at the top level, and fastjson serializes the result.
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                if (type == 1) {
                    /*添加*/
                    jsonObject1.put("contactor", buyer.getText().toString());
                    jsonObject1.put("phone", buyerTellPhone.getText().toString());
                    jsonObject1.put("receiveAdress", buyerAdress.getText().toString());
                    jsonObject1.put("detailAdress", buyerAddressDetail.getText().toString());
                    jsonObject1.put("isDefault", isDefault);
                } else {
                    /*编辑*/
                    jsonObject1.put("pid", adressBean.getPid());
                    jsonObject1.put("contactor", buyer.getText().toString());
                    jsonObject1.put("phone", buyerTellPhone.getText().toString());
                    jsonObject1.put("receiveAdress", buyerAdress.getText().toString());
                    jsonObject1.put("detailAdress", buyerAddressDetail.getText().toString());
                    jsonObject1.put("isDefault", isDefault);
                }

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                //Json传参
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                // Both error hooks below are empty, so this screen has no inline error view to
                // show or hide.
                return "暂无数据";
            }

            @Override
            public void showErrorContent(String error) {

            }

            @Override
            public void hideErrorContent() {

            }

            @Override
            public void onSuccess(Object data, String Jdata) {
                // Success is decided by the response's own status field and not just by the
                // request completing. msg is toasted in both branches.
                com.alibaba.fastjson.JSONObject JO = com.alibaba.fastjson.JSON.parseObject(Jdata);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort(msg);
                    // Posts an empty string under the tag Event_Adress so that subscribers to that
                    // tag are notified before this screen finishes.
                    EventBus.getDefault().post("", "Event_Adress");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }
    /* 隐藏键盘 */
    @Override
    protected void HideInput(View v) {
        // A null window token means the view is not attached to a window, so there is nothing to
        // hide and the method does nothing.
        IBinder binder = v.getWindowToken();
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binder,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife looks up the @BindView ids in this activity's window through the generated
        // AddAdressActivity_ViewBinding, and the bound fields are null before this call.
        super.onCreate(savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this);
    }


    /**
     * 选择城市
     */
    private void ShowPickerView(String text) {// 弹出选择器
        // The indices are the wheel positions within the lists passed to setPicker. Their texts
        // are joined with no separator, so province A, city B and area C give "ABC". A city whose
        // area is "" gives just "AB".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx =
                        options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3);
                buyerAdress.setText(tx);
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText(text)//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.defaltcorlor))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.whitef5))//标题背景颜色 Night mode
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色 Night mode
                .setContentTextSize(20)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1)  //设置默认选中项
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The picker gets the list references as they are at this moment. It is only shown once
        // parsing has finished.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. The loop visits each province and each of its cities once,
     * building one city-name list per province and one area list per city, in the same order as
     * options1Items.
     */
    private void initJsonData() {//解析数据

        /**
         * 关键逻辑在于循环体
         * */
        String JsonData = Tools.getFromAssets(this, "province.json");//获取assets目录下的json文件数据

        // If the file text cannot be parsed, this returns the entries read so far, possibly none,
        // and the loops below just add fewer provinces.
        ArrayList<PickerCityAddressBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过接口自动调用getPickerViewText方法来获取选择框的显示文本
         * */
        options1Items = jsonBean;

        // options1Items is replaced by the parsed list, while options2Items and options3Items
        // start empty and are appended to, once per province.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Gives every city at least one area entry so the third wheel never gets an
                    // empty list; picking it leaves the text ending at the city name.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Reached whether or not parsing failed, so isLoaded becomes true even after
        // MSG_LOAD_FAILED.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Reads the text as an org.json array and converts each element to a PickerCityAddressBean
     * with Gson. A null or malformed string, or any element that is not an object or fails to
     * convert, ends the loop. Beans added before that point are kept, the error is printed and
     * MSG_LOAD_FAILED is posted.
     */
    public ArrayList<PickerCityAddressBean> parseData(String result) {//Gson 解析
        ArrayList<PickerCityAddressBean> detail = new ArrayList<>();
        try {
            org.json.JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                PickerCityAddressBean entity = gson.fromJson(data.optJSONObject(i).toString(),
                        PickerCityAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


}
