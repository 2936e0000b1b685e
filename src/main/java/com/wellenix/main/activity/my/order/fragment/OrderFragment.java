/*
 * Shows one status tab of the buyer's orders in an expandable list, with one group per order and
 * that order's goods as its children. GetDataList posts a signed JSON request and, on success,
 * rebuilds the shared groups and childs collections and hands them to the adapter. The adapter's
 * callbacks lead to confirm-receipt, delete, the pay dialog or the evaluate screen.
 * Confirm-receipt and delete reload the list and broadcast an EventBus event, and tagged events
 * reload the matching tabs. The binder is created in onCreateView and released in onDestroyView,
 * and loadData wires everything between those two calls.
 */
package com.wellenix.main.activity.my.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.order.activity.ShopEvaluateActivity;
import com.wellenix.main.activity.my.order.adapter.OrderAdapter;
import com.wellenix.main.activity.my.order.bean.OrderGoodsInfo;
import com.wellenix.main.activity.my.order.bean.OrderStoreInfo;
import com.wellenix.main.activity.my.order.dialog.PayWayDialog;
import com.wellenix.main.fragment.search.fragment.BaseFragment;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    private String type;
    /**
     * One entry per order from the last non-empty response, in server order. It is cleared and
     * refilled together with childs so the two stay in step.
     */
    private List<OrderStoreInfo> groups = new ArrayList<>();
    /**
     * Goods of each order, keyed by the order's getOrderNumber() value.
     */
    private Map<String, List<OrderGoodsInfo>> childs = new HashMap<>();
    private OrderAdapter orderAdapter;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.swipeRefreshLayout1)
    SwipeRefreshLayout swipeRefreshLayout1;
    /**
     * Sent as "page". This class only ever sets it to 1, so each load asks for the first page.
     */
    private int pageIndex = 1;
    /**
     * Sent as "rows". With page 1, one request returns up to 1000 orders.
     */
    private String pageSize = "1000";
    Unbinder unbinder;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. Missing arguments fall back to "0", which GetDataList treats
        // as "no status filter".
        type = getArguments() != null ? getArguments().getString("type") :  "0";
        super.onCreate(savedInstanceState);
    }
    /**
     * The index becomes the "type" argument. "0" lists all orders; any other value is sent as the
     * status filter and is also what the refresh subscribers at the end match against.
     */
    public static OrderFragment newInstance(String index) {
        OrderFragment f = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("type", index);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void loadData() {
        // initData sends the request before initEvents creates orderAdapter, and onSuccess
        // dereferences orderAdapter. So the response must arrive after this method returns.
        initPullRefresh();
        initData();
        initEvents();
    }

    private void initPullRefresh() {
        // swipeRefreshLayout holds the list and swipeRefreshLayout1 holds the empty state. Both
        // reload page 1, so a retry works from either screen.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });

        swipeRefreshLayout1.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }
    PayWayDialog payWayDialog;
    /**
     * Opens PayWayDialog for order pid as a bottom sheet that spans the full screen width and dims
     * what lies behind it. Touching outside the dialog does not close it.
     */
    public void showPayDialog(Activity context, String pid){
        //显示支付框
        payWayDialog = new PayWayDialog(context, pid);
        payWayDialog.getWindow().setGravity(Gravity.BOTTOM);
        payWayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        payWayDialog.setCanceledOnTouchOutside(false);
        // Shown first, so the attributes and size set below apply to the window that is already
        // showing.
        payWayDialog.show();
        Window window = payWayDialog.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Assigns the flags outright, replacing any set before. A dimAmount of 0.5 lies halfway
        // between no dimming (0) and full dimming (1).
        p.flags = 0x00000002;
        p.dimAmount = 0.5f;
        window.setAttributes(p);
        // 宽度设置为屏幕宽度，高度自适应
        window.setLayout(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(p);
    }
    private void initData(){
        GetDataList(pageIndex, pageSize);
    }

    private void initEvents() {
        // The adapter starts with the same groups and childs collections that GetDataList later
        // clears and refills.
        orderAdapter = new OrderAdapter(groups, childs, getActivity());
        orderAdapter.setaDo(new OrderAdapter.DO() {
            @Override
            public void SureReceiveGoods(String orderNumber1) {
                // SureReceiveGoods1 runs from the del callback given to Tools.GetDialogJ, not
                // directly from this handler.
                Tools.GetDialogJ(getActivity(), new Tools.Do() {
                    @Override
                    public void del() {
                        SureReceiveGoods1(orderNumber1);
                    }
                }, "确认收货");
            }

            @Override
            public void Pay(String pid) {
                showPayDialog(getActivity(), pid);
            }

            @Override
            public void delete(String orderNumber1, String status1) {
                // The order number and status are passed unchanged to delete1 from the callback
                // given to Tools.GetDialog.
                Tools.GetDialog(getActivity(), new Tools.Do() {
                    @Override
                    public void del() {
                        delete1(orderNumber1,status1);
                    }
                });
            }

            @Override
            public void Evaluate(OrderStoreInfo orderGoodsInfos) {
                Intent intent = new Intent(getActivity(), ShopEvaluateActivity.class);
                // The whole store order goes to the next screen as the "data" extra, so
                // OrderStoreInfo must be a type that Intent accepts as an extra.
                intent.putExtra("data",orderGoodsInfos);
                startActivity(intent);
            }
        });
        // Removes the default expand/collapse indicator. All groups are expanded programmatically
        // after each load.
        listView.setGroupIndicator(null);
        listView.setAdapter(orderAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                view.getFirstVisiblePosition();
                // Stays -1 when no child view exists at that index, which keeps pull-to-refresh
                // disabled.
                int top = -1;
                View firstView = view.getChildAt(firstVisibleItem);
                if (firstView != null) {
                    top = firstView.getTop();
                }
                // Refresh is enabled only when the list shows its first row with that row's top
                // flush at 0. For example, firstVisibleItem 0 with top -12 disables it, so a
                // scroll up inside the list is not taken as a pull.
                if (firstVisibleItem == 0 && top == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fetches the order list for the current tab and rebuilds groups and childs from the response.
     * It switches between the list and the empty state, and stops both refresh spinners on every
     * success path.
     */
    private void GetDataList(int pageIndex, String pageSize){
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.ownerOrdersList;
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
                // If getSignature throws, sign stays "" and the request is still sent with that
                // value.
                String sign = "";
                // The signature covers a flat map of the content fields plus token and userid. The
                // body below nests the same content fields under "content" and puts token, userid
                // and sign beside it.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("buyerId", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                // Type "0" leaves status out of both the signed map and the body, so the two
                // agree.
                if (!"0".equals(type)) {
                    maptest.put("status", type);
                }
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("buyerId", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                if (!"0".equals(type)) {
                    jsonObject1.put("status", type);
                }
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String backbean) {
                JSONObject JO = JSON.parseObject(backbean);
                String rows = JO.getString("rows");
                JO.getString("total");
                // The full rebuild runs when "rows" is non-empty and not "[]", or when the page is
                // not 1. For example, rows "[]" on page 1 skips straight to the empty state at the
                // outer else.
                if((!TextUtils.isEmpty(rows) && !"[]".equals(rows)) || pageIndex != 1) {
                    List<OrderStoreInfo> storeInfos = JSONArray.parseArray(rows, OrderStoreInfo.class);
                    // On page 1 this branch clears the list and shows the empty message. On later
                    // pages it keeps the current rows and only hides the error view.
                    if(storeInfos.size() == 0) {
                        if(pageIndex ==1) {
                            groups.clear();
                            childs.clear();
                            orderAdapter.setGroups(groups);
                            orderAdapter.setChildrens(childs);
                            orderAdapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout1.setRefreshing(false);
                            showErrorContent("暂无数据");
                        }else {
                            hideErrorContent();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout1.setRefreshing(false);
                    }else {
                        // Both collections are emptied before refilling, so a reload replaces the
                        // list instead of appending to it.
                        childs.clear();
                        groups.clear();
                        for (int i=0;i<storeInfos.size();i++){
                            groups.add(storeInfos.get(i));
                            List<OrderGoodsInfo> goodsInfoList1 = new ArrayList<>();
                            List<OrderGoodsInfo> goodsInfoList = JSONArray.parseArray(storeInfos.get(i).getNewOrdersList(), OrderGoodsInfo.class);
                            // Sums the goods' getUsecashCent strings parsed as doubles. For
                            // example, "10" and "2.5" give 12.5, stored as "12.5". A single "10"
                            // gives "10.0", and a non-numeric value throws NumberFormatException.
                            double alltotal = 0;
                            for (int j=0;j<goodsInfoList.size();j++){
                                OrderGoodsInfo orderGoodsInfo = goodsInfoList.get(j);
                                alltotal  = alltotal + Double.parseDouble(orderGoodsInfo.getUsecashCent());
                                // Only the last goods item of each order gets isshow set to true
                                // and carries the order total.
                                if(j==(goodsInfoList.size()-1)) {
                                    orderGoodsInfo.setIsshow(true);
                                    orderGoodsInfo.setAlltotalCent(alltotal+"");
                                }
                                goodsInfoList1.add(orderGoodsInfo);
                            }
                            // A repeated order number replaces the earlier goods list in childs,
                            // while groups keeps both entries.
                            childs.put(groups.get(i).getOrderNumber(), goodsInfoList1);
                        }
                        orderAdapter.setGroups(groups);
                        orderAdapter.setChildrens(childs);
                        //展开所有
                        for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
                            listView.expandGroup(i);
                        }
                        orderAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout1.setRefreshing(false);
                        hideErrorContent();
                    }

                }else {
                    // A missing or empty "rows" on page 1 clears the list and shows errorMessage()
                    // on the empty-state screen.
                    groups.clear();
                    childs.clear();
                    orderAdapter.setGroups(groups);
                    orderAdapter.setChildrens(childs);
                    orderAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout1.setRefreshing(false);
                    showErrorContent(errorMessage());
                }
            }

            @Override
            public void showErrorContent(String tips) {
                // Swaps the list out for swipeRefreshLayout1, so the empty screen can still be
                // pulled to reload.
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout1.setVisibility(View.VISIBLE);
                tvErrorContent.setVisibility(View.VISIBLE);
                tvErrorContent.setText(tips);
            }

            @Override
            public void hideErrorContent() {
                // Leaves tvErrorContent's visibility as it was. Only the two refresh layouts are
                // swapped.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout1.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onClick(View view) {
    }



    /**
     * Asks the server to delete order orderNumber, signing orderNumber, status, token and userid
     * the same way GetDataList signs its request. On success it reloads this tab and posts
     * Event_getMyOrder. The server's "msg" is shown as a toast in both outcomes.
     */
    private void delete1 (String orderNumber, String status){
        EasyHttpManager.getInstance().doHttpRequest(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.deleteMerchantOrders;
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
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("orderNumber", orderNumber);
                maptest.put("status", status);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("orderNumber", orderNumber);
                jsonObject1.put("status", status);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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
                // Reads "status" as the success flag and "msg" as the text shown to the user.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if(status){
                    ToastUtils.showShort(msg);
                    GetDataList(pageIndex, pageSize);
                    EventBus.getDefault().post("Event_getMyOrder", "Event_getMyOrder");
                }else {
                    ToastUtils.showShort(msg);
                }

            }

            // The error-view callbacks do nothing here, so a failed delete leaves the list as it
            // was.
            @Override
            public void showErrorContent(String tips) {
            }

            @Override
            public void hideErrorContent() {
            }

        });
    }


    /**
     * Confirms receipt of order orderNumber with the same signing, reload and broadcast as
     * delete1. Only orderNumber is sent in "content".
     */
    private void SureReceiveGoods1 (String orderNumber){
        EasyHttpManager.getInstance().doHttpRequest(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.receiptMerchantOrders;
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
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("orderNumber", orderNumber);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("orderNumber", orderNumber);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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
                if(status){
                    ToastUtils.showShort(msg);
                    GetDataList(pageIndex, pageSize);
                    EventBus.getDefault().post("Event_getMyOrder", "Event_getMyOrder");
                }else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String tips) {
            }

            @Override
            public void hideErrorContent() {
            }

        });
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated root, so they are usable only between here
        // and onDestroyView.
        unbinder= ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Each binder can be unbound only once.
        unbinder.unbind();
    }


    /**
     * Runs for posts tagged Event_getReshComment while this instance is registered with EventBus.
     * Only the "4" and "0" tabs reload; the posted string is ignored.
     */
    @Subscriber(tag = "Event_getReshComment")
    public void RefreshLoadingData6(String str){
        if("4".equals(type)||"0".equals(type)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }
    /**
     * Reacts to Event_getReshPay, reloading page 1 only on the "2" and "1" tabs.
     */
    @Subscriber(tag = "Event_getReshPay")
    public void RefreshLoadingData7(String str){
        if("2".equals(type)||"1".equals(type)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }
    /**
     * Reacts to Event_getReshReceiceGoods, reloading page 1 only on the "3" tab.
     */
    @Subscriber(tag = "Event_getReshReceiceGoods")
    public void RefreshLoadingData8(String str){
        if("3".equals(type)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }
}
