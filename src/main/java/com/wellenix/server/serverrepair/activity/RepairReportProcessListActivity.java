/*
 * Shows the paged processing history of one repair report, whose id arrives as the "applyId"
 * intent extra. bindData reads that id, builds the pull-to-refresh list in initView and then
 * registers the refresh listener. The listener's callbacks set pageIndex and call
 * getRepairReportProcessList. That method posts a signed JSON request, and onSuccess either
 * replaces listData (page 1) or appends to it, tells the list whether another page may exist, and
 * shows or hides the base activity's error content. listData is given to the adapter at creation
 * and passed again through setList after each load.
 */
package com.wellenix.server.serverrepair.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.wellenix.server.serverrepair.adapter.RepairReportProcessListAdapter;
import com.wellenix.server.serverrepair.bean.RepairReportProcessListBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 报事处理记录
 *
 */
public class RepairReportProcessListActivity extends IncludeErrorContentActivity implements View.OnClickListener {


    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv_lists)
    PullToRefreshListView rvListData;
    @BindView(R.id.activity_pcomplaints_list)
    RelativeLayout activityPcomplaintsList;


    private ListView leaveListview;

    private RepairReportProcessListAdapter mAdapter;

    private String token;
    private String userID;

    private SharedPreferences mSharedPreferences;
    /**
     * Formats the last-updated label as zero-padded month-day and 24-hour time; this one instance
     * is reused for every label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Holds every loaded page in order; it is cleared only when a page 1 response arrives with
     * rows.
     */
    private List<RepairReportProcessListBean> listData = new ArrayList<>();
    /**
     * 1-based page number sent as "page". A pull-down resets it to 1 and each load-more increments
     * it before the request, so when onSuccess reads it, it already names the page that was
     * requested.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes straight into the request; it is parsed back to an int for
     * the has-more check in onSuccess.
     */
    private String pageSize = "10";

    private String applyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        tvTitle.setText("流程记录");
        // Must be read before getRefresh starts loading, because requestJSonParams sends applyId
        // as "pid".
        applyId = getIntent().getStringExtra("applyId");
        initView();
        getRefresh();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_repair_report_process_list;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnFinishActivity.setOnClickListener(this);
    }

    private void initView() {
        // The request itself does not read these fields; requestJSonParams takes the token and
        // user id from getToken_2 and getUserId.
        mSharedPreferences = getSharedPreferences("loginUser", Context.MODE_PRIVATE);//私有数据
        token = mSharedPreferences.getString("token", "");
        userID = mSharedPreferences.getString("userID", "");

        leaveListview = rvListData.getRefreshableView();
        leaveListview.setVerticalScrollBarEnabled(true);
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);// 滚动到底自动加载可用


        mAdapter = new RepairReportProcessListAdapter(this, listData);
        leaveListview.setAdapter(mAdapter);
        leaveListview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        setLastUpdateTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnFinishActivity:
                finish();
                break;


            default:
                break;
        }
    }


    /**
     *
     * 刷新
     */
    private void getRefresh() {
        //下拉刷新显示
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {//下拉刷新
                // A pull-down always restarts from the first page, and onSuccess then clears
                // listData before adding the returned rows.
                pageIndex = 1;
                getRepairReportProcessList();
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Incremented before the request, so onSuccess sees the page number that was just
                // requested.
                pageIndex++;
                getRepairReportProcessList();
            }

        });
        setLastUpdateTime();
        // The listener is set above first, so a refresh started here can reach onPullDownToRefresh
        // and load page 1.
        rvListData.doPullRefreshing(true, 500);
    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty label; setLastUpdateTime always passes the current clock, so this
        // class never takes that branch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    private void getRepairReportProcessList() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorrepairrepairProcess;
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
                // The signature covers a flat map of pid, page, rows, token and userid under the
                // fixed key string. The body nests pid, page and rows under "content" and puts
                // token, userid and sign at the top, so both copies are built from the same
                // fields.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", applyId);
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                // If signing throws, the stack trace is printed and the request still goes out
                // with sign left at its initial value.
                try {
                    sign = MD5.getSignature(maptest, "jdkjzn_app_sign");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", applyId);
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
                return "数据异常";
            }

            @Override
            public void onSuccess(Object result, String response) {
                // The top-level "status" picks the branch. When it is false, "msg" is toasted,
                // both refresh indicators stop, further loading is turned off and the error
                // content is shown.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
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
                    // Rows that are missing, empty or the literal "[]" go to the final else
                    // branch. That branch shows an error only on page 1; on a later page it just
                    // stops paging.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<RepairReportProcessListBean> ts = JSONArray.parseArray(rows, RepairReportProcessListBean.class);
                        // Clearing only after the response parses keeps the old rows on screen
                        // until page 1 data arrives.
                        if (pageIndex == 1) {
                            listData.clear();
                        }
                        // Reached only when rows is non-empty text that parses to no beans.
                        if (ts.size() == 0) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();

                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");//没有任何数据
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();

                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // With a total of 25 and 10 rows per page, page 2 checks 25 < 20,
                            // which is false, so more loading stays on. Page 3 checks 25 < 30,
                            // which is true, so loading stops. When the total is an exact
                            // multiple, such as 20 on page 2, one more request is made and its
                            // empty rows end paging.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (RepairReportProcessListBean item : ts) {
                                listData.add(item);
                            }
                            setLastUpdateTime();
                        }
                        // Runs for both the empty and the non-empty parsed case, so the list
                        // redraws after either.
                        mAdapter.setList(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String message) {
                // Both error overrides forward to the base activity's custom error content.
                showCustomErrorContent(message);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

}
