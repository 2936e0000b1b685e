/*
 * Shows the rent/sale room listings returned for the logged-in user's token and id in a
 * pull-to-refresh list, loads them page by page through signed JSON requests, and lets each entry
 * be opened, edited or deleted. initView wires the adapter callbacks and refresh listener and then
 * starts a pull-down refresh: pull-down sets pageIndex to 1 and pull-up increments it, and both
 * call GetDataList. GetDataList's success handler clears the shared list only for page 1, appends
 * the parsed rows, and uses "total" to decide whether more pages exist. Deleting goes through a
 * confirmation dialog and deleteInfo, guarded by the isclick flag. A successful delete re-runs the
 * first-page refresh, as does the "Event_Search_Room_rent_sale" EventBus event, which the fragment
 * registers for in onCreateView and unregisters from in onDestroyView.
 */
package com.wellenix.main.activity.my.publish.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description：发布出租(出售)
 */
public class RoomRentSalePublishFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;

    /**
     * One-based number of the most recently requested page, sent as "page" and also used when
     * GetDataList decides whether more pages remain.
     */
    private int pageIndex;

    private ListView listView;
    /**
     * The same list instance is handed to the adapter and read by position on item click, so it
     * must stay in step with what the adapter shows.
     */
    private List<RoomRentSalebean> list = new ArrayList<>();
    private RoomRentSaleSearchAdapter roomRentSaleSearchAdapter;
    /**
     * Formats the last-updated label as a two-digit month and day followed by 24-hour time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Kept as a string because it goes into the request unchanged; GetDataList parses it to
     * compute the paging limit.
     */
    private String pageSize = "10";

    public RoomRentSalePublishFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_sale_publish, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration enables the tagged @Subscriber method at the end of the class; it is undone
        // in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {

        roomRentSaleSearchAdapter = new RoomRentSaleSearchAdapter(getActivity(), list, false);
        roomRentSaleSearchAdapter.setaDo(new RoomRentSaleSearchAdapter.DO() {
            @Override
            public void delete(final String pid) {
                // While a delete request is pending, isclick is false, so no second confirmation
                // dialog opens; deleteInfo's success and error callbacks set it back to true.
                if (isclick){
                    Tools.GetDialogJ(getActivity(), new Tools.Do() {
                        @Override
                        public void del() {
                            isclick = false;
                            deleteInfo(pid);
                        }
                    },"确定删除吗？");
                }
            }

            @Override
            public void modiy(RoomRentSalebean roomRentSalebean) {
                Intent intent = new Intent(getActivity(), AddRoomRentSaleActivity.class);
                // The edit screen gets the bean under "data" and the value 2 under "type".
                intent.putExtra("data", roomRentSalebean);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        listView = rvListData.getRefreshableView();
        // Nested scrolling can only be switched off this way on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            rvListData.setNestedScrollingEnabled(false);
        }

        listView.setAdapter(roomRentSaleSearchAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(5);

        // Pull-up loading is turned off and scroll loading turned on, so later pages reach
        // onPullUpToRefresh through scrolling rather than a pull gesture.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RoomRentSaleDetailActivity.class);
                // The position is used directly as an index into the shared list that backs the
                // adapter.
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes GetDataList clear the list before adding rows, so a
                // refresh replaces the content instead of appending to it.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // Starts the first load as a pull-down refresh, which reaches GetDataList with page 1
        // through onPullDownToRefresh.
        rvListData.doPullRefreshing(true, 500);

    }

    /**
     * Stamps the refresh header with the current time; it is called after each load attempt and
     * before each triggered refresh.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of zero gives an empty label; setLastUpdateTime always passes the current time,
        // so it never takes this branch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView, so no events are delivered after the view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    boolean isclick = true;
    /**
     * Sends one delete request for pid, which goes into the "ids" field, then reloads from page 1
     * if the server reports success.
     */
    private void deleteInfo(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.rentsaledeleteMyRentsaleRooms;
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
                // If signing throws, sign stays empty and the request is still sent with that
                // value.
                String sign = "";
                // The signature covers the flattened content fields plus token and userid, the
                // same values that the JSON body carries.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("ids", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body nests the call's fields under "content", with token, userid and sign at
                // the top level; GetDataList uses the same layout.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("ids", pid);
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
            public void onSuccess(Object o, String s) {
                ALog.e(s);
                JSONObject JO = JSON.parseObject(s);
                // The server reply carries a boolean "status" and a "msg" that is toasted in both
                // cases; on success the list reloads from page 1 so the deleted entry disappears.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    setLastUpdateTime();
                    rvListData.doPullRefreshing(true, 500);
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
                // The delete button works again after any answer, whether the server accepted or
                // refused the delete.
                isclick = true;
            }

            @Override
            public void showErrorContent(String s) {
                // Network or request errors also set the flag back, so one failed delete does not
                // block later ones.
                isclick = true;

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Requests one page of listings and merges it into the shared list; the parameters hide the
     * field of the same name, so the request uses the page number captured when the call was made.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.rentsalegetMyRentsaleRooms;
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                // The page number is sent as a string, like all the other signed fields.
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("rentType", "1");
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("rentType", "1");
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
            public void onSuccess(Object o, String s) {
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On failure both refresh indicators are stopped and paging ends, but the rows
                // already in the list stay as they were.
                if (!status) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    // The reply's "body" is itself a JSON object holding the "rows" array and a
                    // "total" count.
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        // Only an empty first page counts as "no data" and empties the list; an
                        // empty later page just ends paging.
                        if (pageIndex == 1) {
                            list.clear();
                            roomRentSaleSearchAdapter.notifyDataSetChanged();
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }
                        return;
                    } else {
                        // Handles a rows text that is not "[]" but still parses to nothing, for
                        // example an array containing only whitespace.
                        List<RoomRentSalebean> ts = JSONArray.parseArray(rows, RoomRentSalebean.class);
                        // Only page 1 clears the list; later pages append to it.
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
                            // Sets whether another page exists. With a total of 25 and 10 rows per
                            // page, page 2 compares 25 < 20, which is false, so more pages exist;
                            // page 3 compares 25 < 30, which is true, so paging stops. With a
                            // total of 20, page 2 still reports more, and the empty page 3 then
                            // ends paging through the empty-rows branch.
                            if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (RoomRentSalebean s1 : ts) {

                                list.add(s1);
                            }
                            setLastUpdateTime();
                        }
                    }
                    // Passes the adapter the same list instance it already holds and then redraws
                    // it.
                    roomRentSaleSearchAdapter.setList(list);
                    roomRentSaleSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showErrorContent(String s) {
                // Shows the error text view only when it is hidden, and then replaces its text.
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

    /**
     * Any String posted with this tag reloads from page 1; the payload is not used.
     */
    @Subscriber(tag = "Event_Search_Room_rent_sale")
    public void RefreshLoadingData2(String s) {
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);
    }

}
