/*
 * Shows system notices in a pull-to-refresh list, loaded 100 at a time through a signed JSON
 * request, and opens any tapped notice in WebViewSysNoticeActivity. Pull-down resets to page 1 and
 * pull-up moves to the next page. Both go through GetDataList, which replaces or extends
 * pNoticeBeanArrayList, the list the adapter also holds. The has-more flag comes from comparing
 * the server's total with pageIndex times the page size. Taps send no request, and no read state
 * is tracked.
 */
package com.wellenix.main.fragment.notice.activity;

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
import com.wellenix.main.fragment.notice.adapter.NoticeSysAdapter;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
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

public class SysNoticeListActivity extends IncludeErrorContentActivity {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.activity_plost_found)
    LinearLayout activityPlostFound;
    /**
     * Page being requested. It stays 0 until the first pull-down sets it to 1.
     */
    private int pageIndex;
    /**
     * Sent as text in the body and the signature, and parsed to an int only for the has-more
     * check.
     */
    private String pageSize = "100";
    private String userID, token;
    private NoticeSysAdapter mAdapter;
    private ListView listView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The same instance is given to NoticeSysAdapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<HomeNoticeBean> pNoticeBeanArrayList = new ArrayList<HomeNoticeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        init();
    }

    private void init() {
        tvTitle.setText("系统通知");
        userID = getUserId(this);
        token = getToken_2(this);
        mAdapter = new NoticeSysAdapter(SysNoticeListActivity.this, pNoticeBeanArrayList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);

        // Pulling up is switched off, so later pages come through onPullUpToRefresh under the
        // scroll-load setting.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Every tap opens the detail page with the whole bean as a Serializable extra
                // under data; the cast needs HomeNoticeBean to be Serializable.
                Intent intent = new Intent(SysNoticeListActivity.this, WebViewSysNoticeActivity.class);
                intent.putExtra("data", (Serializable) pNoticeBeanArrayList.get(position));
                startActivity(intent);
            }

        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes GetDataList clear the list before adding the new rows.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is advanced first, and GetDataList receives the new value as its own
                // final parameter.
                pageIndex = pageIndex + 1;
                GetDataList(pageIndex, pageSize);
            }
        });
        // The label is set to the current time, then a programmatic pull-down reaches
        // onPullDownToRefresh and fetches page 1, so the listener must be set beforehand.
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * 0 yields an empty label. Any other time becomes month-day hour:minute in the default time
     * zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * Loads one page of system notices and drives the refresh indicators, has-more flag and error
     * view from the response. Inside the listener, pageIndex and pageSize resolve to these
     * parameters, not the fields.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.getSysNotice;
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
                // MD5 signature over page, rows, token and userid. If it throws, the trace is
                // printed and the request is sent with an empty sign.
                String sign = "";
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
                // Builds {content:{page,rows}, token, userid, sign}, repeating the signed values.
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
            public void onSuccess(Object data, String response) {
                JSONObject jsonResult = JSON.parseObject(response);
                boolean status = jsonResult.getBoolean("status");
                String msg = jsonResult.getString("msg");
                // On a false status the server msg is toasted, both indicators stop, paging is
                // turned off and the no-data error view is shown.
                if (!status) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    String body = jsonResult.getString("body");
                    JSONObject bodyJson = JSON.parseObject(body);
                    String rows = bodyJson.getString("rows");
                    String total = bodyJson.getString("total");
                    // Empty or literal "[]" rows end paging. Only page 1 shows the error view and
                    // toast; later pages leave the existing rows in place.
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
                        List<HomeNoticeBean> notices = JSONArray.parseArray(rows, HomeNoticeBean.class);
                        // Clearing only for page 1 means a pull-down replaces the rows while later
                        // pages extend them.
                        if (pageIndex == 1)
                            pNoticeBeanArrayList.clear();
                        // Covers rows text that was neither empty nor "[]" but parsed to no items.
                        if (notices.size() == 0) {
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
                            // With 100 rows a page and total 100, page 1 gives 100 < 100, false,
                            // so loading stays on. Page 2 then returns empty rows and ends paging.
                            if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (HomeNoticeBean notice : notices) {
                                pNoticeBeanArrayList.add(notice);
                            }
                            setLastUpdateTime();
                        }
                        // Redraws the adapter from the shared list after each non-empty rows
                        // response.
                        mAdapter.setList(pNoticeBeanArrayList);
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


    /**
     * Only btnFinishActivity is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }
}
