/*
 * Shows the lost-and-found list in a pull-to-refresh list view and loads it from the server one
 * page at a time. bindData calls init, which wires the adapter, row clicks and refresh callbacks,
 * then starts an automatic refresh. Pulling down reloads page 1, and a pull-up callback asks for
 * the next page. Every request goes through GetDataList, which builds a signed JSON body; on
 * success it appends the returned rows to pLostFoundBeanArrayList, the same list the adapter
 * reads. Tapping a row opens a detail screen with that row's bean.
 */
package com.wellenix.server.serverlostfound.activity;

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
import com.wellenix.server.serverlostfound.adapter.PLostFoundAdapter;
import com.wellenix.server.serverlostfound.bean.PLostFoundBean;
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
 * @describe 失物招领
 * @fileName PLostFoundActivity.java
 */

public class PLostFoundActivity extends IncludeErrorContentActivity {


    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_plost_found)
    LinearLayout activityPlostFound;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;//拉动刷新控件
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_plost_found;
    }

    /**
     * The inner ListView of rvListData; the adapter, divider and row clicks are set on it rather
     * than on the wrapper.
     */
    private ListView mActualListView;

    /**
     * Current page, counted from 1: reset to 1 on pull-down and incremented on pull-up, so it
     * names the page last requested.
     */
    private int pageIndex;//页面
    /**
     * Kept as a string because it goes into the request unchanged; it is parsed to an int only for
     * the has-more check.
     */
    private String pageSize = "10";//每页条数
    private PLostFoundAdapter mAdapter;//适配器
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    /**
     * Backing list shared with mAdapter by reference, so changes here show once the adapter is
     * notified.
     */
    private List<PLostFoundBean> pLostFoundBeanArrayList = new ArrayList<>();
    /**
     * userID and token are read once in init and sent with every page request.
     */
    private String userID ;
    private String token ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        init();
    }

    private void init() {

        tvTitle.setText("失物招领");
        // Read before the automatic refresh at the end of init, so the first request already has
        // them.
        userID = getUserId(PLostFoundActivity.this);
        token = getToken_2(PLostFoundActivity.this);

        //获取列表数据的适配器
        mAdapter = new PLostFoundAdapter(this, pLostFoundBeanArrayList);
        mActualListView = rvListData.getRefreshableView();
        mActualListView.setAdapter(mAdapter);
        mActualListView.setVerticalScrollBarEnabled(true);
        mActualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        mActualListView.setDividerHeight(20);
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);

        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pLostFoundBeanArrayList directly, and the whole bean travels
                // under the "data" extra, so PLostFoundBean must be storable in an Intent.
                startActivity(new Intent(PLostFoundActivity.this, LostFoundDetailsActivity.class)
                        .putExtra("data", pLostFoundBeanArrayList.get(position)));
            }
        });
        //注册监听
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A fresh load: page 1 also makes onSuccess clear the list before adding rows.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Asks for the page after the last one requested; with pageSize 10, page 3 covers
                // rows 21 to 30.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // The refresh listener is already registered above, so it is in place before this
        // automatic refresh starts.
        rvListData.doPullRefreshing(true, 500);//PullToRefreshListView自动刷新

    }

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * 格式化时间
     */
    private String formatDateTime(long time) {
        // A time of 0 gives an empty label; any other value is shown as month-day and hour:minute.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }


    /**
     * 获取数据列表
     */
    private void GetDataList(int pageIndex, String pageSize) {

        // The parameters shadow the fields, so the callbacks below see the page number and size
        // fixed at call time, even if the field pageIndex changes before the response arrives.
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorlostAndFound;
            }

            @Override
            public HttpHeaders addheads() {
                // No extra headers or form parameters; the request data goes in the JSON body from
                // requestJSonParams.
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {

                String sign = "";
                // The signature covers page, rows, token and userid, the same four values the body
                // carries.
                HashMap<String, String> maptest = new HashMap<>();
                    maptest.put("page", ""+pageIndex);
                    maptest.put("rows", pageSize);
                    maptest.put("token",token);
                    maptest.put("userid", userID);


                try {
                    // If signing throws, the stack trace is printed and sign keeps its empty
                    // value, which is then sent in the body.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // page and rows are nested under "content", while token, userid and sign sit at
                // the top level of the body.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", ""+pageIndex);
                jsonObject1.put("rows", pageSize);


                jsonObject.put("content", jsonObject1);
                jsonObject.put("token",token);
                jsonObject.put("userid", userID);
                jsonObject.put("sign", sign);


                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                // Also used by the empty-result paths in onSuccess for the error view and the
                // toast.
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                // The response must carry a boolean "status"; a false status is handled the same
                // way whatever the page.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");

                String msg = JO.getString("msg");
                if (status == false) {
                    // Shows the server's msg, stops both refresh indicators, turns off further
                    // loading and shows the error view.
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {

                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    // body is parsed again as JSON; rows stays raw JSON text so it can be compared
                    // with "[]" before parsing.
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");

                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        // An empty later page only ends paging; the error view and toast appear
                        // only when page 1 is empty. Returning skips the adapter refresh, so rows
                        // already shown remain.
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }

                        return;
                    }
                    List<PLostFoundBean> ts = JSONArray.parseArray(rows, PLostFoundBean.class);
                    if (pageIndex == 1) {
                        // Cleared only once a non-empty first page has arrived, so a reload that
                        // fails or comes back empty leaves the old rows on screen.
                        pLostFoundBeanArrayList.clear();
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
                        // More pages remain unless total is below the rows requested so far: with
                        // total 23 and size 10, page 2 gives 23 < 20, false, so more remain; page
                        // 3 gives 23 < 30, so paging stops.
                        if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                            rvListData.setHasMoreData(false);
                        } else {
                            rvListData.setHasMoreData(true);
                        }

                        for (PLostFoundBean s1 : ts) {
                            pLostFoundBeanArrayList.add(s1);
                        }
                        setLastUpdateTime();

                    }
                    // setList hands back the list the adapter already holds; notifyDataSetChanged
                    // is what redraws the rows.
                    mAdapter.setList(pLostFoundBeanArrayList);
                    mAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void showErrorContent(String errorMessage) {
                // Both error hooks forward to the activity's own error-content view.
                PLostFoundActivity.this.showCustomErrorContent(errorMessage);
            }

            @Override
            public void hideErrorContent() {
                PLostFoundActivity.this.hideCustomErrorContent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; any other view id does nothing here.
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }

    }


}
