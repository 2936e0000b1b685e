/*
 * Shows the room notices for the user and token from getUserId and getToken_2 in a pull-to-refresh
 * list, loaded 100 at a time, and marks notices read through a second request. Both requests send
 * a JSON body of content, token, userid and an MD5 sign computed over the same flat fields.
 * pNoticeBeanArrayList is shared with the adapter: a page-1 load replaces it, later pages append,
 * and the mark-read request reads pids from it by position. After a mark-read succeeds, the list
 * reloads from page 1 and an EventBus refresh event is posted.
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
import com.wellenix.main.fragment.notice.adapter.NoticeAdapter;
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

import org.simple.eventbus.EventBus;

public class NoticeListActivity extends IncludeErrorContentActivity {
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
     * Page being requested. It is 0 until the first pull-down sets it to 1.
     */
    private int pageIndex;
    /**
     * Kept as text because it goes straight into the request and the signature. It is parsed to an
     * int only for the has-more test.
     */
    private String pageSize = "100";
    private String userID, token;
    private NoticeAdapter mAdapter;
    private ListView listView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Backing list, handed by reference to mAdapter. GetDataList fills it, and the click handlers
     * index it by list position.
     */
    private List<HomeNoticeBean> pNoticeBeanArrayList = new ArrayList<HomeNoticeBean>();
    /**
     * wdNum from the latest successful list response. It is null before the first load, and the
     * mark-all button sends nothing while it equals the string 0.
     */
    String wdNum;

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
        tvTitle.setText("房间通告");
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("全部已读");
        // Mark-all shows a toast when no notices are loaded. Otherwise it sends the request only
        // while wdNum is not "0", so a null wdNum still lets it through.
        tvDoProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pNoticeBeanArrayList.size() == 0) {
                    ToastUtils.showShort("暂无房间通告");
                } else {
                    if (!"0".equals(wdNum)) {
                        proprietorroomNotices(0, true);
                    }
                }
            }
        });
        userID = getUserId(this);
        token = getToken_2(this);
        // The adapter holds the same list instance that GetDataList later mutates.
        mAdapter = new NoticeAdapter(NoticeListActivity.this, pNoticeBeanArrayList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        // Pulling up is switched off, so further pages arrive through onPullUpToRefresh under the
        // scroll-load setting.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A notice whose isRead is "1" opens at once. Any other value first sends the
                // mark-read request for that position, and the detail page opens only after the
                // server reports success.
                if ("1".equals(pNoticeBeanArrayList.get(position).getIsRead())) {
                    Intent intent = new Intent(NoticeListActivity.this, WebViewNoticeActivity.class);
                    // The whole bean goes in as a Serializable extra under the key data, so the
                    // cast needs HomeNoticeBean to be Serializable.
                    intent.putExtra("data", (Serializable) pNoticeBeanArrayList.get(position));
                    startActivity(intent);
                } else {
                    proprietorroomNotices(position, false);
                }
            }

        });

        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes GetDataList clear the list before adding rows.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field moves ahead before the call. GetDataList then uses the new value as
                // its own final parameter.
                pageIndex = pageIndex + 1;
                GetDataList(pageIndex, pageSize, false);
            }
        });
        // Stamps the label with the current time, then starts a programmatic pull-down. That
        // pull-down reaches onPullDownToRefresh and loads page 1, so the listener must already be
        // registered.
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for 0. Any other time is formatted as month-day hour:minute in the
     * default time zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * Fetches one page and merges it into pNoticeBeanArrayList. Inside the listener, pageIndex and
     * pageSize are these final parameters, not the fields. isclick is true only for reloads after
     * a mark-read.
     */
    private void GetDataList(final int pageIndex, final String pageSize, final boolean isclick) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomNotice;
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
                // The sign covers page, rows, token and userid, the same values placed in content
                // and at the top level below. If signing throws, the request still goes out with
                // an empty sign.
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
                // Body shape is {content:{page,rows}, token, userid, sign}.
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
                // A false status stops both refresh indicators, turns off further loading and
                // shows the error view with the no-data text.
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
                    // Stored on every successful body, even when rows is empty, so the mark-all
                    // check sees the newest value.
                    wdNum = bodyJson.getString("wdNum");
                    // rows is tested as raw text. Empty or exactly "[]" ends paging; only page 1
                    // also shows the error view and toast, and later pages keep the list as it
                    // was.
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
                        // Replacing instead of appending on page 1 keeps a pull-down or a
                        // post-mark-read reload from duplicating rows.
                        if (pageIndex == 1)
                            pNoticeBeanArrayList.clear();
                        // Handles rows text that was neither empty nor "[]" yet parsed to no
                        // items.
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
                            // More pages are assumed unless total is below pageIndex times 100.
                            // With total 250, page 2 gives 250 < 200, false, so loading stays on;
                            // page 3 gives 250 < 300, true, so it stops. With total exactly 200,
                            // page 3 is still requested and then ends paging through the
                            // empty-rows branch.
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
                        // Posted with an empty payload under the tag Event_refresh_Notice, only on
                        // reloads after a mark-read and only when rows was non-empty text.
                        if (isclick) {
                            EventBus.getDefault().post("", "Event_refresh_Notice");
                        }
                        // setList receives the same instance the adapter already holds;
                        // notifyDataSetChanged redraws the rows.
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
     * Reports read notices, then reloads page 1. With isall, pid is every loaded pid joined by
     * commas: pids a and b give "a,b". Otherwise it is the single pid at position.
     */
    private void proprietorroomNotices(final int position, final boolean isall) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorroomNotices;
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
                String pid = "";
                if (isall) {
                    for (int i = 0; i < pNoticeBeanArrayList.size(); i++) {
                        pid = pid + pNoticeBeanArrayList.get(i).getPid() + ",";
                    }
                    // Drops the trailing comma. The mark-all click reaches this only with a
                    // non-empty list, so there is always one comma to remove.
                    pid = pid.substring(0, pid.length() - 1);
                } else {
                    pid = pNoticeBeanArrayList.get(position).getPid();
                }
                // Signed over pid, token and userid, matching the body built below; a signing
                // exception leaves sign empty.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("pid", pid);
                maptest.put("token", token);
                maptest.put("userid", userID);
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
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
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    // Both paths reload page 1 with isclick true, so read flags and wdNum come
                    // back fresh and the refresh event fires. The single-notice path reads the
                    // bean for the extra before starting that reload.
                    if (isall) {
                        // This sets the field, so a later pull-up continues from page 2.
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize, true);
                    } else {
                        Intent intent = new Intent(NoticeListActivity.this, WebViewNoticeActivity.class);
                        intent.putExtra("data", (Serializable) pNoticeBeanArrayList.get(position));
                        startActivity(intent);
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize, true);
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
     * Only the back button is handled, and it closes the screen; clicks on other views do nothing.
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
