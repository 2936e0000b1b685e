/*
 * Shows a paged list of products, filtered either by product category or by merchant according to
 * the "type" intent extra. bindData reads the extras and sets the title, then initData wires the
 * RecyclerView, the pull-to-refresh listener and the load-more scroll listener, and requests page
 * 1. Refresh and load-more both go through GetDataList, whose listener builds a signed JSON body
 * and whose onSuccess either replaces the list (page 1) or appends to it (later pages). The
 * listeners and the response callback share the pageIndex field and the adapter's load status,
 * which is 0 (can load), 1 (loading) or 2 (no more).
 */
package com.wellenix.shop.search.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.ShopListAdapter;
import com.wellenix.shop.bean.ShopBean;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchDActivity extends BaseActivityNew {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page last requested, starting at 1: reset to 1 on refresh, advanced by the scroll listener
     * and stepped back by onSuccess when a load-more request reports a false status.
     */
    private int pageIndex;
    private List<ShopBean> listBeans = new ArrayList<>();
    /**
     * Kept as a string because it is sent as "rows" as is; it is parsed with Integer.parseInt only
     * for the end-of-data check.
     */
    private String pageSize = "10";
    private ShopListAdapter shopListAdapter;
    private int type;//1：分类  其他：商家
    /**
     * Only one of productType and merchantId is sent per request, chosen by type; productTypeName
     * and ShopsName only feed the title.
     */
    private String productType = "";
    private String productTypeName = "";
    private String merchantId = "";
    private String ShopsName="";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_search_d;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        //获取传入参数
        type = getIntent().getIntExtra("type", 1);
        // getStringExtra returns null for an absent extra, so these fields can become null and
        // replace their empty-string initializers.
        productType = getIntent().getStringExtra("productType");
        merchantId = getIntent().getStringExtra("merchantId");
        productTypeName = getIntent().getStringExtra("productTypeName");
        ShopsName = getIntent().getStringExtra("ShopsName");

        if (type == 1) {
            tvTitle.setText(productTypeName);
        } else {
            tvTitle.setText(ShopsName);
        }

        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 初始化列表数据
     */
    private void initData() {
        //初始化SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over listBeans; later pages reach it through AddHeaderItem and
        // AddFooterItem, not through this field.
        shopListAdapter = new ShopListAdapter(this, listBeans);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        initLoadMoreListener();

        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }


    /**
     * 为SwipeRefreshLayout添加下拉刷新监听器
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Returning to page 1 makes onSuccess take the replace path (AddHeaderItem) and
                // clear the refresh spinner.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }

    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every onScrolled and read once scrolling stops, so the check uses the
            // last position seen while moving.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //加载状态：0 可加载更多，1 加载中，2 没有更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == shopListAdapter
                        .getItemCount() && shopListAdapter.getmLoadMoreStatus() == 0) {
                    shopListAdapter.changeMoreStatus(1);
                    // Advanced before the response arrives and rolled back when the request fails,
                    // so the next load asks for the same page again.
                    pageIndex += 1;
                    GetDataList(pageIndex, pageSize);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager installed in initData.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * The pageIndex parameter shadows the field: the callbacks compare against this captured value
     * and write the field only through SearchDActivity.this.pageIndex.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {

        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.listProducts;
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

                // If getSignature throws, the exception is only printed and the request is still
                // sent with this initial value.
                String sign = "";
                // The signed map carries the same page, rows and filter fields as the content
                // object, plus token and userid, so the signature covers exactly what is sent.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                if (type == 1) {
                    maptest.put("productType", productType);
                } else {
                    maptest.put("merchantId", merchantId);
                }

                maptest.put("token", LoginManager.getLoginInfoSaveObject(SearchDActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(SearchDActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "jdkjzn_app_sign");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Body layout: the query fields nested under "content", with token, userid and
                // sign at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                if (type == 1) {
                    jsonObject1.put("productType", productType);
                } else {
                    jsonObject1.put("merchantId", merchantId);
                }

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(SearchDActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(SearchDActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                if (!status) {
                    ToastUtils.showShort(msg);
                    // A failed page-1 request only stops the spinner; status 1 marks a failed
                    // load-more, and setting the field to the captured page minus one (page 3
                    // gives 2) together with status 0 lets the next scroll retry it.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (shopListAdapter.getmLoadMoreStatus() == 1) {
                        SearchDActivity.this.pageIndex = pageIndex - 1;
                        shopListAdapter.changeMoreStatus(0);
                    }
                } else {

                    String body = JO.getString("body");
                    com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");

                    // An empty or "[]" rows value on page 1 clears the list with an empty page and
                    // shows the errorMessage() text; on a later page it only stops paging.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {

                        if (pageIndex == 1) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            shopListAdapter.AddHeaderItem(new ArrayList<ShopBean>());
                            shopListAdapter.changeMoreStatus(2);
                            showErrorContent(errorMessage());
                        } else {
                            shopListAdapter.changeMoreStatus(2);
                        }

                    } else {

                        // Items whose product detail is empty or "[]" are dropped before any size
                        // check, so a non-empty server page can become empty here.
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);

                        Iterator<ShopBean> iterator = ts.iterator();
                        while (iterator.hasNext()) {
                            ShopBean value = iterator.next();
                            if (TextUtils.isEmpty(value.getProductDetail()) || "[]".equals(value.getProductDetail())) {
                                iterator.remove();
                            }
                        }

                        // When filtering empties the first page, the list is replaced by the empty
                        // page, the refresh indicator is cleared and paging stops.
                        if (ts.size() == 0) {
                            if (pageIndex == 1) {
                                shopListAdapter.AddHeaderItem(ts);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                shopListAdapter.changeMoreStatus(2);
                                showErrorContent("暂无数据");
                            } else {
                                // A later page that filtering leaves empty stops paging, whatever
                                // total says.
                                shopListAdapter.changeMoreStatus(2);
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            if (pageIndex == 1) {
                                shopListAdapter.AddHeaderItem(ts);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                                // No more pages once total is below pageIndex*pageSize: with total
                                // 25 and size 10, page 2 gives 25<20, false, status 0; page 3
                                // gives 25<30, status 2. With total exactly 20, page 2 keeps
                                // status 0, and page 3 then comes back empty and sets 2.
                                if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {
                                    shopListAdapter.changeMoreStatus(2);
                                } else {
                                    shopListAdapter.changeMoreStatus(0);
                                }

                            } else {
                                // Later pages append through AddFooterItem rather than replacing
                                // the list.
                                shopListAdapter.AddFooterItem(ts);

                                if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {
                                    shopListAdapter.changeMoreStatus(2);
                                } else {
                                    shopListAdapter.changeMoreStatus(0);
                                }

                            }
                        }
                    }
                }
            }


            @Override
            public void showErrorContent(String s) {
                // The view is made visible only when it is GONE, but its text is replaced on every
                // call.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }

                tvErrorContent.setText(s);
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
