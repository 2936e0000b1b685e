/*
 * Shows one product's comments in a bottom-sheet dialog as a paged pull-to-refresh list. onCreate
 * inflates the layout, binds the views and wires the close icon, then init sets up the list and an
 * adapter that reads the shared goodsCommentBeans list. getRefresh installs the refresh listener
 * and starts a delayed pull-down refresh, which requests page 1 through getDataList. Each
 * successful response parses status, rows and total, clears the list on page 1, appends the new
 * rows, decides whether more pages exist and refreshes the adapter. The dialog is registered with
 * EventBus only between onStart and onStop.
 */
package com.wellenix.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.CommentAdapter;
import com.wellenix.shop.bean.GoodsCommentBean;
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

public class ShopCommentDialog  extends Dialog {

    @BindView(R.id.iv_detele)
    ImageView ivDetele;
    @BindView(R.id.tv_comment_hf_num)
    TextView tvCommentHfNum;
    @BindView(R.id.lv_lists)
    PullToRefreshListView lvLists;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    CommentAdapter commentAdapter;
    private ListView listView;
    /**
     * Backing list shared with commentAdapter: responses clear or append to this same instance,
     * and the adapter is then told the data changed.
     */
    List<GoodsCommentBean> goodsCommentBeans= new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; pull-down resets it to 1 and each load-more
     * increments it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Kept as a string because it is sent as a request value; it is parsed back to an int when
     * checking whether more pages remain.
     */
    private String pageSize = "10";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private Activity context;
    private  String pid;
    /**
     * pids is the product id sent with every comment request; context supplies resources, the
     * adapter's context and the stored login info.
     */
    public ShopCommentDialog(@NonNull Activity context,String pids) {
        super(context, R.style.BottomDialog);
        this.context=context;
        this.pid=pids;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_comment);
        // Binding must follow setContentView, because the views are looked up in the dialog
        // window's content that setContentView just created.
        ButterKnife.bind(this);
        ivDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // init uses the bound views, so it has to run after binding.
        init();


    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void init() {
        listView = lvLists.getRefreshableView();
        listView.setVerticalScrollBarEnabled(true);
        // Pull-up loading is turned off and scroll loading on, so later pages are requested when
        // the list is scrolled to its end.
        lvLists.setPullLoadEnabled(false);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.whitef5)));
        // The divider height is in pixels, so it does not scale with screen density.
        listView.setDividerHeight(20);
        lvLists.setScrollLoadEnabled(true);
        commentAdapter = new CommentAdapter(context, goodsCommentBeans);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }

        });
        setLastUpdateTime();
        getRefresh();
    }

    //刷新加载更多
    private void getRefresh() {
        // The listener is set before the refresh starts below, so the first automatic refresh
        // already goes through it.
        lvLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success handler clear the old rows before adding
                // the new ones.
                pageIndex = 1;
                getDataList(pageIndex, pageSize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                getDataList(pageIndex, pageSize);
            }
        });
        setLastUpdateTime();
        // Starts a pull-down refresh after 500 ms, which requests page 1 through the listener
        // above; without it the list stays empty until the user pulls.
        lvLists.doPullRefreshing(true, 500);
    }

    //刷新时间
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lvLists.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {

        // A time of 0 gives an empty label instead of a 1970 date.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    //列表
    private void getDataList(int pageIndex, String pageSize) {
        // pageIndex and pageSize here are the parameters, captured by the listener, so onSuccess
        // sees the page this request asked for even if the field changes meanwhile.
        EasyHttpManager.getInstance().doHttpRequestlist(context, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.listProductComments;
            }
            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                HttpParams params = new HttpParams();
                params.put("page", pageIndex + "");
                params.put("productId", pid);
                params.put("rows", pageSize);
                return params;
            }

            @Override
            public String requestJSonParams() {

                // If signing throws, the stack trace is printed and the request still goes out
                // with an empty sign.
                String sign = "";
                // The signature covers page, rows, productId and the logged-in user's token and
                // userid.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productId",pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Body shape: content holds page, productId and rows, with token, userid and sign
                // at the top level beside it.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("productId",pid);
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // Expected response: a boolean status, a msg shown when status is false, and a
                // body JSON string holding rows (a JSON array) and total.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // A missing or empty rows value ends paging and shows the empty-data message.
                    if (TextUtils.isEmpty(rows)) {
                        ToastUtils.showShort(errorMessage());
                        lvLists.onPullDownRefreshComplete();
                        lvLists.onPullUpRefreshComplete();
                        lvLists.setHasMoreData(false);
                        setLastUpdateTime();
                        showErrorContent(errorMessage());
                    } else {
                        List<GoodsCommentBean> ts = null;
                        ts = JSONArray.parseArray(rows, GoodsCommentBean.class);

                        //刷新清空
                        if (pageIndex ==1){
                            goodsCommentBeans.clear();
                        }

                        if (ts.size()==0){
                            lvLists.onPullDownRefreshComplete();
                            lvLists.onPullUpRefreshComplete();
                            lvLists.setHasMoreData(false);
                            setLastUpdateTime();
                            // On page 1 an empty result means no comments at all; on later pages
                            // the earlier rows stay visible, so the message is hidden.
                            if (pageIndex ==1){
                                showErrorContent(errorMessage());
                            }else{
                                hideErrorContent();
                            }

                        }else{
                            hideErrorContent();
                            lvLists.onPullDownRefreshComplete();
                            lvLists.onPullUpRefreshComplete();

                            // More pages exist only while total is at least the rows asked for so
                            // far: total 25 with 10 per page gives more after page 2 (25 < 20 is
                            // false) but none after page 3 (25 < 30).
                            if (Integer.parseInt(total)<pageIndex*Integer.parseInt(pageSize)) {
                                lvLists.setHasMoreData(false);
                            } else {
                                lvLists.setHasMoreData(true);
                            }

                            for (GoodsCommentBean s1 : ts) {
                                goodsCommentBeans.add(s1);
                            }
                            setLastUpdateTime();
                        }

                        // The adapter gets the same list instance back and is notified, so the
                        // view redraws both appended and cleared rows.
                        commentAdapter.setList(goodsCommentBeans);
                        commentAdapter.notifyDataSetChanged();
                }
                }
            }



            @Override
            public void showErrorContent(String msg) {
                // Makes the label visible if it is gone, then always sets it to the errorMessage()
                // text.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(errorMessage());
            }
            @Override        public void hideErrorContent() {
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);

                }
            }
        });
    }

}
