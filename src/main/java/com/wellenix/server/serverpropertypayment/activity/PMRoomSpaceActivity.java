/*
 * Shows the rooms returned for the current token and user id as a paged pull-to-refresh list, and
 * lets the user settle one room's debt. bindData wires the adapter and refresh listener, then
 * starts a refresh; the paged GetDataList loads pages of rooms into pmRoomBeanArrayList. When the
 * adapter reports a pay request, the four debts are summed. If cash plus virtual balance covers
 * them, a dialog leads to the room GetDataList overload, which fills the four fee lists and then
 * calls Money to submit a deduction from the stored balances; otherwise the room goes to
 * ArrearsPaymentActivity. A successful deduction posts Event_Room_pay, the tag RefreshLoadingData
 * subscribes to, and that handler reloads the list from page 1.
 */
package com.wellenix.server.serverpropertypayment.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverpropertypayment.adapter.PMRoomSpaceAdapter;
import com.wellenix.server.serverpropertypayment.bean.MeterBean;
import com.wellenix.server.serverpropertypayment.bean.PMRoomBean;
import com.wellenix.server.serverpropertypayment.bean.PropertyBean;
import com.wellenix.server.serverpropertypayment.bean.ReceivableBean;
import com.wellenix.server.serverpropertypayment.bean.SharedBean;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PMRoomSpaceActivity extends IncludeErrorContentActivity {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.activity_pmparking_space)
    LinearLayout activityPmparkingSpace;
    /**
     * 1-based page number sent as page. It is reset to 1 on pull-down and by RefreshLoadingData,
     * and incremented before each scroll load.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes into the request unchanged as rows; it is parsed with
     * Integer.parseInt only for the has-more check.
     */
    private String pageSize = "10";


    /**
     * Format for the last-updated label: month-day and hour:minute, without the year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PMRoomSpaceAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Page 1 clears it only once it has returned rows, and
     * later pages append, so it holds every page loaded since the last successful page-1 load.
     */
    private List<PMRoomBean> pmRoomBeanArrayList = new ArrayList<>();
    public static PMRoomSpaceActivity instance = null;
    private ListView listView;
    /**
     * Replaced by the room GetDataList overload from the detail response, then read and modified
     * by Money's request builder. The four lists hold the fee items of one room at a time.
     */
    private List<PropertyBean> propertyBeanList = new ArrayList<>();
    /**
     * Besides the parsed receivables, Money moves flagged property, meter and shared items into
     * this list as pid-only beans.
     */
    private List<ReceivableBean> receivableBeanList = new ArrayList<>();
    private List<MeterBean> meterBeanList = new ArrayList<>();
    private List<SharedBean> sharedBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("房间缴费");
        instance = this;
        mAdapter = new PMRoomSpaceAdapter(this, pmRoomBeanArrayList);
        // Adapter callback for one room. It chooses between paying from stored balances and
        // sending the room to ArrearsPaymentActivity.
        mAdapter.setaDo(new PMRoomSpaceAdapter.DO() {
            @Override
            public void payDebt(PMRoomBean pmRoomBean) {
                // Each debt string is parsed with new BigDecimal, so a null or non-numeric debt
                // throws here before any dialog appears. For example, debts of 40, 10, 5 and 5
                // give a total of 60.
                BigDecimal Totalnum = BigDecimal.ZERO;
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getPropertyDebt())));
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getMeterDebt())));
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getShareDebt())));
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getReceivableDebt())));
                // The total is compared as doubles against cash plus virtual balance. With cash
                // 30, virtual 50 and total 60, 80 >= 60, so the dialog is shown. Cash 10 and
                // virtual 20 give 30, which takes the else branch.
                if (Double.parseDouble(pmRoomBean.getCashBalance()) + Double.parseDouble(pmRoomBean.getVirtualBalance()) >= Double.parseDouble(Totalnum + "")) {
                    // The del callback passed here starts the detail request for this room; the
                    // deduction itself is sent later by Money.
                    Tools.GetDialogJ(PMRoomSpaceActivity.this, new Tools.Do() {
                        @Override
                        public void del() {
                            //查看具体数据
                            GetDataList(pmRoomBean);
                        }
                    }, "使用预存进行抵扣？");
                } else {
                    // The bean is passed whole as the data extra, so PMRoomBean has to be a type
                    // that putExtra accepts, such as Serializable or Parcelable.
                    Intent intent = new Intent(PMRoomSpaceActivity.this, ArrearsPaymentActivity.class);
                    intent.putExtra("data", pmRoomBean);
                    startActivity(intent);
                }

            }
        });
        // The adapter goes on the inner ListView of the pull-to-refresh wrapper, which is the view
        // that draws the rows.
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        // setDividerHeight takes pixels, so this 20 gap does not scale with screen density.
        listView.setDividerHeight(20);
        //禁止上拉从底部开始加载数据
        rvListData.setPullLoadEnabled(false);
        //滚动到底部时自动加载更多
        rvListData.setScrollLoadEnabled(true);
        // Row taps do nothing; paying is driven only through the adapter's DO callback.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // 上下拉刷新事件监听
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // A pull-down restarts at page 1, which makes onSuccess clear the list before it adds
            // the new rows.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Scroll loading advances pageIndex before the request, so the request is made for
                // the next page.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        // The label is set before the first refresh is started programmatically, so the initial
        // load goes through the same listener as a manual pull.
        setLastUpdateTime();
        //主动下拉刷新
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * A zero timestamp gives an empty label instead of a formatted epoch time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Requests one page of rooms. The parameters shadow the fields, so every callback below uses
     * the page this call was made with, even if pageIndex changes before the response arrives.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {

        //房间列表接口
        EasyHttpManager.getInstance().doHttpRequestlist(PMRoomSpaceActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorqueryMyRoom;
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
                // The signing map holds page, rows, token and userid flat, while the body nests
                // page and rows under content, with token, userid and sign beside it. If
                // getSignature throws, the trace is printed and the request is still sent with
                // sign unchanged.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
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
                // The response is read as a boolean status, a msg and, on success, a body holding
                // rows and total. A missing status makes unboxing to boolean throw.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On a false status every refresh indicator is finished and more loading is turned
                // off, so the list does not stay in a loading state.
                if (!status) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An empty or [] rows string ends paging. Only page 1 shows the error content
                    // and toast, so running past the last page leaves the loaded rows visible.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                    } else {
                        List<PMRoomBean> ts = JSONArray.parseArray(rows, PMRoomBean.class);
                        // The list is cleared only after page 1 has returned rows, so a failed or
                        // empty refresh keeps the old rows on screen.
                        if (pageIndex == 1) {
                            pmRoomBeanArrayList.clear();
                        }
                        if (ts.size() == 0) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // total counts all rooms. With pageSize 10, total 25 on page 3 gives
                            // 25 < 30, so loading stops. Total 20 on page 2 gives 20 < 20, which
                            // is false, so more stays on and the next request ends through the
                            // empty-rows branch.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (PMRoomBean s1 : ts) {
                                pmRoomBeanArrayList.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // The adapter gets the same list instance back, and notifyDataSetChanged
                        // redraws the appended rows.
                        mAdapter.setList(pmRoomBeanArrayList);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void showErrorContent(String message) {
                showCustomErrorContent(message);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pmroom_space;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void onClick(View view) {
        // Only btnFinishActivity is handled here, and it closes the screen; other ids fall through
        // unhandled.
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    /**
     * Handles the Event_Room_pay tag that Money posts after a successful deduction. It resets
     * pageIndex and starts a refresh, so the list reloads from page 1 with the new debts.
     */
    @Subscriber(tag = "Event_Room_pay")
    public void RefreshLoadingData(String s) {
        pageIndex = 1;
        rvListData.doPullRefreshing(true, 500);
    }

    /**
     * 查询房间欠费明细，成功后用预存进行抵扣缴费
     *
     * @param pmRoomBean
     */

    private void GetDataList(final PMRoomBean pmRoomBean) {
        // Fetches the itemised debts of one room, using its pid as roomId. On success it replaces
        // the four list fields and calls Money straight away, so the deduction is built only after
        // the detail has arrived.
        EasyHttpManager.getInstance().doHttpRequestlist(PMRoomSpaceActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.handheldPaypayArrearageList;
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
                maptest.put("roomId", pmRoomBean.getPid());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("roomId", pmRoomBean.getPid());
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
                // The raw detail response is logged before it is parsed.
                ALog.e(s);
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String propertyList = JO1.getString("propertyList");
                    String shareList = JO1.getString("shareList");
                    String meterList = JO1.getString("meterList");
                    String receivableList = JO1.getString("receivableList");
                    // Each field is replaced with a newly parsed list rather than added to, so
                    // items from a room handled earlier do not carry over into Money.
                    propertyBeanList = JSONArray.parseArray(propertyList, PropertyBean.class);
                    meterBeanList = JSONArray.parseArray(meterList, MeterBean.class);
                    receivableBeanList = JSONArray.parseArray(receivableList, ReceivableBean.class);
                    sharedBeanList = JSONArray.parseArray(shareList, SharedBean.class);
                    Money(pmRoomBean);
                } else {
                    // On a false status only the message is shown; Money is not called and nothing
                    // is deducted.
                    ToastUtils.showShort(msg);
                }

            }

            // Both error hooks are empty for this request, so the room list stays visible whatever
            // happens.
            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });


    }

    /**
     * Submits the balance deduction for one room. It must run after the room GetDataList overload
     * has set the four lists, because the payload is built from them.
     */
    private void Money(final PMRoomBean pmRoomBean) {
        EasyHttpManager.getInstance().doHttpRequest(PMRoomSpaceActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.arrears;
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
                // Recomputes the same four-debt total as payDebt, so payableMoney matches the
                // amount that passed the balance check.
                BigDecimal Totalnum = BigDecimal.ZERO;
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getPropertyDebt())));
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getMeterDebt())));
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getShareDebt())));
                Totalnum = Totalnum.add(new BigDecimal((pmRoomBean.getReceivableDebt())));
                Double useVirtual = 0.0, useBalance;
                // Cash is spent first. If cash covers the total, all of it comes from cash: cash
                // 80 and total 60 give useBalance 60 and useVirtual 0.0.
                if (Double.parseDouble(pmRoomBean.getCashBalance()) >= Double.parseDouble(Totalnum + "")) {
                    useBalance = Double.parseDouble(Totalnum + "");
                } else {
                    useBalance = Double.parseDouble(pmRoomBean.getCashBalance());
                    // Example: cash 30, virtual 50, total 60 gives useBalance 30 and useVirtual
                    // 60 - 30 = 30. When cash covers the total, useVirtual stays 0.0.
                    useVirtual = Totalnum.subtract(new BigDecimal(pmRoomBean.getCashBalance())).doubleValue();
                }

                // charges is one fixed entry with status P, payMothed 0 and money 0.00, in line
                // with the actualMoney of 0.00 sent below.
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                com.alibaba.fastjson.JSONObject jsonObject2 = new com.alibaba.fastjson.JSONObject();
                jsonObject2.put("status", "P");
                jsonObject2.put("payMothed", "0");
                jsonObject2.put("money", "0.00");
                jsonArray.add(jsonObject2);
                // Items with isReceivable 1 are moved out of their own list into
                // receivableBeanList as a bean that carries only the pid. iterator.remove is used
                // because removing through the list during iteration would throw
                // ConcurrentModificationException. For example, property items A (flag 1) and B
                // (flag 0) leave B in the property list and add A's pid to the receivables.
                for (Iterator<PropertyBean> iterator = propertyBeanList.iterator(); iterator.hasNext(); ) {
                    PropertyBean value = iterator.next();
                    if ("1".equals(value.getIsReceivable())) {
                        ReceivableBean receivableBean = new ReceivableBean();
                        receivableBean.setPid(value.getPid());
                        receivableBeanList.add(receivableBean);
                        //移除元素
                        iterator.remove();
                    }
                }
                // Same move for meter items: flagged items are sent as receivables instead of
                // meterFeeIds.
                for (Iterator<MeterBean> iterator = meterBeanList.iterator(); iterator.hasNext(); ) {
                    MeterBean value = iterator.next();
                    if ("1".equals(value.getIsReceivable())) {
                        ReceivableBean receivableBean = new ReceivableBean();
                        receivableBean.setPid(value.getPid());
                        receivableBeanList.add(receivableBean);
                        //移除元素
                        iterator.remove();
                    }
                }
                // Same move for shared items, whose remaining entries are sent as apportionFeeIds.
                for (Iterator<SharedBean> iterator = sharedBeanList.iterator(); iterator.hasNext(); ) {
                    SharedBean value = iterator.next();
                    if ("1".equals(value.getIsReceivable())) {
                        ReceivableBean receivableBean = new ReceivableBean();
                        receivableBean.setPid(value.getPid());
                        receivableBeanList.add(receivableBean);
                        //移除元素
                        iterator.remove();
                    }
                }

                // The lists are serialised only after the moves, so a moved item is sent under
                // receivableFeeIds and not under its own key.
                String jsonArrayproperty = com.alibaba.fastjson.JSON.toJSON(propertyBeanList).toString();
                String jsonArraymeter = com.alibaba.fastjson.JSON.toJSON(meterBeanList).toString();
                String jsonArrayapportion = com.alibaba.fastjson.JSON.toJSON(sharedBeanList).toString();
                String jsonArrayreceivable = com.alibaba.fastjson.JSON.toJSON(receivableBeanList).toString();
                String sign = "";
                // The signing map repeats every key and value placed in content below, while token
                // and userid sit beside content in the body, so both sides are built from the same
                // strings.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("actualMoney", "0.00");
                maptest.put("payType", "0");
                maptest.put("payableMoney", Totalnum + "");
                maptest.put("charges", jsonArray.toString());
                maptest.put("roomBalance", pmRoomBean.getCashBalance());
                maptest.put("roomVirtual", pmRoomBean.getVirtualBalance());
                // useVirtual and useBalance are sent as Double strings, so whole amounts appear
                // with a decimal point, for example 30.0.
                maptest.put("useVirtual", useVirtual + "");
                maptest.put("useBalance", useBalance + "");
                maptest.put("favouredMoney", "0.00");
                maptest.put("intoOtherBalance", "0.00");
                // by1 is a fixed label string, sent the same in the map and in content.
                maptest.put("by1", "业主APP缴费");
                maptest.put("ownPhone", pmRoomBean.getPhoneNumber());
                maptest.put("owner", pmRoomBean.getOwner());
                maptest.put("targetId", pmRoomBean.getPid());
                maptest.put("propertyFeeIds", jsonArrayproperty);
                maptest.put("meterFeeIds", jsonArraymeter);
                maptest.put("apportionFeeIds", jsonArrayapportion);
                maptest.put("receivableFeeIds", jsonArrayreceivable);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("payType", "0");
                jsonObject1.put("actualMoney", "0.00");
                jsonObject1.put("payableMoney", Totalnum + "");
                jsonObject1.put("charges", jsonArray.toString());
                jsonObject1.put("roomBalance", pmRoomBean.getCashBalance());
                jsonObject1.put("roomVirtual", pmRoomBean.getVirtualBalance());
                jsonObject1.put("useVirtual", useVirtual + "");
                jsonObject1.put("useBalance", useBalance + "");
                jsonObject1.put("favouredMoney", "0.00");
                jsonObject1.put("intoOtherBalance", "0.00");
                jsonObject1.put("by1", "业主APP缴费");
                jsonObject1.put("ownPhone", pmRoomBean.getPhoneNumber());
                jsonObject1.put("owner", pmRoomBean.getOwner());
                jsonObject1.put("targetId", pmRoomBean.getPid());
                jsonObject1.put("propertyFeeIds", jsonArrayproperty);
                jsonObject1.put("meterFeeIds", jsonArraymeter);
                jsonObject1.put("apportionFeeIds", jsonArrayapportion);
                jsonObject1.put("receivableFeeIds", jsonArrayreceivable);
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
                // CustomProgress is closed before the status is checked, so it closes on either
                // outcome.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    // Posted with the tag RefreshLoadingData subscribes to, so the room list
                    // reloads from page 1 and shows the paid room's new balances.
                    EventBus.getDefault().post("Event_Room_pay", "Event_Room_pay");
                } else {
                    // A failed deduction only shows the server message; the list is not refreshed.
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }


}
