/*
 * Shows a paged, pull-to-refresh list of SubstituteBean records fetched from the listOnsiteDemand
 * endpoint, filtered by the type and status strings passed through newInstance. loadData calls
 * initView, which wires item clicks, refresh paging and the adapter's delete callback, then starts
 * the first refresh; every refresh goes through GetDataList, whose onSuccess merges rows into the
 * shared list field and sets whether more pages exist. When status is "5", a yes/no toggle
 * switches lookOver between "1" and "2", restarts at page 1, and decides both which detail screen
 * a click opens and the adapter's setAll flag. Deletes run through delete1 and reload page 1 on
 * success, and two event subscribers reload page 1 for particular status tabs.
 */
package com.wellenix.ondoorserver.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.BaseFragment;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.activity.DoingOnDoorServerDetailActivity;
import com.wellenix.ondoorserver.activity.FlowOnDoorServerDetailActivity;
import com.wellenix.ondoorserver.activity.NoOnDoorServerDetailActivity;
import com.wellenix.ondoorserver.activity.YesAllOnDoorServerDetailActivity;
import com.wellenix.ondoorserver.activity.YesOnDoorServerDetailActivity;
import com.wellenix.ondoorserver.adapter.SubAdapter;
import com.wellenix.ondoorserver.bean.SubstituteBean;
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

