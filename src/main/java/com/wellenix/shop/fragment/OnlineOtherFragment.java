/*
 * Shows a paged product list filtered by product type, with a title bar holding an "all" tab, two
 * type slots and a popup that lists every type. The type list and a default type code arrive as
 * arguments; loadData wires the views, builds the popup and requests page 1. Tab clicks, popup
 * picks, pull-to-refresh and scrolling to the end all set the shared fields productType and
 * pageIndex and then call GetDataList. GetDataList posts a signed JSON body and fills listBeans in
 * the shared adapter. The adapter's load-more status (0 can load, 1 loading, 2 nothing more)
 * decides whether another page may be fetched.
 */
package com.wellenix.shop.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.wellenix.main.fragment.search.fragment.BaseFragment;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.ShopListAdapter;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.bean.ShopTypeBean;
import com.wellenix.widget.GoodsViewGroup;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineOtherFragment extends BaseFragment implements View.OnClickListener {

    private PopupWindow popupWindow;
    private ShopListAdapter shopListAdapter;

    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_all1)
    TextView tvAll1;
    @BindView(R.id.rl_other_t)
    RelativeLayout rlOtherT;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_other1)
    TextView tvOther1;
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.tv_other_t)
    TextView tvOtherT;
    @BindView(R.id.tv_other_t1)
    TextView tvOtherT1;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;

    Unbinder unbinder;

    /**
     * One-based page number of the most recent request; it is reset to 1 on every filter change or
     * refresh, raised by load-more, and stepped back by one when a load-more request fails.
     */
    private int pageIndex;
    /**
     * Kept as a string because it is sent as the "rows" value; it is parsed to an int only for the
     * has-more check after a response.
     */
    private String pageSize = "10";

    private List<ShopBean> listBeans = new ArrayList<>();

    private String[] from = {"img", "text"};
    private int[] to = {R.id.img, com.winterpei.R.id.text};
    private View view;

    private List<ShopTypeBean> data;

    /**
     * Default type code from the arguments; productType is restored to it whenever the "all" tab
     * or the first popup entry is chosen.
     */
    private String productTypetemp = "";
    private String productType = "";

    /**
     * Indexes into data for the types currently shown in the two slots; 0 and 1 match the names
     * initData puts there first, and popup picks move them.
     */
    private int itemother = 0;
    private int itemotherT = 1;

    /**
     * Popup labels: one leading "all" entry, then each type name in data order, so popup position
     * k corresponds to data[k - 1].
     */
    private ArrayList<String> stringList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments written by newInstance; data is expected to be non-null here, since
        // initData calls data.size() without a check.
        data = (List<ShopTypeBean>) getArguments().getSerializable("data");
        productTypetemp = getArguments().getString("productType");
        productType = productTypetemp;
        super.onCreate(savedInstanceState);
    }

    public static OnlineOtherFragment newInstance(List<ShopTypeBean> data, String productType) {
        OnlineOtherFragment f = new OnlineOtherFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) data);
        args.putString("productType", productType);

        f.setArguments(args);

        return f;
    }

    /**
     * Builds the popup once from stringList, so stringList must already be filled; initData calls
     * this only after it adds the labels.
     */
    private void initSearchPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentview = layoutInflater.inflate(R.layout.bottom_anim_dialog_more, null);
        GoodsViewGroup goodsViewGroup = (GoodsViewGroup) contentview.findViewById(R.id.viewGroup);
        goodsViewGroup.addItemViews(stringList, "TEVMODE");
        goodsViewGroup.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(int item) {
                // Position 0 is the leading "all" label: it clears the type filter back to the
                // default code and highlights the first tab and its indicator view.
                if (item == 0) {
                    productType = productTypetemp;
                    tvAll.setTextColor(getActivity().getResources().getColor(R.color.blue01));
                    tvOther.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));
                    tvOtherT.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));

                    tvAll1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue01));
                    tvOther1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    tvOtherT1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                } else {
                    // Position k maps to data[k - 1]: that type goes into the first slot, and the
                    // second slot shows the type just before it, or data[1] when k is 1. Example:
                    // k = 1 gives tvOther = data[0] and itemotherT = 1; k = 3 gives tvOther =
                    // data[2] and itemotherT = 1.
                    productType = data.get(item - 1).getProductTypeCode();

                    tvOther.setText(data.get(item - 1).getProductTypeName());
                    itemother = item - 1;
                    if (item - 1 - 1 >= 0) {
                        tvOtherT.setText(data.get(item - 1 - 1).getProductTypeName());
                        itemotherT = item - 1 - 1;
                    } else {
                        tvOtherT.setText(data.get(item - 1 + 1).getProductTypeName());
                        itemotherT = item - 1 + 1;
                    }
                    //其他分类
                    tvAll.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));
                    tvOther.setTextColor(getActivity().getResources().getColor(R.color.blue01));
                    tvOtherT.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));

                    tvAll1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    tvOther1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue01));
                    tvOtherT1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                }
                // Any pick restarts paging at page 1 under the new filter before the popup closes.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
                popupWindow.dismiss();
            }
        });

        // The content view must be focusable for the key listener below to receive the back key.
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(contentview, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events away from the activity, so the back key is handled on
        // the content view to close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Puts back the down arrow that the iv_more click swapped to up, however the popup
                // gets closed.
                ivMore.setImageResource(R.mipmap.down);
            }
        });
        contentview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_retailer_other;
    }

    /**
     * Entry point from the base class for the first load; the bound views must already exist when
     * it runs.
     */
    @Override
    protected void loadData() {
        initData();
    }

    private void initData() {
        rlAll.setOnClickListener(this);
        rlOther.setOnClickListener(this);
        rlOtherT.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        // The title bar is shown only when there are at least two types to fill both slots; with
        // fewer it is hidden and stringList stays empty.
        if (data.size() >= 2) {
            tvOther.setText(data.get(0).getProductTypeName());
            tvOtherT.setText(data.get(1).getProductTypeName());
            llTitle.setVisibility(View.VISIBLE);
            stringList.add("全部");
            for (int i = 0; i < data.size(); i++) {
                stringList.add(data.get(i).getProductTypeName());
            }
            // With exactly two types, both are already on the tabs, so the more button that opens
            // the full list is hidden.
            if (data.size() == 2) {
                ivMore.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }
        } else {
            llTitle.setVisibility(View.GONE);
        }
        initSearchPopupWindow();
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter holds the same listBeans instance that onSuccess clears and appends to, and
        // it is also handed back through setListBeans.
        shopListAdapter = new ShopListAdapter(getActivity(), listBeans);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        initLoadMoreListener();
        // The first request always starts at page 1 with productType equal to the default code.
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows the full type list under the title bar and flips the arrow to up; the popup's
            // dismiss listener flips it back.
            case R.id.iv_more:
                ivMore.setImageResource(R.mipmap.up);
                popupWindow.showAsDropDown(llTitle);
                break;
            case R.id.rl_all:
                pageIndex = 1;
                productType = productTypetemp;
                tvAll.setTextColor(getActivity().getResources().getColor(R.color.blue01));
                tvOther.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));
                tvOtherT.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));

                tvAll1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue01));
                tvOther1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                tvOtherT1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                GetDataList(pageIndex, pageSize);
                break;
            case R.id.rl_other:
                pageIndex = 1;
                // Re-selects whichever type the first slot currently shows, as last set by
                // initData or a popup pick.
                productType = data.get(itemother).getProductTypeCode();
                //其他分类
                tvAll.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));
                tvOther.setTextColor(getActivity().getResources().getColor(R.color.blue01));
                tvOtherT.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));

                tvAll1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                tvOther1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue01));
                tvOtherT1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                GetDataList(pageIndex, pageSize);
                break;
            case R.id.rl_other_t:
                // Same as the first slot but for the second slot's type, indexed by itemotherT.
                productType = data.get(itemotherT).getProductTypeCode();
                pageIndex = 1;
                //其他分类
                tvAll.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));
                tvOther.setTextColor(getActivity().getResources().getColor(R.color.defaltcorlor));
                tvOtherT.setTextColor(getActivity().getResources().getColor(R.color.blue01));

                tvAll1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                tvOther1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                tvOtherT1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue01));

                GetDataList(pageIndex, pageSize);
                break;
            default:
                break;
        }
    }

    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 under the current filter; onSuccess clears
                // the list for page 1 and stops the spinner.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }

    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so that, once scrolling stops, the idle check knows which
            // position was last on screen.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load status: 0 = can load more, 1 = loading, 2 = nothing more
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == shopListAdapter.getItemCount() && shopListAdapter.getmLoadMoreStatus() == 0) {
                    shopListAdapter.changeMoreStatus(1);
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
     * The parameter pageIndex hides the field; the request and the page-1 checks in onSuccess use
     * the value passed in, while a failed load-more rewrites the field.
     */
    private void GetDataList(int pageIndex, String pageSize) {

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
                // The signature covers a flat map of page, rows, productType, token and userid; if
                // signing throws, sign stays an empty string and is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productType", productType);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body nests page, rows and productType under "content" and puts token, userid
                // and sign at the top level, unlike the flat map that was signed.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("productType", productType);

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
            public void onSuccess(Object response, String json) {
                JSONObject JO = JSON.parseObject(json);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On a server-side failure the message is shown as a toast; if this was a
                // load-more, the field pageIndex is put back to the page before and the status
                // goes back to 0, so the next scroll to the end retries. Example: page 3 fails and
                // the field returns to 2.
                if (!status) {
                    ToastUtils.showShort(msg);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (shopListAdapter.getmLoadMoreStatus() == 1) {
                        OnlineOtherFragment.this.pageIndex = pageIndex - 1;
                        shopListAdapter.changeMoreStatus(0);
                    }
                } else {

                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An empty or "[]" row list on page 1 clears the list and shows the error
                    // text; on a later page it only marks that there is nothing more.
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
                        return;
                    }
                    List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                    // Page 1 replaces the list and later pages append to it, so the order of
                    // responses decides the contents.
                    if (pageIndex == 1) {
                        listBeans.clear();
                    }
                    for (ShopBean shopBean : ts) {
                        // Rows whose productDetail is empty or "[]" are dropped, so a page may add
                        // fewer than pageSize items.
                        if (!TextUtils.isEmpty(shopBean.getProductDetail()) && !"[]".equals(shopBean.getProductDetail())) {
                            listBeans.add(shopBean);
                        }
                    }
                    // After filtering, nothing at all may remain to show: page 1 shows the error
                    // text, and a later page marks the end.
                    if (listBeans.size() == 0) {
                        if (pageIndex == 1) {
                            shopListAdapter.setListBeans(listBeans);
                            shopListAdapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            showErrorContent("暂无数据");
                        } else {
                            shopListAdapter.changeMoreStatus(2);
                            hideErrorContent();
                        }
                        return;
                    }
                    hideErrorContent();
                    shopListAdapter.setListBeans(listBeans);
                    shopListAdapter.notifyDataSetChanged();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // More pages exist only while total is at least pageIndex × pageSize, using
                    // the server's unfiltered total. Example: total 25 with size 10 gives 25 < 20
                    // false on page 2 (status 0) and 25 < 30 true on page 3 (status 2).
                    if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                        shopListAdapter.changeMoreStatus(2);
                    } else {
                        shopListAdapter.changeMoreStatus(0);
                    }
                }
            }

            @Override
            public void showErrorContent(String message) {
                // ButterKnife's unbind sets bound fields to null, so a response arriving after
                // onDestroyView finds no view and is ignored here.
                if (tvErrorContent == null) {
                    return;
                }
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(message);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class creates the root view; binding it here fills every BindView field, and
        // those fields stay null until this runs.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references from onCreateView; after this, callbacks in progress see
        // null views, which the null checks in the response handlers allow for.
        unbinder.unbind();
    }
}
