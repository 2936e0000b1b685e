/*
 * Shows a bottom dialog that pages through merchants fetched from the server and lets the user
 * tick some of them. onCreate binds the views, wires the adapter and starts a pull-down refresh,
 * so the first call to GetDataList asks for page 1; each scroll-load raises pageIndex and appends
 * the next page. onSuccess parses each reply into the shared list field, which the adapter's
 * select callback can also replace. On submit, the ids of checked merchants are joined with
 * trailing commas and passed to the caller's Do callback, and the dialog is dismissed.
 */
package com.wellenix.ondoorserver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.bean.MerchantBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SubsitituteDialog extends Dialog {

    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    /**
     * Shared backing data: onSuccess clears it for page 1 and appends other pages, and the
     * adapter's select callback may swap in another list, so the submit loop reads whichever list
     * was assigned last.
     */
    private List<MerchantBean> list = new ArrayList<>();
    private DialogSubAdapter dialogSubAdapter ;
    /**
     * 1-based page number sent as "page": it is set to 1 on pull-down and incremented on each
     * scroll-load.
     */
    private int pageIndex;
    /**
     * Kept as a string because it goes straight into the request; onSuccess parses it back to an
     * int for the has-more check.
     */
    private String pageSize = "10";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    ListView listView;
    private Activity context;
    private Do selectionCallback;
    /**
     * Checked ids are joined here as "a,b," with a trailing comma; an empty value at submit means
     * nothing was checked.
     */
    private String merchantIds = "";
    String type ;
    /**
     * Keeps the host activity for resources, login info and the request, the type sent as
     * merchantType, and the callback that receives the chosen ids; the BottomDialog style goes to
     * the super constructor.
     */
    public SubsitituteDialog(@NonNull Activity context, Do selectionCallback, String type) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.type = type;
        this.selectionCallback = selectionCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sub);
        // Must come after setContentView so that the views with the bound ids exist in the window.
        ButterKnife.bind(this);
         dialogSubAdapter = new DialogSubAdapter(context,list);
        // Keeps this dialog's list pointing at the list the adapter reports, so the submit loop
        // reads the adapter's isIschecked flags.
        dialogSubAdapter.setaDo(new DialogSubAdapter.Do() {
            @Override
            public void select(List<MerchantBean> list) {
                SubsitituteDialog.this.list = list;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if merchants 12 and 7 are checked, merchantIds becomes "12,7,", and the
                // trailing comma is passed on unchanged.
                for (MerchantBean merchantBean: list ) {
                    if (merchantBean.isIschecked()){
                        merchantIds+= merchantBean.getMerchantId()+",";
                    }
                }
                // If no id was collected, a toast asks the user to pick at least one provider and
                // the dialog stays open.
                if (TextUtils.isEmpty(merchantIds)){
                    ToastUtils.showShort("请至少选择一家服务商");
                }else{
                    selectionCallback.selectdic(merchantIds);
                    dismiss();
                }
            }
        });
        // The adapter, divider and click settings go on the inner ListView that the
        // pull-to-refresh wrapper hosts.
        listView = rvListData.getRefreshableView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            // setNestedScrollingEnabled exists only from API 21, hence the version check.
            rvListData.setNestedScrollingEnabled(false);
        }
        listView.setAdapter(dialogSubAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(15);
        rvListData.setPullLoadEnabled(false);//关闭上拉加载
        rvListData.setScrollLoadEnabled(true);//滚动刷新
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // Both directions go through GetDataList; the page number passed decides in onSuccess
        // whether the list is cleared or appended to.
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                GetDataList(pageIndex,pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                GetDataList(pageIndex,pageSize);
            }
        });
        setLastUpdateTime();
        // The first page is loaded by starting a pull-down refresh here, which runs
        // onPullDownToRefresh, rather than by calling GetDataList directly.
        rvListData.doPullRefreshing(true, 500);
    }


    /***
     * 设置刷新时间的显示
     */
    private void setLastUpdateTime() {
        // Called after every finished load, so the header shows the time of the latest reply as
        // month-day hour:minute.
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time counts as no timestamp and gives an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * Sends one page request; the anonymous listener supplies the URL, the JSON body and the reply
     * handling. Its parameters shadow the fields, so each listener keeps the page number it was
     * created with.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(context,
                new OnEasyHttpRequestListener<Object>() {
                    @Override
                    public String requestUrl() {
                        return Constans.listServeMerchant;
                    }

                    @Override
                    public HttpHeaders addheads() {
                        // Headers and form params are returned as null; every value the request
                        // carries is built in requestJSonParams.
                        return null;
                    }

                    @Override
                    public HttpParams requestParams() {
                        return null;
                    }

                    @Override
                    public String requestJSonParams() {
                        // If getSignature throws, the request still goes out, with an empty sign.
                        String sign = "";
                        // The signed map holds the content fields plus token and userid at one
                        // level, while the JSON body nests the content fields under "content";
                        // both are built from the same values, so a field added to one belongs in
                        // the other too.
                        HashMap<String, String> maptest = new HashMap<String, String>();
                        maptest.put("page", pageIndex + "");
                        maptest.put("rows", pageSize);
                        maptest.put("merchantType", type);
                        // Latitude and longitude are added only when a latitude is present;
                        // longitude is not checked on its own.
                        if (!TextUtils.isEmpty(MyApplication.getInstance().
                                getLatitude())){
                            maptest.put("latitude", MyApplication.getInstance()
                                    .getLatitude());
                            maptest.put("longitude", MyApplication.getInstance()
                                    .getLongitude());
                        }
                        maptest.put("token", LoginManager.getLoginInfoSaveObject(context)
                                .getToken());
                        maptest.put("userid", LoginManager.getLoginInfoSaveObject(context)
                                .getPid());
                        try {
                            sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("page", pageIndex + "");
                        jsonObject1.put("rows", pageSize);
                        jsonObject1.put("merchantType", type);
                        if (!TextUtils.isEmpty(MyApplication.getInstance().
                                getLatitude())){
                            jsonObject1.put("latitude", MyApplication.getInstance()
                                    .getLatitude());
                            jsonObject1.put("longitude", MyApplication.getInstance()
                                    .getLongitude());
                        }
                        // Resulting body:
                        // {"content":{page,rows,merchantType[,latitude,longitude]},"token":…,"userid":…,"sign":…}.
                        jsonObject.put("content", jsonObject1);
                        jsonObject.put("token", LoginManager.getLoginInfoSaveObject(context)
                                .getToken());
                        jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(context)
                                .getPid());
                        jsonObject.put("sign", sign);
                        return jsonObject.toJSONString();
                    }

                    @Override
                    public String errorMessage() {
                        // onSuccess also uses this as the empty-state text.
                        return "暂无数据";
                    }

                    @Override
                    public void onSuccess(Object nullBean, String t) {
                        // The reply is read as {status, msg, body}, where body is a JSON string
                        // holding rows and total.
                        JSONObject JO = JSON.parseObject(t);
                        boolean status = JO.getBoolean("status");
                        String msg = JO.getString("msg");
                        // On a false status, msg is toasted, both refresh indicators are stopped,
                        // further loading is turned off and the empty-state text is shown.
                        if (!status) {
                            ToastUtils.showShort(msg);
                            rvListData
                                    .onPullDownRefreshComplete();
                            rvListData
                                    .onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            showErrorContent(errorMessage());
                        } else {
                            String body = JO.getString("body");
                            JSONObject JO1 = JSON.parseObject(body);
                            String rows = JO1.getString("rows");
                            String _total = JO1.getString("total");
                            // Missing or empty rows ends paging; the empty-state text and toast
                            // appear only for page 1, so an empty later page leaves the loaded
                            // items on screen.
                            if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                                rvListData
                                        .onPullDownRefreshComplete();
                                rvListData
                                        .onPullUpRefreshComplete();
                                rvListData.setHasMoreData(false);
                                setLastUpdateTime();
                                if (pageIndex==1){
                                    showErrorContent(errorMessage());
                                    ToastUtils.showShort(errorMessage());
                                }
                            } else {
                                List<MerchantBean> ts = JSONArray.parseArray(rows, MerchantBean.class);
                                // Page 1 replaces the list; any later page appends to it.
                                if (pageIndex == 1) {
                                    list.clear();
                                }
                                // Handles rows that are non-empty text but parse to no merchants;
                                // only page 1 shows the empty-state text.
                                if (ts.size() == 0) {
                                    rvListData
                                            .onPullDownRefreshComplete();
                                    rvListData
                                            .onPullUpRefreshComplete();
                                    rvListData.setHasMoreData(false);
                                    setLastUpdateTime();
                                    if (pageIndex == 1) {
                                        showErrorContent("暂无数据");
                                    }else {
                                        hideErrorContent();
                                    }
                                } else {
                                    hideErrorContent();
                                    // Both indicators are stopped because either a pull-down or a
                                    // scroll-load may have started this request.
                                    rvListData
                                            .onPullDownRefreshComplete();
                                    rvListData
                                            .onPullUpRefreshComplete();
                                    // Example with size 10: total 23 on page 3 gives 23 < 30, so
                                    // loading stops; on page 2, 23 < 20 is false, so more is
                                    // allowed. When total is exactly page*size, more stays on and
                                    // the next load's empty rows turn it off.
                                    if (Integer.parseInt(_total) < pageIndex * Integer.parseInt(pageSize)) {
                                        rvListData.setHasMoreData(false);
                                    } else {
                                        rvListData.setHasMoreData(true);
                                    }

                                    for (MerchantBean merchant : ts) {
                                        list.add(merchant);
                                    }
                                    setLastUpdateTime();
                                }
                                // Runs after every reply whose rows were not empty, so the adapter
                                // redraws with the current list.
                                dialogSubAdapter.setList(list);
                                dialogSubAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    /***
                     * 显示错误提示信息信息
                     * @param content 提示信息文字
                     ***/
                    @Override
                    public void showErrorContent(String content) {
                        // Visibility is changed only when needed, and the text is set every time.
                        if (tvErrorContent.getVisibility() == View.GONE) {
                            tvErrorContent.setVisibility(View.VISIBLE);
                        }
                        tvErrorContent.setText(content);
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
     * Implemented by the caller; it receives the comma-joined ids of the checked merchants,
     * trailing comma included, when submit has at least one id.
     */
    public interface Do {
        void selectdic(String ids);
    }
}
