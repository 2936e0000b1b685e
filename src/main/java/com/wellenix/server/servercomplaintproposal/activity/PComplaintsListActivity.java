/*
 * Shows the user's complaints as a paged pull-to-refresh list and opens a detail screen for a
 * tapped row. Pull-down sets pageIndex to 1 and pull-up increments it; both call
 * GetComplaintandSuggestions. That method posts a signed JSON request, then either replaces or
 * appends to pComPlaintsBeans, the list the adapter holds, and settles the widget's refresh and
 * has-more state. The header action opens PComplaintsActivity, and the Event_Compaints subscriber
 * starts a fresh refresh after a complaint is submitted there.
 */
package com.wellenix.server.servercomplaintproposal.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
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
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.servercomplaintproposal.adapter.PComplaintsListAdapter;
import com.wellenix.server.servercomplaintproposal.bean.PComPlaintsBean;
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

public class PComplaintsListActivity extends IncludeErrorContentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.activity_plost_found)
    LinearLayout activityPlostFound;
    private ListView cirlerListview;
    /**
     * Starts at 0. A pull-down sets it to 1 before the first request, and each pull-up adds one.
     */
    private int pageIndex;
    /**
     * Kept as a string because it is sent as a string; it is parsed back to an int for the
     * more-data check.
     */
    private String pageSize = "10";
    private List<PComPlaintsBean> pComPlaintsBeans = new ArrayList<>();
    private PComplaintsListAdapter mAdapter;
    /**
     * Month-day and hour-minute only, used for the widget's last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("投诉建议");
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("新增");
        tvDoProcess.setOnClickListener(this);
        initView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pcomplaints_list;
    }

    private void initView() {
        cirlerListview = rvListData.getRefreshableView();
        cirlerListview.setVerticalScrollBarEnabled(true);
        mAdapter = new PComplaintsListAdapter(this, pComPlaintsBeans);
        cirlerListview.setAdapter(mAdapter);
        cirlerListview.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        cirlerListview.setDividerHeight(20);
        rvListData.setPullLoadEnabled(false);
        // Loading the next page is driven by scrolling rather than by the pull-up gesture; either
        // way it lands in onPullUpToRefresh.
        rvListData.setScrollLoadEnabled(true);

        getRefresh();
        cirlerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PComplaintsListActivity.this, PCompaintsDetailsActivity.class);
                // The row position indexes pComPlaintsBeans directly, and the bean is passed
                // through the intent as a Serializable extra.
                intent.putExtra("data", (Serializable) pComPlaintsBeans.get(position));
                startActivity(intent);
            }
        });

    }

    private void getRefresh() {
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                GetComplaintandSuggestions(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                GetComplaintandSuggestions(pageIndex, pageSize);
            }
        });
        // 显示上次刷新时间并开始首次刷新
        setLastUpdateTime();
        // The listener is installed first, so it is already in place when this initial refresh
        // starts.
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero maps to an empty label; setLastUpdateTime always passes the current time, so it
        // does not reach this branch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.tv_do_process:
                startActivity(PComplaintsActivity.class);
                break;
        }
    }

    /**
     * These parameters shadow the fields of the same names, so the request and its response
     * handling use the values captured when the call was made.
     */
    private void GetComplaintandSuggestions(final int pageIndex, final String pageSize) {

        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetComplaintList;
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

                // Signed over a flat map of page, rows, token and userid with a fixed key, while
                // the sent body nests page and rows under content. A signing failure leaves sign
                // empty.
                HashMap<String, String> maptest = new HashMap<>();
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

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                // A rejected request ends both refresh states, turns off further loading and shows
                // the error view, whatever the page number.
                if (!status) {

                    ToastUtils.showShort(msg);

                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");

                    JSONObject bodyObject = JSON.parseObject(body);

                    String rows = bodyObject.getString("rows");
                    String total = bodyObject.getString("total");

                    // A missing rows value or a literal "[]" is treated as an empty page and
                    // handled by the else branch below.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {

                        List<PComPlaintsBean> ts = JSONArray.parseArray(rows, PComPlaintsBean.class);

                        // Page 1 clears the list before the new rows are added, so a pull-down
                        // replaces the list while later pages append to it.
                        if (pageIndex == 1) {
                            pComPlaintsBeans.clear();
                        }


                        //数据为0的时候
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
                            // More data stays on while total is at least pageIndex times pageSize.
                            // With total 23 and size 10, page 2 gives 23 < 20 false, so more is
                            // expected; page 3 gives 23 < 30, so loading stops. With total exactly
                            // 20, page 2 keeps loading, and the empty page 3 then stops it.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);

                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (PComPlaintsBean bean : ts) {
                                pComPlaintsBeans.add(bean);
                            }
                            setLastUpdateTime();
                        }

                        // Passes the same list the adapter already holds, then redraws.
                        mAdapter.setList(pComPlaintsBeans);
                        mAdapter.notifyDataSetChanged();

                    } else {

                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        // Only an empty first page shows the error view and a toast; an empty
                        // later page just stops further loading.
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                    }
                }
            }


            @Override
            public void showErrorContent(String s) {
                // Both overrides delegate to the error view that the base activity provides.
                showCustomErrorContent(s);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });


    }


    /**
     * Receives the tag posted after a successful submit. It resets pageIndex and starts a
     * pull-down refresh, which reloads the list from page 1.
     */
    @Subscriber(tag = "Event_Compaints")
    public void RefreshLoadingData(String s) {
        pageIndex = 1;
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }


}
