/*
 * Shows a paged, pull-to-refresh list of LoveBean items fetched from the promotionList endpoint.
 * loadData builds the list and starts a pull-down refresh that requests page 1, while scroll
 * loading asks for later pages. GetDataList sends a signed JSON request carrying paging, location,
 * keyword and login fields. Its success handler replaces the list on page 1, appends on later
 * pages, and decides whether more pages exist. The last searched keyword is kept in `ketword`,
 * which the "Event_Search_Love" subscriber sets, so later refreshes and page loads repeat that
 * search.
 */
package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.activity.LoveDetailActivity;
import com.wellenix.main.fragment.home.adapter.LoveAdapter;
import com.wellenix.main.fragment.home.bean.LoveBean;
import com.wellenix.manager.LoginManager;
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

import org.simple.eventbus.Subscriber;

public class LoveFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    private ListView listView;
    private LoveAdapter loveAdapter;
    /**
     * Shared with the adapter; the success handler clears and refills it in place.
     */
    private List<LoveBean> list = new ArrayList<>();
    /**
     * Set to 1 by a pull-down or a search event and incremented by each load-more. It is 0 until
     * the first refresh runs.
     */
    private int pageIndex; //页面初始位置
    /**
     * Formats the last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Kept as a string because it is sent as "rows", and it is parsed with Integer.parseInt for
     * the has-more check.
     */
    private String pageSize = "10";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_love;
    }

    @Override
    protected void loadData() {
        initView();

    }


    /**
     * 请求数据刷新
     */
    private void initView() {
        // Clearing first lets a repeated loadData start from an empty list, and the new adapter
        // wraps that same list instance.
        list.clear();
        loveAdapter = new LoveAdapter(getActivity(), list);
        listView = rvListData.getRefreshableView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rvListData.setNestedScrollingEnabled(false);
        }
        listView.setAdapter(loveAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(5);
        // The pull-up gesture is off and scroll loading is on. Later pages therefore arrive
        // through onPullUpToRefresh when the list is scrolled to its end.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoveDetailActivity.class);
                // The cast requires LoveBean to be Serializable, because the whole item travels to
                // the detail screen as the "data" extra.
                intent.putExtra("data", (Serializable) list.get(position));
                getActivity().startActivity(intent);
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1 with the stored keyword, so a manual refresh keeps the last
                // search.
                pageIndex = 1;
                GetDataList(ketword, pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each load-more requests the next page: after pages 1 and 2 have loaded, this
                // asks for page 3.
                pageIndex++;
                GetDataList(ketword, pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // Starts a pull-down refresh after a delay of 500, and its listener requests page 1. This
        // is the fragment's first load.
        rvListData.doPullRefreshing(true, 500);

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);

    }


    private String formatDateTime(long time) {
        // A time of 0 gives an empty label; otherwise the value is formatted with mDateFormat.
        return 0 == time ? "" : mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The last searched keyword. It is "" until a search event arrives and is sent on every
     * request.
     */
    private String ketword = "";

    /**
     * The parameters shadow the fields, so the callback sees the page number and keyword of this
     * request, not later values of the fields.
     */
    private void GetDataList(final String keyWord, final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.promotionList;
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
                // The signature covers a flat map of the same values plus token and userid. If
                // getSignature throws, `sign` stays "" and the request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("longitude", MyApplication.getInstance().getLongitude());
                maptest.put("latitude", MyApplication.getInstance().getLatitude());
                maptest.put("merchantAdress", MyApplication.getInstance().getLocationcity());
                maptest.put("keyword", keyWord);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The paging, location and keyword fields go inside "content", while token, userid
                // and sign sit at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("longitude", MyApplication.getInstance().getLongitude());
                jsonObject1.put("latitude", MyApplication.getInstance().getLatitude());
                jsonObject1.put("merchantAdress", MyApplication.getInstance().getLocationcity());
                jsonObject1.put("keyword", keyWord);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // rvListData is set to null when the view binding is unbound, so a response that
                // arrives after that changes nothing.
                if (rvListData != null) {
                    // A false status shows the server message, stops both refresh indicators, ends
                    // paging and shows errorMessage() in tvErrorContent.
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
                        // An empty rows array ends paging; only page 1 empties the list and shows
                        // the empty-data message, so later pages keep what is listed.
                        if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                list.clear();
                                loveAdapter.notifyDataSetChanged();
                                showErrorContent(errorMessage());
                                ToastUtils.showShort(errorMessage());
                            }
                        } else {
                            List<LoveBean> ts = JSONArray.parseArray(rows, LoveBean.class);
                            // Page 1 replaces the old items, and any later page is appended after
                            // them.
                            if (pageIndex == 1) {
                                list.clear();
                            }
                            // The text was not "[]" but parsed to no items; this is treated as the
                            // end of data, with the message shown only on page 1.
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
                                // Paging continues while total ≥ page × size. With total 25 and
                                // size 10, page 2 gives 25 < 20 false, so there is more. Page 3
                                // gives 25 < 30 true, so paging stops. With total 20, page 2 still
                                // allows a page 3, whose empty rows then end paging.
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    rvListData.setHasMoreData(false);
                                } else {
                                    rvListData.setHasMoreData(true);
                                }
                                for (LoveBean bean : ts) {
                                    list.add(bean);
                                }
                                setLastUpdateTime();
                            }
                            // The adapter gets the same list instance and is told to redraw after
                            // every non-empty response.
                            loveAdapter.setList(list);
                            loveAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String message) {
                // Only a GONE view is made visible; the text is updated either way.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(message);
            }

            @Override
            public void hideErrorContent() {
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * SearchActivity posts this tag when page 3 is current. The keyword is saved for later
     * refreshes and page 1 is requested directly, without starting the refresh indicator.
     */
    @Subscriber(tag = "Event_Search_Love")
    public void RefreshLoadingData(String keyword) {
        pageIndex = 1;
        ketword = keyword;
        GetDataList(keyword, pageIndex, pageSize);
    }

    @Subscriber(tag = "Event_Search_Love_detail")
    public void RefreshLoadingData1(String keyword) {
        pageIndex = 1;
        GetDataList(ketword, pageIndex, pageSize);
    }

}
