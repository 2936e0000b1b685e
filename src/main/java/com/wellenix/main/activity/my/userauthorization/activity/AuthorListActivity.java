/*
 * Shows a paged, pull-to-refresh list of authorized users and lets the user revoke one. bindData
 * connects the ListView to an AuthorAdapter over pmRoomBeanArrayList and starts the first refresh.
 * The pull listeners call GetDataList with page 1 or the next page. Its success callback parses
 * the JSON body into AuthorBean rows, replaces or appends them, and decides whether more pages
 * exist. Tapping an item asks for confirmation and calls proprietoruserRevoke; a successful revoke
 * posts the Event_Author tag, which RefreshLoadingData listens for to reload from page 1. Both
 * requests send a signed JSON body built from the page or pid plus the token and user id.
 */
package com.wellenix.main.activity.my.userauthorization.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.userauthorization.adapter.AuthorAdapter;
import com.wellenix.main.activity.my.userauthorization.bean.AuthorBean;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 授权用户
 */
public class AuthorListActivity extends IncludeErrorContentActivity {
    /**
     * The view fields below are filled from the layout by AuthorListActivity_ViewBinding and set
     * back to null by its unbind.
     */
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
    /**
     * Unlike the other views, this id comes from com.winterpei.R, and onClick compares against
     * that same constant, so the two must stay in step.
     */
    @BindView(com.winterpei.R.id.add)
    TextView add;
    @BindView(R.id.activity_pmparking_space)
    RelativeLayout activityPmparkingSpace;
    /**
     * Current 1-based page: a pull-down resets it to 1, a pull-up increments it, and the
     * subscriber resets it before refreshing. It is passed to GetDataList by value, so the
     * response handler sees the page that was actually requested.
     */
    private int pageIndex;
    /**
     * Kept as a string because it is sent as the rows value; the has-more check parses it back to
     * the number 10.
     */
    private String pageSize = "10";
    /**
     * Formats the last-updated label as two-digit month and day followed by 24-hour hours and
     * minutes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * One list shared with the adapter: page 1 results replace its contents, later pages append,
     * and item clicks index into it by position.
     */
    private List<AuthorBean> pmRoomBeanArrayList = new ArrayList<>();
    private AuthorAdapter mAdapter;
    private ListView listView;
    /**
     * Set to this activity in bindData; no method in this class resets it to null.
     */
    public static AuthorListActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        add.setOnClickListener(this);
        tvTitle.setText("授权用户");
        instance = this;
        mAdapter = new AuthorAdapter(this, pmRoomBeanArrayList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        // Items are separated by a 20-pixel band in the whitef5 color rather than a thin line.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        // Enables scroll loading and disables pull-up loading on the widget; onPullUpToRefresh
        // below requests the next page.
        rvListData.setScrollLoadEnabled(true);
        rvListData.setPullLoadEnabled(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // proprietoruserRevoke runs only inside the dialog's del callback. The pid is
                // looked up in the shared list by the clicked position at the moment that callback
                // fires.
                Tools.GetDialogJ(AuthorListActivity.this, new Tools.Do() {
                    @Override
                    public void del() {

                        proprietoruserRevoke(pmRoomBeanArrayList.get(position).getPid());

                    }
                }, "确定撤销授权？");

            }
        });

        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts at page 1, so the handler clears the list before
                // adding results.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page before the request, so the handler sees page 2, 3 and so on
                // and appends instead of replacing.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        // Shows the current time as the last-updated label before the first load completes.
        setLastUpdateTime();
        // Starts a pull-down refresh from code, so the first page loads through the same
        // onPullDownToRefresh path as a user swipe.
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for a zero timestamp. Both callers here pass the current time, so
     * the label always shows a formatted time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Requests one page through doHttpRequestlist and handles the reply in onSuccess. Every result
     * branch ends both refresh indicators and sets whether more pages exist.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {

        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietoruserAuthorizaList;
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
                // Signs a flat map of page, rows, token and userid, the same values the body below
                // carries, with page and rows nested under content. If signing throws, the stack
                // trace is printed, sign stays empty, and the body is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", pageIndex + "");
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
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);

                // For page 2 the body holds content with page "2" and rows "10", alongside token,
                // userid and sign.
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                // Shared empty-data text, used for the toast and the error view in the failure
                // branches.
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String result) {

                // The branches are checked in order: status false, empty body, empty rows, rows
                // that parse to nothing, and finally real data.
                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                // A false status shows the server msg and replaces the list area with the error
                // view, whatever page was requested.
                if (!status) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());

                } else {

                    // body is itself a JSON string holding rows and total, so it is parsed a
                    // second time.
                    String body = JO.getString("body");
                    if (TextUtils.isEmpty(body)) {
                        ToastUtils.showShort(errorMessage());
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        showErrorContent(errorMessage());
                    } else {
                        JSONObject JO1 = JSON.parseObject(body);
                        String rows = JO1.getString("rows");
                        String total = JO1.getString("total");

                        // An empty or "[]" rows string ends paging and shows the error view only
                        // on the first page. The ts.size() == 0 branch below only runs for rows that
                        // parse to an empty list, for example whitespace inside the brackets.
                        if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                            ToastUtils.showShort(errorMessage());
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                showErrorContent(errorMessage());
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            List<AuthorBean> ts = JSONArray.parseArray(rows, AuthorBean.class);
                            // Only page 1 clears the list, so a pull-down replaces old entries
                            // while later pages append to them.
                            if (pageIndex == 1) {
                                pmRoomBeanArrayList.clear();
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
                                // More pages exist while total is at least pageIndex times
                                // pageSize. With total 25 and size 10, page 2 gives 25 < 20 false,
                                // so more remain; page 3 gives 25 < 30 true, and paging stops.
                                // With a total of exactly 20, page 2 still reports more, and page
                                // 3 then returns empty rows.
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    rvListData.setHasMoreData(false);
                                } else {
                                    rvListData.setHasMoreData(true);
                                }

                                for (AuthorBean s : ts) {
                                    pmRoomBeanArrayList.add(s);
                                }
                                setLastUpdateTime();
                            }
                            // The adapter receives the same list object again and is told to
                            // redraw, which covers both the cleared case and the appended case.
                            mAdapter.setList(pmRoomBeanArrayList);
                            mAdapter.notifyDataSetChanged();


                        }
                    }
                }


            }

            @Override
            public void showErrorContent(String errorMessage) {
                // Routes the listener's error calls to the activity's own error view;
                // hideErrorContent below does the same for hiding.
                AuthorListActivity.this.showCustomErrorContent(errorMessage);
            }

            @Override
            public void hideErrorContent() {
                AuthorListActivity.this.hideCustomErrorContent();
            }
        });

    }


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_author_list;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    /**
     * Handles add by opening AuthorActivity and btnFinishActivity by closing this screen; bindData
     * registers only add with this listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case com.winterpei.R.id.add:
                intent = new Intent(this, AuthorActivity.class);
                startActivity(intent);
                break;
            case R.id.btnFinishActivity:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the Event_Author tag that a successful revoke posts, then reloads from page 1 so
     * the list reflects the revoke.
     */
    @Subscriber(tag = "Event_Author")
    public void RefreshLoadingData(String msg) {
        pageIndex = 1;
        rvListData.doPullRefreshing(true, 500);
    }


    /**
     * Sends a signed revoke request for one pid. The toast shows the server msg either way, and
     * only success posts Event_Author.
     */
    private void proprietoruserRevoke(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietoruserRevoke;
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("pid", pid);

                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("pid", pid);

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
            public void onSuccess(Object o, String result) {

                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                if (status) {
                    ToastUtils.showShort(msg);
                    // Posting with the tag Event_Author reaches RefreshLoadingData, which reloads
                    // the list.
                    EventBus.getDefault().post("Event_Author", "Event_Author");
                } else {
                    ToastUtils.showShort(msg);

                }

            }

            // Left empty, so a revoke reply never swaps the list for the error view.
            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
