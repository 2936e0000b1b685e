/*
 * Builds and submits an order, either for the goods chosen in the cart or for one product bought
 * directly, then starts the chosen way of paying. bindData reads the Intent, fills goodsInfos, and
 * calls count to work out the total, the voucher deduction and the amount to pay. It then shows
 * the address, or fetches a default one through getAdress. The submit buttons check the address,
 * the pay type and, for balance payment, the cash balance. After confirmation, Submit sends the
 * rows built by orders() and, on success, notifies the cart to reload. It then either finishes,
 * starts WeChat Pay, shows a QR code, or opens a web payment page.
 */
package com.wellenix.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellenix.Utils.QRCode;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WxPayBean;
import com.wellenix.main.activity.my.adress.activity.AdressListActivity;
import com.wellenix.main.activity.my.adress.bean.AdressBean;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.main.fragment.notice.activity.WebViewMoneyActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.ShopCatBuyAdapter;
import com.wellenix.shop.adapter.StoreAdapter;
import com.wellenix.shop.bean.CatBuyBean;
import com.wellenix.shop.bean.GoodsInfo;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.bean.SpecsBean;
import com.wellenix.widget.ListViewForScrollView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述: 确认订单。catType 1 为购物车结算（data 为勾选的商品），2 为立即购买（data 商品、data1 规格、
 * num 数量）；data2 为收货地址，没有时取默认地址，也可到地址列表另选。按代金券抵扣后的实付款下单并选择支付方式。
 */
