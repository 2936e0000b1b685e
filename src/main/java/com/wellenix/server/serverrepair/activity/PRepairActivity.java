/*
 * Shows the signed-in user's repair reports as a paged list and reloads page 1 when a rating is
 * submitted elsewhere. init builds the adapter over pRepairBeanArrayList and wires the
 * pull-refresh callbacks. It then starts a pull-down, so the first load runs through
 * onPullDownToRefresh. GetDataList sends a signed JSON request for one page, and its onSuccess
 * either replaces or extends the shared list, then sets the has-more flag. pageIndex is shared by
 * the refresh callbacks, the request and the Event_Repair subscriber, and every load goes through
 * it.
 */
package com.wellenix.server.serverrepair.activity;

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
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverrepair.adapter.PRepairAdapter;
import com.wellenix.server.serverrepair.bean.PRepairBean;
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

public class PRepairActivity extends IncludeErrorContentActivity {
    /**
     * Kept as a string because it is sent unchanged as the "rows" value; it is parsed to int only
     * for the has-more arithmetic in onSuccess.
     */
    private String pageSize = "10";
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
    @BindView(R.id.activity_prepair)
    LinearLayout activityPrepair;
    private PRepairAdapter mAdapter;
    private ListView listView;
    /**
     * 1-based page number, set to 1 on pull-down and incremented on scroll-load before the request
     * is sent.
     */
    private int pageIndex;
    private String token;
    private String userID;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The adapter is built over this same list instance, and item clicks index into it. onSuccess
     * mutates it in place (clear, then append), so list positions and adapter positions stay
     * aligned.
     */
    private List<PRepairBean> pRepairBeanArrayList = new ArrayList<PRepairBean>();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_prepair_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        init();

    }


    /**
     * Must run after bindData has bound the views, since it dereferences tvTitle, rvListData and
     * the others directly.
     */
    private void init() {

        tvTitle.setText("报事报修");
        tvDoProcess.setText("我要报修");
        tvDoProcess.setVisibility(View.VISIBLE);

        userID = getUserId(PRepairActivity.this);
        token = getToken_2(PRepairActivity.this);

        mAdapter = new PRepairAdapter(PRepairActivity.this, pRepairBeanArrayList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);

        // With pull-load disabled and scroll-load enabled, further pages are requested by
        // scrolling to the bottom, which lands in onPullUpToRefresh.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PRepairActivity.this,RepairReportDetailsActivity.class);
                // The whole bean is passed as a Serializable extra under "data";
                // PRepairEvaluateActivity reads the same key and casts it back to PRepairBean.
                intent.putExtra("data", (Serializable) pRepairBeanArrayList.get(position));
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
                // Incremented before the request, so the page sent is the next one; e.g. after
                // page 1 loads, scrolling sends page 2.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        // The label is set first, then doPullRefreshing triggers onPullDownToRefresh, which resets
        // pageIndex to 1 and performs the initial load.
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label; the only caller here passes
        // System.currentTimeMillis(), so this branch is not reached from this class.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        tvDoProcess.setOnClickListener(this);
    }


    /**
     * The parameters are final because the anonymous listener captures them. They shadow the
     * fields of the same name, so the request uses the values from the moment of the call.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.proprietorgetRepairReports;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }


            // The body nests page and rows under "content" and puts token, userid and sign at the
            // top level. The signature is computed over a flat map of the same four values. If
            // signing throws, the trace is printed and the request still goes out with the initial
            // sign value.
            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", token);
                maptest.put("userid", userID);
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                }catch (Exception e){
                    e.printStackTrace();
                }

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

                // The response is expected to be JSON with a boolean "status" and a "msg"; on
                // failure every refresh indicator is stopped and further loading is disabled.
                JSONObject JO = JSON.parseObject(s);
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
                    // An empty or literal "[]" rows value ends paging. The empty-state view and
                    // toast appear only for page 1, so a later empty page keeps the rows already
                    // shown.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                        //空数据
                    } else {
                        List<PRepairBean> ts = JSONArray.parseArray(rows, PRepairBean.class);
                        // Clearing only for page 1 makes a pull-down replace the list, while later
                        // pages append to it.
                        if (pageIndex == 1) {
                            pRepairBeanArrayList.clear();
                        }
                        if (ts.size() == 0) {
                            //无更多数据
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
                            //普通正常有数据
                            hideErrorContent();
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // More pages exist unless total is below pages loaded times page size.
                            // With total 25 and page 3 of 10: 25 < 30, so no more. With total 20
                            // and page 2: 20 < 20 is false, so another load is allowed, and its
                            // empty rows then hit the earlier branch.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (PRepairBean s1 : ts) {
                                pRepairBeanArrayList.add(s1);
                            }
                            setLastUpdateTime();
                        }

                        // The adapter is handed the same list again before notifying, so it
                        // redraws from the updated contents.
                        mAdapter.setList(pRepairBeanArrayList);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_process:
                Intent intent=new Intent(PRepairActivity.this,RIRepairActivity.class);
                startActivity(intent);
                break;
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    /**
     * Receives the "Event_Repair" tag that PRepairEvaluateActivity posts after a successful
     * comment. The data argument is ignored, and the list reloads from page 1 through the
     * pull-down path.
     */
    @Subscriber(tag = "Event_Repair")
    public void RefreshLoadingData(String data) {
        pageIndex = 1;
        rvListData.doPullRefreshing(true, 500);
    }


}