public class DoneSubstituteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One-based page number sent as "page"; every full refresh resets it to 1 and each scroll load
     * increments it before requesting.
     */
    private int pageIndex;

    /**
     * Backing list shared with the adapter; item clicks index into it by position, so it must
     * match what the adapter shows.
     */
    private List<SubstituteBean> list = new ArrayList<>();
    private SubAdapter subAdapter;

    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;

    private ListView listView;
    /**
     * Label format with month, day, hour and minute only, no year or seconds.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Sent as "rows" and also parsed with Integer.parseInt in the has-more check, so it must stay
     * a decimal integer string.
     */
    private String pageSize = "10";
    /**
     * Defaults to "1"; only the status-5 toggle changes it to "1" or "2". It is sent in every list
     * request and chooses the detail screen and adapter mode.
     */
    private String lookOver = "1";

    private String type;
    private String status;
    @BindView(R.id.yes)
    TextView yes;
    @BindView(R.id.no)
    TextView no;
    @BindView(R.id.rl_)
    RelativeLayout rl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. Without arguments both become "", which matches no status
        // branch, so the toggle stays hidden and clicks and deletes do nothing.
        type = getArguments() != null ? getArguments().getString("type") : "";
        status = getArguments() != null ? getArguments().getString("status") : "";
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores both values in the arguments bundle so they survive the system re-creating the
     * fragment.
     */
    public static DoneSubstituteFragment newInstance(String type, String status) {
        DoneSubstituteFragment myFragment = new DoneSubstituteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("status", status);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    Unbinder unbinder1;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_yes_substitute;
    }

    /**
     * Builds the list first, then shows and wires the yes/no toggle only on the status "5" tab;
     * other tabs hide it.
     */
    @Override
    protected void loadData() {
        initView();
        if ("5".equals(status)) {
            rl.setVisibility(View.VISIBLE);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting "no" switches to lookOver "2", gives this button the highlighted
                    // background and white text, and restarts paging from page 1 with a forced
                    // refresh.
                    lookOver = "2";
                    setLastUpdateTime();
                    no.setBackgroundResource(R.drawable.shape_hint_chat_other);
                    yes.setBackgroundResource(R.drawable.shape_hint_chat_my);
                    no.setTextColor(getResources().getColor(R.color.white));
                    yes.setTextColor(getResources().getColor(R.color.black66));
                    pageIndex = 1;
                    rvListData.doPullRefreshing(true, 500);
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the "no" handler: back to lookOver "1" with the highlight swapped.
                    lookOver = "1";
                    setLastUpdateTime();
                    yes.setBackgroundResource(R.drawable.shape_hint_chat_other);
                    no.setBackgroundResource(R.drawable.shape_hint_chat_my);
                    yes.setTextColor(getResources().getColor(R.color.white));
                    no.setTextColor(getResources().getColor(R.color.black66));
                    pageIndex = 1;
                    rvListData.doPullRefreshing(true, 500);
                }
            });
        } else {
            rl.setVisibility(View.GONE);
        }

    }

    private void initView() {

        // Clears old rows and creates a fresh adapter over the same list object, so later adds to
        // list are what the adapter renders.
        list.clear();
        subAdapter = new SubAdapter(getActivity(), list, true);

        listView = rvListData.getRefreshableView();//得到具体View
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rvListData.setNestedScrollingEnabled(false);
        }
        listView.setAdapter(subAdapter);
        listView.setVerticalScrollBarEnabled(true);//设置垂直滚动条
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));//设置分割线
        listView.setDividerHeight(15);//设置分割线高度
        // Paging comes from scrolling to the bottom rather than a pull-up gesture.
        rvListData.setPullLoadEnabled(false);//设置不可以向上拉加载
        rvListData.setScrollLoadEnabled(true);//设置自动滚动加载

        // Opens a detail screen chosen by status, passing the clicked SubstituteBean under "data";
        // on status "5" lookOver picks between two screens, and any other status opens nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                if ("1".equals(status)) {
                    Intent in = new Intent(getActivity(), NoOnDoorServerDetailActivity.class);
                    in.putExtra("data", list.get(position));
                    startActivity(in);
                } else if ("2".equals(status)) {
                    Intent in = new Intent(getActivity(), YesOnDoorServerDetailActivity.class);
                    in.putExtra("data", list.get(position));
                    startActivity(in);
                } else if ("3".equals(status)) {
                    Intent in = new Intent(getActivity(), FlowOnDoorServerDetailActivity.class);
                    in.putExtra("data", list.get(position));
                    startActivity(in);
                } else if ("4".equals(status)) {
                    Intent in = new Intent(getActivity(), DoingOnDoorServerDetailActivity.class);
                    in.putExtra("data", list.get(position));
                    startActivity(in);

                } else if ("5".equals(status)) {
                    if ("1".equals(lookOver)) {
                        Intent in = new Intent(getActivity(), YesOnDoorServerDetailActivity.class);
                        in.putExtra("data", list.get(position));
                        startActivity(in);

                    } else {
                        Intent in = new Intent(getActivity(), YesAllOnDoorServerDetailActivity.class);
                        in.putExtra("data", list.get(position));
                        startActivity(in);

                    }
                }

            }
        });
        // 刷新数据监听
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts at page 1; GetDataList clears the old rows only once
                // a non-empty page arrives.
                pageIndex = 1;
                GetDataList(pageIndex,
                        pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        // Sets the label and starts the initial refresh, which reaches onPullDownToRefresh and
        // loads page 1.
        setLastUpdateTime();
        rvListData.doPullRefreshing(true, 500);

        // Only the status "1" and "3" tabs answer a delete request, each with its own confirmation
        // text; confirming runs delete1 with the record's pid.
        subAdapter.setaDo(new SubAdapter.DO() {
            @Override
            public void delete(final String pid) {
                if ("1".equals(status)) {
                    Tools.GetDialogJ(getActivity(), new Tools.Do() {
                        @Override
                        public void del() {
                            delete1(pid);
                        }
                    }, "确定撤销发布？");
                } else if ("3".equals(status)) {
                    //删除现场
                    Tools.GetDialogJ(getActivity(), new Tools.Do() {
                        @Override
                        public void del() {
                            delete1(pid);
                        }
                    }, "确定删除？");
                }

            }
        });

    }

    /**
     * Posts a delete for one record to delOnsiteDemand, then toasts and reloads page 1 on success.
     */
    private void delete1(final String pid) {
        //删除
        EasyHttpManager
                .getInstance()
                .doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {

                    @Override
                    public String requestUrl() {
                        return Constans.delOnsiteDemand;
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

                        // If signing throws, sign stays "" and the request is still sent.
                        String sign = "";
                        HashMap<String, String> maptest = new HashMap<>();

                        // The signed map holds the same three values the body carries: pid nested
                        // under "content", token and userid at the top level.
                        maptest.put("pid", pid);
                        maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                        maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());

                        try {
                            sign = MD5.getSignature(maptest,
                                    "YOUR_APP_SIGN_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                        jsonObject1.put("pid", pid);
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

                        // The server's "status" flag decides success; the toasts and reload are
                        // limited to the status "1" and "3" tabs that can issue deletes.
                        boolean ss = JSON.parseObject(s).getBoolean("status");
                        if (ss) {
                            if ("1".equals(status)) {
                                ToastUtils.showShort("撤销成功");
                            } else if ("3".equals(status)) {
                                ToastUtils.showShort("删除成功");
                            }

                            if ("1".equals(status) || "3".equals(status)) {
                                // Reloading page 1 replaces the list so the removed record
                                // disappears.
                                pageIndex = 1;
                                GetDataList(pageIndex,
                                        pageSize);
                            }
                        } else {
                            if ("1".equals(status)) {
                                // A failed revoke on the status "1" tab shows a cannot-revoke
                                // message rather than a generic failure.
                                ToastUtils.showShort("该订单正在抢单中,不能撤销");

                            } else {
                                if ("3".equals(status)) {
                                    ToastUtils.showShort("删除失败");
                                }

                            }
                        }

                    }

                    // Left empty, so delete results never change tvErrorContent.
                    @Override
                    public void showErrorContent(String msg) {
                    }

                    @Override
                    public void hideErrorContent() {

                    }
                });
    }

    /**
     * When this tagged event is posted, only the status "2" tab reloads page 1; the event string
     * is ignored.
     */
    @Subscriber(tag = "Event_Onside_Comment")
    public void RefreshLoadingData6(String event) {
        //现场评论成功
        if ("2".equals(status)) {
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }

    /**
     * Same reload pattern, limited to the status "1" tab.
     */
    @Subscriber(tag = "Event_Substitute")
    public void RefreshLoadingData2(String event) {
        if ("1".equals(status)) {
            pageIndex = 1;
            GetDataList(pageIndex, pageSize);
        }
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    /**
     * A zero time yields an empty label instead of a formatted one.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取列表数据
     */

    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager
                .getInstance()
                .doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {

                    @Override
                    public String requestUrl() {
                        return Constans.listOnsiteDemand;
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

                        // String concatenation turns a null type into the text "null"; status is
                        // put as is.
                        maptest.put("page", "" + pageIndex);
                        maptest.put("rows", pageSize);
                        maptest.put("type", "" + type);
                        maptest.put("status", status);
                        maptest.put("lookOver", lookOver);
                        maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                        maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());

                        try {
                            sign = MD5.getSignature(maptest,
                                    "YOUR_APP_SIGN_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                        jsonObject1.put("page", "" + pageIndex);
                        jsonObject1.put("rows", pageSize);
                        jsonObject1.put("type", "" + type);
                        jsonObject1.put("status", status);
                        jsonObject1.put("lookOver", lookOver);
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

                        // Expected shape: a boolean "status", a "msg", and a "body" string that
                        // itself parses to JSON with "rows" and "total".
                        com.alibaba.fastjson.JSONObject JO = com.alibaba.fastjson.JSON
                                .parseObject(s);
                        // This local shadows the status field, so inside onSuccess status means
                        // the response flag, not the tab.
                        boolean status = JO.getBoolean("status");
                        JO.getString("msg");
                        // On a failed response both refresh indicators stop, paging is switched
                        // off and the empty-data message shows, while the rows already loaded
                        // stay.
                        if (!status) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            showErrorContent(errorMessage());
                            return;
                        }
                        String body = JO.getString("body");
                        com.alibaba.fastjson.JSONObject JO1 = com.alibaba.fastjson.JSON
                                .parseObject(body);
                        String rows = JO1.getString("rows");
                        String total = JO1.getString("total");

                        // Empty rows stop paging. An empty first page empties the list and shows
                        // the empty-data message; a later empty page keeps what is already loaded.
                        if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            if (pageIndex == 1) {
                                showErrorContent(errorMessage());
                                list.clear();
                                subAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Rows that are not "[]" can still parse to an empty array, for example "[
                        // ]" with a space, which the size check below handles.
                        List<SubstituteBean> ts = com.alibaba.fastjson.JSONArray.parseArray(
                                rows, SubstituteBean.class);

                        // Page 1 replaces the old rows, but only here, after a non-empty rows
                        // string arrived.
                        if (pageIndex == 1) {
                            list.clear();
                        }

                        // Page 1 has just been cleared in this case, so the message goes up; a
                        // later empty page hides it and keeps the loaded rows.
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
                            // More pages exist while total is at least pageIndex times pageSize.
                            // With total 25: page 2 gives 25 < 20 false, so more; page 3 gives 25
                            // < 30, so done. With total 20, page 2 reports more and the next,
                            // empty page stops paging.
                            if (Integer.parseInt(total) < pageIndex
                                    * Integer.parseInt(pageSize)) {
                                // 设置数据全部加载完毕
                                rvListData.setHasMoreData(false);
                            } else {
                                // 设置还有数据可以加载
                                rvListData.setHasMoreData(true);
                            }

                            // Appends in server order, so the rows of page n follow those of page
                            // n-1.
                            for (SubstituteBean s1 : ts) {
                                list.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // The adapter's setAll flag follows the toggle: true only for lookOver
                        // "2".
                        if ("2".equals(lookOver)) {
                            subAdapter.setAll(true);
                        } else {
                            subAdapter.setAll(false);
                        }
                        // Hands the adapter the same list object it already holds, then redraws.
                        subAdapter.setList(list);
                        subAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showErrorContent(String msg) {
                        // Makes the message view visible if it is hidden and always replaces its
                        // text.
                        if (tvErrorContent.getVisibility() == View.GONE) {
                            tvErrorContent.setVisibility(View.VISIBLE);
                        }
                        tvErrorContent.setText(msg);
                    }

                    @Override
                    public void hideErrorContent() {
                        // Hides the message only if it is currently visible; onSuccess calls both
                        // helpers directly.
                        if (tvErrorContent.getVisibility() == View.VISIBLE) {
                            tvErrorContent.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
