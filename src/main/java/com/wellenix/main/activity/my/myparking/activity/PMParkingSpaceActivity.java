/*
 * Shows the user's parking spaces as a paged list with pull-to-refresh. bindData connects
 * PMParkingSpaceAdapter to pmParkingBeanArrayList and hooks refresh callbacks that set pageIndex.
 * GetDataList sends that page number in a signed JSON request. Its onSuccess callback replaces or
 * extends the list, tells the refresh view whether more pages exist, and turns the error overlay
 * on or off. The pull-down and pull-up callbacks share pageIndex, but each request handles its
 * reply with its own copy of the page number.
 */
package com.wellenix.main.activity.my.myparking.activity;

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
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.myparking.adapter.PMParkingSpaceAdapter;
import com.wellenix.main.activity.my.myparking.bean.PMParkingBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PMParkingSpaceActivity extends IncludeErrorContentActivity {
    /**
     * Set to this activity in bindData; because the field is static, any class can reach it.
     */
    public static PMParkingSpaceActivity instance = null;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.activity_pmparking_space)
    LinearLayout activityPmparkingSpace;

    /**
     * The current page, counted from 1: pull-down sets it to 1, and pull-up adds 1 before each
     * request.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes into the request unchanged; onSuccess parses it back to
     * work out whether more pages exist.
     */
    private String pageSize = "10";
    private ListView listView;
    private PMParkingSpaceAdapter mAdapter;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private List<PMParkingBean> pmParkingBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("我的车位");

        instance = this;

        // The adapter is given the same list object that onSuccess changes, and setList later
        // hands that same list back before notifyDataSetChanged.
        mAdapter = new PMParkingSpaceAdapter(this, pmParkingBeanArrayList);

        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        // Cards are separated by 20-pixel gaps in the whitef5 color.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);

        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1, and onSuccess then clears the list
                // before adding the reply.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request, so the next page is asked
                // for; e.g. after pages 1 and 2 have loaded, a pull-up requests page 3.
                pageIndex++;
                GetDataList(pageIndex, pageSize);

            }
        });
        // 设置最后更新的标签
        setLastUpdateTime();
        // 可以开始准备刷新
        rvListData.doPullRefreshing(true, 500);
    }

    /**
     * Called after every outcome in onSuccess, so the label reflects the last attempt and not only
     * successful ones.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label rather than a formatted epoch.
        if (0 == time) {
            return "";
        }
        // The label uses the month-day hour:minute pattern from mDateFormat.
        return mDateFormat.format(new Date(time));
    }

    /**
     * The parameters shadow the fields, so the anonymous listener captures the page number of this
     * call. A later pull that changes the field does not change how this reply is handled.
     */
    private void GetDataList(int pageIndex, String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorqueryMyCarport;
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
                // The signature covers the same four values that go into the body: page, rows,
                // token and userid. If MD5.getSignature throws, the error is printed and the body
                // is sent with an empty sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                // page and rows are nested under content, while token, userid and sign sit at the
                // top level.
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
                // The reply carries a boolean status and a msg, which is shown to the user on
                // failure. On success it carries a body object holding rows and total.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On a failed status, both refresh states are ended, hasMoreData is set to false
                // and the error overlay replaces the list.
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
                    // A missing rows field, or one that is exactly "[]", counts as no data on any
                    // page. It shows the error overlay even when earlier pages are already listed.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<PMParkingBean> ts = JSONArray.parseArray(rows, PMParkingBean.class);

                        // Only page 1 replaces the list; later pages append to it.
                        if (pageIndex == 1) {
                            // 如果是下拉刷新，则先清空原有数据
                            pmParkingBeanArrayList.clear();
                        }
                        // Covers an array that parses to no entries without being the exact text
                        // "[]". The overlay is shown only on page 1, because later pages keep the
                        // rows already listed.
                        if (ts.size() == 0) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if(pageIndex ==1){
                                showErrorContent("暂无数据");
                            }else{
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // More pages exist while total is larger than the number of rows
                            // requested so far. E.g. with total 23 and page size 10: after page 2,
                            // 23 <= 20 is false, so more remain; after page 3, 23 <= 30 is true
                            // and loading is turned off.
                            if (Integer.parseInt(total) <= (pageIndex * Integer.parseInt(pageSize))) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (PMParkingBean s1 : ts) {
                                pmParkingBeanArrayList.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // Runs for both empty and non-empty parses, so a page-1 list that was
                        // cleared is also shown as empty.
                        mAdapter.setList(pmParkingBeanArrayList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(errorMessage());
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        showErrorContent(errorMessage());
                    }
                }
            }

            // Both overlay hooks forward to the custom error content of the base activity.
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
    protected int bindLayoutId() {
        return R.layout.activity_pmparking_space;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    // 设置需要点击响应事件的控件
    @Override
    public void onClick(View view) {
        // Only the back-button id is handled, by closing the screen; clicks on any other id do
        // nothing.
        switch (view.getId()) {

            case R.id.btnFinishActivity:
                finish();
                break;

        }
    }
}