public class ShopCatBuyActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel_phone)
    TextView tvTelPhone;
    @BindView(R.id.tv_arrive_location)
    TextView tvArriveLocation;
    @BindView(R.id.iv4)
    TextView iv4;
    @BindView(R.id.rl_adress)
    RelativeLayout rlAdress;
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_useVouchers)
    TextView tvUseVouchers;
    @BindView(R.id.pay_money1)
    TextView payMoney1;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.rd_yes_sale)
    RadioButton rdYesSale;
    @BindView(R.id.rd_no_sale)
    RadioButton rdNoSale;
    @BindView(R.id.rgroup_salse)
    RadioGroup rgroupSalse;
    @BindView(R.id.Qc_IV)
    ImageView QcIV;
    @BindView(R.id.tv_qc)
    TextView tvQc;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.goods_image)
    ImageView goodsImage;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.tv_specs)
    TextView tvSpecs;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.ll_)
    LinearLayout ll;
    @BindView(R.id.tv_useVouchers1)
    TextView tvUseVouchers1;
    @BindView(R.id.tv_zj_useVouchers)
    TextView tvZjUseVouchers;
    @BindView(R.id.zj_pay_money1)
    TextView zjPayMoney1;
    @BindView(R.id.zj_pay_money)
    TextView zjPayMoney;
    @BindView(R.id.tv_act_useVouchers1)
    TextView tvActUseVouchers1;
    @BindView(R.id.tv_act_useVouchers)
    TextView tvActUseVouchers;
    @BindView(R.id.tv_act_pay_money1)
    TextView tvActPayMoney1;
    @BindView(R.id.tv_act_pay_money)
    TextView tvActPayMoney;
    @BindView(R.id.rd_yes_sale1)
    RadioButton rdYesSale1;
    @BindView(R.id.rd_no_sale1)
    RadioButton rdNoSale1;
    @BindView(R.id.rgroup_salse1)
    RadioGroup rgroupSalse1;
    @BindView(R.id.Qc_IV1)
    ImageView QcIV1;
    @BindView(R.id.tv_qc1)
    TextView tvQc1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll_Qc)
    LinearLayout llQc;
    @BindView(R.id.ll_Qc1)
    LinearLayout llQc1;
    @BindView(R.id.rd_no1_sale)
    RadioButton rdNo1Sale;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.rd_no1_sale1)
    RadioButton rdNo1Sale1;
    @BindView(R.id.submitBtn1)
    Button submitBtn1;
    @BindView(R.id.rd_yes1_sale)
    RadioButton rdYes1Sale;
    @BindView(R.id.rd_yes1_sale1)
    RadioButton rdYes1Sale1;

    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int REQUEST_ADRESS = 1;

    /**
     * 1 means a cart checkout and 2 means a direct purchase. It is also sent as catType in the
     * order body.
     */
    private int catType;
    /**
     * Set from the "data2" extra, from the address picker's result, or from getAdress. Submission
     * is refused while it is null.
     */
    private AdressBean adressBean;
    /**
     * On the cart branch this list is replaced by the list from the Intent. On the direct-purchase
     * branch it holds the single built item.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();
    /**
     * Stays null until a pay radio button is picked, and submission is blocked until then.
     */
    private String payType;
    // 金额（分）：商品总额、可用代金券、实际抵扣、实付款
    private int totalCent, vouchersCent, useVouchersCent, payCent;
    private IWXAPI iwxapi;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_shop_cat_buy;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        rlAdress.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        submitBtn1.setOnClickListener(this);
        tvQc.setOnClickListener(this);
        tvQc1.setOnClickListener(this);
        // One listener serves both radio groups because only one of the two layouts, ll1 or ll2,
        // is visible, and each has its own set of buttons for the same four choices.
        RadioGroup.OnCheckedChangeListener payWay = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 与其他付费页面相同：二维码 "1"、网银 "2"、余额 "0"、微信 "3"
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.rd_yes_sale || id == R.id.rd_yes_sale1) {
                    payType = "1";
                } else if (id == R.id.rd_no_sale || id == R.id.rd_no_sale1) {
                    payType = "2";
                } else if (id == R.id.rd_yes1_sale || id == R.id.rd_yes1_sale1) {
                    payType = "0";
                } else if (id == R.id.rd_no1_sale || id == R.id.rd_no1_sale1) {
                    payType = "3";
                }
                // Only the QR-code choice changes the button text and shows the QR area. Every
                // other choice shares the plain submit label.
                boolean qc = "1".equals(payType);
                submitBtn.setText(qc ? "生成支付二维码" : "提交订单");
                submitBtn1.setText(qc ? "生成支付二维码" : "提交订单");
                llQc.setVisibility(qc ? View.VISIBLE : View.GONE);
                llQc1.setVisibility(qc ? View.VISIBLE : View.GONE);
            }
        };
        rgroupSalse.setOnCheckedChangeListener(payWay);
        rgroupSalse1.setOnCheckedChangeListener(payWay);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // The API is registered once here so that Submit can send a pay request when WeChat is
        // chosen.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        tvTitle.setText("确认订单");
        // A missing extra defaults to the cart path.
        catType = getIntent().getIntExtra("catType", 1);
        adressBean = (AdressBean) getIntent().getSerializableExtra("data2");
        // Direct purchase builds a GoodsInfo shaped like a cart row, so count, orders and
        // StoreAdapter.price can treat both paths the same way.
        if (catType == 2) {
            ShopBean shopBean = (ShopBean) getIntent().getSerializableExtra("data");
            SpecsBean specsBean = (SpecsBean) getIntent().getSerializableExtra("data1");
            int num = getIntent().getIntExtra("num", 1);
            GoodsInfo goodsInfo = goods(shopBean, specsBean, num);
            goodsInfos.add(goodsInfo);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            storeName.setText(shopBean.getUserName());
            tvShopTitle.setText(shopBean.getProductDes());
            tvSpecs.setText(specsBean.getSpecDes());
            tvMoney.setText("￥" + Tools.jftomoney("" + StoreAdapter.price(goodsInfo)));
            tvQuality.setText("x" + num);
            // The spec's pictures are preferred, and the product's pictures are used when the spec
            // has none. Only the first entry of the comma-separated list is loaded.
            String pics = TextUtils.isEmpty(specsBean.getSpecPicIds()) ? shopBean.getProductPicIds() : specsBean.getSpecPicIds();
            if (!TextUtils.isEmpty(pics)) {
                Tools.loadPhoto(pics.split(",")[0], this, goodsImage);
            }
        } else {
            goodsInfos = (List<GoodsInfo>) getIntent().getSerializableExtra("data");
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            listview.setAdapter(new ShopCatBuyAdapter(this, goodsInfos));
        }
        // Amounts are worked out from goodsInfos before any address logic, so they never depend on
        // the address lookup.
        count();
        showAdress();
        // The default address is fetched only when the caller passed none.
        if (adressBean == null) {
            getAdress();
        }
    }

    /**
     * 立即购买的一件商品，按购物车里的样子记下价格与代金券
     */
    private GoodsInfo goods(ShopBean shopBean, SpecsBean specsBean, int num) {
        // Prices and voucher amounts come in as strings and are stored as cents through cent().
        // The promotion flag is normalised so that any value other than "true" becomes "false".
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setProductId(shopBean.getPid());
        goodsInfo.setMerchantId(shopBean.getMerchantId());
        goodsInfo.setNikeName(shopBean.getUserName());
        goodsInfo.setProductDes(shopBean.getProductDes());
        goodsInfo.setIsPromotion("true".equals(shopBean.getIsPromotion()) ? "true" : "false");
        goodsInfo.setUseVouchersPt(cent(shopBean.getUseVouchersPt()));
        goodsInfo.setUseVouchersCx(cent(shopBean.getUseVouchersCx()));
        goodsInfo.setSpecId(specsBean.getPid());
        goodsInfo.setSpecDes(specsBean.getSpecDes());
        goodsInfo.setPlatformPrice(cent(specsBean.getPlatformPrice()));
        goodsInfo.setPromotionalPrice(cent(specsBean.getPromotionalPrice()));
        goodsInfo.setQuantity(num);
        return goodsInfo;
    }

    private static int cent(String value) {
        // An empty or null value counts as 0. Other text is trimmed and parsed, so a non-numeric
        // value throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * 商品总额；每件可用的代金券（促销商品按促销券，否则按普通券）合计，抵扣不超过我的代金券余额
     */
    private void count() {
        // Example: one item at 5000 cents ×2 with 800 cents of voucher per unit gives totalCent
        // 10000 and vouchersCent 1600. With a voucher balance of 1000, useVouchersCent is 1000 and
        // payCent is 9000.
        totalCent = 0;
        vouchersCent = 0;
        int num = 0;
        for (GoodsInfo goodsInfo : goodsInfos) {
            totalCent += StoreAdapter.price(goodsInfo) * goodsInfo.getQuantity();
            // Only an exact "false" uses the ordinary voucher amount. Any other value, including
            // null, uses the promotional amount.
            int vouchers = "false".equals(goodsInfo.getIsPromotion()) ? goodsInfo.getUseVouchersPt() : goodsInfo.getUseVouchersCx();
            vouchersCent += vouchers * goodsInfo.getQuantity();
            num += goodsInfo.getQuantity();
        }
        LoginInfoBean me = LoginManager.getLoginInfoSaveObject(this);
        // The deduction is the smallest of what the goods allow, the user's saved voucher balance
        // and the goods total, so payCent is never negative.
        useVouchersCent = Math.min(Math.min(vouchersCent, cent(me.getCouponCent())), totalCent);
        payCent = totalCent - useVouchersCent;
        tvNum.setText("共" + num + "件商品");
        tvTotalMoney.setText("￥" + Tools.jftomoney("" + totalCent));
        tvUseVouchers.setText("￥" + Tools.jftomoney("" + useVouchersCent));
        payMoney.setText("￥" + Tools.jftomoney("" + payCent));
        // The second layout shows the full eligible voucher amount as well as the deduction
        // actually applied. The first layout shows only the applied amount.
        zjPayMoney.setText("￥" + Tools.jftomoney("" + totalCent));
        tvZjUseVouchers.setText("￥" + Tools.jftomoney("" + vouchersCent));
        tvActUseVouchers.setText("￥" + Tools.jftomoney("" + useVouchersCent));
        tvActPayMoney.setText("￥" + Tools.jftomoney("" + payCent));
    }

    private void showAdress() {
        // With no address, the fields are blanked and iv4 is shown as the prompt to choose one.
        if (adressBean == null) {
            tvName.setText("");
            tvTelPhone.setText("");
            tvArriveLocation.setText("");
            iv4.setVisibility(View.VISIBLE);
        } else {
            tvName.setText(adressBean.getContactor());
            tvTelPhone.setText(adressBean.getPhone());
            tvArriveLocation.setText(adressBean.getReceiveAdress() + adressBean.getDetailAdress());
            iv4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.rl_adress:
                Intent intent = new Intent(this, AdressListActivity.class);
                // type 1 opens the list for picking an address, and the result comes back through
                // onActivityResult.
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_ADRESS);
                break;
            case R.id.tv_qc:
            case R.id.tv_qc1:
                Tools.showOperateWayDialog(this);
                break;
            case R.id.submitBtn:
            case R.id.submitBtn1:
                // Checks run in order: address, then pay type, then balance. Only the first one
                // that fails shows its message.
                if (adressBean == null) {
                    ToastUtils.showShort("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(payType)) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                // The balance check applies only to balance payment ("0"). It compares payCent
                // with the cash amount in the saved login info.
                if ("0".equals(payType) && payCent > cent(LoginManager.getLoginInfoSaveObject(this).getCashCent())) {
                    ToastUtils.showShort("余额不足，请充值或其他方式支付");
                    return;
                }
                // The order is submitted only after the confirmation dialog's del callback runs.
                Tools.GetDialogJ(this, new Tools.Do() {
                    @Override
                    public void del() {
                        Submit();
                    }
                }, "确认提交订单？");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or returning no data, keeps the current address.
        if (requestCode == REQUEST_ADRESS && resultCode == RESULT_OK && data != null) {
            adressBean = (AdressBean) data.getSerializableExtra("data");
            showAdress();
        }
    }

    /**
     * 下单的各件商品：购物车记录（pid）、规格、数量与金额，代金券依次抵扣
     */
    private List<CatBuyBean> orders() {
        List<CatBuyBean> list = new ArrayList<>();
        // The applied deduction is handed out across items in list order, each item taking at most
        // its own voucher amount and its own total. Example: two items each allowing 600 with
        // useVouchersCent 1000 get 600 and then 400.
        int vouchersLeft = useVouchersCent;
        for (GoodsInfo goodsInfo : goodsInfos) {
            CatBuyBean bean = new CatBuyBean();
            int price = StoreAdapter.price(goodsInfo);
            int total = price * goodsInfo.getQuantity();
            int vouchers = ("false".equals(goodsInfo.getIsPromotion()) ? goodsInfo.getUseVouchersPt() : goodsInfo.getUseVouchersCx()) * goodsInfo.getQuantity();
            int use = Math.min(Math.min(vouchers, vouchersLeft), total);
            vouchersLeft -= use;
            bean.setPid(goodsInfo.getPid());
            bean.setProductId(goodsInfo.getProductId());
            bean.setSpecId(goodsInfo.getSpecId());
            bean.setMerchantId(goodsInfo.getMerchantId());
            bean.setBuyerId(getUserId(this));
            // Every row carries the same buyer and address. adressBean is non-null here because
            // Submit is reached only after the address check.
            bean.setBuyer(adressBean.getContactor());
            bean.setPhoneNumber(adressBean.getPhone());
            bean.setBuyAddress(adressBean.getReceiveAdress() + adressBean.getDetailAdress());
            bean.setQuantity(goodsInfo.getQuantity());
            bean.setPriceCent(price);
            bean.setTotalCent(total);
            bean.setUseCouponCent(use);
            bean.setPayCashCent(total - use);
            list.add(bean);
        }
        return list;
    }

    private void Submit() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.submitShopingCar;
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
                // The rows are serialised once. The string goes into the signed map, and the same
                // text is parsed back into an array for the body, so both hold the same rows.
                String list = JSON.toJSONString(orders());
                String buyAddress = adressBean.getReceiveAdress() + adressBean.getDetailAdress();
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("catType", "" + catType);
                maptest.put("payType", payType);
                maptest.put("buyerId", getUserId(ShopCatBuyActivity.this));
                maptest.put("buyer", adressBean.getContactor());
                maptest.put("phoneNumber", adressBean.getPhone());
                maptest.put("buyAddress", buyAddress);
                maptest.put("list", list);
                maptest.put("token", getToken_2(ShopCatBuyActivity.this));
                maptest.put("userid", getUserId(ShopCatBuyActivity.this));
                try {
                    // If signing fails, an empty sign is sent.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("catType", "" + catType);
                jsonObject1.put("payType", payType);
                jsonObject1.put("buyerId", getUserId(ShopCatBuyActivity.this));
                jsonObject1.put("buyer", adressBean.getContactor());
                jsonObject1.put("phoneNumber", adressBean.getPhone());
                jsonObject1.put("buyAddress", buyAddress);
                jsonObject1.put("list", JSON.parseArray(list));
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopCatBuyActivity.this));
                jsonObject.put("userid", getUserId(ShopCatBuyActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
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
                String resultMap = JO.getString("resultMap");
                if (!status) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // 订单已生成：购物车里下了单的商品已去掉，不再重复提交
                EventBus.getDefault().post("", "Event_getShopCat");
                submitBtn.setEnabled(false);
                submitBtn1.setEnabled(false);
                // Balance payment needs no further step: the server message is shown and the page
                // closes.
                if ("0".equals(payType)) {
                    ToastUtils.showShort(msg);
                    finish();
                } else if (!TextUtils.isEmpty(resultMap)) {
                    JSONObject JO1 = JSON.parseObject(resultMap);
                    if ("3".equals(payType)) {
                        // WeChat Pay uses the resultMap fields as a WxPayBean, turned into a
                        // PayReq. Completion comes back through the "Event_Pay_success"
                        // subscriber.
                        WxPayBean wxPayBean = JSONObject.toJavaObject(JO1, WxPayBean.class);
                        if (iwxapi.isWXAppInstalled()) {
                            PayReq payReq = Tools.buildPayReq(wxPayBean);
                            iwxapi.sendReq(payReq);
                        } else {
                            ToastUtils.showShort("未安装微信");
                        }
                    } else {
                        String signData = JO1.getString("signData");
                        String displayCodeText = JO1.getString("displayCodeText");
                        // For the QR choice, the code text is drawn as a 400-pixel QR image with a
                        // logo and shown in both layouts.
                        if (!TextUtils.isEmpty(displayCodeText)) {
                            Bitmap bitmap = QRCode.createQRCodeWithLogo(displayCodeText, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.life));
                            QcIV.setImageBitmap(bitmap);
                            QcIV1.setImageBitmap(bitmap);
                            tvQc.setVisibility(View.VISIBLE);
                            tvQc1.setVisibility(View.VISIBLE);
                        }
                        // When signData is present, payment goes on in WebViewMoneyActivity. This
                        // can happen alongside the QR code.
                        if (!TextUtils.isEmpty(signData)) {
                            Intent intent = new Intent(ShopCatBuyActivity.this, WebViewMoneyActivity.class);
                            intent.putExtra("signData", signData);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * 没有带来收货地址时取我的地址：默认的那个，没有默认就用第一个
     */
    private void getAdress() {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.myReceiveProductInfo;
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
                maptest.put("page", "1");
                maptest.put("rows", "1000");
                maptest.put("token", getToken_2(ShopCatBuyActivity.this));
                maptest.put("userid", getUserId(ShopCatBuyActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "1000");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopCatBuyActivity.this));
                jsonObject.put("userid", getUserId(ShopCatBuyActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                // An address chosen in the picker while this request was in flight is not
                // overwritten.
                if (!JO.getBoolean("status") || adressBean != null) {
                    return;
                }
                String rows = JSON.parseObject(JO.getString("body")).getString("rows");
                if (TextUtils.isEmpty(rows)) {
                    return;
                }
                List<AdressBean> list = JSONArray.parseArray(rows, AdressBean.class);
                // If several addresses are marked default, the last one in the list is used.
                for (AdressBean bean : list) {
                    if ("true".equals(bean.getIsDefault())) {
                        adressBean = bean;
                    }
                }
                // With no default, the first address is used. An empty list leaves the address
                // unset.
                if (adressBean == null && !list.isEmpty()) {
                    adressBean = list.get(0);
                }
                showAdress();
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
     * 微信支付完成的回调
     */
    @Subscriber(tag = "Event_Pay_success")
    public void RefreshLoadingData(String s) {
        // Shows the event text and closes the order page.
        ToastUtils.showShort(s);
        finish();
    }
}
