/*
 * Shows the logged-in user's information items in a pull-to-refresh list, loading them from the
 * server ten per page, and lets each row be collected, liked, deleted or opened for editing.
 * initView sets up the list, its refresh listener and the adapter callbacks, then starts a pull
 * refresh that leads to GetDataList for page 1. Each of the three request methods sends a JSON
 * body with a content object, token, userid and an MD5 sign computed over the same fields. Collect
 * and deleteInfo share the isclick flag, so only one such request runs at a time. They report
 * results on EventBus tags that this same fragment subscribes to, which either reload the list or
 * replace one item in it.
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

public class NewSPublishFragment extends Fragment implements View.OnClickListener{

    Unbinder unbinder;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    private InfomationListViewAdapter infomationListViewAdapter;
    /**
     * Backing list shared with the adapter. GetDataList clears it for page 1 and appends later
     * pages, and RefreshLoadingData1 replaces entries in place.
     */
    private List<InfomationBean> list=new ArrayList<>();
    /**
     * Formats the last-updated label as month-day plus 24-hour time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page number, starting at 1. A pull-down sets it to 1 and a pull-up increments it before the
     * request is made.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes straight into the request. It is parsed with
     * Integer.parseInt only when deciding whether more pages remain.
     */
    private String pageSize="10";
    private ListView listView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers for the @Subscriber methods below. onDestroyView unregisters the fragment and
        // calls unbinder.unbind().
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Gate against overlapping collect, like or delete requests. A request clears it when it
     * starts, and that request's onSuccess or showErrorContent sets it back to true.
     */
    boolean isclick=true;
    private void initView() {
        infomationListViewAdapter = new InfomationListViewAdapter(getActivity(), list,false);
        listView = rvListData.getRefreshableView();
        // View.setNestedScrollingEnabled exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rvListData.setNestedScrollingEnabled(false);
        }

        listView.setAdapter(infomationListViewAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(15);
        rvListData.setPullLoadEnabled(false);
        rvListData.setScrollLoadEnabled(true);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });

        // Both directions call GetDataList. Pull-down restarts at page 1; pull-up asks for the
        // page after the last one requested.
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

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
        // The first load starts here. initView never calls GetDataList directly; page 1 is
        // requested through this programmatic pull refresh.
        rvListData.doPullRefreshing(true, 500);

        // collect and great both go through Collect. The boolean picks collect (true) or like
        // (false), and the string is the item's current state, which chooses between the cancel
        // URL and the add URL.
        infomationListViewAdapter.setaDo(new InfomationListViewAdapter.DO() {
            @Override
            public void collect(String pid,String iscollect) {
                if (isclick){
                    isclick=false;
                    Collect(pid,iscollect,true);
                }
            }
            @Override
            public void great(String pid,String isgreat) {
                if (isclick){
                    isclick=false;
                    Collect(pid,isgreat,false);
                }

            }

            @Override
            public void delete(final String pid) {
                if (isclick){
                    // For delete, isclick is checked before the dialog opens but cleared only
                    // inside the del callback. It therefore stays true until that callback runs.
                    Tools.GetDialog(getActivity(), new Tools.Do() {
                        @Override
                        public void del() {
                            isclick=false;
                            deleteInfo(pid);
                        }
                    });
                }


            }

            @Override
            public void modiy(InfomationBean infomationBean) {

                // Opens PictureActivity with type 2 and the whole item as the data extra. putExtra
                // accepts it only because InfomationBean is Serializable or Parcelable.
                Intent intent=new Intent(getActivity(), PictureActivity.class);

                intent.putExtra("type",2);

                intent.putExtra("data",infomationBean);

                startActivity(intent);

            }
        });
    }

    /**
     * Deletes the item(s) in pid, sent as "ids". On success it posts "delete" to
     * Event_Information, which reloads page 1.
     */
    private void deleteInfo(final String pid) {

        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>(){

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

                // If MD5.getSignature throws, the exception is only printed and the request still
                // goes out carrying this initial sign value.
                String sign="";
                // The signed map holds the same ids, token and userid as the JSON body, but flat;
                // the body nests ids under content.
                HashMap<String,String>maptest=new HashMap<String, String>();
                maptest.put("ids",pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");

                } catch (Exception e) {
                    e.printStackTrace();
                }


                JSONObject jsonObject=new JSONObject();
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("ids",pid);
                jsonObject.put("content",jsonObject1);
                jsonObject.put("token",LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid",LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign",sign);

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
                // status is unboxed into a primitive, so the response must contain it.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // A non-empty string routes RefreshLoadingData to GetDataList(1, ...)
                    // rather than to a full pull refresh.
                    EventBus.getDefault().post("delete", "Event_Information");
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
                // Reopens the gate whether or not the server accepted the delete.
                isclick=true;

            }

            @Override
            public void showErrorContent(String msg) {
                isclick=true;
            }

            @Override
            public void hideErrorContent() {

            }


        });

    }

    private void setLastUpdateTime() {
        // 保存上次更新的时间
        String text = formatDateTime(System.currentTimeMillis());
        // Stamps the refresh header with the current time. GetDataList calls this on every branch
        // that finishes a refresh.
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label. setLastUpdateTime always passes the current clock, so
        // here the date branch is the one taken.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * The parameters shadow the fields. The callbacks below therefore see the page this request
     * was made for, even if pageIndex changes before the response arrives.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>(){

            @Override
            public String requestUrl() {
                return Constans.informationgetMyInformations;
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
                HashMap<String,String>maptest=new HashMap<String, String>();
                // The page number is sent as a string in both the signed map and the body, so the
                // two stay identical.
                maptest.put("page",pageIndex+"");
                maptest.put("rows",pageSize);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");

                } catch (Exception e) {
                    e.printStackTrace();
                }


                JSONObject jsonObject=new JSONObject();
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("page",pageIndex+"");
                jsonObject1.put("rows",pageSize);
                jsonObject.put("content",jsonObject1);
                jsonObject.put("token",LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid",LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign",sign);

                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The response can arrive after onDestroyView, whose unbind has already set
                // rvListData to null.
                if (rvListData == null) return;
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On a server-side failure, both refresh indicators are stopped, paging is
                // switched off and the message is shown. The list itself is left as it was.
                if (status == false) {
                    ToastUtils.showShort(msg);
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());

                } else {
                    // body is itself a JSON string. It holds rows, the items of this page, and
                    // total, which is compared below against the number of items requested so far.
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An empty or "[]" rows value ends paging. Only page 1 empties the list and
                    // shows the empty message, so a later empty page keeps the items already shown.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            list.clear();
                            infomationListViewAdapter.notifyDataSetChanged();
                            showErrorContent(errorMessage());
                            ToastUtils.showShort(errorMessage());
                        }

                    } else {
                        // Page 1 clears the list only once rows is known to be non-empty. An error
                        // or an empty response therefore takes the other branches above.
                        List<InfomationBean> ts = JSONArray.parseArray(rows, InfomationBean.class);
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        // Reached when rows is neither empty nor "[]" but still parses to no
                        // items, for example brackets with whitespace inside.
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
                            // Paging stops once total falls below the items requested so far.
                            // Example: total 23 on page 2 gives 23 < 20, false, so more data; on
                            // page 3 it gives 23 < 30, true, so it stops. With total 20, page 2
                            // keeps paging on, and the empty page 3 then ends it through the
                            // empty-rows branch.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            // New items are appended after the existing ones, so page order
                            // follows request order.
                            for (InfomationBean s1 : ts) {
                                list.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // Passes the same list object back before notifying, so the adapter and
                        // this fragment keep sharing it.
                        infomationListViewAdapter.setList(list);
                        infomationListViewAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void showErrorContent(String msg) {
                // tvErrorContent is null after unbind, so a late response must not touch it.
                if (tvErrorContent == null) {
                    return;
                }
                // The visibility is checked before it is switched, so repeated calls only update
                // the text.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(msg);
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
     * is chooses collect (true) or like (false). isCollectgrect is the item's current state; only
     * the exact string "true" counts as set.
     */
    private void Collect(String pid, final String isCollectgrect, final boolean is) {

        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>(){
           //是否采集
            //是否点赞

            @Override
            public String requestUrl() {
                // Four possible endpoints. A set state calls the cancel URL and anything else
                // calls the add URL, for collect and like alike.
                String url;
                if (is){
                    if ("true".equals(isCollectgrect)){
                        url= Constans.informationcancelCollect;
                    }else {
                        url= Constans.informationcollect;

                    }

                }else {
                    if ("true".equals(isCollectgrect)){
                        url=Constans.informationcancelGreat;
                    }else {
                        url=Constans.informationgreat;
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
                HashMap<String,String>maptest=new HashMap<String, String>();
                // Only cancelling a collect sends the key ids; the other three cases send id. The
                // JSON body below makes the same choice, so the signed fields match the sent ones.
                if (is&&"true".equals(isCollectgrect)){
                    maptest.put("ids",pid);
                }else {
                    maptest.put("id",pid);

                }

                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");

                } catch (Exception e) {
                    e.printStackTrace();
                }


                JSONObject jsonObject=new JSONObject();
                JSONObject jsonObject1=new JSONObject();
                if (is&&"true".equals(isCollectgrect)){
                    jsonObject1.put("ids",pid);
                }else {
                    jsonObject1.put("id",pid);

                }
                jsonObject.put("content",jsonObject1);
                jsonObject.put("token",LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid",LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign",sign);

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
                    String body = JO.getString("body");
                    JSONObject JObody = JSON.parseObject(body);
                    // The returned item is parsed on every success but used only by the like
                    // branch, which posts it as the replacement row.
                    InfomationBean infomationBean=JSONObject.toJavaObject(JObody,InfomationBean.class);
                    // A collect change posts a non-empty string, which reloads from page 1. A
                    // like change posts the updated item so that only matching rows are replaced
                    // in place.
                    if (is){
                        EventBus.getDefault().post("1", "Event_Information");

                    }else {
                        EventBus.getDefault().post(infomationBean, "Event_Information1");
                    }
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
                // Reopens the gate after any server reply. showErrorContent below does the same on
                // the error path.
                isclick=true;

            }

            @Override
            public void showErrorContent(String msg) {
                isclick=true;
            }

            @Override
            public void hideErrorContent() {
            }


        });


    }
    /**
     * An empty string triggers a full refresh from page 1. Any other string re-requests page 1
     * directly, which replaces the list.
     */
    @Subscriber(tag = "Event_Information")
    public void RefreshLoadingData(String s) {
        if (TextUtils.isEmpty(s)) {
            setLastUpdateTime();
            rvListData.doPullRefreshing(true, 500);
        } else {
            // Resetting pageIndex means a later pull-up continues from page 2 of the reloaded
            // list.
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }
    /**
     * Runs without a network call. It replaces every row whose pid matches the posted item. getPid
     * on the posted item must not be null, since equals is called on it.
     */
    @Subscriber(tag = "Event_Information1")
    public void RefreshLoadingData1(InfomationBean infomationBean) {

        for(int i=0;i<list.size();i++){
            if (infomationBean.getPid().equals(list.get(i).getPid())){
                list.set(i,infomationBean);
            }
        }
        // setList is given the same list before notifying, as in GetDataList.
        infomationListViewAdapter.setList(list);
        infomationListViewAdapter.notifyDataSetChanged();




    }

}
