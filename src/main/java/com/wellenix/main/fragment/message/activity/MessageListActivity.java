/*
 * Shows a paged list of the user's message notifications, loaded from the server with signed JSON
 * requests. Pulling down reloads page 1 and scrolling to the bottom loads the next page; each
 * response clears the list on page 1 and appends on later pages. Tapping an unread item first
 * marks it read on the server, then opens MessageDetailActivity and reloads page 1. The "all read"
 * button does the same for every loaded item. pMessageBeanArrayList is shared by the adapter, the
 * click handlers and the read request, and wdNum from the last list response decides whether "all
 * read" sends anything.
 */
package com.wellenix.main.fragment.message.activity;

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
import com.wellenix.main.fragment.message.adapter.MessageAdapter;
import com.wellenix.main.fragment.message.bean.HomeMessageBean;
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

public class MessageListActivity extends IncludeErrorContentActivity {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.activity_plost_found)
    LinearLayout activityPlostFound;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private String userID;//用户id
    private String token;//用户token
    private ListView listView;
    private MessageAdapter mAdapter;
    /**
     * One-based page number sent as "page". Pull-down and both read paths reset it to 1, and
     * pull-up increments it before requesting.
     */
    private int pageIndex;
    /**
     * Kept as a string because it is sent as "rows" unchanged; it is parsed with Integer.parseInt
     * only for the has-more check.
     */
    private String pageSize = "10";
    /**
     * Used only for the pull-to-refresh "last updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The adapter, both click handlers and the read request all index into this one list, so
     * positions stay valid only while it matches what the adapter shows.
     */
    private List<HomeMessageBean> pMessageBeanArrayList = new ArrayList<>();
    /**
     * Holds the wdNum field of the last successful list response. It is null until the first one
     * arrives, and it is posted on the event bus after a read-triggered reload.
     */
    String wdNum;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_message_list;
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

    private void init() {
        tvTitle.setText("消息通知");
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("全部已读");
        tvDoProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means there are no message ids to send, so the read request is
                // never built from an empty list.
                if (pMessageBeanArrayList.size() == 0) {
                    ToastUtils.showShort("暂无消息通知");
                } else {
                    // A request is sent unless wdNum is exactly the string "0"; a null wdNum also
                    // passes this check.
                    if (!"0".equals(wdNum)) {
                        // The position argument is ignored when isall is true.
                        proprietormyMessageRead(0, true);
                    }
                }
            }
        });
        userID = getUserId(this);
        token = getToken_2(this);
        //初始化列表
        mAdapter = new MessageAdapter(this, pMessageBeanArrayList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        //上拉加载关闭
        rvListData.setPullLoadEnabled(false);
        //滚动到底是否自动加载
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An isRead value of "1" opens the detail directly. Any other value marks the item
                // read first, and the detail is opened from that request's success callback.
                if ("1".equals(pMessageBeanArrayList.get(position).getIsRead())) {
                    Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                    intent.putExtra("data", (Serializable) pMessageBeanArrayList.get(position));
                    startActivity(intent);
                } else {
                    proprietormyMessageRead(position, false);
                }
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes onSuccess clear the list before adding rows, so a pull-down
                // replaces the content instead of appending to it.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                GetDataList(pageIndex, pageSize, false);
            }
        });
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * A zero time returns an empty label; the only caller passes the current time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取数据
     *
     * @param pageIndex
     * @param pageSize
     */
    private void GetDataList(final int pageIndex, final String pageSize, final boolean isclick) {
        // The request body comes from requestJSonParams, and onSuccess parses the response and
        // updates the list, the refresh indicators and the error view. isclick is true only for
        // reloads started after marking messages read.
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.proprietorqueryMyMessage;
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
                // The signature covers a flat map of page, rows, token and userid, while the body
                // nests page and rows under "content". If signing throws, sign stays an empty
                // string and the request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", token);
                maptest.put("userid", userID);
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
            public void onSuccess(Object result, String response) {
                // The response is expected to carry a boolean "status", a "msg" and a "body"
                // string whose JSON holds "rows", "total" and "wdNum". A missing status makes the
                // unboxing throw.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On failure, both refresh indicators are stopped and has-more is turned off, so
                // scrolling does not keep triggering loads.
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
                    wdNum = JO1.getString("wdNum");
                    // A missing rows value or the exact text "[]" goes to the else branch below.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<HomeMessageBean> ts = JSONArray.parseArray(rows, HomeMessageBean.class);
                        if (pageIndex == 1) {
                            pMessageBeanArrayList.clear();
                        }
                        // Reached when rows parses to no items without being the literal "[]", for
                        // example "[ ]".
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
                            // For example, with total 25 and page size 10, page 3 gives 25 < 30,
                            // so there is no more data, while page 2 gives 25 < 20, which is
                            // false, so loading continues. With total 20, page 2 still reports
                            // more data, and the empty page 3 then stops it through the branches
                            // above.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (HomeMessageBean msgBean : ts) {
                                pMessageBeanArrayList.add(msgBean);
                            }
                            setLastUpdateTime();

                        }
                        // Sends wdNum to subscribers of the "Event_getMyData" tag only after a
                        // reload that followed a read request.
                        if (isclick) {
                            EventBus.getDefault().post(wdNum, "Event_getMyData");
                        }
                        // The adapter is handed the same list instance, then refreshed so it
                        // redraws appended or cleared rows.
                        mAdapter.setList(pMessageBeanArrayList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        // An empty later page only stops loading; the error view and toast are
                        // shown only when page 1 is empty.
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String message) {
                // Both callbacks delegate to the activity's shared custom error view.
                showCustomErrorContent(message);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

    /**
     * 更改消息通知为已读
     */
    private void proprietormyMessageRead(final int position, final boolean isall) {
        // Marks one message, or every loaded message, as read on the server, then reloads page 1
        // with isclick set.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.proprietormyMessageRead;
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
                    // The ids are joined with commas and the trailing comma is cut off; for
                    // example, pids "a" and "b" give "a,b," and then "a,b".
                    for (int i = 0; i < pMessageBeanArrayList.size(); i++) {
                        pid += pMessageBeanArrayList.get(i).getPid() + ",";
                    }
                    pid = pid.substring(0, pid.length() - 1);
                } else {
                    // Uses the position captured at click time, so the list must not have changed
                    // between the click and this request.
                    pid = pMessageBeanArrayList.get(position).getPid();
                }

                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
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
            public void onSuccess(Object result, String response) {
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    if (isall) {
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize, true);
                    } else {
                        // The detail is opened with the item still in the list. The page-1 reload
                        // that follows clears the list when its response arrives, dropping any
                        // later pages already loaded.
                        Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                        intent.putExtra("data", (Serializable) pMessageBeanArrayList.get(position));
                        startActivity(intent);
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize, true);
                    }
                } else {
                    // On a failed read request, nothing is reloaded and the server's message is
                    // shown as a toast.
                    ToastUtils.showShort(msg);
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
        // Finishes the activity for the back button's id; other ids are ignored.
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

}
