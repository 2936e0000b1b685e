/*
 * Shows a paged list of room-inspection records for the signed-in user and opens a detail screen
 * for a tapped row. init connects the adapter to roomDoBeanList, which both the adapter and the
 * click handler read, and then starts the first load. A pull-down resets to page 1 and a load-more
 * increments pageIndex. Both go through GetDataList, which posts a signed JSON request. Its
 * onSuccess replaces or appends rows, sets the has-more flag and shows or hides the empty-state
 * view. A tagged event from the room appointment screen resets to page 1 and refreshes again.
 */
package com.wellenix.server.serverconnectionroom.activity;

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
import com.wellenix.server.serverconnectionroom.adapter.OrderRoomDoAdapter;
import com.wellenix.server.serverconnectionroom.bean.OrderRoomDoBean;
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

/*
 *接房办理。
 */
public class OrderRoomDoListActivity extends IncludeErrorContentActivity {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private OrderRoomDoAdapter mAdapter;
    private String userID;
    private String token;
    /**
     * Current page, counted from 1. A pull-down or the refresh event sets it to 1, and each
     * load-more increments it before the request is sent.
     */
    private int pageIndex;
    private ListView listView;
    /**
     * Kept as a string because it goes straight into the request body. It is parsed back to an int
     * only when deciding whether more pages exist.
     */
    private String pageSize = "10";
    /**
     * Pattern for the pull-to-refresh "last updated" label: two-digit month and day, then 24-hour
     * hours and minutes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");


    /**
     * Backing list shared by the adapter and the item-click handler. Page 1 clears it and later
     * pages append, so a tapped position indexes the row that was shown.
     */
    private List<OrderRoomDoBean> roomDoBeanList = new ArrayList<>();

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        init();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_order_room_do;
    }


    private void init() {
        tvTitle.setText("接房办理");
        userID = getUserId(this);
        token = getToken_2(this);
        mAdapter = new OrderRoomDoAdapter(this, roomDoBeanList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderRoomDoListActivity.this, OrderRoomDetailActivity.class);
                // The bean is passed as Serializable under the "data" key. OrderRoomDoBean must
                // implement Serializable or this cast throws ClassCastException.
                intent.putExtra("data", (Serializable) roomDoBeanList.get(position));
                startActivity(intent);
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the response handler clear the list before adding the new
                // rows.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so the value passed in is the page that
                // onSuccess compares against total.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // The first load starts through the refresh widget rather than by a direct GetDataList
        // call.
        rvListData.doPullRefreshing(true, 500);
    }

    /**
     * 设置时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a date near the epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * The parameters shadow the fields. Every callback of this request therefore uses the page
     * number captured when it was sent, even if the field changes before the response arrives.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomInspectDate;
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
                // The signature is computed with a fixed key over a flat map of the same page,
                // rows, token and userid values. If signing throws, the request still goes out
                // with an empty sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", token);
                maptest.put("userid", userID);
                try {
                    sign = MD5.getSignature(maptest, "jdkjzn_app_sign");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In the body, page and rows are nested under content, while token, userid and
                // sign sit at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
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
                // The response has status and msg at the top level. On success it also has a body
                // string, which is itself JSON holding rows and total.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An empty or "[]" rows value shows the empty state only when this is page 1.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<OrderRoomDoBean> ts = JSONArray.parseArray(rows, OrderRoomDoBean.class);
                        if (pageIndex == 1) {
                            roomDoBeanList.clear();
                        }
                        // Rows that parse to an empty array end loading. On page 1 this shows the
                        // empty message; on later pages the rows already loaded stay visible.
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
                            // More pages exist unless total is below the number of rows requested
                            // so far. With total 25 and size 10: page 2 gives 25 < 20, false, so
                            // more; page 3 gives 25 < 30, true, so none. With total 20, page 2
                            // gives 20 < 20, false, so one more request is made, and its empty
                            // rows then switch loading off.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (OrderRoomDoBean s1 : ts) {
                                roomDoBeanList.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // The adapter receives the same list instance it was constructed with.
                        mAdapter.setList(roomDoBeanList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (pageIndex == 1) {
                            ToastUtils.showShort(errorMessage());
                        }
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                        } else {
                            hideErrorContent();
                        }
                    }
                } else {
                    // A false status shows the server's msg and the empty-state view on any page,
                    // not only on page 1.
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                }
            }

            @Override
            public void showErrorContent(String s) {
                showCustomErrorContent(s);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * OrderRoomInfoActivity posts this tag after a successful appointment submit, so the list
     * reloads from page 1 when that screen closes.
     */
    @Subscriber(tag = "Event_Order_room")
    public void RefreshLoadingData(String string) {
        pageIndex = 1;
        rvListData.doPullRefreshing(true, 500);
    }
}
