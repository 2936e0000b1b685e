/*
 * Shows a paged, pull-to-refresh list of information items from the server, and lets the user
 * collect, like, delete or edit each item. loadData wires up the list and adapter, then starts a
 * refresh; pulling down loads page 1 through GetDataList, and paging up raises pageIndex and
 * appends the next page. Every request body is JSON holding a content object, the login token, the
 * user id and an MD5 signature over those same values. Deletes and collect or like replies are
 * posted on EventBus tags that this fragment also subscribes to, so the list either reloads or has
 * the changed item swapped in place.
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

public class NewSFragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    /**
     * The adapter is built around this same instance, which is cleared and appended to in place;
     * setList and notifyDataSetChanged then redraw it.
     */
    private List<InfomationBean> list = new ArrayList<>();
    private ListView listView;
    private InfomationListViewAdapter infomationListViewAdapter;
    /**
     * 1-based page number sent as "page": it is reset to 1 by pull-down, search and delete events,
     * and incremented for each further page.
     */
    private int pageIndex;
    /**
     * Kept as a string because it is sent as "rows" as it stands; it is parsed to an int only for
     * the has-more check in GetDataList.
     */
    private String pageSize="10";
    /**
     * Formats the last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Current search keyword, empty until an Event_Search_Information event sets it; every reload
     * and next page reuses it, so paging stays within one search.
     */
    private String ketword="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void loadData() {
        initView();
    }

    private void initView() {
        tvErrorContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        infomationListViewAdapter=new InfomationListViewAdapter(getActivity(),list,false);
        listView = rvListData.getRefreshableView();
        // setNestedScrollingEnabled only exists from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rvListData.setNestedScrollingEnabled(false);
        }
        listView.setAdapter(infomationListViewAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        // ListView takes the divider height in pixels, so the gap changes in size with screen
        // density.
        listView.setDividerHeight(15);
        // Paging relies on scroll loading rather than the pull-up gesture, as set by these two
        // flags.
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
                // Resetting to page 1 makes onSuccess clear the list before adding, so a refresh
                // replaces the items rather than appending to them.
                pageIndex = 1;
                GetDataList(ketword,pageIndex, pageSize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the call, so pageIndex already names the page being asked
                // for.
                pageIndex++;
                GetDataList(ketword,pageIndex, pageSize);

            }
        });
        // The label is set before the refresh starts, so it shows the time of this load.
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);

        // The isclick flag lets only one collect, like or delete request run at a time; each
        // reply or error sets it back to true.
        infomationListViewAdapter.setaDo(new InfomationListViewAdapter.DO() {
            @Override
            public void collect(String pid, String iscollect) {
                if (isclick){
                    isclick=false;
                    Collect(pid,iscollect,true);
                }
            }

            @Override
            public void great(String pid, String isgreat) {
                if (isclick) {
                    isclick = false;
                    Collect(pid, isgreat, false);
                }
            }

            @Override
            public void delete(final String pid) {
                if (isclick) {
                    // Deleting first asks for confirmation through Tools.GetDialog; isclick is
                    // cleared, and the request sent, only once del() runs.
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
                // The bean is passed as an extra, so InfomationBean must be Serializable or
                // Parcelable for putExtra to accept it.
                Intent intent = new Intent(getActivity(), PictureActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("data",infomationBean);
                startActivity(intent);
            }
        });

    }
    boolean isclick=true;

    /**
     * Sends a signed delete for one pid. On success it posts "delete" on Event_Information, which
     * this fragment also receives in RefreshLoadingData, so page 1 is reloaded with the item gone.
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
                // If signing throws, the trace is printed and the body still goes out with this
                // initial value.
                String sign="";
                // The signature covers the content fields and the credentials at one flat level,
                // while the JSON body nests the content fields under "content".
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("ids",pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("ids",pid);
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
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // A non-empty string makes RefreshLoadingData reload page 1 directly rather
                    // than through a pull refresh.
                    EventBus.getDefault().post("delete", "Event_Information");
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
                // Reset after either outcome so the next collect, like or delete tap is accepted.
                isclick=true;
            }

            @Override
            public void showErrorContent(String s) {
                // The error path also resets the flag; without it, every later action tap would be
                // ignored.
                isclick=true;

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a 1970 date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The parameters shadow the fields and are final, so the listener's callbacks use the values
     * from the moment of the call, even if a later refresh changes the fields.
     */
    private void GetDataList(final String keyWord, final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationgetAllInformations;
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
                String sign="";
                HashMap<String, String> maptest = new HashMap<>();
                // The page number is sent as a string, e.g. page 2 becomes "2", in both the signed
                // map and the body.
                maptest.put("page",""+pageIndex);
                maptest.put("rows",pageSize);
                maptest.put("keyword",keyWord);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("page",""+pageIndex);
                jsonObject1.put("rows",pageSize);
                jsonObject1.put("keyword",keyWord);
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
                // Unbinding sets rvListData to null, so a reply that arrives after the views are
                // released is dropped.
                if (rvListData != null) {
                    if (status) {
                        // body is itself parsed as a JSON object, and rows and total are read from
                        // it as strings.
                        String body = JO.getString("body");
                        JSONObject JO1 = JSON.parseObject(body);
                        String rows = JO1.getString("rows");
                        String total = JO1.getString("total");
                        // An empty or "[]" rows value ends paging; only on page 1 it empties the
                        // list and shows the error text, so earlier pages stay in view.
                        if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                            ToastUtils.showShort(errorMessage());
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            if (pageIndex == 1) {
                                list.clear();
                                infomationListViewAdapter.notifyDataSetChanged();
                                showErrorContent(errorMessage());
                                ToastUtils.showShort(errorMessage());
                            }
                        } else {
                            List<InfomationBean> ts = JSONArray.parseArray(rows, InfomationBean.class);
                            // Page 1 replaces the whole list; any later page is appended to it.
                            if (pageIndex == 1) {
                                list.clear();
                            }
                            // This is reached when rows is non-empty and not exactly "[]" but
                            // still parses to no items, e.g. "[ ]".
                            if (ts.size() == 0){
                                rvListData.onPullDownRefreshComplete();
                                rvListData.onPullUpRefreshComplete();
                                rvListData.setHasMoreData(false);
                                setLastUpdateTime();
                                if (pageIndex == 1) {
                                    showErrorContent("暂无数据");
                                }else {
                                    hideErrorContent();
                                }
                            }else {
                                hideErrorContent();
                                rvListData.onPullDownRefreshComplete();
                                rvListData.onPullUpRefreshComplete();
                                // Example: with total 25 and pageSize 10, page 2 gives 25 < 20,
                                // false, so more is loaded; page 3 gives 25 < 30, true, so paging
                                // stops. When total equals pageIndex * pageSize, one more page is
                                // requested, and its empty rows end paging.
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    rvListData.setHasMoreData(false);
                                } else {
                                    rvListData.setHasMoreData(true);
                                }
                                for (InfomationBean s1 : ts) {
                                    list.add(s1);
                                }
                                setLastUpdateTime();
                            }

                            // The same list instance is handed back, then the adapter is told to
                            // redraw.
                            infomationListViewAdapter.setList(list);
                            infomationListViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // When status is false, the server message is shown, both indicators stop,
                        // paging ends and the error text appears; the items already loaded stay in
                        // place.
                        ToastUtils.showShort(msg);
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        showErrorContent(errorMessage());
                    }
                }
            }
            @Override
            public void showErrorContent(String s) {
                // onSuccess calls these listener methods directly to show or hide the error text
                // over the list.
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
     * Toggles collect when is is true and like when is is false; isCollectgrect is the item's
     * current state, so "true" picks the cancel endpoint and anything else picks the add endpoint.
     */
    private void Collect(final String pid, final String isCollectgrect, final boolean is) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                String url;
                if (is) {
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
                String sign="";
                HashMap<String, String> maptest = new HashMap<>();
                // Only cancel-collect sends the key "ids"; the other three calls send "id". The
                // signed map and the body must use the same key so the signature covers what is
                // sent.
                if (is && "true".equals(isCollectgrect)){
                    maptest.put("ids",pid);
                }else {
                    maptest.put("id",pid);
                }
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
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
            public void onSuccess(Object o, String s) {
                ALog.e(s);
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // On success the body holds the updated item; it is posted on
                    // Event_Information1 so RefreshLoadingData1 swaps it into the list by pid.
                    String body = JO.getString("body");

                    JSONObject JObody=JSON.parseObject(body);
                    InfomationBean infomationBean = JSONObject.toJavaObject(JObody, InfomationBean.class);
                    EventBus.getDefault().post(infomationBean, "Event_Information1");
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
                isclick=true;
            }

            @Override
            public void showErrorContent(String s) {
                // Errors also release isclick, then show the error text.
                isclick=true;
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
     * An empty string runs a full refresh from page 1; any other value reloads page 1 directly,
     * and its result replaces the list.
     */
    @Subscriber(tag = "Event_Information")
    public void RefreshLoadingData(String s) {
        if (TextUtils.isEmpty(s)) {
            setLastUpdateTime();
            // The label is refreshed before the refresh starts.
            rvListData.doPullRefreshing(true, 500);
        } else {
            pageIndex = 1;
            GetDataList(ketword,pageIndex, pageSize);
        }
    }

    @Subscriber(tag = "Event_Information1")
    public void RefreshLoadingData1(InfomationBean infomationBean) {
        // Every entry whose pid equals the incoming one is replaced; if none matches, the list is
        // left unchanged. equals is called on the incoming pid, so that pid must not be null.
        for (int i=0;i<list.size();i++){
            if (infomationBean.getPid().equals(list.get(i).getPid())){
                list.set(i,infomationBean);
            }
        }
        infomationListViewAdapter.setList(list);
        infomationListViewAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "Event_Search_Information")
    public void RefreshLoadingData2(String s) {
        // The keyword is stored so that later pages and refreshes keep the search; the search
        // itself restarts at page 1.
        pageIndex = 1;
        ketword=s;
        GetDataList(ketword,pageIndex, pageSize);
    }
}
