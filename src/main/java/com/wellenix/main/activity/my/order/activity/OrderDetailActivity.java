/*
 * Shows the detail screen for one order. It reads a serialized goods item and its store group from
 * the launching Intent and builds a one-group expandable list whose last item carries the summed
 * cent total. It fills the buyer, payment, delivery and tracking rows, hiding each row whose
 * source field is empty. When a goods item is present, a background thread fetches the newest
 * logistics entry and passes it back through a main-thread Handler that updates the summary and
 * closes the progress dialog. A signed request loads the store's other products into a
 * recommendation list, leaving out the ordered product, and click handlers open the logistics,
 * chat, dialer, complaint and product-detail screens.
 */
package com.wellenix.main.activity.my.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.logistics.activity.LogisticsListActivity;
import com.wellenix.main.activity.my.logistics.activity.SynQueryDemo;
import com.wellenix.main.activity.my.logistics.bean.LogisticsBean;
import com.wellenix.main.activity.my.order.adapter.OrderDetailAdapter;
import com.wellenix.main.activity.my.order.bean.OrderGoodsInfo;
import com.wellenix.main.activity.my.order.bean.OrderStoreInfo;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.activity.ChatActivity;
import com.wellenix.merchant.chat.entity.Event;
import com.wellenix.merchant.chat.entity.EventType;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.shop.adapter.ShopSeeListAdapter;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.ExpandableListViewForScrollView;
import com.wellenix.widget.MyScrollView;
import com.wellenix.widget.RecycleViewForScrollView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivityNew {

    @BindView(R.id.nlv_good_see_and_see)
    RecycleViewForScrollView nlvGoodSeeAndSee;
    @BindView(R.id.rl_see)
    RelativeLayout rlSee;
    @BindView(R.id.iv_pending_state)
    ImageView ivPendingState;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.tv_pending_state)
    TextView tvPendingState;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_tel_phone)
    TextView tvTelPhone;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_arrive_location)
    TextView tvArriveLocation;
    @BindView(R.id.listView)
    ExpandableListViewForScrollView listView;

    @BindView(R.id.order_info)
    LinearLayout orderInfo;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;

    @BindView(R.id.orderNumber)
    TextView orderNumber;
    @BindView(R.id.tv_detel_order)
    TextView tvDetelOrder;
    @BindView(R.id.tv_sure_receive_goods)
    TextView tvSureReceiveGoods;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.my_scrollView)
    MyScrollView myScrollView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_good_detail_daodi)
    TextView tvGoodDetailDaodi;
    @BindView(R.id.iv_shop_top)
    ImageView ivShopTop;
    //推荐商品
    ShopSeeListAdapter shopSeeListAdapter;
    @BindView(R.id.trackNumber)
    TextView trackNumber;
    @BindView(R.id.orderType)
    TextView orderType;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.deliveryTime)
    TextView deliveryTime;
    @BindView(R.id.deliveryCompany)
    TextView deliveryCompany;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.ll_orderType)
    LinearLayout llOrderType;
    @BindView(R.id.ll_deliveryTime)
    LinearLayout llDeliveryTime;
    @BindView(R.id.ll_trackNumber)
    LinearLayout llTrackNumber;
    @BindView(R.id.ll_deliveryCompany)
    LinearLayout llDeliveryCompany;

    /**
     * Goods item from the "data" extra. When it is null, bindData skips the buyer, state and
     * logistics block, but the click handlers and the recommendation filter still read it.
     */
    private OrderGoodsInfo orderGoodsInfo;
    /**
     * Store group from the "datagroup" extra. It supplies the order-number key, the JSON goods
     * list, and the pid, phone and nickname used for chat, dialing, complaints and the
     * recommendation request.
     */
    OrderStoreInfo orderStoreInfo;
    /**
     * Written by the logistics worker thread just before it sends message 1, and read by the
     * Handler when that message arrives.
     */
    LogisticsBean logisticsBean;


    @BindView(R.id.tv_last_logistics_info)
    TextView tvLastLogisticsInfo;
    @BindView(R.id.tv_last_logistics_time)
    TextView tvLastLogisticsTime;
    @BindView(R.id.tv_see_logistics)
    TextView tvSeeLogistics;
    @BindView(R.id.rl_last_logistics_info)
    RelativeLayout rlLastLogisticsInfo;

    /**
     * Receives the outcome of getLastLogisticsData: 1 means an entry was found and stored in
     * logisticsBean, 2 means the response or its data list was empty. Both close the progress
     * dialog opened before the thread started and scroll back to the top.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvLastLogisticsInfo.setText(logisticsBean.getContext());
                    tvLastLogisticsTime.setText(logisticsBean.getTime());
                    CustomProgress.close();
                    myScrollView.fullScroll(View.FOCUS_UP);//滚动到顶部
                    break;
                case 2:
                    CustomProgress.close();
                    myScrollView.fullScroll(View.FOCUS_UP);//滚动到顶部
                    break;
            }

        }
    };

    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Holds exactly one group, the store from the Intent; the adapter treats it as group 0.
     */
    private List<OrderStoreInfo> groups = new ArrayList<>();
    /**
     * Maps the store's order number to the goods shown under it, so the adapter finds group 0's
     * children by that key.
     */
    private Map<String, List<OrderGoodsInfo>> orderGoodsInfos = new HashMap<>();
    List<OrderGoodsInfo> goodsInfoList;
    /**
     * List handed to the adapter; it holds the same parsed items, with the last one marked to show
     * the total.
     */
    List<OrderGoodsInfo> goodsInfoList1 = new ArrayList<>();


    /**
     * Passed with customer to the SynQueryDemo constructor in bindData for the logistics query.
     */
    private String key = "YOUR_KUAIDI100_KEY";
    private String customer = "YOUR_KUAIDI100_CUSTOMER";
    SynQueryDemo synQueryDemo;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("订单详情");
        // The "datagroup" extra is required, since orderStoreInfo is dereferenced right below; a
        // missing "data" extra only skips the block guarded further down.
        orderGoodsInfo = (OrderGoodsInfo) getIntent().getSerializableExtra("data");
        orderStoreInfo = (OrderStoreInfo) getIntent().getSerializableExtra("datagroup");
        groups.add(orderStoreInfo);


        // The local orderGoodsInfo inside the loop shadows the field. Each item's getUsecashCent
        // is parsed as a double and added up, and only the last item gets isshow=true and the
        // total. Example: "1200" and "350" give 1200.0 after the first pass and 1550.0 after the
        // second, so the last item stores "1550.0", because string concatenation of a double keeps
        // ".0".
        goodsInfoList = JSONArray.parseArray(orderStoreInfo.getNewOrdersList(), OrderGoodsInfo.class);
        double alltotal = 0.0d;
        for (int j = 0; j < goodsInfoList.size(); j++) {
            OrderGoodsInfo orderGoodsInfo = goodsInfoList.get(j);
            alltotal = alltotal + Double.parseDouble(orderGoodsInfo.getUsecashCent());
            if (j == (goodsInfoList.size() - 1)) {
                orderGoodsInfo.setIsshow(true);
                orderGoodsInfo.setAlltotalCent(alltotal + "");
            }
            goodsInfoList1.add(orderGoodsInfo);
        }

        // Keyed by order number so the adapter can match these children to the single store group.
        orderGoodsInfos.put(orderStoreInfo.getOrderNumber(), goodsInfoList1);
        myScrollView.fullScroll(View.FOCUS_UP);//滚动到顶部
        orderDetailAdapter = new OrderDetailAdapter(groups, orderGoodsInfos, this);
        // Hides the expand arrow and opens group 0, so the goods show without a tap.
        listView.setGroupIndicator(null);
        listView.setAdapter(orderDetailAdapter);
        listView.expandGroup(0);


        if (orderGoodsInfo != null) {
            tvName.setText(orderGoodsInfo.getBuyer());
            tvTelPhone.setText(orderGoodsInfo.getPhoneNumber());
            tvArriveLocation.setText(orderGoodsInfo.getBuyAddress());
            trackNumber.setText(orderGoodsInfo.getTrackNumber());
            orderNumber.setText(orderGoodsInfo.getOrderNumber());

            // Maps status codes 1 to 5 to labels. The last-logistics row is hidden for 1 and 2,
            // before shipping, and shown for 3 to 5. Any other code leaves the label and the row's
            // layout visibility unchanged.
            if ("1".equals(orderGoodsInfo.getStatus())) {
                tvPendingState.setText("待付款");
                rlLastLogisticsInfo.setVisibility(View.GONE);
            } else if ("2".equals(orderGoodsInfo.getStatus())) {
                tvPendingState.setText("待发货");
                rlLastLogisticsInfo.setVisibility(View.GONE);
            } else if ("3".equals(orderGoodsInfo.getStatus())) {
                tvPendingState.setText("待收货");
                rlLastLogisticsInfo.setVisibility(View.VISIBLE);
            } else if ("4".equals(orderGoodsInfo.getStatus())) {
                tvPendingState.setText("待评价");
                rlLastLogisticsInfo.setVisibility(View.VISIBLE);
            } else if ("5".equals(orderGoodsInfo.getStatus())) {
                tvPendingState.setText("已评价");
                rlLastLogisticsInfo.setVisibility(View.VISIBLE);
            }
            // The order time is a numeric string parsed with Long.parseLong before formatting; an
            // empty value leaves the layout text.
            if (!TextUtils.isEmpty(orderGoodsInfo.getOrderTime()))
                orderTime.setText(Tools.getDateToString(Long.parseLong(orderGoodsInfo.getOrderTime()), "yyyy-MM-dd HH:mm:ss"));

            // Each detail row below is shown only when its field is non-empty, so blank payment,
            // delivery, tracking or carrier rows disappear instead of showing empty labels.
            if (TextUtils.isEmpty(orderGoodsInfo.getOrderType())) {
                llOrderType.setVisibility(View.GONE);
            } else {
                llOrderType.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderGoodsInfo.getDeliveryTime())) {
                llDeliveryTime.setVisibility(View.GONE);
            } else {
                llDeliveryTime.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderGoodsInfo.getTrackNumber())) {
                llTrackNumber.setVisibility(View.GONE);
            } else {
                llTrackNumber.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderGoodsInfo.getDeliveryCompany())) {
                llDeliveryCompany.setVisibility(View.GONE);
            } else {
                llDeliveryCompany.setVisibility(View.VISIBLE);
            }


            // Payment codes "0" to "3" map to labels. Another non-empty code keeps the row visible
            // with its layout text.
            if ("0".equals(orderGoodsInfo.getOrderType())) {
                orderType.setText("余额支付");
            } else if ("1".equals(orderGoodsInfo.getOrderType())) {
                orderType.setText("二维码扫描支付");
            } else if ("2".equals(orderGoodsInfo.getOrderType())) {
                orderType.setText("银行卡");
            } else if ("3".equals(orderGoodsInfo.getOrderType())) {
                orderType.setText("微信");
            }

            if (!TextUtils.isEmpty(orderGoodsInfo.getDeliveryTime()))
                deliveryTime.setText(Tools.getDateToString(Long.parseLong(orderGoodsInfo.getDeliveryTime()), "yyyy-MM-dd HH:mm:ss"));
            deliveryCompany.setText(orderGoodsInfo.getDeliveryCompany());


            // synQueryDemo is created only here, and getLastLogisticsData uses it, so the fetch
            // has to follow this construction; both stay inside the null check on the goods item.
            synQueryDemo = new SynQueryDemo(key, customer);
            getLastLogisticsData();
        }


        // Opens the complaint screen with the store as respondent: its pid, phone and nickname
        // travel as extras.
        tvDoProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailActivity.this, ComplaintActivity.class);
                //被告id
                intent.putExtra("respondentId", orderStoreInfo.getPid());
                //被告电话
                intent.putExtra("respondentTel", orderStoreInfo.getPhone());
                intent.putExtra("respondent", orderStoreInfo.getNikeName());
                startActivity(intent);
            }
        });
        // The recommendation list is set up first with the empty listBeans; GetOtherDataList then
        // requests page 1 with 10 rows and fills it asynchronously.
        seeAndSee();
        GetOtherDataList(1, "10");
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The activity itself is the listener; the base class forwards clicks to onClick(int) by
        // view id.
        rlLastLogisticsInfo.setOnClickListener(this);
        ivShopTop.setOnClickListener(this);
        tvDetelOrder.setOnClickListener(this);
        tvSeeLogistics.setOnClickListener(this);
        tvSureReceiveGoods.setOnClickListener(this);
        tvEvaluate.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llTel.setOnClickListener(this);

        // Hides the back-to-top button on one scroll callback and shows it on the other, resetting
        // the matching flag on MyScrollView each time.
        myScrollView.setScrollViewListener(new MyScrollView.IScrollChangedListener() {

            @Override
            public void onScrolledToHide() {
                myScrollView.setScrolledToHide(false);
                ivShopTop.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToShow() {
                myScrollView.setScrolledToShow(false);
                ivShopTop.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.rl_last_logistics_info:
                Intent intent = new Intent(this, LogisticsListActivity.class);
                intent.putExtra("data", orderGoodsInfo);
                startActivity(intent);
                break;
            case R.id.iv_shop_top:
                myScrollView.fullScroll(View.FOCUS_UP);//滚动到顶部
                break;
            // For this id, GetGoodsList looks up the ordered product by its id and opens its
            // detail screen once the response arrives.
            case R.id.ll_:
                GetGoodsList(orderGoodsInfo.getProductId(), 1, "10");
                break;
            case R.id.tv_see_logistics:
                Intent intent1 = new Intent(this, LogisticsListActivity.class);
                intent1.putExtra("data", orderGoodsInfo);
                startActivity(intent1);
                break;
            // Chat uses the store phone as target id together with the merchant app key. If no
            // single conversation exists yet, one is created and announced on EventBus as a
            // createConversation event before ChatActivity starts.
            case R.id.ll_chat:
                Intent intent2 = new Intent();
                intent2.setClass(OrderDetailActivity.this, ChatActivity.class);
                intent2.putExtra("targetId", orderStoreInfo.getPhone());
                intent2.putExtra("targetAppKey", getResources().getString(R.string.merchant_jg_appkey));
                intent2.putExtra("conv_title", orderStoreInfo.getNikeName());
                Conversation conv = JMessageClient.getSingleConversation(orderStoreInfo.getPhone(), getResources().getString(R.string.merchant_jg_appkey));
                if (conv == null) {
                    conv = Conversation.createSingleConversation(orderStoreInfo.getPhone(), getResources().getString(R.string.merchant_jg_appkey));
                    EventBus.getDefault().post(new Event.Builder()
                            .setType(EventType.createConversation)
                            .setConversation(conv)
                            .build());
                }
                startActivity(intent2);
                break;
            case R.id.ll_tel:
                // An empty store phone shows a toast instead of opening the dialer.
                if (TextUtils.isEmpty(orderStoreInfo.getPhone())) {
                    ToastUtils.showShort("号码为空");
                } else
                    diallPhone(orderStoreInfo.getPhone());
                break;
            case R.id.store_name:
                ToastUtils.showShort("点击了店铺");

                break;
        }
    }


    /**
     * 拨打
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user places the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);

        Uri data = Uri.parse("tel:" + phoneNum);

        intent.setData(data);

        startActivity(intent);
    }

    /**
     * Requests one page of products. The merchantId argument is sent as "productId". The signature
     * covers a flat map of page, rows, productId, token and userid. The body nests the three
     * business fields under "content", with token, userid and sign at the top level. If signing
     * throws, sign stays empty and the request still goes out.
     */
    private void GetGoodsList(final String merchantId, final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listProducts;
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
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productId", merchantId);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(OrderDetailActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(OrderDetailActivity.this).getPid());


                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("productId", merchantId);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(OrderDetailActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(OrderDetailActivity.this).getPid());
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The response carries a boolean "status", a "msg", and a "body" object with
                // "rows" and "total"; total is read but not used here.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // With no rows nothing happens; otherwise the first ShopBean opens
                    // ShopDetailActivity.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                    } else {

                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);

                        Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);
                        intent.putExtra("data", ts.get(0));
                        startActivity(intent);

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
     * The progress dialog is shown on the main thread, then synQueryData runs on a new thread so
     * the network call stays off the UI thread. The thread touches no views and reports only
     * through handler messages 1 and 2. It passes the express type, the tracking number and 1.
     */
    private void getLastLogisticsData() {
        CustomProgress.show(this, "", true, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String re = synQueryDemo.synQueryData(orderGoodsInfo.getExpressType(), orderGoodsInfo.getTrackNumber(), 1);
                if (!TextUtils.isEmpty(re)) {
                    // Only the first element of the "data" array is kept; an empty or missing
                    // array goes to message 2 like an empty response.
                    JSONObject JO = JSONObject.parseObject(re);
                    String data = JO.getString("data");

                    List<LogisticsBean> ts = JSONArray.parseArray(data, LogisticsBean.class);
                    if (ts != null && ts.size() > 0) {
                        // Assigned before the message is sent, so the Handler reads the new entry
                        // when it processes message 1.
                        logisticsBean = ts.get(0);
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();

    }

    //推荐商品数据
    List<ShopBean> listBeans = new ArrayList<>();

    /**
     * Nested scrolling is turned off so the recommendations scroll with the outer MyScrollView.
     * This first click handler opens ShopDetailActivity with no product extra; it is replaced once
     * data arrives.
     */
    private void seeAndSee() {

        nlvGoodSeeAndSee.setHasFixedSize(true);
        nlvGoodSeeAndSee.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        nlvGoodSeeAndSee.setLayoutManager(layoutManager);
        shopSeeListAdapter = new ShopSeeListAdapter(this, listBeans);

        nlvGoodSeeAndSee.setAdapter(shopSeeListAdapter);
        nlvGoodSeeAndSee.setItemAnimator(new DefaultItemAnimator());

        shopSeeListAdapter.setSetonItemClick(new ShopSeeListAdapter.SetonItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);

                startActivity(intent);
            }
        });

    }


    /**
     * Uses the same signing scheme as GetGoodsList, but sends the store pid as "merchantId" and
     * takes token and user id from the base class getters instead of LoginManager.
     */
    private void GetOtherDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listProducts;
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
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("merchantId", orderStoreInfo.getPid());
                maptest.put("token", getToken_2(OrderDetailActivity.this));
                maptest.put("userid", getUserId(OrderDetailActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("merchantId", orderStoreInfo.getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(OrderDetailActivity.this));
                jsonObject.put("userid", getUserId(OrderDetailActivity.this));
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
                if (!status) {
                    ToastUtils.showShort(msg);
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // Empty rows, "[]" rows, or a list that ends up empty after filtering all hide
                    // the recommendation section.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rlSee.setVisibility(View.GONE);

                    } else {

                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);

                        // Drops products without a product detail. Iterator.remove avoids the
                        // ConcurrentModificationException that removing inside a for-each loop
                        // would throw.
                        for (Iterator<ShopBean> iterator = ts.iterator(); iterator.hasNext(); ) {

                            ShopBean value = iterator.next();
                            if (TextUtils.isEmpty(value.getProductDetail()) || "[]".equals(value.getProductDetail())) {
                                iterator.remove();
                            }

                        }
                        // Cleared before refilling so results never pile up. Example: three rows,
                        // one with "[]" detail and one whose pid equals the ordered product id,
                        // leave one entry, and the section is shown.
                        listBeans.clear();
                        if (ts.size() == 0) {
                            rlSee.setVisibility(View.GONE);

                        } else {
                            for (ShopBean s1 : ts) {
                                // Leaves out the product of this order, compared by pid against
                                // the goods item's product id.
                                if (!s1.getPid().equals(orderGoodsInfo.getProductId())) {
                                    listBeans.add(s1);
                                }

                            }
                            if (listBeans.size() == 0) {
                                rlSee.setVisibility(View.GONE);
                            } else {
                                rlSee.setVisibility(View.VISIBLE);
                                // A new adapter over the same listBeans replaces the initial one.
                                // Its click handler reads listBeans.get(position), so the detail
                                // screen gets the chosen bean.
                                shopSeeListAdapter = new ShopSeeListAdapter(OrderDetailActivity.this, listBeans);
                                nlvGoodSeeAndSee.setAdapter(shopSeeListAdapter);
                                nlvGoodSeeAndSee.setItemAnimator(new DefaultItemAnimator());

                                shopSeeListAdapter.setSetonItemClick(new ShopSeeListAdapter.SetonItemClick() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);
                                        intent.putExtra("data", listBeans.get(position));

                                        startActivity(intent);
                                    }
                                });
                            }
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

}
