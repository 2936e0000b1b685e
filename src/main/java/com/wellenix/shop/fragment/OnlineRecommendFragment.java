/*
 * Shows a vertically scrolling list of recommended shops with pull-to-refresh and paging, and a
 * banner of fixed ads built from the same response. loadData calls initData, which sets up the
 * RecyclerView, the refresh and scroll listeners and the banner view, then requests page 1 through
 * GetDataList. That response fills listBeans, rebuilds the banner from appFixedRecords and sets
 * the adapter's load-more status. Refresh, load-more and the event-bus refresh share pageIndex and
 * listBeans, and each resets or advances pageIndex before calling GetDataList. Tapping a banner ad
 * runs updatePageView, whose reply opens a search screen, fetches a product through GetGoodsList
 * for the detail screen, or opens an ad detail page, depending on the ad's merchantType.
 */
package com.wellenix.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.wellenix.main.fragment.home.activity.AdDetailActivity;
import com.wellenix.main.fragment.home.bean.FixeAdbean;
import com.wellenix.main.fragment.search.fragment.BaseFragment;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.shop.adapter.ShopListAdapterHome;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.search.activity.SearchDActivity;
import com.wellenix.widget.FlyBanner;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OnlineRecommendFragment extends BaseFragment {

    private String type;
    Unbinder unbinder;
    private View view;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    private ShopListAdapterHome shopListAdapter;
    /**
     * Current page number, 1-based. Pull-to-refresh and the event subscriber reset it to 1,
     * load-more increments it, and a failed load-more response steps it back.
     */
    private int pageIndex;
    /**
     * Page size kept as a string because it goes straight into the request JSON; it is parsed to
     * an int only for the end-of-data check.
     */
    private String pageSize = "10";
    private String[] from = {"img", "text"};
    private int[] to = {R.id.img, com.winterpei.R.id.text};
    /**
     * Backing list handed to the adapter. Page 1 clears it and later pages append to it, so it
     * holds every loaded page in order.
     */
    private List<ShopBean> listBeans = new ArrayList<>();
    /**
     * Banner widget and its inflated header view. They are created by intBanner and attached to
     * the adapter as a header in setBanner.
     */
    FlyBanner bannerTop;
    View bannerBigView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the "type" argument written by newInstance, falling back to "0" when the fragment
        // was created without arguments.
        type = getArguments() != null ? getArguments().getString("type") : "0";
        super.onCreate(savedInstanceState);
    }

    /**
     * Factory that stores the index under the "type" key, so it survives fragment re-creation
     * through the arguments bundle.
     */
    public static OnlineRecommendFragment
    newInstance(String index) {
        OnlineRecommendFragment f = new OnlineRecommendFragment();
        Bundle args = new Bundle();
        args.putString("type", index);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_retailer_recommend;
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initData() {

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size does not change with its contents, so the RecyclerView can skip
        // re-measuring when the adapter changes.
        recyclerView.setHasFixedSize(true);
        shopListAdapter = new ShopListAdapterHome(getActivity(), listBeans);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listeners are registered before the first request, so a pull or scroll during the
        // first load already goes through them.
        initPullRefresh();
        initLoadMoreListener();
        pageIndex = 1;

        // The banner view must exist before GetDataList replies, because setBanner adds
        // bannerBigView as the adapter header.
        intBanner();

        GetDataList(pageIndex, pageSize);


    }

    /**
     * Inflates the banner layout without a parent; it only becomes visible once setBanner passes
     * it to the adapter as a header.
     */
    private void intBanner() {
        bannerBigView = View.inflate(getActivity(), R.layout.fragment_retailer_banner, null);
        bannerTop = (FlyBanner) bannerBigView.findViewById(R.id.bannerTop);
    }
    /**
     * Rebuilds the banner from fixeAdbeanList on every successful list response, including each
     * load-more page.
     */
    private void setBanner() {

        List<String> images = new ArrayList<>();
        final List<FixeAdbean> bannerAds = new ArrayList<>();
        // With no ads, the banner gets one fixed entry so it is never empty, and taps on it are
        // ignored in onItemClick.
        if(fixeAdbeanList.size()==0){
            images.add("==");
        }else {
            for(FixeAdbean fixeAdbean:fixeAdbeanList){
                if(!TextUtils.isEmpty(fixeAdbean.getPicIds())){
                    // Only the first comma-separated id in picIds is shown. For example, "a,b,c"
                    // gives "a", and ads with empty picIds are skipped entirely.
                    images.add(fixeAdbean.getPicIds().split(",")[0]);
                    bannerAds.add(fixeAdbean);
                }
            }
        }
        if (shopListAdapter != null) {
            shopListAdapter.addHeaderView0(bannerBigView);
        }
        // If the banner view was never created, it is inflated here, but images and the click
        // handler are applied only on the next setBanner call.
        if(bannerTop==null){
            intBanner();
        }else {
            bannerTop.setImagesUrl(images);
            bannerTop.setOnItemClickListener(new FlyBanner.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {

                    if(fixeAdbeanList.size()==0){

                    }else {
                        // The banner position indexes bannerAds, which holds only the ads that
                        // contributed an image, in banner order.
                        updatePageView(bannerAds.get(position));
                    }

                }
            });
        }




    }

    /**
     * Sends the tapped ad's pid with advertisementType "1". On reply it routes the user by the
     * ad's merchantType.
     */
    private void updatePageView(FixeAdbean fixeAdbean) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.updatePageView;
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
                // The signature map holds the same fields that go into the JSON body (pid,
                // advertisementType, token, userid). If signing throws, the stack trace is printed
                // and the request still goes out with an empty sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", fixeAdbean.getPid());
                maptest.put("advertisementType", "1");
                // Token and userid come from the saved login object. They are read again for the
                // outer JSON, so both reads must return the same values.
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body nests the business fields under "content", with token, userid and sign
                // at the top level beside it.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", fixeAdbean.getPid());
                jsonObject1.put("advertisementType","1");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);//签名字符串
                return jsonObject.toJSONString();
            }
            @Override
            public String errorMessage() {
                return "\u6682\u65e0\u6570\u636e";
            }
            @Override
            public void onSuccess(Object result, String response) {
                // status and msg are parsed, but navigation below depends only on merchantType, so
                // it happens whatever status the server returns.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // merchantType "2" opens SearchDActivity filtered to the merchant. "1" treats
                // merchantId as a product id and fetches its first page through GetGoodsList. Any
                // other value shows the ad's pictures and content in AdDetailActivity.
                if("2".equals(fixeAdbean.getMerchantType())){
                    Intent intent = new Intent(getActivity(), SearchDActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("ShopsName","");
                    intent.putExtra("merchantId",fixeAdbean.getMerchantId());
                    startActivity(intent);
                }else if("1".equals(fixeAdbean.getMerchantType())){
                    GetGoodsList(fixeAdbean.getMerchantId(),1,"10");
                }else {
                    // Every comma-separated id in picIds is passed on, unlike the banner, which
                    // uses only the first. Empty picIds gives an empty list.
                    List<String> ShowPhotos = new ArrayList<>();
                    if (!TextUtils.isEmpty(fixeAdbean.getPicIds())) {
                        String[] path = fixeAdbean.getPicIds().split(",");
                        ShowPhotos.addAll(Arrays.asList(path));
                    }
                    Intent intent = new Intent(getActivity(), AdDetailActivity.class);
                    // The ArrayList is cast to Serializable so Intent.putExtra picks the
                    // Serializable overload. The detail screen opens at picture 0.
                    intent.putExtra("data", (Serializable)ShowPhotos);
                    intent.putExtra("content",fixeAdbean.getContent());
                    intent.putExtra("position",0 );
                    startActivity(intent);
                }

            }

            @Override
            public void showErrorContent(String message) {
            }

            @Override
            public void hideErrorContent() {
            }
        });
    }


    /**
     * A pull resets to page 1. The page-1 branch of GetDataList's response then clears listBeans
     * instead of appending to it.
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);

            }

        });
    }


    /**
     * Load-more triggers when scrolling stops with the last adapter item visible and the adapter
     * reporting status 0.
     */
    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step in onScrolled and read when the scroll state turns
            // idle.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load-more status: 0 = can load more, 1 = loading, 2 = no more data
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == shopListAdapter.getItemCount() && shopListAdapter.getmLoadMoreStatus() == 0) {
                    // Status is set to 1 before the request, so another idle event that arrives
                    // before the reply fails the status check and cannot send a second request.
                    shopListAdapter.changeMoreStatus(1);
                    // The field is advanced here. If the reply fails, GetDataList's onSuccess
                    // steps it back.
                    pageIndex = pageIndex + 1;
                    GetDataList(pageIndex, pageSize);

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager installed in initData.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    /**
     * Requests one page of recommended shops. The parameters shadow the fields, so the anonymous
     * listener keeps the page number this call was made with even if the field changes before the
     * reply.
     */
    private  void  GetDataList(int pageIndex,String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.ProductslistRecommend;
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
                HashMap<String, String> maptest = new HashMap<>();
                // pageIndex here is the method parameter, sent as a string in both the signed map
                // and the content object.
                maptest.put("page",""+pageIndex);
                maptest.put("rows",pageSize);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);//签名字符串
                return jsonObject.toJSONString();
            }
            @Override
            public String errorMessage() {
                return "\u6682\u65e0\u6570\u636e";
            }

            // Holds the last parsed response for this listener instance; each GetDataList call
            // creates a fresh listener.
            JSONObject JO;
            @Override
            public void onSuccess(Object result, String response) {
                JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                final String msg = JO.getString("msg");
                // A false status shows the server message and stops the refresh spinner. It also
                // undoes an in-flight load-more.
                if (!status) {
                    ToastUtils.showShort(msg);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (shopListAdapter.getmLoadMoreStatus() == 1) {
                        // The parameter is the page that failed. For example, load-more moved the
                        // field from 2 to 3, page 3 fails, and the field is set back to 3 − 1 = 2
                        // with status 0, so the next scroll to the bottom retries page 3.
                        OnlineRecommendFragment.this.pageIndex = pageIndex - 1;
                        shopListAdapter.changeMoreStatus(0);
                    }
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String   appFixedRecords = JO1.getString("appFixedRecords");
                    // fixeAdbeanList is replaced only when appFixedRecords is non-empty and not
                    // "[]". Otherwise the previous ads stay and setBanner reuses them.
                    if(!"[]".equals(appFixedRecords)&&!TextUtils.isEmpty(appFixedRecords)){
                        fixeAdbeanList = JSONArray.parseArray(appFixedRecords, FixeAdbean.class);
                    }
                    setBanner();

                    // rows is kept as raw JSON text so the empty checks can compare it with "[]"
                    // before parsing.
                    String rows = JO1.getString("rows");
                    final String total = JO1.getString("total");

                    // Empty rows on page 1 clear the list and show the error text. On a later page
                    // they only mark the end of data (status 2).
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        if (pageIndex == 1) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            listBeans.clear();
                            shopListAdapter.setListBeans(listBeans);
                            shopListAdapter.notifyDataSetChanged();
                            shopListAdapter.changeMoreStatus(2);
                            showErrorContent(errorMessage());
                        } else {
                            shopListAdapter.changeMoreStatus(2);
                        }
                    } else {
                        // rows is parsed into ShopBean objects only after the emptiness check
                        // above.
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                        if (pageIndex == 1) {
                            // The list is cleared only for page 1, so refresh replaces the
                            // contents and later pages append.
                            listBeans.clear();
                        }
                          for( ShopBean   shopBean:ts){
                              // Shops whose productDetail is empty or "[]" are dropped, so a page
                              // can add fewer than pageSize items, or none.
                              if(!TextUtils.isEmpty(shopBean.getProductDetail()) && !"[]".equals(shopBean.getProductDetail())){
                                  listBeans.add(shopBean);
                              }
                          }

                        // Because earlier pages stay in listBeans, the list can be empty here on a
                        // later page only if every earlier page also contributed nothing.
                        if (listBeans.size() == 0) {
                            if (pageIndex == 1) {
                                shopListAdapter.setListBeans(listBeans);
                                shopListAdapter.notifyDataSetChanged();
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                showErrorContent("\u6682\u65e0\u6570\u636e");
                            } else {
                                shopListAdapter.changeMoreStatus(2);
                                hideErrorContent();
                            }

                        } else {
                            hideErrorContent();
                            shopListAdapter.setListBeans(listBeans);
                            shopListAdapter.notifyDataSetChanged();


                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            // The end of data is reached when total < pageIndex × pageSize. With
                            // total 23 and size 10, page 2 gives 23 < 20, which is false, so
                            // status is 0; page 3 gives 23 < 30, so status is 2. If total is
                            // exactly 20, page 2 stays at 0, and page 3 then returns empty rows
                            // and sets 2 in the branch above.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                shopListAdapter.changeMoreStatus(2);
                            } else {
                                shopListAdapter.changeMoreStatus(0);
                            }
                        }

                    }
                }
            }

            // tvErrorContent becomes null once views are unbound in onDestroyView, so a reply that
            // arrives later changes nothing.
            @Override
            public void showErrorContent(String message) {
                if (tvErrorContent == null) {
                    return;
                }
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }

                tvErrorContent.setText(message);
            }

            // Hides the error text only when it is currently visible; a missing view is ignored.
            @Override
            public void hideErrorContent() {
                if (tvErrorContent != null && tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ads from the latest non-empty appFixedRecords. setBanner reads it to build images, and
     * onItemClick checks it to decide whether taps do anything.
     */
    List<FixeAdbean> fixeAdbeanList = new ArrayList<>();
    /**
     * Looks up products by the id in merchantId and opens ShopDetailActivity with the first row.
     * Only page 1 with size "10" is requested, from updatePageView.
     */
    private  void  GetGoodsList(String merchantId,int pageIndex,String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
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
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page",""+pageIndex);
                maptest.put("rows",pageSize);
                // merchantId is sent under the key productId, in both the signature map and the
                // content object.
                maptest.put("productId",merchantId);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("productId", merchantId);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);//签名字符串
                return jsonObject.toJSONString();
            }
            @Override
            public String errorMessage() {
                return "\u6682\u65e0\u6570\u636e";
            }

            JSONObject JO;
            @Override
            public void onSuccess(Object result, String response) {
                JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                final String msg = JO.getString("msg");
                // A failed status shows only the server message. There is no error view to update,
                // because showErrorContent and hideErrorContent are empty here.
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    final String total = JO1.getString("total");
                    // Only the first parsed ShopBean is passed to the detail screen. With empty
                    // rows or "[]", nothing opens and the user sees no feedback.
                    if(!TextUtils.isEmpty(rows) && !"[]".equals(rows)){
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                        Intent intent =new Intent(getActivity(),ShopDetailActivity.class);
                        intent.putExtra("data",ts.get(0));
                        startActivity(intent);

                    }


                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Event-bus subscriber for the "Event_getShopsData" tag. It stops the spinner, then reloads
     * page 1 only after initData has created the adapter, so events that arrive earlier are
     * ignored apart from the spinner.
     */
    @Subscriber(tag = "Event_getShopsData")
    public void RefreshLoadingData6(String event) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if(shopListAdapter!=null){
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this bind runs on the root view that BaseFragment
        // inflates.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views, which is why the response handlers check
        // swipeRefreshLayout and tvErrorContent for null.
        unbinder.unbind();
    }

}
