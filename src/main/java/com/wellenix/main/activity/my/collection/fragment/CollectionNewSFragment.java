/*
 * Lists the signed-in user's collected information items in a pull-to-refresh list, fetching them
 * page by page with signed JSON requests. The list field is the one store the adapter shows.
 * GetDataList fills it, clearing it on page 1 and appending for later pages, then hands the same
 * list back to the adapter. Collect, like and delete taps from the adapter go through Collect or
 * deleteInfo, and a successful reply posts an EventBus event that either reloads page 1 through
 * RefreshLoadingData or swaps the returned item into place through RefreshLoadingData1. initView
 * needs the ButterKnife-bound views, so it runs after binding in onCreateView and starts the first
 * load with a pull-down refresh.
 */
package com.wellenix.main.activity.my.collection.fragment;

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
import com.wellenix.main.fragment.search.information.adapter.InfomationListViewAdapter;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.main.fragment.search.news.activity.PictureActivity;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CollectionNewSFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    Unbinder unbinder;
    /**
     * Backing list shared with the adapter; it is mutated in place and passed again to setList
     * before each notifyDataSetChanged.
     */
    private List<InfomationBean> list = new ArrayList<>();
    private InfomationListViewAdapter infomationListViewAdapter;
    private ListView listView;
    /**
     * Formats the last-updated label as month-day and hour:minute with no year, in the default
     * locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * One-based page number of the latest list request: set to 1 by pull-down refresh and by
     * RefreshLoadingData, and raised by one on each pull-up.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes straight into the "rows" field and is parsed back with
     * Integer.parseInt for the has-more check.
     */
    private String pageSize = "10";
    /**
     * Single gate shared by collect, like and delete: cleared when a request starts and set back
     * when that request's reply or error arrives, so a second tap is ignored while one is in flight.
     */
    boolean isclick = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initView, which reads rvListData right away.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered on every view creation and unregistered when the view is destroyed.
        EventBus.getDefault().register(this);
        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the subscribers stop receiving events
        // once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // The adapter holds the fragment's own list, so rows added later appear after
        // notifyDataSetChanged.
        infomationListViewAdapter = new InfomationListViewAdapter(getActivity(), list, false);
        listView = rvListData.getRefreshableView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNestedScrollingEnabled on a View exists only from Lollipop, hence the version
            // check.
            rvListData.setNestedScrollingEnabled(false);
        }
        listView.setAdapter(infomationListViewAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(15);
        // The pull-up gesture is disabled while scroll loading is enabled, so later pages come
        // from scroll loading, which is handled by onPullUpToRefresh below.
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the reply clear the list before adding rows.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request: after pages 1 and 2 have loaded, the
                // next pull-up asks for page 3.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // Starts the first load by running a pull-down refresh after a delay of 500, which reaches
        // onPullDownToRefresh and requests page 1.
        rvListData.doPullRefreshing(true, 500);

        infomationListViewAdapter.setaDo(new InfomationListViewAdapter.DO() {
            @Override
            public void collect(String pid, String iscollect) {
                // The second argument is the item's current state as a string. Collect treats
                // exactly "true" as already collected and sends the cancel request, and anything
                // else as not yet collected.
                if (isclick) {
                    isclick = false;
                    Collect(pid, iscollect, true);
                }
            }

            @Override
            public void great(String pid, String isgreat) {
                // Same gate as collect; passing false makes Collect use the like and unlike
                // endpoints.
                if (isclick) {
                    isclick = false;
                    Collect(pid, isgreat, false);
                }
            }

            @Override
            public void delete(final String pid) {
                if (isclick) {
                    // The gate is checked before the confirmation dialog but only cleared inside
                    // del, once the user confirms.
                    Tools.GetDialog(getActivity(), new Tools.Do() {
                        @Override
                        public void del() {
                            isclick = false;
                            deleteInfo(pid);
                        }
                    });

                }

            }

            @Override
            public void modiy(InfomationBean infomationBean) {
                // Opens PictureActivity with type 2 and the whole item as the "data" extra.
                Intent intent = new Intent(getActivity(), PictureActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("data", infomationBean);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends a signed request to delete one item by id; on success the list is reloaded from the
     * server rather than edited locally.
     */
    private void deleteInfo(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationdeleteInformation;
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
                // The signature is built from the flat id, token and userid values, while the body
                // nests id under content. If getSignature throws, sign stays empty and the request
                // is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("id", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", pid);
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
            public void onSuccess(Object object, String result) {
                // The raw reply is logged before parsing.
                ALog.e(result);
                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // Both branches show the server's msg; only a true status triggers the reload.
                if (status) {
                    // Posting a non-empty string on this tag reloads the list from page 1 through
                    // RefreshLoadingData, so the deleted row drops out.
                    EventBus.getDefault().post("delete", "Event_Information");
                    ToastUtils.showShort(msg);

                } else {
                    ToastUtils.showShort(msg);

                }
                // Reopens the shared gate for any reply, success or not.
                isclick = true;
            }

            @Override
            public void showErrorContent(String message) {
                // A failed request also reopens the gate so the user can tap again.
                isclick = true;
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    private void setLastUpdateTime() {
        // Called after each list reply and before the first pull-down, so the header label tracks
        // the latest load.
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {

        // A time of 0 gives an empty label instead of a formatted date.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Fetches one page of collected items. The parameters shadow the fields and are final, so the
     * reply handler works with the page it asked for even if pageIndex changes meanwhile.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationmyCollects;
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
                // Page and row count go into the signature and, as strings, into the nested
                // content object.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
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
            public void onSuccess(Object object, String result) {
                // The reply nests body as a JSON string whose rows and total are read as strings
                // and parsed again.
                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An empty or "[]" rows string clears the list and shows the empty state only
                    // on page 1; a later page keeps what is loaded.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        // Each element of rows becomes an InfomationBean.
                        List<InfomationBean> ts = JSONArray.parseArray(rows, InfomationBean.class);
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        // An empty parsed page ends paging, and on page 1 it counts as no data.
                        if (ts.size() == 0) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                showErrorContent(errorMessage());
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // More pages exist while total is at least pageIndex times pageSize.
                            // With total 25 and size 10, page 2 gives 25 < 20, which is false, so
                            // more pages remain; page 3 gives 25 < 30, so paging stops. With total
                            // 20, page 2 still reports more, and if page 3 comes back with no
                            // rows, the branches here end paging.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (InfomationBean s : ts) {
                                list.add(s);
                            }
                            setLastUpdateTime();
                        }
                        // The adapter is refreshed with the same list whether rows were added or
                        // the list was only cleared.
                        infomationListViewAdapter.setList(list);
                        infomationListViewAdapter.notifyDataSetChanged();
                    } else {
                        // No rows at all: stop both indicators and end paging. On page 1 the list
                        // is also emptied and the empty state requested.
                        ToastUtils.showShort(errorMessage());
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        infomationListViewAdapter.setList(list);
                        infomationListViewAdapter.notifyDataSetChanged();
                        if (pageIndex == 1) {
                            showErrorContent(errorMessage());
                        }
                    }
                } else {
                    // A false status keeps whatever is loaded, shows the server message and ends
                    // paging until a later reply sets it again.
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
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
     * Sends one collect, uncollect, like or unlike request for an item. is picks collect (true) or
     * like (false), and isCollectgrect is the item's current state, where exactly "true" means
     * already set.
     */
    private void Collect(final String pid, final String isCollectgrect, final boolean is) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {

                String url;
                if (is) {
                    // For example, is true with "true" calls cancelCollect, is true with "false"
                    // calls collect, and is false with "true" calls cancelGreat.
                    if ("true".equals(isCollectgrect)) {
                        url = Constans.informationcancelCollect;
                    } else {
                        url = Constans.informationcollect;
                    }
                } else {
                    if ("true".equals(isCollectgrect)) {
                        url = Constans.informationcancelGreat;
                    } else {
                        url = Constans.informationgreat;
                    }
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
                HashMap<String, String> maptest = new HashMap<>();
                // Only cancelling a collect sends the id under "ids"; the other three send "id".
                // The same key choice is repeated below so the signature and the body carry the
                // same field.
                if (is && "true".equals(isCollectgrect)) {
                    maptest.put("ids", pid);
                } else {
                    maptest.put("id", pid);
                }
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_SECRET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                if (is && "true".equals(isCollectgrect)) {
                    jsonObject1.put("ids", pid);
                } else {
                    jsonObject1.put("id", pid);
                }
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
            public void onSuccess(Object object, String result) {
                ALog.e(result);
                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JObody = JSON.parseObject(body);
                    // The body is mapped to an InfomationBean on every success, but only the like
                    // path uses it.
                    InfomationBean infomationBean = JSONObject.toJavaObject(JObody, InfomationBean.class);

                    // A collect change posts a non-empty value on Event_Information, which reloads
                    // the list from page 1; a like change posts the returned item so the row is
                    // replaced in place.
                    if (is) {
                        EventBus.getDefault().post("1", "Event_Information");
                    } else {
                        EventBus.getDefault().post(infomationBean, "Event_Information1");
                    }
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);

                }
                // Reopens the tap gate for any server reply, as showErrorContent does for a failure.
                isclick = true;

            }

            @Override
            public void showErrorContent(String message) {
                isclick = true;
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Empty value triggers a full pull-down refresh from page 1; any other value reloads from
     * page 1 without the pull-down animation.
     */
    @Subscriber(tag = "Event_Information")
    public void RefreshLoadingData(String value) {
        if (TextUtils.isEmpty(value)) {
            setLastUpdateTime();
            rvListData.doPullRefreshing(true, 500);
        } else {
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }

    @Subscriber(tag = "Event_Information1")
    public void RefreshLoadingData1(InfomationBean infomationBean) {
        // Every entry whose pid matches is replaced with the returned item. With no match the list
        // stays as it is, but the adapter is still refreshed. The incoming item's pid must be
        // non-null because equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            if (infomationBean.getPid().equals(list.get(i).getPid())) {
                list.set(i, infomationBean);
            }
        }
        infomationListViewAdapter.setList(list);
        infomationListViewAdapter.notifyDataSetChanged();
    }
}
