/*
 * Shows the signed-in user's notices as a paged list that refreshes when pulled down and loads the
 * next page when scrolled to the end. initView connects the adapter to pNoticeBeanArrayList and
 * starts the first pull-down refresh, which sets pageIndex to 1; each scroll-load adds one to
 * pageIndex and asks for that page. GetDataList sends a signed JSON body. Its onSuccess parses the
 * reply, clears the list on page 1, appends new rows and decides whether more pages exist. The
 * adapter reads this same list instance, so new rows appear only after notifyDataSetChanged.
 */
package com.wellenix.main.activity.property;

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
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.adapter.PNoticeAdapter;
import com.wellenix.main.bean.PNoticeBean;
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

/**
 * 通知通告
 */
public class PNoticeActivity extends IncludeErrorContentActivity {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.activity_pnotice)
    LinearLayout activityPnotice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    /**
     * Holds pNoticeBeanArrayList by reference, so appending to that list and calling
     * notifyDataSetChanged updates the screen.
     */
    private PNoticeAdapter mAdpater;
    private ListView listView;
    /**
     * Page of the latest request: 0 until the first refresh, set to 1 on pull-down and increased
     * by one on each scroll-load.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes straight into the request; it is parsed back to an int for
     * the has-more check.
     */
    private String pageSize="10";
    /**
     * Pattern for the "last updated" label: month-day, then hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Shared backing list: page 1 replaces its contents and later pages append to it.
     */
    private List<PNoticeBean> pNoticeBeanArrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("通知通告");
        initView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pnotice;
    }

    private void initView() {
        mAdpater=new PNoticeAdapter(this,pNoticeBeanArrayList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdpater);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        // The pull-up gesture is off, but with scroll-load on, reaching the end of the list still
        // calls onPullUpToRefresh.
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
                // Restarts from the first page, so onSuccess clears the list before it adds rows.
                pageIndex=1;
                GetDataList(pageIndex,pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex ++;
                GetDataList(pageIndex,pageSize);
            }
        });
        setLastUpdateTime();
        // Loads the first page through the pull-down listener rather than a direct call, so the
        // refresh indicator shows and pageIndex starts at 1.
        rvListData.doPullRefreshing(true, 500);
    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A time of 0 gives an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * These final parameters hide the fields of the same name, so the callback uses the page
     * number captured when the request was made.
     */
    private void GetDataList(final int pageIndex,final String pageSize){
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetNotices;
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
                // If getSignature throws, sign stays as this empty string.
                String sign = "";
                // The signed map is flat (page, rows, token, userid), while the body nests page
                // and rows under content; both are built from the same values.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex+"");
                maptest.put("rows", pageSize);
                maptest.put("token", getToken_2(PNoticeActivity.this.getApplicationContext()));
                maptest.put("userid", getUserId(PNoticeActivity.this.getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body shape: {"content":{"page","rows"},"token","userid","sign"}.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);


                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(PNoticeActivity.this.getApplicationContext()));
                jsonObject.put("userid", getUserId(PNoticeActivity.this.getApplicationContext()));
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The reply is read as status, msg and body; body holds rows (a JSON array string)
                // and total.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // When the server reports failure, its msg is shown, both indicators stop,
                // more-loading is turned off and the error view appears.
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
                    // Empty rows on page 1 means there are no notices at all; on later pages it
                    // only marks the end, so the toast and error view are for page 1 only. In this
                    // branch the list is not cleared, so items shown earlier remain.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        if (pageIndex == 1) {
                            ToastUtils.showShort(errorMessage());
                        }
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                        }
                    } else {
                        List<PNoticeBean> ts = JSONArray.parseArray(rows, PNoticeBean.class);
                        // The list is cleared only after non-empty rows have arrived.
                        if (pageIndex == 1) {
                            pNoticeBeanArrayList.clear();
                        }
                        if (ts.size()==0){
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex==1){
                                showErrorContent( "暂无数据");
                            }else {
                                hideErrorContent();
                            }
                        }else {
                            hideErrorContent();
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // More pages exist unless total is below the count loaded so far. With
                            // total 25 and page size 10: page 2 gives 25 < 20, false, so more;
                            // page 3 gives 25 < 30, true, so stop. With total 20, page 2 still
                            // says more, and page 3 then returns empty rows.
                            if(Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (PNoticeBean s1 : ts) {
                                pNoticeBeanArrayList.add(s1);
                            }
                            setLastUpdateTime();
                        }

                        // Redraws after a clear or an append; the failure and empty-rows branches
                        // above do not reach this line.
                        mAdpater.notifyDataSetChanged();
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
        // Only the back button is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }
}
