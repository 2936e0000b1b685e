/*
 * Lists the items returned by the collection-products endpoint as a paged list with swipe refresh
 * and scroll-to-bottom loading. All four load paths call GetDataList: first display, a swipe,
 * reaching the last row, and the EventBus tag. GetDataList posts a signed JSON request, and its
 * success callback replaces the adapter rows for page 1 or appends them for later pages. The
 * pageIndex field is shared by these paths and is stepped back when the server reports failure.
 * The adapter's load-more status decides whether scrolling may request another page.
 */
package com.wellenix.main.activity.my.collection.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * View fields are filled by ButterKnife in onCreateView and cleared through unbinder in
 * onDestroyView, so response callbacks that can arrive later check them for null.
 */
public class CollectionShopFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    /**
     * Built over the list field in initView. Its load-more status works as follows here: only 0
     * lets a scroll to the bottom start a load, 1 is set while that load runs, and 2 is set when
     * no further page is expected.
     */
    private ShopListAdapter shopListAdapter;

    /**
     * Page being requested, counting from 1. A refresh or the event resets it to 1, scroll loading
     * increments it, and a status-false reply for a later page steps it back by one.
     */
    private int pageIndex;
    private List<ShopBean> list = new ArrayList<>();
    /**
     * Kept as a String because it goes straight into the request; it is parsed with
     * Integer.parseInt only for the has-more test.
     */
    private String pageSize = "10";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_collection_shop,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the tagged subscriber runs only while
        // this view exists.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        //刷新
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 如果我们确定了Item是固定高度的，那么我们可以在列表滚动的时候不再去测量它们的尺寸，
        // 因为子View的大小是不会改变的了，这样就可以通过这个设置来提高工作效率。
        recyclerView.setHasFixedSize(true);
        shopListAdapter = new ShopListAdapter(getActivity(), list);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        initPullRefresh();
        initLoadMoreListener();

        // The first page is requested as soon as the views are set up, without showing the refresh
        // spinner.
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);

    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe restarts at page 1, so the success handler replaces the adapter rows
                // through AddHeaderItem instead of appending them.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated by onScrolled on every scroll step and read by onScrollStateChanged once the
            // scroll comes to rest.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load starts only when scrolling is idle, the last visible row is the adapter's
                // final item, and the status is 0. For example, with 10 items, lastVisibleItem 9
                // gives 9 + 1 == 10. Setting status 1 first stops later idle events from
                // requesting the same page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == shopListAdapter.getItemCount() &&
                        shopListAdapter.getmLoadMoreStatus() == 0) {
                    shopListAdapter.changeMoreStatus(1);
                    //加载更多
                    pageIndex++;
                    GetDataList(pageIndex, pageSize);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * The parameters are final because the anonymous listener reads them in later callbacks.
     * Inside the listener, pageIndex refers to this parameter, not to the field.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listCollectionProducts;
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
                // The signature covers a flat map of page, rows, collectionId, token and userid.
                // The body nests page, rows and collectionId under content, with token, userid and
                // sign at the top level. collectionId and userid both take the login pid. If
                // signing throws, the trace is printed and the request still goes out with sign at
                // its initial value.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "" + pageIndex + "");
                maptest.put("rows", pageSize + "");
                maptest.put("collectionId", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid",LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("page", "" + pageIndex + "");
                jsonObject1.put("rows", pageSize + "");
                jsonObject1.put("collectionId", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid",LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The reply is a JSON object with a boolean status and a msg; status false is
                // treated as a failed page and msg is shown as a toast.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The parameter shadows the field, so the field is written through the outer
                    // instance. Stepping it back makes the next scroll load ask for the same page
                    // again, and page 1 is never decremented.
                    if (pageIndex > 1) {
                        CollectionShopFragment.this.pageIndex = pageIndex - 1;
                    }
                    shopListAdapter.changeMoreStatus(0);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // rows is the JSON array text inside body, and a missing value or an empty
                    // array both mean no rows. On page 1 the adapter is emptied and the message
                    // shown; on later pages only paging stops.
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
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                        Iterator<ShopBean> iterator = ts.iterator();
                        while (iterator.hasNext()) {
                            ShopBean value = iterator.next();

                            //去掉没有详情的产品
                            if (TextUtils.isEmpty(value.getProductDetail()) || "[]".equals(value.getProductDetail())) {
                                iterator.remove();
                            }
                        }

                        // Filtering can leave a non-empty page with nothing to show, so this
                        // branch repeats the no-data handling.
                        if (ts.size() == 0) {
                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");
                            } else {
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
                                // The test uses the server total, not the filtered count. With
                                // total 23 and 10 per page, page 1 gives 23 < 10, which is false,
                                // so status 0 allows another load. Page 3 gives 23 < 30, which is
                                // true, so status 2 ends paging. For a total of 20, page 2 also
                                // leaves status 0, and the empty page 3 then sets status 2.
                                if ((Integer.parseInt(total)) < (pageIndex * Integer.parseInt(pageSize))) {
                                    shopListAdapter.changeMoreStatus(2);
                                } else {
                                    shopListAdapter.changeMoreStatus(0);
                                }
                            } else {
                                // Later pages are appended after the rows already shown, with the
                                // same has-more test.
                                shopListAdapter.AddFooterItem(ts);
                                if ((Integer.parseInt(total)) < (pageIndex * Integer.parseInt(pageSize))) {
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
            public void showErrorContent(String errorMessage) {
                // tvErrorContent is null once the view is unbound and the response can arrive
                // after that, so both helpers return early.
                if (tvErrorContent == null) {
                    return;
                }
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(errorMessage);
            }
            @Override
            public void hideErrorContent() {
                if (tvErrorContent == null) {
                    return;
                }
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reloads from page 1 when another screen posts this tag.
     */
    @Subscriber(tag = "Event_ShopCollectData")
    public void RefreshLoadingData6(String s) {
        // The posted string is not used. Any visible spinner is stopped, and the list restarts
        // from page 1, replacing its rows when the response arrives.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps a late event from running against views that are about
        // to be set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
