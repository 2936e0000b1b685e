/*
 * Shows a pull-to-refresh list of convenience contacts fetched from the server, and opens the
 * phone dialer for a tapped entry. init wires the adapter and refresh listener, then triggers a
 * pull-down refresh so page 1 loads through GetDataList. Reaching the bottom of the list requests
 * the next page. Each request sends a signed JSON body. onSuccess then replaces or extends
 * convenienceFlowBeanList, the same list the adapter shows, ends the refresh state and decides
 * whether more pages remain.
 */
package com.wellenix.server.serverconvenienceflow.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverconvenienceflow.adapter.ConvenienceFlowAdapter;
import com.wellenix.server.serverconvenienceflow.bean.ConvenienceFlowBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConvenienceFlowListActivity extends IncludeErrorContentActivity {
    private int pageIndex;//加载的页数
    /**
     * Rows per page, kept as a string because it is sent as-is and parsed only for the more-pages
     * check.
     */
    private String pageSize = "500";//加载的数量
    private String userID;
    private String token;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    private ListView listView;
    private ConvenienceFlowAdapter mAdapter;
    private SimpleDateFormat mDateFormat;
    /**
     * Given to the adapter as its list, so adding to or clearing it here changes what the adapter
     * shows.
     */
    private List<ConvenienceFlowBean> convenienceFlowBeanList = new ArrayList<>();

    public ConvenienceFlowListActivity() {
        // Labels read as month-day hours:minutes in the refresh header.
        mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    }


    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        init();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_conveninence_flow_list;
    }

    private void init() {
        tvTitle.setText("便民通讯");
        userID = getUserId(this);
        token = getToken_2(this);
        mAdapter = new ConvenienceFlowAdapter(this, convenienceFlowBeanList);
        // The adapter goes on the list inside the pull-to-refresh wrapper. Pull-up loading is off
        // and scroll loading is on, so onPullUpToRefresh fires when the list is scrolled to its
        // end.
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diallPhone(position);
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {//上下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                // A pull-down always restarts at page 1, whose reply clears the list in onSuccess.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // Starts a pull-down refresh from code, so the first page loads without the user pulling.
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time yields no label text.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * 拨打所选条目的电话
     */
    public void diallPhone(int position) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + convenienceFlowBeanList.get(position).getTel());
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * These parameters shadow the fields of the same names, so the callbacks below use the page of
     * this request even if pageIndex moves on before the reply.
     */
    private void GetDataList(int pageIndex, String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetAddresBooks;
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
                // The signature covers a flat map of page, rows, token and userid. The body
                // carries the same values, but page and rows are nested under content, with token,
                // userid and sign beside it.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", token);
                maptest.put("userid", userID);
                // If signing throws, the trace is printed and the body is still built with sign
                // left at its starting value.
                try {
                      sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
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
                // The reply holds status, msg and body. A false status toasts msg, ends both
                // refresh states, turns off further loading and shows the error view.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();//下拉刷新完成
                    rvListData.onPullUpRefreshComplete();//上拉加载完成
                    rvListData.setHasMoreData(false);//暂无更多数据
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An empty rows string or "[]" ends loading. Only page 1 also shows the error
                    // view and a toast, so an empty later page leaves the list as it was.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {//暂无数据的时候的布局回调
                        rvListData.onPullDownRefreshComplete();//下拉刷新完成
                        rvListData.onPullUpRefreshComplete();//上拉加载完成
                        rvListData.setHasMoreData(false);//暂无更多数据
                        setLastUpdateTime();
                        if (pageIndex == 1){
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                    } else {
                        ALog.e(rows + "=========");
                        List<ConvenienceFlowBean> ts = JSONArray.parseArray(rows, ConvenienceFlowBean.class);
                        // A first-page reply replaces the list; any later page is appended.
                        if (pageIndex == 1) {
                            convenienceFlowBeanList.clear();
                        }
                        // A rows array that parses to no items ends loading as well. The error
                        // view shows only on page 1 and is hidden otherwise.
                        if (ts.size() == 0) { //暂无数据的时候的布局回调
                            rvListData.onPullDownRefreshComplete();//下拉刷新完成
                            rvListData.onPullUpRefreshComplete();//上拉加载完成
                            rvListData.setHasMoreData(false);//暂无更多数据
                            setLastUpdateTime();
                            if (pageIndex == 1){
                                showErrorContent("暂无数据");
                            }else {
                                hideErrorContent();
                            }
                        } else {  //有数据的布局回调
                            hideErrorContent();
                            rvListData.onPullDownRefreshComplete();//下拉刷新完成
                            rvListData.onPullUpRefreshComplete();//上拉加载完成
                            // More pages remain while total is at least pageIndex times pageSize.
                            // With total 730 and pageSize 500, page 1 gives 730 ≥ 500, so more
                            // remain; page 2 gives 730 < 1000, so loading stops. With total 500,
                            // loading stays on after page 1, and the empty page 2 then ends it.
                            if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {//有数据 判断
                                rvListData.setHasMoreData(false);//暂无更多数据
                            } else {
                                rvListData.setHasMoreData(true);//加载更多数据
                            }
                            for (ConvenienceFlowBean s1 : ts) {
                                convenienceFlowBeanList.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // Hands back the same list object and redraws, covering both the replaced
                        // and the appended case.
                        mAdapter.setList(convenienceFlowBeanList);
                        mAdapter.notifyDataSetChanged();

                    }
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
        // Only the finish button is handled; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity from its content view.
        ButterKnife.bind(this);
    }
}
