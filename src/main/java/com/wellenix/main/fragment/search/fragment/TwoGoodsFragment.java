/*
 * Shows a paged two-column grid of listings fetched from a signed JSON endpoint, narrowed by three
 * drop-down filters (area, type, sort) and by a keyword received over an event bus. loadData first
 * sets up the grid, pull-to-refresh and scroll-to-end paging and requests page 1, then builds the
 * filter views; the area list is filled by asynchronous district searches. A refresh, a filter
 * pick or a keyword event resets pageIndex to 1 and calls GetDataList, while reaching the end of
 * the list increments it. The filter selections live in fields that GetDataList reads when it
 * builds the request body, and the response handler separates first-page from appended results and
 * sets the adapter's load-more status.
 */
package com.wellenix.main.fragment.search.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.search.fragment.administration.entity.Grad;
import com.wellenix.main.fragment.search.fragment.administration.view.ExpandMenuView;
import com.wellenix.main.fragment.search.fragment.administration.view.SingleListFilterView;
import com.wellenix.main.fragment.search.fragment.secondgoods.adapter.SecondgoodsSearchAdapter;
import com.wellenix.main.fragment.search.roomrentsale.adapter.RoomRentSaleSearchAdapter;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Its ButterKnife-bound views are valid only between onCreateView and onDestroyView.
 */
