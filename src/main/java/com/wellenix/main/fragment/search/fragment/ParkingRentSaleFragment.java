/*
 * Shows a pageable list of parking-space rent/sale entries fetched from the server, with
 * pull-to-refresh and scroll-to-load paging. loadData calls initView, which wires the adapter over
 * the shared list, makes item taps open the dialer, and starts an immediate pull refresh. Each
 * refresh or load-more calls GetDataList with the stored keyword and page index. GetDataList skips
 * the network for visitor logins; otherwise it posts a signed JSON body and merges the returned
 * rows into list, toggling the error text and the has-more flag. A search event resets paging to
 * page 1 and replaces the keyword.
 */
package com.wellenix.main.fragment.search.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.adapter.ParkingRentSaleAdapter;
import com.wellenix.main.fragment.home.bean.ParkingRentSalebean;
import com.wellenix.manager.LoginManager;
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

import org.simple.eventbus.Subscriber;

public class ParkingRentSaleFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Backing rows for the adapter; cleared only when page 1 comes back, otherwise appended to.
     */
    private List<ParkingRentSalebean> list = new ArrayList<>();
    private ParkingRentSaleAdapter parkingRentSaleAdapter;
    private ListView listView;
    /**
     * Starts at 0; set to 1 by pull-down or a search event, and incremented before each load-more
     * request.
     */
    private int pageIndex;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Kept as a string because it goes straight into the request; it is parsed to int only when
     * deciding whether more pages exist.
     */
    private String pageSize ="10";
    /**
     * Empty until a search event stores a keyword, which later pull-downs and load-mores then
     * reuse.
     */
    private String ketword="";
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;


    public ParkingRentSaleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_parking;
    }


    /**
     * 点击事件方法
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    protected void loadData() {
        initView();




    }


    private void initView() {

          /*错误内容的显示的监听*/
        tvErrorContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The adapter is built over the shared list; after each merge onSuccess also passes the
        // same list back through setList before notifying.
        parkingRentSaleAdapter = new ParkingRentSaleAdapter(getActivity(),list);
        listView = rvListData.getRefreshableView();

        // View.setNestedScrollingEnabled exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            rvListData.setNestedScrollingEnabled(false);
        }

        listView.setAdapter(parkingRentSaleAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(5);

        //禁用上拉加载
        rvListData.setPullLoadEnabled(false);
        //加载更多
        rvListData.setScrollLoadEnabled(true);

        // The tap position indexes list directly; an empty phone number gives a toast instead of
        // opening the dialer.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(TextUtils.isEmpty(list.get(position).getContactTel())){
                    ToastUtils.showShort("电话号码不能为空");
                }else{
                    diallPhone(list.get(position).getContactTel());
                }
            }
        }
        );

        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page, which makes onSuccess clear list before
                // adding the new rows.
                pageIndex =1;
                GetDataList(ketword, pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is bumped before the request and is not rolled back, even when the
                // page comes back empty.
                pageIndex++;
                GetDataList(ketword, pageIndex, pageSize);
            }

        });
        /*显示最后更新时间*/
        setLastUpdateTime();
        //上来直接加载
        rvListData.doPullRefreshing(true, 500);

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void diallPhone(String phoneNum){
        Intent intent=new Intent(Intent.ACTION_DIAL);
        Uri data=Uri.parse("tel:"+phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 方法   http 请求
     */
    private void GetDataList(String keyWord, int pageIndex, String pageSize) {
        // Any value other than the exact string "false", including null, counts as a visitor: a
        // fixed message is shown and both refresh states are ended so the spinner stops, with no
        // request sent.
        if(!"false".equals(LoginManager.getLoginInfoSaveObject(getActivity()).getIsVisitor())){
            if(tvErrorContent.getVisibility()==View.GONE){
                tvErrorContent.setVisibility(View.VISIBLE);
            }
            tvErrorContent.setText("暂无车位租售信息");
            rvListData.onPullDownRefreshComplete();
            rvListData.onPullUpRefreshComplete();
        }else{
            // The anonymous listener reads this method's keyWord, pageIndex and pageSize
            // arguments, not the fields, so onSuccess judges the page that was actually requested.
            EasyHttpManager.getInstance().doHttpRequest(getActivity(), new OnEasyHttpRequestListener<Object>() {

                @Override
                public String requestUrl() {
                    return Constans.rentsalegetRentsaleCarports;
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
                    // Holds the same five values that are sent in the body; the signature is
                    // computed over them.
                    HashMap<String, String> maptest = new HashMap<String, String>();
                    maptest.put("page", "" + pageIndex);
                    maptest.put("rows", pageSize);
                    maptest.put("keyword", keyWord);
                    maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                    maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());

                    try {
                        sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Body shape: page, rows and keyword are nested under "content", while token,
                    // userid and sign sit at the top level.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("page", "" + pageIndex);
                    jsonObject1.put("rows", pageSize);
                    jsonObject1.put("keyword", keyWord);

                    jsonObject.put("content", jsonObject1);
                    jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                    jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                    jsonObject.put("sign",sign);
                    return jsonObject.toJSONString();
                }

                @Override
                public String errorMessage() {
                    return "暂无数据";
                }

                @Override
                public void onSuccess(Object o, String s) {

                    JSONObject JO = JSON.parseObject(s);

                    boolean status = JO.getBoolean("status");
                    String msg = JO.getString("msg");
                    // ButterKnife's unbind nulls rvListData, so a response that arrives after the
                    // view is gone is ignored entirely.
                    if(rvListData!=null) {
                        // A false status ends both refresh states, stops further load-more and
                        // shows the error text whatever the page.
                        if (status == false) {

                            ToastUtils.showShort(msg);

                            rvListData.onPullDownRefreshComplete();

                            rvListData.onPullUpRefreshComplete();

                            rvListData.setHasMoreData(false);

                            setLastUpdateTime();

                            showErrorContent(errorMessage());

                        } else {
                            String body = JO.getString("body");
                            // A missing body only shows the error text on page 1; on later pages
                            // the rows already loaded stay visible.
                            if (TextUtils.isEmpty(body)) {
                                ToastUtils.showShort(errorMessage());

                                rvListData.onPullDownRefreshComplete();

                                rvListData.onPullUpRefreshComplete();

                                rvListData.setHasMoreData(false);

                                if (pageIndex == 1) {

                                    showErrorContent(errorMessage());
                                    ToastUtils.showShort(errorMessage());

                                }

                            } else {
                                JSONObject JO1 = JSON.parseObject(body);
                                String rows = JO1.getString("rows");
                                String total = JO1.getString("total");


                                // An empty or "[]" rows string on page 1 clears the list so stale
                                // entries from an earlier keyword disappear.
                                if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {

                                    ToastUtils.showShort(errorMessage());

                                    rvListData.onPullDownRefreshComplete();

                                    rvListData.onPullUpRefreshComplete();

                                    rvListData.setHasMoreData(false);
                                    if (pageIndex == 1) {
                                        list.clear();
                                        parkingRentSaleAdapter.notifyDataSetChanged();
                                        showErrorContent(errorMessage());
                                        ToastUtils.showShort(errorMessage());

                                    }
                                } else {
                                    List<ParkingRentSalebean> ts = JSONArray.parseArray(rows, ParkingRentSalebean.class);

                                    // First page replaces the contents; later pages append after
                                    // the existing rows.
                                    if (pageIndex == 1) {
                                        list.clear();
                                    }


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
                                        int total_int = Integer.parseInt(total);
                                        int pagesize = Integer.parseInt(pageSize);
                                        // Example: total 25 with page size 10 gives more data on
                                        // page 2 (25 < 20 is false) and none on page 3 (25 < 30).
                                        // With total 20, page 2 still reports more, and the next
                                        // request then hits the empty-rows branch, which switches
                                        // it off.
                                        if (total_int < pagesize * pageIndex) {

                                            rvListData.setHasMoreData(false);
                                        } else {

                                            rvListData.setHasMoreData(true);
                                        }

                                        for (ParkingRentSalebean u : ts) {
                                            list.add(u);
                                        }

                                        setLastUpdateTime();
                                    }

                                    // Runs for both the empty and the non-empty parsed result, so
                                    // a page-1 clear is also reflected on screen.
                                    parkingRentSaleAdapter.setList(list);
                                    parkingRentSaleAdapter.notifyDataSetChanged();


                                }


                            }


                        }
                    }

                }

                // Shows the text view only if it was GONE, so an INVISIBLE view stays invisible
                // while its text is still replaced.
                @Override
                public void showErrorContent(String s) {
                    if(tvErrorContent.getVisibility()==View.GONE){
                        tvErrorContent.setVisibility(View.VISIBLE);
                    }
                    tvErrorContent.setText(s);
                }

                @Override
                public void hideErrorContent() {
                    if(tvErrorContent.getVisibility()==View.VISIBLE){
                        tvErrorContent.setVisibility(View.GONE);
                    }
                }

            });
        }



    }

    /**
     * Labels the refresh header with the current time as month-day hour:minute.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of the epoch date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Fired for a new search: resets to page 1 and stores the keyword before fetching, so the list
     * is rebuilt from scratch.
     */
    @Subscriber(tag = "Event_Search_Parking_rent_sale")
    public void RefreshLoadingData(String msg) {
        pageIndex =1;
        ketword =msg;
        GetDataList(msg, pageIndex, pageSize);
    }
}
