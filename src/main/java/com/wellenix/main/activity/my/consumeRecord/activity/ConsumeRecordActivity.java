/*
 * Shows the transaction records in a pull-to-refresh list that loads ten rows per page. Pull-down
 * resets the pageIndex field to 1 and pull-up advances it, and both call GetDataList. GetDataList
 * sends a signed JSON request and, on success, appends the parsed rows to the list handed to
 * ConsumeRecordAdapter, clearing it first for page 1. Each response path ends the list's refresh
 * states and sets whether more data exists, and setLastUpdateTime updates the list's last-updated
 * label.
 */
package com.wellenix.main.activity.my.consumeRecord.activity;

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
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.consumeRecord.adapter.ConsumeRecordAdapter;
import com.wellenix.main.activity.my.consumeRecord.bean.ConSumeRecordBean;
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

public class ConsumeRecordActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv_lists)
    PullToRefreshListView lvLists;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    /**
     * Inner ListView taken from lvLists in init; the adapter, divider and click listener are set
     * on it rather than on the wrapper.
     */
    ListView listView;
    ConsumeRecordAdapter consumeRecordAdapter;
    /**
     * Backing rows for the adapter. They are cleared only after a non-empty rows string arrives
     * for page 1, so a page-1 reply without rows leaves earlier records in place.
     */
    List<ConSumeRecordBean> list = new ArrayList<>();

    private int pageIndex;
    private String pageSize = "10";
    /**
     * Month-day and 24-hour time with two digits each and no year, used for the last-updated
     * label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_consume_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("交易记录");
        init();
    }

    private void init() {
        listView = lvLists.getRefreshableView();
        listView.setVerticalScrollBarEnabled(true);
        // Pull-up dragging is turned off while scroll loading is turned on; these two settings
        // together govern how onPullUpToRefresh gets reached.
        lvLists.setPullLoadEnabled(false);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(20);
        // 允许加载更多
        lvLists.setScrollLoadEnabled(true);
        consumeRecordAdapter = new ConsumeRecordAdapter(this, list);
        listView.setAdapter(consumeRecordAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });


        setLastUpdateTime();
        getRefresh();
    }

    private void getRefresh() {
        lvLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field starts at 0, so this reset is what makes the first request ask for
                // page 1.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the field before the request; GetDataList gets the new value as a final
                // copy for its callbacks.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });

        setLastUpdateTime();
        // init never calls GetDataList itself. The first load depends on this pull-down refresh
        // reaching onPullDownToRefresh, which sets pageIndex to 1.
        lvLists.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lvLists.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time yields an empty label; otherwise the time is formatted with mDateFormat.
        if (0L == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.consumeRecord;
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
                // Signs the flat map of page, rows, token and userid, then sends page and rows
                // nested under content, with token, userid and sign beside it. Token and user id
                // come from BaseActivityNew helpers. A signing exception is printed and sign keeps
                // its initial value.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "" + pageIndex + "");
                maptest.put("rows", pageSize + "");
                maptest.put("token", getToken_2(ConsumeRecordActivity.this));
                maptest.put("userid", getUserId(ConsumeRecordActivity.this));

                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("page", "" + pageIndex + "");
                jsonObject1.put("rows", pageSize + "");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ConsumeRecordActivity.this));
                jsonObject.put("userid", getUserId(ConsumeRecordActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {

                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // A null object together with empty text is treated as no reply: both refresh
                // states end and further loading is switched off.
                if (o == null && TextUtils.isEmpty(s)) {
                    lvLists.onPullDownRefreshComplete();
                    lvLists.onPullUpRefreshComplete();
                    lvLists.setHasMoreData(false);
                    setLastUpdateTime();
                } else {
                    // The payload sits in body as JSON text holding total and rows. An empty array
                    // string is not caught by the isEmpty test below and reaches the ts.size() ==
                    // 0 branch instead.
                    String body = JSON.parseObject(s).getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String total = JO1.getString("total");
                    String rows = JO1.getString("rows");

                    if (TextUtils.isEmpty(rows)) {
                        ToastUtils.showShort(errorMessage());
                        lvLists.onPullDownRefreshComplete();
                        lvLists.onPullUpRefreshComplete();
                        lvLists.setHasMoreData(false);
                        setLastUpdateTime();
                        showErrorContent(errorMessage());
                    } else {

                        List<ConSumeRecordBean> ts = JSONArray.parseArray(rows, ConSumeRecordBean.class);
                        // Clearing happens after rows parse, so a refresh swaps the old rows for
                        // the new ones before the single notify at the end.
                        if (pageIndex == 1) {
                            list.clear();
                        }

                        if (ts.size() == 0) {
                            lvLists.onPullDownRefreshComplete();
                            lvLists.onPullUpRefreshComplete();
                            lvLists.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            lvLists.onPullDownRefreshComplete();
                            lvLists.onPullUpRefreshComplete();
                            // With total 23, page 2 gives 23 < 20, which is false, so more data
                            // stays available. Page 3 gives 23 < 30, which is true, so pull-up
                            // loading stops.
                            if ((Integer.parseInt(total)) < (pageIndex * Integer.parseInt(pageSize))) {
                                lvLists.setHasMoreData(false);
                            } else {
                                lvLists.setHasMoreData(true);
                            }
                            for (ConSumeRecordBean s1 : ts) {
                                list.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // Runs after both the empty-page and the rows branch, handing the
                        // accumulated list back to the adapter and redrawing it.
                        if (ConsumeRecordActivity.this.consumeRecordAdapter != null) {
                            consumeRecordAdapter.setList(list);
                            consumeRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String errorMessage) {
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(errorMessage());
            }

            @Override
            public void hideErrorContent() {
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });
    }

}