public class TwoGoodsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab bar whose three tabs open the filter views registered in initData through setValue.
     */
    @BindView(R.id.expandTabView)
    ExpandMenuView expandTabView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //显示错误文本信息
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    /**
     * Grid adapter; the load-more status codes used here are 0 (ready, scrolling may fetch a
     * page), 1 (request in flight) and 2 (no more pages).
     */
    private SecondgoodsSearchAdapter secondgoodsSearchAdapter;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Current page, 1-based; refresh, filter picks and keyword events reset it to 1, and only the
     * scroll listener increments it.
     */
    private int pageIndex;
    private List<RoomRentSalebean> list = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Kept as a String because it goes straight into the request; it is parsed back to an int for
     * the has-more check.
     */
    private String pageSize = "10";//每页多少条
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Area rows: the located city with id "0" comes first, followed by the sub-district names that
     * the district searches append.
     */
    private List<Grad> gradsarea = new ArrayList<>();
    /**
     * Selected area name, sent as district; empty means the first row, the whole city.
     */
    private String gradIdarea = "";
    /**
     * Selected type name; requestJSonParams reads it directly instead of receiving it as a
     * GetDataList argument.
     */
    private String gradIdtype = "";
    /**
     * Selected sort id: empty for the first option, otherwise "1" or "2".
     */
    private String gradIdsort = "";

    SingleListFilterView cityFilterView;
    SingleListFilterView typeFilterView;
    SingleListFilterView sortFilterView;
    /**
     * Created only when getAdministration runs with isfirst false.
     */
    ProgressDialog prodialog;
    /**
     * Order must match the tab titles set in initData, because the index getPositon returns is the
     * case number in refreshScreen.
     */
    private ArrayList<View> mViewArray;
    private List<Grad> gradstype;
    private List<Grad> gradspx;
    private RoomRentSaleSearchAdapter roomRentSaleSearchAdapter;
    /**
     * Backing list handed to the grid adapter.
     */
    private List<RoomRentSalebean> listBeans = new ArrayList<>();
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int bindLayoutId() {
        // The layout must contain the four ids bound above.
        return R.layout.fragment_second_goods;
    }

    @Override
    protected void loadData() {
        // initView1 runs first so the adapter and listeners exist before the filters are built; it
        // also requests page 1 with the empty default filters.
        initView1();
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    private void initData() {


        tvErrorContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Picking an area row forwards the row index to refreshScreen, which maps it back into
        // gradsarea.
        cityFilterView = new SingleListFilterView(getActivity(), gradsarea, "区域");
        cityFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, int position) {
                refreshScreen(cityFilterView, showText, -1, position);

            }
        });
        // The located city is added first so it stays at index 0, and the district search then
        // appends its sub-districts; isfirst true means no progress dialog for this initial load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gradsarea.add(new Grad(MyApplication.getInstance().getLocationcity(), "0"));
                // For the four city names in this condition, the suffix is appended to the search
                // keyword; other cities are searched by name as is.
                if ("重庆".equals(MyApplication.getInstance().getLocationcity()) ||
                        "天津".equals(MyApplication.getInstance().getLocationcity()) ||
                        "上海".equals(MyApplication.getInstance().getLocationcity()) ||
                        "北京".equals(MyApplication.getInstance().getLocationcity())) {
                    getAdministration(true, MyApplication.getInstance().getLocationcity() + "城区");
                } else {
                    getAdministration(true, MyApplication.getInstance().getLocationcity());
                }
            }
        }).start();

        // When the area tab opens, an already filled list is only rebound; if it is empty the load
        // is repeated with isfirst false, so a progress dialog covers it.
        expandTabView.setD1(new ExpandMenuView.Do() {
            @Override
            public void onclick(boolean ischecked) {
                if (ischecked) {
                    if (gradsarea.size() > 0) {
                        cityFilterView.getListViewAdapter().setmListData(gradsarea);
                        cityFilterView.getListViewAdapter().notifyDataSetChanged();
                    } else {
                        gradsarea.add(new Grad(MyApplication.getInstance().getLocationcity(), "0"));
                        if ("重庆".equals(MyApplication.getInstance().getLocationcity()) ||
                                "天津".equals(MyApplication.getInstance().getLocationcity()) ||
                                "上海".equals(MyApplication.getInstance().getLocationcity()) ||
                                "北京".equals(MyApplication.getInstance().getLocationcity())) {
                            getAdministration(false, MyApplication.getInstance().getLocationcity() + "城区");
                        } else {
                            getAdministration(false, MyApplication.getInstance().getLocationcity());
                        }
                    }

                }
            }
        });

        gradstype = new ArrayList<>();
        // Type rows come from the fixed JSON in getGradTermJSON; index 0 is the catch-all entry
        // with an empty id.
        gradstype.addAll(JSONObject.parseArray(getGradTermJSON(), Grad.class));
        List<String> gradItems = new ArrayList<>();
        for (int i = 0; i < gradstype.size(); i++) {

            gradItems.add(gradstype.get(i).getGradName());
        }
        typeFilterView = new SingleListFilterView(getActivity(), gradstype, "类型");
        typeFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, int position) {
                refreshScreen(typeFilterView, showText, -1, position);

            }
        });
        // Sort rows are built by hand; the ids "", "1" and "2" go out as sortWay, and a non-empty
        // id also switches sortField to price.
        gradspx = new ArrayList<>();
        Grad grad = new Grad();
        grad.setGradName("智能排序");
        grad.setId("");
        Grad grad1 = new Grad();
        grad1.setGradName("价格升序");
        grad1.setId("1");
        Grad grad2 = new Grad();
        grad2.setGradName("价格降序");
        grad2.setId("2");
        gradspx.add(grad);
        gradspx.add(grad1);
        gradspx.add(grad2);
        sortFilterView = new SingleListFilterView(getActivity(), gradspx, "排序筛选");
        sortFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, int position) {
                refreshScreen(sortFilterView, showText, -1, position);

            }
        });


        // These indices (0 area, 1 type, 2 sort) are the cases that refreshScreen switches on.
        mViewArray = new ArrayList<>();
        mViewArray.add(cityFilterView);
        mViewArray.add(typeFilterView);
        mViewArray.add(sortFilterView);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("类型");
        mTextArray.add("排序");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int selectPosition, boolean isChecked) {

            }
        });

    }


    private void initView1() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // Two columns; the span lookup gives the position right after the last data item both
        // columns, so that extra row spans the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                // The adapter field is assigned only after this lookup is installed, which works
                // because the lookup runs at layout time, once the adapter is set.
                return postion == secondgoodsSearchAdapter.getListBeans().size() ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        secondgoodsSearchAdapter = new SecondgoodsSearchAdapter(getActivity(), listBeans, true);
        recyclerView.setAdapter(secondgoodsSearchAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        initLoadMoreListener();
        pageIndex = 1;
        GetDataList(gradIdsort, ketword, gradIdarea, pageIndex, pageSize);


    }


    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging; the page-1 response path stops the refresh spinner.
                pageIndex = 1;

                GetDataList(gradIdsort, ketword, gradIdarea, pageIndex, pageSize);


            }
        });
    }

    /**
     * 上拉加载
     */
    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position, updated on every scroll and read when scrolling
            // stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当滚动状态改变的时候回调
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == secondgoodsSearchAdapter.getItemCount()
                        && secondgoodsSearchAdapter.getmLoadMoreStatus() == 0) {
                    secondgoodsSearchAdapter.changeMoreStatus(1);
                    pageIndex++;

                    GetDataList(gradIdsort, ketword, gradIdarea, pageIndex, pageSize);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //查找出最后可见的item的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    /**
     * Closes the menu, retitles the tab that owns the view, stores the chosen value for that
     * filter and reloads from page 1; every caller passes superPosition as -1.
     */
    private void refreshScreen(View view, String showText, int superPosition, int pos) {
        expandTabView.closeView();
        int position = getPositon(view);
        // A view not in mViewArray gives -1, which skips the retitle and matches no case, but the
        // reload below still runs.
        if (position >= 0) {
            expandTabView.setTitle(showText, position);
        }
        switch (position) {
            case 0:
                // Row 0 of each list means no filter, so an empty string is stored.
                if (pos == 0) {
                    gradIdarea = "";
                } else {
                    // Area and type store the row's name, while sort stores its id; for example,
                    // the third sort row stores "2".
                    gradIdarea = gradsarea.get(pos).getGradName();

                }
                break;
            case 1:
                if (pos == 0) {
                    gradIdtype = "";
                } else {
                    gradIdtype = gradstype.get(pos).getGradName();

                }
                break;
            case 2:
                if (pos == 0) {
                    gradIdsort = "";
                } else {
                    gradIdsort = gradspx.get(pos).getId();

                }
                break;
        }

        pageIndex = 1;

        GetDataList(gradIdsort, ketword, gradIdarea, pageIndex, pageSize);

    }

    /**
     * Comparison is by identity, so only the instances added in initData match.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parsed by fastjson into Grad objects in initData.
     */
    private String getGradTermJSON() {
        return "[{\"id\":\"\",\"gradName\":\"全部\"},{\"id\":\"1\",\"gradName\":\"家电\"},{\"id\":\"2\"," +
                "\"gradName\":\"厨具\"},{\"id\":\"3\",\"gradName\":\"家具\"},{\"id\":\"4\",\"gradName\":\"纺织\"},{\"id\":\"5\",\"gradName\":\"工艺\"},{\"id\":\"6\",\"gradName\":\"器具\"},{\"id\":\"6\",\"gradName\":\"其它\"}]";
    }

    /**
     * 获取行政区划
     */
    private void getAdministration(final boolean isfirst, final String keyword) {
        // prodialog is created only here, so each dismiss below is guarded by the same isfirst
        // test.
        if (!isfirst) {
            prodialog = new ProgressDialog(getActivity());
            prodialog.setMessage("请稍候…");//设置要显示的信息
            prodialog.show();//显示
        }
        DistrictSearch search = new DistrictSearch(getActivity());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);//传入关键字
        query.setShowBoundary(true);//是否返回边界值
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(final DistrictResult districtResult) {
                // On an empty result only the dialog is dismissed; gradsarea keeps just the city
                // row and the adapter is not rebound.
                if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    return;
                }
                // Only the first match is used; each of its sub-districts becomes an area row with
                // id "0".
                DistrictItem cityDistrict = districtResult.getDistrict().get(0);
                for (DistrictItem district : cityDistrict.getSubDistrict()) {
                    gradsarea.add(new Grad(district.getName(), "0"));
                }
                // For this one keyword a second search follows, and the dialog dismissal and
                // adapter rebind move to its callback, so both result sets reach gradsarea first.
                if ("重庆城区".equals(keyword)) {
                    getAdministration1(isfirst, "重庆郊县");
                } else {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    cityFilterView.getListViewAdapter().setmListData(gradsarea);
                    cityFilterView.getListViewAdapter().notifyDataSetChanged();
                }
            }
        });
        search.searchDistrictAnsy();//异步搜索
    }


    /**
     * 获取行政区划
     */
    private void getAdministration1(final boolean isfirst, final String keyword) {
        // Second-stage search, reached only from getAdministration; unlike that method, it rebinds
        // the adapter even when its own result is empty, so the first stage's rows still show.
        DistrictSearch search = new DistrictSearch(getActivity());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);//传入关键字
        query.setShowBoundary(true);//是否返回边界值
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(final DistrictResult districtResult) {
                if (districtResult.getDistrict() != null && !districtResult.getDistrict().isEmpty()) {
                    DistrictItem cityDistrict = districtResult.getDistrict().get(0);
                    for (DistrictItem district : cityDistrict.getSubDistrict()) {
                        gradsarea.add(new Grad(district.getName(), "0"));
                    }
                }
                if (!isfirst) {
                    prodialog.dismiss();
                }
                cityFilterView.getListViewAdapter().setmListData(gradsarea);
                cityFilterView.getListViewAdapter().notifyDataSetChanged();
            }
        });
        search.searchDistrictAnsy();//异步搜索
    }

    /**
     * Current search keyword; empty until the first event arrives.
     */
    String ketword = "";

    /**
     * Runs for events posted under this tag with a String payload; the keyword replaces the
     * previous one and results restart at page 1.
     */
    @Subscriber(tag = "Event_Search_Second_Goods")
    public void RefreshLoadingData2(String keywords) {

        ketword = keywords;
        pageIndex = 1;
        GetDataList(gradIdsort, ketword, gradIdarea, pageIndex, pageSize);

    }

    /**
     * 获取二手货源信息
     *
     * @param keyWord  关键字搜索
     * @param pageSize 每页多少条
     */
    private void GetDataList(final String sortWay, final String keyWord, final String district,
                             final int pageIndex, final String pageSize) {
        // The callbacks below read the final parameters, so a response is handled with the page
        // number it was requested for, even if the field has since changed.
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {

                return Constans.rentsalegetAllRentsaleRooms;
            }

            @Override
            public HttpHeaders addheads() {
                // No extra headers or form params are supplied; the request content is the JSON
                // string from requestJSonParams.
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                // The sign stays empty if MD5.getSignature throws, and the body is still sent.
                String sign = "";
                // Flat map used only for the signature; it holds the same fields as content plus
                // token and userid, which in the body sit beside content rather than inside it.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                // goodsType is left out only when the stored type equals this literal; the empty
                // string stored for row 0 is sent as is.
                if (!"全部".equals(gradIdtype)) {
                    maptest.put("goodsType", gradIdtype);
                }
                maptest.put("city", MyApplication.getInstance().getLocationcity());
                maptest.put("district", district);
                maptest.put("rentType", "2");
                maptest.put("rentRoomType", "");
                // A non-empty sort id means sorting by price, with the id as sortWay; an empty id
                // sends both fields empty.
                if (TextUtils.isEmpty(sortWay)) {
                    maptest.put("sortField", "");
                } else {
                    maptest.put("sortField", "price");
                }
                maptest.put("sortWay", sortWay);
                maptest.put("keyword", keyWord);

                // Login info is read again for each request.
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());

                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body shape: content holds the query fields, and token, userid and sign sit at
                // the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                if (!"全部".equals(gradIdtype)) {
                    jsonObject1.put("goodsType", gradIdtype);
                }
                jsonObject1.put("city", MyApplication.getInstance().getLocationcity());
                jsonObject1.put("district", district);
                jsonObject1.put("rentRoomType", "");
                if (TextUtils.isEmpty(sortWay)) {
                    jsonObject1.put("sortField", "");
                } else {
                    jsonObject1.put("sortField", "price");
                }
                jsonObject1.put("sortWay", sortWay);
                jsonObject1.put("keyword", keyWord);
                jsonObject1.put("rentType", "2");
                jsonObject.put("content", jsonObject1);
                //拼接token和user
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                // Shown when page 1 comes back with no rows.
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object object, String responseBody) {
                JSONObject JO = JSON.parseObject(responseBody);
                //获取访问的状态
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // A false status shows the server message and returns before the adapter, spinner
                // or load-more status change.
                if (!status) {
                    ToastUtils.showShort(msg);
                    return;
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // Missing, empty or "[]" rows take the final else branch; otherwise rows is
                    // parsed into beans.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<RoomRentSalebean> ts = JSONArray.parseArray(rows, RoomRentSalebean.class);
                        // Non-empty text that still parses to no beans is treated like an empty
                        // page.
                        if (ts.size() == 0) {
                            if (pageIndex == 1) {
                                secondgoodsSearchAdapter.AddHeaderItem(ts);
                                showErrorContent("暂无数据");
                            } else {
                                secondgoodsSearchAdapter.changeMoreStatus(2);
                                hideErrorContent();
                            }

                        } else {
                            hideErrorContent();

                            // Page 1 goes through AddHeaderItem, and later pages go through
                            // AddFooterItem.
                            if (pageIndex == 1) {
                                secondgoodsSearchAdapter.AddHeaderItem(ts);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // There are no more pages when total is below pageIndex times
                                // pageSize. Example with total 23 and size 10: page 2 gives 23 <
                                // 20, false, so status 0; page 3 gives 23 < 30, so status 2. With
                                // total 20, page 2 keeps status 0, and page 3 then returns empty
                                // rows and sets 2 in the else branch.
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    //如果完全显示或者全部加载完成，则此时推上拉加载的时候no_more
                                    secondgoodsSearchAdapter.changeMoreStatus(2);
                                } else {
                                    secondgoodsSearchAdapter.changeMoreStatus(0);
                                }
                            } else {
                                secondgoodsSearchAdapter.AddFooterItem(ts);
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    //如果完全显示或者全部加载完成，则此时推上拉加载的时候no_more
                                    secondgoodsSearchAdapter.changeMoreStatus(2);
                                } else {
                                    secondgoodsSearchAdapter.changeMoreStatus(0);
                                }
                            }
                        }
                    } else {
                        // Empty first page: the spinner stops, the adapter gets an empty list,
                        // loading more is turned off and the message is shown; on later pages only
                        // loading more is turned off.
                        if (pageIndex == 1) {

                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            secondgoodsSearchAdapter.AddHeaderItem(new ArrayList<RoomRentSalebean>());
                            secondgoodsSearchAdapter.changeMoreStatus(2);
                            showErrorContent(errorMessage());
                        } else {
                            secondgoodsSearchAdapter.changeMoreStatus(2);
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String content) {
                // ButterKnife's unbind clears the bound fields, so a response arriving after
                // onDestroyView finds null here and does nothing.
                if (tvErrorContent == null) {
                    return;
                }
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);

                }
                tvErrorContent.setText(content);
            }

            @Override
            public void hideErrorContent() {
                // Same null guard as in showErrorContent, for responses that arrive after the view
                // is gone.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super supplies the root view, and binding it fills the @BindView fields before any
        // listener or callback uses them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; unbinder is set in onCreateView, so this depends on that method
        // having run.
        unbinder.unbind();
    }
}
