/*
 * Shows a pull-to-refresh list of choices and returns the tapped item to the caller. The intent
 * extra "type" picks the title and the source: types 1 and 3 load pages of rooms or residential
 * areas from the server, and type 2 builds six fixed complaint categories locally. Every refresh
 * goes through ChoiceData, which reads pageIndex; pulling down resets it to 1, and loading more
 * raises it by one before the request. Both sources end by stopping the refresh indicators,
 * setting whether more data exists and handing list to the adapter.
 */
package com.wellenix.main.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.wellenix.main.adapter.ChoiceAdapter;
import com.wellenix.main.bean.ChoiceBean;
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

public class ChoiceActivity extends IncludeErrorContentActivity {

    @BindView(R.id.activity_about_us)
    LinearLayout activityAboutUs;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.lv_lists)
    PullToRefreshListView lvLists;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;

    private ListView listview;
    List<ChoiceBean> list = new ArrayList<>();
    ChoiceAdapter choiceAdapter;
    /**
     * Month-day hour:minute with no year, used for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * One-based page number sent with the request; it stays at the page last asked for, even when
     * that page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Kept as a string because it goes into the request as is; it is parsed back to an int for the
     * has-more check.
     */
    private String pageSize = "10";
    private int type;//  1、房间列表  2、投诉列表  3、小区列表

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        // A missing extra defaults to 1, the room list; a value other than 1, 2 or 3 leaves the
        // default title and makes ChoiceData do nothing.
        type = getIntent().getIntExtra("type", 1);

        initView();

        listview = lvLists.getRefreshableView();
        listview.setVerticalScrollBarEnabled(true);
        // 是否可以上拉加载
        lvLists.setPullLoadEnabled(false);
        // 设置允许滚动到底自动加载
        lvLists.setScrollLoadEnabled(true);

        choiceAdapter = new ChoiceAdapter(this, list);
        listview.setAdapter(choiceAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The chosen bean goes back under "data" with type as the result code instead of
                // RESULT_OK, so the caller can tell which picker answered from resultCode.
                intent.putExtra("data", list.get(i));
                setResult(type, intent);
                finish();
            }
        });
        getRefresh();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

    }

    private void initView() {
        if (type == 1) {
            tvTitle.setText("选择房间");
        } else if (type == 2) {
            tvTitle.setText("投诉类型");
        } else if (type == 3) {
            tvTitle.setText("选择小区");
        }
    }

    private void getRefresh() {
        lvLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                pageIndex = 1;
                // Page 1 makes getData clear the list, so a pull-down refresh replaces the earlier
                // pages.
                ChoiceData();

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                pageIndex++;

                // pageIndex is raised before the request, so the request and its handler both see
                // the page being asked for.
                ChoiceData();

            }
        });
        setLastUpdateTime();
        // Starts a pull-down refresh from code, so the first page loads without a user gesture.
        lvLists.doPullRefreshing(true, 500);

    }

    //获取数据
    private void ChoiceData() {

        if (type == 1 || type == 3) {//选择房间 和 选择小区 都请求网络获取数据
            getData();
        } else if (type == 2) {//投诉类型 固定写死
            // Clearing first keeps repeated refreshes from stacking copies of the six entries,
            // whose typeId values run from 1 to 6.
            list.clear();
            ChoiceBean bean = new ChoiceBean();
            bean.setName("服务类型");
            bean.setTypeId("1");
            list.add(bean);

            ChoiceBean bean2 = new ChoiceBean();
            bean2.setName("工程设施");
            bean2.setTypeId("2");
            list.add(bean2);

            ChoiceBean bean3 = new ChoiceBean();
            bean3.setName("收费缴费");
            bean3.setTypeId("3");
            list.add(bean3);

            ChoiceBean bean4 = new ChoiceBean();
            bean4.setName("安全质量");
            bean4.setTypeId("4");
            list.add(bean4);

            ChoiceBean bean5 = new ChoiceBean();
            bean5.setName("邻里述求");
            bean5.setTypeId("5");
            list.add(bean5);

            ChoiceBean bean6 = new ChoiceBean();
            bean6.setName("其他");
            bean6.setTypeId("6");
            list.add(bean6);

            hideCustomErrorContent();
            lvLists.onPullDownRefreshComplete();
            lvLists.onPullUpRefreshComplete();
            // The fixed list has no further pages, so scroll loading is turned off.
            lvLists.setHasMoreData(false);
            setLastUpdateTime();
            choiceAdapter.setList(list);
            choiceAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<ChoiceBean>() {
            @Override
            public String requestUrl() {
                // Only types 1 and 3 reach getData, so the null fallback is not hit from
                // ChoiceData.
                String url = null;
                if (type == 1) {
                    url = Constans.proprietorgetApplyRoom;
                } else if (type == 3) {
                    url = Constans.proprietorgetAreas;
                }
                return url;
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

                // The signature covers the same four values the body carries: page, rows, token
                // and userid.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", getToken_2(ChoiceActivity.this));
                maptest.put("userid", getUserId(ChoiceActivity.this));
                // If the signature call throws, the request still goes out with the initial sign
                // value.
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);

                // page and rows are nested under content, while token, userid and sign sit at the
                // top level.
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ChoiceActivity.this));
                jsonObject.put("userid", getUserId(ChoiceActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public Class<ChoiceBean> getTClass() {
                return super.getTClass();
            }

            @Override
            public void onSuccess(ChoiceBean companyBean, String s) {

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // A false status shows the server's msg as a toast, ends the refresh, blocks
                // further loading and shows the error view.
                if (!status) {
                    ToastUtils.showShort(msg);
                    ChoiceActivity.this.lvLists.onPullDownRefreshComplete();
                    ChoiceActivity.this.lvLists.onPullUpRefreshComplete();
                    ChoiceActivity.this.lvLists.setHasMoreData(false);
                    ChoiceActivity.this.setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {

                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");

                    // Both an absent rows field and an empty array fall into the else branch,
                    // which shows the no-data message only when the first page comes back empty.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<ChoiceBean> ts = JSONArray.parseArray(rows, ChoiceBean.class);

                        // Page 1 replaces the list; later pages append to it.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        // Covers a rows string that is not empty but parses to no items; only an
                        // empty first page shows the no-data view.
                        if (ts.size() == 0) {
                            ChoiceActivity.this.lvLists.onPullDownRefreshComplete();
                            ChoiceActivity.this.lvLists.onPullUpRefreshComplete();
                            ChoiceActivity.this.lvLists.setHasMoreData(false);
                            ChoiceActivity.this.setLastUpdateTime();
                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            ChoiceActivity.this.lvLists.onPullDownRefreshComplete();
                            ChoiceActivity.this.lvLists.onPullUpRefreshComplete();
                            // Stops paging once the fetched pages cover total. With total 25 and
                            // pageSize 10, pages 1 and 2 test 25 < 10 and 25 < 20, both false, so
                            // more is allowed, and page 3 tests 25 < 30 and stops. With total 20,
                            // page 2 tests 20 < 20, which is false, so page 3 is requested; if it
                            // returns [] it lands in the else branch below, with no error view.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                ChoiceActivity.this.lvLists.setHasMoreData(false);
                            } else {
                                ChoiceActivity.this.lvLists.setHasMoreData(true);
                            }
                            for (ChoiceBean s1 : ts) {
                                // Rooms carry their label in roomName and areas in text; both are
                                // copied into name, the field the type 2 entries fill directly.
                                if (type == 1) {
                                    s1.setName(s1.getRoomName());
                                } else if (type == 3) {
                                    s1.setName(s1.getText());
                                }
                                list.add(s1);
                            }
                            ChoiceActivity.this.setLastUpdateTime();
                        }
                        // Runs after both the empty and the non-empty parse, so the adapter gets
                        // the current list in either case.
                        choiceAdapter.setList(list);
                        choiceAdapter.notifyDataSetChanged();
                    } else {

                        // On the first page a toast and the no-data view appear; on later pages
                        // the view is only hidden, since earlier items are still listed.
                        if (pageIndex == 1) {
                            ToastUtils.showShort(errorMessage());
                        }
                        ChoiceActivity.this.lvLists.onPullDownRefreshComplete();
                        ChoiceActivity.this.lvLists.onPullUpRefreshComplete();
                        ChoiceActivity.this.lvLists.setHasMoreData(false);
                        ChoiceActivity.this.setLastUpdateTime();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                        } else {
                            hideErrorContent();
                        }
                    }

                }

            }

            @Override
            public void showErrorContent(String errorMsg) {
                // Both callbacks go to the activity's inherited showCustomErrorContent and
                // hideCustomErrorContent.
                showCustomErrorContent(errorMsg);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

    private String formatDateTime(long time) {
        // Returns an empty label for 0; the only caller passes the current time.
        if (0 == time) return "";
        return mDateFormat.format(new Date(time));
    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lvLists.setLastUpdatedLabel(text);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_choice_gx_xq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
