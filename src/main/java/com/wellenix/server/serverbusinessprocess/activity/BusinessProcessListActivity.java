/*
 * Shows a paged list of business-process entries fetched from the server and opens a detail screen
 * for the tapped entry. init wires the adapter and the pull-to-refresh callbacks and then starts a
 * refresh; pull-down resets pageIndex to 1, pull-up increments it, and both call GetDataList.
 * GetDataList posts a signed JSON body. Its onSuccess either replaces the shared
 * businessProcessList (page 1) or appends to it, then refreshes the adapter and records whether
 * more pages remain.
 */
package com.wellenix.server.serverbusinessprocess.activity;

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
import com.wellenix.server.serverbusinessprocess.adapter.BusinessProcessAdapter;
import com.wellenix.server.serverbusinessprocess.bean.BusinessProcessBean;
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

/**
 * @packageName com.wellenix.server.serverbusinessprocess.activity
 * @Описание:办事流程
 */
public class BusinessProcessListActivity extends IncludeErrorContentActivity {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;

    private String userID;
    private String token;
    /**
     * Sent as the rows value and also parsed as an int to decide whether more pages remain, so it
     * must stay a numeric string.
     */
    private String pageSize = "10";
    /**
     * One-based page of the latest request; pull-down sets it to 1 and pull-up increments it
     * before each request.
     */
    private int pageIndex;
    private BusinessProcessAdapter mAdapter;
    /**
     * Month-day and hour-minute pattern used only for the refresh label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView listView;
    /**
     * The one list instance handed to the adapter; responses clear or append to it rather than
     * replacing it, so the adapter and the click handler see the same data.
     */
    private List<BusinessProcessBean> businessProcessList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_business_process_list;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        init();
    }

    private void init() {
        tvTitle.setText("办事流程");
        userID = getUserId(this);
        token = getToken_2(this);
        mAdapter = new BusinessProcessAdapter(this, businessProcessList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        // Further pages are requested by scroll loading rather than by a pull-up gesture.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusinessProcessListActivity.this, WebViewBusinessProcessActivity.class);
                // Hands the tapped bean to the detail screen under the data key, which
                // WebViewBusinessProcessActivity reads back with getSerializableExtra.
                intent.putExtra("data", (Serializable) businessProcessList.get(position));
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
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label instead of a formatted epoch time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The parameters shadow the fields of the same name, so every callback below works with the
     * page this request asked for, even if a later pull changes the field before the response
     * arrives.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetThingsProcess;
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
                //生成签名
                String sign = "";
                // Signs the same four values that are sent; if signing throws, the error is only
                // printed and the request still goes out with an empty sign.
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
                //组装请求参数
                JSONObject jsonObject = new JSONObject();
                // page and rows are nested under content while token, userid and sign sit at the
                // top level, e.g.
                // {"content":{"page":"2","rows":"10"},"token":...,"userid":...,"sign":...}.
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
            public void onSuccess(Object o, String s) {
                JSONObject msgObj = JSON.parseObject(s);
                // getBoolean yields a Boolean that is unboxed here, so the response must contain
                // status.
                boolean success = msgObj.getBoolean("status");
                String msg = msgObj.getString("msg");
                // A false status shows the server msg, stops both refresh indicators, disables
                // further loading and shows the error view; the list and pageIndex are left
                // unchanged.
                if (!success) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    // body arrives as a JSON string, so it is parsed a second time to reach rows
                    // and total.
                    String bodyString = msgObj.getString("body");
                    JSONObject bodyObj = JSON.parseObject(bodyString);
                    String list = bodyObj.getString("rows");
                    String total = bodyObj.getString("total");
                    // An empty or "[]" rows value ends both refresh directions and, on page 1, shows
                    // the error view, but leaves the current list and adapter untouched.
                    if (TextUtils.isEmpty(list) || "[]".equals(list)) {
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
                        List<BusinessProcessBean> grabOrders = JSONArray.parseArray(list, BusinessProcessBean.class);
                        // Page 1 replaces the list, so it is cleared even when the parsed page
                        // turns out empty, leaving an empty list behind the error view.
                        if (pageIndex == 1) {
                            businessProcessList.clear();
                        }
                        // Reached when rows is non-empty text that parses to no items, such as
                        // brackets with whitespace inside.
                        if (grabOrders.size() == 0) {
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
                            // More pages remain unless total is below the rows fetched so far:
                            // total 25 gives more after page 2 (25 < 20 is false) but none after
                            // page 3 (25 < 30). With total 20, page 2 still allows another
                            // request, whose empty reply then stops loading.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (BusinessProcessBean item : grabOrders) {
                                businessProcessList.add(item);
                            }
                            setLastUpdateTime();
                        }
                        // Runs in both branches, so a cleared page 1 also refreshes the display.
                        mAdapter.setList(businessProcessList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void showErrorContent(String content) {
                // Both error hooks delegate to the activity's own error view, so the request
                // listener and this screen show the same message.
                showCustomErrorContent(content);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the header back button is handled; every other view id is ignored.
            case R.id.btnFinishActivity://点击关闭页面
                finish();
                break;
            default:
                break;
        }
    }
}
