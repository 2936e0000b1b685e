/*
 * Shows a decoration management screen with a banner of two local images, a pull-to-refresh list
 * of decoration records loaded page by page from the server, and a title action that opens the
 * application form. The refresh callbacks set the page number and call GetDataList. That method
 * sends a signed JSON request and, on success, clears the shared decordtingBeanList for page 1 or
 * appends to it for later pages before handing it to the adapter. The item click handler reads the
 * same list to pass the selected record to the details screen. A tagged event bus message restarts
 * loading from page 1.
 */
package com.wellenix.server.serverdecorating.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.Utils.imageutils.GlideImageLoader;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverdecorating.adapter.DecordtingAdapter;
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class DecordtingActivity extends IncludeErrorContentActivity {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.check_apply)
    TextView checkApply;


    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.activity_aowner)
    LinearLayout activityAowner;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.apply)
    TextView apply;
    /**
     * Backing data for mAdapter and for item clicks; GetDataList is the only method that changes
     * it.
     */
    private List<DecordtingBean> decordtingBeanList = new ArrayList<>();
    //记录页数
    private int pageIndex;
    //每页条数

    private String pageSize = "10";
    /**
     * Read in init and sent both in the JSON body and in the signed map, together with userID.
     */
    private String token;
    private String userID;
    ListView listView;
    DecordtingAdapter mAdapter;

    /**
     * Formats the last-update label as month-day followed by hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("装修管理");
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("装修申请");
        // The banner and the list are set up after the title; init ends by starting a refresh, so
        // the first page request is triggered from here.
        setBanner();
        init();
    }

    private void init(){
        token = getToken_2(this);
        userID = getUserId(this);

        // The adapter gets the same list instance that GetDataList mutates, so notifying it is
        // enough to redraw after a load.
        mAdapter = new DecordtingAdapter(this, decordtingBeanList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);

        listView.setVerticalScrollBarEnabled(true);

        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        // The divider height of 20 is in pixels, not dp, so the gap varies with screen density.
        listView.setDividerHeight(20);
        //设置不支持上拉加载
        rvListData.setPullLoadEnabled(false);

        //是否滚动到底部自动加载
        rvListData.setScrollLoadEnabled(true);

        //点击Item 转到详情页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(DecordtingActivity.this, DecordtingDetailsActivity.class);
                // The clicked record is taken from the shared list by position and put under the
                // key data; the cast requires DecordtingBean to be Serializable at runtime.
                intent.putExtra("data",(Serializable)decordtingBeanList.get(position));
                startActivity(intent);
            }
        });

        //发送请求，获取数据
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //每次加载数据就进行刷新，重置pageNo
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so the request carries the new value; a later
                // pull-down resets it to 1.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });
        //设置 最后更新 标签
        setLastUpdateTime();

        //开始进入刷新状态
        rvListData.doPullRefreshing(true, 500);
    }

    /**
     * 设置上次更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a formatted epoch.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    /**
     * pageIndex and rows are final so the anonymous listener can read them. Inside the listener,
     * pageIndex refers to this parameter, not the field, so each response is handled with the page
     * number it was requested for.
     */
    private void GetDataList(final int pageIndex, final String rows) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetZdecos;
            }

            @Override
            public HttpHeaders addheads() {
                // No extra headers or form params are added; the whole request is carried by
                // requestJSonParams.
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
                //将参数传入map，进行sign处理
                maptest.put("page", pageIndex + "");
                maptest.put("rows", rows);
                maptest.put("token", token);
                maptest.put("userid", userID);
                //处理过后将加密的sign存入params中

                try {
                    // If signing throws, the stack trace is printed and the request still goes out
                    // with sign left at its initial value.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", rows);
                // The resulting shape nests page and rows under content, with token, userid and
                // sign at the top level.
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", token);
                jsonObject.put("userid", userID);
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object tag, String response) {
                //将response转为jsonObject
                JSONObject JO = JSON.parseObject(response);
                //通过对应的key，获取status判断是否请求成功
                boolean status = JO.getBoolean("status");
                //通过对应key获取返回信息msg
                String msg = JO.getString("msg");
                //判断请求是否成功
                String body;
                if (!status) {
                    ToastUtils.showShort(msg);
                    //请求失败的情况下，请求上拉与下拉：关闭刷新状态
                    rvListData.onPullDownRefreshComplete();
                    rvListData.onPullUpRefreshComplete();
                    rvListData.setHasMoreData(false);
                    setLastUpdateTime();
                    showErrorContent(errorMessage());
                } else {
                    //截取body内的内容
                    body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    // This local rows holds the body's record array as text and shadows the
                    // page-size parameter of the same name.
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    if (TextUtils.isEmpty(rows)) {
                        ToastUtils.showShort(errorMessage());
                        //请求失败的情况下，请求上拉与下拉：关闭刷新状态
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        showErrorContent(errorMessage());
                    } else {
                        //通过JSONArray.parseArray将String -》 List
                        List<DecordtingBean> ts = JSONArray.parseArray(rows, DecordtingBean.class);
                        //判断是否请求为空，并判断pageNo，确定是否需要对list进行重置
                        if (pageIndex == 1) {
                            decordtingBeanList.clear();
                        }
                        if (ts.size() == 0) {
                            //请求状态更新
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                            // An empty first page shows the no-data view. An empty later page only
                            // means the end was reached, so the existing list stays visible.
                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");
                            } else {
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            //请求状态更新
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // More data is offered unless total is below page times page size.
                            // With total 25 and size 10, page 2 gives 25 < 20, false, so loading
                            // continues; page 3 gives 25 < 30, true, so it stops. At total 20 on
                            // page 2, one more request is made, and its empty result ends loading
                            // through the branch above.
                            if (Integer.parseInt(total) < (pageIndex) * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }

                            for (DecordtingBean s : ts) {
                                decordtingBeanList.add(s);
                            }
                            setLastUpdateTime();
                        }
                        // Runs for both empty and non-empty pages, so after an empty page 1 the
                        // cleared list is drawn empty.
                        mAdapter.setList(decordtingBeanList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void showErrorContent(String errors) {
                showCustomErrorContent(errors);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }

    /**
     * Both slides use the same local image. Slides rotate automatically every 5000 ms with the
     * accordion transition, and start is called only after every other setting.
     */
    private void setBanner(){
        //设置一组示例数据用于  轮播
        List<Integer> images = new ArrayList<>();
        //加入图片1数据
        images.add(R.mipmap.life);
        //加入图片2数据
        images.add(R.mipmap.life);

        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置是否支持自动轮播
        banner.isAutoPlay(true);
        //设置轮播间隔时间 5 s
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_decordting;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Clicks on checkApply reach onClick too but match no case there, so only super.onClick
        // acts on them.
        checkApply.setOnClickListener(this);
        tvDoProcess.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id){
            case R.id.tv_do_process:
                startActivity(DecordingApplyActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views in this activity's content.
        ButterKnife.bind(this);
    }


    @Subscriber(tag = "Event_Decordting")
    public void RefreshLoadingData(String message){
        // Resets the page as onPullDownToRefresh does, so a message with this tag reloads from
        // page 1 and, through the clear in onSuccess, replaces the list.
        pageIndex=1;
        rvListData.doPullRefreshing(true, 500);
    }
}
