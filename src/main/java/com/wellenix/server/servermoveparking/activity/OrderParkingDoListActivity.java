/*
 * Shows a paged, pull-to-refresh list of parking-space records fetched from the server, and opens
 * a detail screen for a tapped row. init wires the adapter, click handler and refresh listener,
 * then starts the first pull-down refresh. Every pull-down or scroll-to-end calls GetDataList. Its
 * callback clears or appends to the shared parkingDoBeanList, redraws the adapter and decides
 * whether more pages remain. The list also reloads from page one when an event tagged
 * "Event_Order_Parking" arrives through the event bus.
 */
package com.wellenix.server.servermoveparking.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.servermoveparking.adapter.OrderParkingDoAdapter;
import com.wellenix.server.servermoveparking.bean.OrderParkingDoBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OrderParkingDoListActivity extends IncludeErrorContentActivity {


    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;

    /**
     * Inner ListView taken from the pull-to-refresh wrapper; the adapter, divider and item clicks
     * are set on it rather than on the wrapper.
     */
    private ListView listView;
    private OrderParkingDoAdapter mAdapter;
    /**
     * Kept as a string because it is sent unchanged as "rows", and it is parsed back with
     * Integer.parseInt for the more-pages check.
     */
    private String pageSize = "10";
    /**
     * One-based page counter: set to 1 on pull-down and on the refresh event, and incremented
     * before each scroll-triggered load.
     */
    private int pageIndex;
    private String userID;
    private String token;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The only backing list, shared with mAdapter, so a clicked row position indexes straight into
     * it.
     */
    private List<OrderParkingDoBean> parkingDoBeanList = new ArrayList<>();

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        init();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_order_parking_do;
    }

    private void init() {
        tvTitle.setText("车位移交");
        userID = getUserId(OrderParkingDoListActivity.this);
        token = getToken_2(OrderParkingDoListActivity.this);
        mAdapter = new OrderParkingDoAdapter(OrderParkingDoListActivity.this, parkingDoBeanList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        // Pull-up loading is off and scroll loading is on, so the next page is requested by
        // scrolling to the bottom rather than by a pull-up gesture.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderParkingDoListActivity.this, OrderParkingDetailActivity.class);
                // The cast requires OrderParkingDoBean to implement Serializable; otherwise it
                // throws ClassCastException at click time.
                intent.putExtra("data", (Serializable) parkingDoBeanList.get(position));
                startActivity(intent);
            }
        });

        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // The first load goes through the same pull-down path, so it always requests page 1.
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * The parameters shadow the fields, so the callback below compares against the page this
     * request asked for, even if the field changes while the request is in flight.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetCarportInspectDate;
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
                // If signing throws, the request is still sent with an empty sign.
                String sign = "";

                // The signature map holds page, rows, token and userid flat, while the body nests
                // page and rows under "content"; both must carry the same values.
                HashMap<String, String> maptest = new HashMap<String, String>();

                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("token", token);
                maptest.put("userid", userID);

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", token);
                jsonObject.put("userid", userID);
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                // The response is expected to hold a boolean "status", a "msg", and a "body"
                // string that holds "rows" and "total".
                JSONObject JO = JSON.parseObject(s);
                final boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On failure both refresh indicators are stopped, further scroll loading is
                // disabled and the error view replaces the list.
                if (!status) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();

                    showErrorContent(errorMessage());
                } else {

                    String body = JO.getString("body");
                    JSONObject BODY = JSON.parseObject(body);
                    String rows = BODY.getString("rows");
                    String total = BODY.getString("total");

                    // An empty or "[]" rows field means this page has no records. The error view
                    // appears only for page 1, so an empty later page just ends paging and keeps
                    // the rows already shown.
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

                        List<OrderParkingDoBean> list = JSONArray.parseArray(rows, OrderParkingDoBean.class);
                        // The old rows are cleared only once a first-page response has parsed, so
                        // a failed refresh leaves the previous list on screen.
                        if (pageIndex == 1) {
                            parkingDoBeanList.clear();
                        }

                        // Reached when rows is not literally "[]" but still parses to no items,
                        // for example "[ ]" with a space.
                        if (list.size() == 0) {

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

                            // With total 25 and page size 10: page 2 gives 25 < 20, false, so more
                            // data; page 3 gives 25 < 30, so stop. With total exactly 20, page 2
                            // still reports more, and page 3 then ends paging through the
                            // empty-rows branch.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }

                            for (OrderParkingDoBean s1 : list) {
                                parkingDoBeanList.add(s1);
                            }
                            setLastUpdateTime();
                        }

                        // The adapter gets the same list instance it already holds, then redraws.
                        mAdapter.setList(parkingDoBeanList);
                        mAdapter.notifyDataSetChanged();

                    }

                }

            }

            @Override
            public void showErrorContent(String s) {
                // Both error hooks delegate to the base activity's own error-content view.
                showCustomErrorContent(s);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; any other clicked id is ignored.
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields so the views are non-null when used.
        ButterKnife.bind(this);
    }

    /**
     * Reloads from page 1 when an event with this tag arrives, such as the one
     * OrderParkingInfoActivity posts after a successful submission; the string payload is ignored.
     */
    @Subscriber(tag = "Event_Order_Parking")
    public void RefreshLoadingData(String string) {
        pageIndex = 1;
        rvListData.doPullRefreshing(true, 500);
    }

}
