/*
 * Shows a paged, pull-to-refresh list of room rent and sale listings, filtered by three drop-down
 * menus (area, rent or sale, sort order) and by a keyword that arrives through an event bus.
 * loadData first wires the list and starts a page-1 refresh, then builds the menus. The area menu
 * is filled asynchronously by a district search on the current location city. Picking any menu
 * entry stores a value in one of the gradId fields and reloads from page 1. GetDataList sends a
 * signed JSON request built from those fields and the stored login info, and its success handler
 * replaces or extends the shared list that the adapter displays.
 */
package com.wellenix.main.fragment.search.fragment;

import android.app.ProgressDialog;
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
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;
import com.wellenix.main.fragment.search.roomrentsale.adapter.RoomRentSaleSearchAdapter;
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

public class RoomRentSaleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned from the layout by RoomRentSaleFragment_ViewBinding and set back to null by its
     * unbind, which is why onSuccess checks rvListData before touching the views.
     */
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.expandTabView)
    ExpandMenuView expandTabView;


    /**
     * Backing list shared with the adapter. GetDataList clears it for page 1 and appends to it for
     * later pages, and item clicks index straight into it by list position.
     */
    private List<RoomRentSalebean> list = new ArrayList<>();
    private RoomRentSaleSearchAdapter roomRentSaleSearchAdapter;

    private ListView listView;
    /**
     * Label format for the last-update time, for example 03-07 14:05.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The order of these views fixes the menu index that getPositon returns: 0 is area, 1 is rent
     * or sale, 2 is sort.
     */
    private ArrayList<View> mViewArray;
    SingleListFilterView cityFilterView;
    SingleListFilterView gradFilterView;
    SingleListFilterView sortFilterView;

    /**
     * One-based page number. It is reset to 1 by a pull-down refresh and by a filter change, and
     * incremented by a pull-up.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes into the request as is. onSuccess parses it to decide
     * whether more pages remain.
     */
    private String pageSize = "10";
    ProgressDialog prodialog;

    /**
     * Area entries. The location city is added first, followed by the subdistrict names from the
     * district search. refreshScreen treats index 0 as no area filter.
     */
    private List<Grad> gradsarea = new ArrayList<>();
    private List<Grad> gradsrentsale;
    private List<Grad> gradspx;
    /**
     * Filter values sent with each request, where an empty string means no filter. gradIdarea
     * holds a district name, while the other two hold the chosen entry's id.
     */
    private String gradIdarea = "";
    private String gradIdrentsale = "";
    private String gradIdsort = "";
    /**
     * Search keyword, replaced by the event subscriber and sent as the keyword field.
     */
    String ketword = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_room_rent_sale;
    }

    /**
     * The list and its refresh listener are set up before the filter menus are built. The first
     * load therefore runs with every filter empty.
     */
    @Override
    protected void loadData() {
        initView1();
        initData();

    }

    // 设置列表顶部的上次更新时间
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }


    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of the epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {

    }

    private void initData() {
        // gradsarea is still empty at this point. The background thread and the district-search
        // callbacks fill it later and rebind this view's adapter. Every menu passes -1 for i1, and
        // refreshScreen does not use it.
        cityFilterView = new SingleListFilterView(this.getActivity(), gradsarea, "区域");
        cityFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int posotion) {
                refreshScreen(cityFilterView, showText, -1, posotion);

            }
        });

        // Runs the first district lookup off the UI thread with isfirst true, so no progress
        // dialog is shown. The city goes in first so that its subdistricts follow it at index 1
        // onward.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                gradsarea.add(new Grad(MyApplication.getInstance().getLocationcity(), "0"));
                // 直辖市按"城区"查询下属区县
                if ("重庆".equals(MyApplication.getInstance().getLocationcity()) || "天津".equals(MyApplication.getInstance().getLocationcity()) || "上海".equals(MyApplication.getInstance().getLocationcity()) || "北京".equals(MyApplication.getInstance().getLocationcity())) {
                    getAdministration(true, MyApplication.getInstance().getLocationcity() + "城区");
                } else {
                    getAdministration(true, MyApplication.getInstance().getLocationcity());
                }

            }
        });
        t.start();
        // When the area tab is opened, existing entries are rebound. If the list is empty, the
        // lookup is repeated with isfirst false, which shows a progress dialog until a search
        // callback dismisses it.
        expandTabView.setD1(new ExpandMenuView.Do() {
            @Override
            public void onclick(boolean ischecked) {
                if (ischecked) {
                    if (gradsarea.size() > 0) {
                        cityFilterView.getListViewAdapter().setmListData(gradsarea);
                        cityFilterView.getListViewAdapter().notifyDataSetChanged();
                    } else {
                        gradsarea.add(new Grad(MyApplication.getInstance().getLocationcity(), "0"));
                        if ("重庆".equals(MyApplication.getInstance().getLocationcity()) || "天津".equals(MyApplication.getInstance().getLocationcity()) || "上海".equals(MyApplication.getInstance().getLocationcity()) || "北京".equals(MyApplication.getInstance().getLocationcity())) {
                            getAdministration(false, MyApplication.getInstance().getLocationcity() + "城区");
                        } else {
                            getAdministration(false, MyApplication.getInstance().getLocationcity());
                        }
                    }
                }
            }
        });


        gradsrentsale = new ArrayList<>();
        // Parses the fixed JSON from getGradTermJSON into three entries: all with an empty id,
        // then rent with id "1" and sale with id "2". The chosen id is sent as rentRoomType.
        gradsrentsale.addAll(JSONObject.parseArray(getGradTermJSON(), Grad.class));
        List<String> gradItems = new ArrayList<>();
        for (int i = 0; i < gradsrentsale.size(); i++) {
            gradItems.add(gradsrentsale.get(i).getGradName());
        }
        gradFilterView = new SingleListFilterView(this.getActivity(), gradsrentsale, "租售");
        gradFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int posotion) {
                refreshScreen(gradFilterView, showText, -1, posotion);
            }
        });

        // Sort choices. The empty id means default order, and "1" or "2" is sent as sortWay. Any
        // non-empty sortWay also sets sortField to price in GetDataList.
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
        sortFilterView = new SingleListFilterView(this.getActivity(), gradspx, "排序筛选");
        sortFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int posotion) {
                refreshScreen(sortFilterView, showText, -1, posotion);
            }
        });


        // The views and the titles must stay in the same order. getPositon maps a view to its
        // index here, and both setTitle and the switch in refreshScreen rely on that index.
        mViewArray = new ArrayList<>();
        mViewArray.add(cityFilterView);
        mViewArray.add(gradFilterView);
        mViewArray.add(sortFilterView);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("租售");
        mTextArray.add("排序");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int selectPosition, boolean isChecked) {

            }
        });


    }

    private void initView1() {
        tvErrorContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        roomRentSaleSearchAdapter = new RoomRentSaleSearchAdapter(getActivity(), list, true);
        listView = rvListData.getRefreshableView();
        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rvListData.setNestedScrollingEnabled(false);
        }
        listView.setAdapter(roomRentSaleSearchAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(5);
        // Pull-up as a gesture is turned off while scroll loading is turned on. Later pages are
        // requested through onPullUpToRefresh.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RoomRentSaleDetailActivity.class);
                // The cast requires RoomRentSalebean to be Serializable so that the detail
                // activity can read it from the "data" extra.
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes onSuccess clear the list before adding rows, so the
                // old results are replaced.
                pageIndex = 1;
                GetDataList(gradIdsort, gradIdrentsale, ketword, gradIdarea, pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request, and onSuccess appends the returned
                // rows to the list.
                pageIndex++;
                GetDataList(gradIdsort, gradIdrentsale, ketword, gradIdarea, pageIndex, pageSize);
            }

        });
        setLastUpdateTime();
        // Triggers a pull-down refresh from code, which reaches onPullDownToRefresh and loads page
        // 1 with the current filters.
        rvListData.doPullRefreshing(true, 500);
    }

    /**
     * Closes the menu, retitles the tab, stores the chosen value and reloads page 1. For example,
     * choosing price descending in the sort menu maps sortFilterView to index 2, sets gradIdsort
     * to "2", and the request then carries sortWay "2" and sortField price. Choosing index 0 in
     * any menu clears that filter.
     */
    private void refreshScreen(View view, String showText, int i1, int Posotion) {
        expandTabView.closeView();
        int position = getPositon(view);
        // A view that is not in mViewArray gives -1. That keeps the title and all filters
        // unchanged, but page 1 is still reloaded.
        if (position >= 0) {
            expandTabView.setTitle(showText, position);
        }
        switch (position) {
            case 0:
                if (Posotion == 0) {
                    gradIdarea = "";
                    break;
                }
                // Every area entry is built with id "0", so the district name itself is sent as
                // the filter.
                gradIdarea = gradsarea.get(Posotion).getGradName();
                break;
            case 1:
                if (Posotion == 0) {
                    gradIdrentsale = "";
                    break;
                }
                gradIdrentsale = gradsrentsale.get(Posotion).getId();
                break;
            case 2:
                if (Posotion == 0) {
                    gradIdsort = "";
                    break;
                }
                gradIdsort = gradspx.get(Posotion).getId();
                break;
        }
        pageIndex = 1;
        GetDataList(gradIdsort, gradIdrentsale, ketword, gradIdarea, pageIndex, pageSize);

    }

    /**
     * Matches by reference, not by equals, and returns -1 when the view is not found.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }


    private String getGradTermJSON() {
        return "[{\"id\":\"\",\"gradName\":\"全部\"},{\"id\":\"1\",\"gradName\":\"租\"},{\"id\":\"2\",\"gradName\":\"售\"}]";
    }

    /**
     * Searches districts by keyword and appends the subdistrict names of the first match to
     * gradsarea. A municipality is searched as its name plus 城区, so Beijing becomes 北京城区.
     * Chongqing's urban search chains into getAdministration1 for its suburban counties before the
     * adapter is refreshed. With isfirst false, a progress dialog stays open until one of the
     * callbacks dismisses it.
     */
    private void getAdministration(boolean isfirst, String mAdcode) {
        if (!isfirst) {
            prodialog = new ProgressDialog(getActivity());
            prodialog.setMessage("请稍候…");
            prodialog.show();
        }

        DistrictSearch search = new DistrictSearch(getActivity());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(mAdcode);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                List<DistrictItem> districtItem = districtResult.getDistrict();
                // With no match, the dialog is closed only if this call opened it, and gradsarea
                // keeps just the city entry.
                if (districtItem == null || districtItem.isEmpty()) {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    return;
                }
                List<DistrictItem> dis = districtItem.get(0).getSubDistrict();
                for (DistrictItem item : dis) {
                    gradsarea.add(new Grad(item.getName(), "0"));
                }
                // 重庆还需再查郊县
                if ("重庆城区".equals(mAdcode)) {
                    getAdministration1(isfirst, "重庆郊县");
                } else {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    // Rebinds the grown list so the open menu shows the new districts.
                    cityFilterView.getListViewAdapter().setmListData(gradsarea);
                    cityFilterView.getListViewAdapter().notifyDataSetChanged();
                }
            }
        });
        search.searchDistrictAnsy();
    }

    /**
     * Second search in the Chongqing chain. It appends its subdistricts after the urban ones, then
     * closes the dialog that getAdministration opened and refreshes the area menu once for both
     * searches.
     */
    private void getAdministration1(boolean isfirst, String mAdcode) {
        DistrictSearch search = new DistrictSearch(getActivity());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(mAdcode);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                List<DistrictItem> districtItem = districtResult.getDistrict();
                if (districtItem == null || districtItem.isEmpty()) {
                    if (!isfirst) {
                        prodialog.dismiss();
                    }
                    return;
                }
                List<DistrictItem> dis = districtItem.get(0).getSubDistrict();
                for (DistrictItem item : dis) {
                    gradsarea.add(new Grad(item.getName(), "0"));
                }
                if (!isfirst) {
                    prodialog.dismiss();
                }
                cityFilterView.getListViewAdapter().setmListData(gradsarea);
                cityFilterView.getListViewAdapter().notifyDataSetChanged();
            }
        });
        search.searchDistrictAnsy();
    }


    /**
     * Receives a new keyword on the event bus, keeps the three menu filters, and reloads from page
     * 1 through the pull-down path.
     */
    @Subscriber(tag = "Event_Search_Room_rent_sale")
    public void RefreshLoadingData2(String data) {
        ketword = data;
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }


    /**
     * The final parameters are captured by the listener. pageIndex here shadows the field, so
     * onSuccess sees the page this request was made for even if the field changes before the
     * reply.
     */
    private void GetDataList(final String sortWay, final String rentRoomType, final String keyWord, final String district, final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.rentsalegetAllRentsaleRooms;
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

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                String sign = "";
                // maptest repeats the content fields and adds token and userid. The signature is
                // computed over this map, so the signed fields and the sent fields must be kept in
                // step.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("city", MyApplication.getInstance().getLocationcity());
                maptest.put("district", district);
                // rentType is fixed at "1" on every request.
                maptest.put("rentType", "1");
                maptest.put("rentRoomType", rentRoomType);
                // A sort field is named only when a sort direction is chosen. Otherwise both
                // sortField and sortWay are empty.
                if (TextUtils.isEmpty(sortWay)) {
                    maptest.put("sortField", "");
                } else {
                    maptest.put("sortField", "price");
                }
                maptest.put("sortWay", sortWay);
                maptest.put("keyword", keyWord);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                // 请求参数签名
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("city", MyApplication.getInstance().getLocationcity());
                jsonObject1.put("district", district);
                jsonObject1.put("rentType", "1");
                jsonObject1.put("rentRoomType", rentRoomType);
                if (TextUtils.isEmpty(sortWay)) {
                    jsonObject1.put("sortField", "");
                } else {
                    jsonObject1.put("sortField", "price");
                }
                jsonObject1.put("sortWay", sortWay);
                jsonObject1.put("keyword", keyWord);


                // Envelope: the filters go under content, while token, userid and sign sit at the
                // top level.
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无房屋租售信息";
            }

            @Override
            public void onSuccess(Object object, String JsonString) {
                boolean status;
                String msg;
                // Expected reply: a boolean status, a msg string, and a body string holding rows
                // as a JSON array and total as a number string.
                JSONObject JO = JSON.parseObject(JsonString);
                status = JO.getBoolean("status");
                msg = JO.getString("msg");
                // Once the views are unbound, the reply is dropped.
                if (rvListData != null) {
                    // On a server-side failure, both refresh indicators are stopped and paging
                    // ends. The server's msg is shown as a toast and the fixed empty message
                    // appears in the error view.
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
                        final String rows = JO1.getString("rows");
                        final String total = JO1.getString("total");
                        // A missing or empty rows field ends paging. Only on page 1 it empties
                        // the list and shows the empty-list message; on later pages the rows
                        // already loaded stay visible.
                        if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                list.clear();
                                roomRentSaleSearchAdapter.notifyDataSetChanged();
                                showErrorContent(errorMessage());
                                ToastUtils.showShort(errorMessage());
                            }
                            return;
                        }
                        List<RoomRentSalebean> ts = JSONArray.parseArray(rows, RoomRentSalebean.class);
                        // The list is cleared only after rows are known to be non-empty, so a
                        // page-1 reply with results replaces the old data in a single update.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        // Reached when rows passed the string check but parsed to no items. Page 1
                        // then shows a no-data message, and later pages keep what is already
                        // shown.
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
                            // More pages remain while total is at least pageIndex times pageSize.
                            // For example, with total 25 and size 10, page 2 gives 25 < 20 false,
                            // so paging continues, and page 3 gives 25 < 30, so it stops. With
                            // total exactly 20, page 2 still allows a page 3, whose empty rows
                            // then end paging.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (RoomRentSalebean s : ts) {
                                list.add(s);
                            }
                            setLastUpdateTime();
                        }
                        // The adapter gets the same list reference back before it is notified.
                        roomRentSaleSearchAdapter.setList(list);
                        roomRentSaleSearchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void showErrorContent(String msg) {
                // Visibility is changed only when it differs, and the message text is always
                // updated.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(msg);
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
