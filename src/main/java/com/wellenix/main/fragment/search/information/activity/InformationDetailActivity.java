/*
 * Shows the detail screen for one information item, with a paged comment list and actions to like,
 * collect, comment on, delete comments and report. The item arrives as a serialized InfomationBean
 * in the "data" extra. bindData sets the like and collect icons from its string flags, builds the
 * list through initView, and may open the comment box at once. Each server call goes through
 * EasyHttpManager with a listener that supplies the URL and a JSON body holding content, token,
 * userid and an MD5 sign. Replies update the shared bean and the list, and EventBus posts under
 * Event_Information_info carry count changes that make this screen reload page one.
 */
package com.wellenix.main.fragment.search.information.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.adapter.InfomationDetailCommentAdapter;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.main.fragment.search.information.bean.InfomationCommentBean;
import com.wellenix.main.fragment.search.information.diaglog.CommentDetailDialog;
import com.wellenix.main.fragment.search.information.diaglog.CommentDialog;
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

/**
 * The lifecycle hooks bindLayoutId, bindData, bindListeners and onClick(int) are overridden here.
 * getToken_2 and getUserId, which every request uses, are not declared in this class and come from
 * BaseActivityNew.
 */
public class InformationDetailActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_shou_cang)
    TextView tvShouCang;
    @BindView(R.id.ll_dianzhan)
    LinearLayout llDianzhan;
    @BindView(R.id.ll_shou_cang)
    LinearLayout llShouCang;
    @BindView(R.id.tv_dianzhan)
    TextView tvDianzhan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Backs the adapter and is handed to setList again after each change. On page one it is
     * cleared and restarted with wrapper entries around the item bean, and fetched comments are
     * appended after them.
     */
    private List<InfomationCommentBean> infomationCommentBeanList = new ArrayList<>();
    private InfomationDetailCommentAdapter infomationDetailCommentAdapter;

    /**
     * Holds the page requested last. Pull-down resets it to 1, and pull-up adds 1 before the
     * request is sent.
     */
    private int pageIndex = 1;
    /**
     * Kept as text because it goes into the request body as a string. It is parsed back to an int
     * only for the has-more check in GetDataList.
     */
    private String pageSize = "10";
    /**
     * Formats the list's last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Set once from the intent. After that, Collect and RefreshLoadingData change its flags and
     * counts in place, so the adapter wrappers that reference it see the same object.
     */
    private InfomationBean infomationBean;
    private ListView listView;
    private boolean iscomment;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("详情");
        // The "data" extra must be present. Otherwise infomationBean is null and the flag checks
        // just below fail at once.
        infomationBean = (InfomationBean) getIntent().getSerializableExtra("data");
        iscomment = getIntent().getBooleanExtra("iscomment", false);

        // All four icons are loaded once here. Collect later swaps them on the two text views
        // without reloading them.
        drawablesc = this.getResources().getDrawable(R.mipmap.da_ren_all_0007_shou_cang);
        drawablesced = this.getResources().getDrawable(R.mipmap.da_ren_all_0007_shou_cang_ed);
        drawabledz = this.getResources().getDrawable(R.mipmap.dianzhan);
        drawabledzed = this.getResources().getDrawable(R.mipmap.dianzhaned);

        /// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawablesc.setBounds(0, 0, drawablesc.getMinimumWidth(), drawablesc.getMinimumHeight());
        drawablesced.setBounds(0, 0, drawablesced.getMinimumWidth(), drawablesced.getMinimumHeight());
        drawabledz.setBounds(0, 0, drawabledz.getMinimumWidth(), drawabledz.getMinimumHeight());
        drawabledzed.setBounds(0, 0, drawabledzed.getMinimumWidth(), drawabledzed.getMinimumHeight());
        // The flags are strings, and only the exact text "true" counts as set. Calling equals on
        // the literal means a null flag simply shows the plain icon.
        if ("true".equals(infomationBean.getIsCollected())) {
            tvShouCang.setCompoundDrawables(drawablesced, null, null, null);
        } else {
            tvShouCang.setCompoundDrawables(drawablesc, null, null, null);

        }
        if ("true".equals(infomationBean.getIsGreated())) {
            tvDianzhan.setCompoundDrawables(drawabledzed, null, null, null);
        } else {
            tvDianzhan.setCompoundDrawables(drawabledz, null, null, null);
        }
        // initView attaches the adapter and sends the first page request before the optional
        // comment box opens.
        initView();
        // With the "iscomment" extra set, the screen opens straight into the comment box, using
        // type 1, the same type as a tap on the comment field.
        if (iscomment) {
            showDialogComment(1, infomationBean.getPid());
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // These three views report to onClick(int), which switches on the view id.
        tvComment.setOnClickListener(this);
        llDianzhan.setOnClickListener(this);
        llShouCang.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.tv_comment:
                // Type 1 with the item's own pid targets the item itself. The adapter's reply path
                // uses type 2 with a comment pid, and the detail dialog uses type 3.
                showDialogComment(1, infomationBean.getPid());
                break;
            case R.id.ll_dianzhan:
                // isclick is a single gate shared by like and collect, so a second tap on either
                // is ignored until the first request's reply or error arrives.
                if (isclick) {
                    isclick = false;
                    Collect(infomationBean.getPid(), infomationBean.getIsGreated(), false);
                }

                break;
            case R.id.ll_shou_cang:
                if (isclick) {
                    isclick = false;
                    Collect(infomationBean.getPid(), infomationBean.getIsCollected(), true);
                }

                break;
        }
    }

    /**
     * Opens CommentDialog as a full-width strip at the bottom with no dimming. The size is applied
     * after show() through the window attributes. For example, a display 1920 px tall gives 192 px
     * of height.
     */
    public void showDialogComment(final int type, String pid) {
        CommentDialog dialog = new CommentDialog(this, type, pid);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.dimAmount = 0.0f;
        // A tenth of the display height: 1920 px becomes (int) 192.0, which is 192.
        p.height = (int) (d.getHeight() * 0.1);
        p.width = d.getWidth();
        window.setAttributes(p);

    }

    /**
     * Opens the detail of one comment at nine tenths of the screen height, for example 1728 px on
     * a 1920 px display. Its Do callback lets the dialog open a type 3 comment box for that
     * comment's pid.
     */
    public void showDialogCommentDetail(final InfomationCommentBean infomationCommentBean) {
        CommentDetailDialog dialog = new CommentDetailDialog(this, infomationCommentBean);
        dialog.setaDo(new CommentDetailDialog.Do() {
            @Override
            public void showDialog() {
                showDialogComment(3, infomationCommentBean.getPid());
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = (int) (d.getHeight() * 0.9);
        p.width = d.getWidth();
        window.setAttributes(p);
    }

    /**
     * Starts open, so the first like or collect tap is accepted.
     */
    boolean isclick = true;

    /**
     * Toggles like when is is false and collect when it is true. isCollectgrect is the bean's flag
     * read at tap time, so "true" means the call undoes the current state.
     */
    private void Collect(final String pid, final String isCollectgrect, final boolean is) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                String url;
                // There are four endpoints. For example, is=true with "false" picks
                // informationcollect, and is=false with "true" picks informationcancelGreat.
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
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                // Only collect-cancel sends the pid under "ids". All three other cases send it
                // under "id", and the content object below mirrors this same choice.
                if (is && "true".equals(isCollectgrect)) {
                    maptest.put("ids", pid);
                } else {
                    maptest.put("id", pid);
                }
                // The signed map holds the same key and value pairs as content, plus token and
                // userid, so the sign matches what is sent.
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    // If signing throws, sign stays an empty string and the request is still built
                    // and sent.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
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
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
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
                if (status) {
                    ToastUtils.showShort(msg);
                    if (is) {
                        // Branches on the captured tap-time flag, not the current bean value. It
                        // then writes the opposite flag and swaps the icon to match.
                        if ("true".equals(isCollectgrect)) {
                            infomationBean.setIsCollected("false");
                            tvShouCang.setCompoundDrawables(drawablesc, null, null, null);
                        } else {
                            infomationBean.setIsCollected("true");
                            tvShouCang.setCompoundDrawables(drawablesced, null, null, null);
                        }
                    } else {
                        if ("true".equals(isCollectgrect)) {
                            // Posts "4" on un-like and "3" on like. RefreshLoadingData subscribes
                            // to this tag and maps those codes to minus 1 and plus 1 on greatNum.
                            EventBus.getDefault().post("4", "Event_Information_info");
                            infomationBean.setIsGreated("false");
                            tvDianzhan.setCompoundDrawables(drawabledz, null, null, null);
                        } else {
                            EventBus.getDefault().post("3", "Event_Information_info");
                            infomationBean.setIsGreated("true");
                            tvDianzhan.setCompoundDrawables(drawabledzed, null, null, null);
                        }
                    }
                    String body = JO.getString("body");
                    JSONObject JObody = JSON.parseObject(body);
                    // This local shadows the field, so the bean parsed from the reply is only
                    // posted on Event_Information1. The field keeps the flag toggled just above.
                    InfomationBean infomationBean = JSONObject.toJavaObject(JObody, InfomationBean.class);
                    EventBus.getDefault().post(infomationBean, "Event_Information1");
                } else {
                    ToastUtils.showShort(msg);
                }
                // Reopens the tap gate after either outcome; showErrorContent does so on a failure.
                isclick = true;
            }

            @Override
            public void showErrorContent(String errorMessage) {
                // The error path reopens the tap gate as well, so a failed request does not lock
                // both buttons.
                isclick = true;

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press itself, the method returns early and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this);
    }

    private void initView() {
        // The adapter holds the same list instance that GetDataList later edits and passes back
        // through setList.
        infomationDetailCommentAdapter = new InfomationDetailCommentAdapter(this, infomationCommentBeanList);
        listView = rvListData.getRefreshableView();
        listView.setAdapter(infomationDetailCommentAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.whitef5)));
        listView.setDividerHeight(5);
        rvListData.setPullLoadEnabled(false);
        // 是否开启上拉加载功能
        rvListData.setScrollLoadEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always goes back to the first page, and that request clears the list
                // in its reply.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request. For example, after page 2 has
                // loaded, scrolling down asks for page 3.
                pageIndex = pageIndex + 1;
                GetDataList(pageIndex, pageSize);
            }
        });
        // The first load uses pageIndex 1.
        GetDataList(pageIndex, pageSize);
        infomationDetailCommentAdapter.setaDo(new InfomationDetailCommentAdapter.DO() {
            @Override
            public void Comment(String pid) {
                // Replies to a comment open the box with type 2 and that comment's pid.
                showDialogComment(2, pid);
            }

            @Override
            public void report(final String pid) {
                // isIsreport is one flag for the whole screen. After any report succeeds, further
                // report taps on any comment only show the toast.
                if (isIsreport) {
                    Tools.GetDialogO(InformationDetailActivity.this, new Tools.Do() {
                        @Override
                        public void del() {
                            reportInfo(pid);
                        }
                    });
                } else {
                    ToastUtils.showShort("您已举报了该资讯信息！！");
                }

            }

            @Override
            public void deletComment(String pid) {
                // Deletion runs only after the user confirms in the Tools dialog.
                Tools.GetDialog(InformationDetailActivity.this, new Tools.Do() {
                    @Override
                    public void del() {
                        deletComment1(pid);
                    }
                });
            }

            @Override
            public void CommentDetail(InfomationCommentBean infomationCommentBean) {
                showDialogCommentDetail(infomationCommentBean);
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        rvListData.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero gives an empty label. setLastUpdateTime always passes the current time, so it
        // always gets a formatted value.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    /**
     * The parameters shadow the fields of the same names, so the request and reply use the page
     * number captured when the call was made.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationgetComments;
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
                // page is sent as text, and the sign map lists the same page, rows and id values
                // as the content object.
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("id", infomationBean.getPid());
                maptest.put("token", getToken_2(InformationDetailActivity.this));
                maptest.put("userid", getUserId(InformationDetailActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("id", infomationBean.getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(InformationDetailActivity.this));
                jsonObject.put("userid", getUserId(InformationDetailActivity.this));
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
                // A false status ends both refresh animations, turns off further loading and
                // updates the label. It then calls this listener's showErrorContent, whose body is
                // empty.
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
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    InfomationCommentBean infomationCommentBean = new InfomationCommentBean();
                    infomationCommentBean.setInfomationBean(infomationBean);
                    // Only the first page clears the list and puts two wrappers of the item bean
                    // at its front. Later pages append after the entries already there.
                    if (pageIndex == 1) {
                        infomationCommentBeanList.clear();
                        infomationCommentBeanList.add(infomationCommentBean);
                        infomationCommentBeanList.add(infomationCommentBean);
                    }
                    // An empty or "[]" rows value ends loading. On page one it appends one more
                    // wrapper entry and hands the list to the adapter.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rvListData.onPullDownRefreshComplete();
                        rvListData.onPullUpRefreshComplete();
                        rvListData.setHasMoreData(false);
                        setLastUpdateTime();
                        if (pageIndex == 1) {
                            infomationCommentBeanList.add(infomationCommentBean);
                            infomationDetailCommentAdapter.setList(infomationCommentBeanList);
                            infomationDetailCommentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        List<InfomationCommentBean> ts = JSONArray.parseArray(rows, InfomationCommentBean.class);
                        // The rows text can parse to an empty array without being "[]". In that
                        // case loading ends, and the list is still handed to the adapter below.
                        if (ts.size() == 0) {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            rvListData.setHasMoreData(false);
                            setLastUpdateTime();
                        } else {
                            rvListData.onPullDownRefreshComplete();
                            rvListData.onPullUpRefreshComplete();
                            // There is more data while total is at least pageIndex times pageSize.
                            // For example, with total 25, page 2 checks 25 < 20, which is false,
                            // so more remain; page 3 checks 25 < 30, which is true, so loading
                            // stops. total must be numeric text, or parseInt throws.
                            if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                rvListData.setHasMoreData(false);
                            } else {
                                rvListData.setHasMoreData(true);
                            }
                            for (InfomationCommentBean s1 : ts) {
                                infomationCommentBeanList.add(s1);
                            }
                            setLastUpdateTime();
                        }
                        // Reached for both non-empty rows branches, so the adapter gets the list
                        // even when no rows were added.
                        infomationDetailCommentAdapter.setList(infomationCommentBeanList);
                        infomationDetailCommentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    @Subscriber(tag = "Event_Information_info")
    public void RefreshLoadingData(String s) {
        if ("1".equals(s)) {
            // Counts are stored as strings. For example, with commentNum "5", code "1" gives "6"
            // and code "2" gives "4". A count that is not numeric makes Integer.valueOf throw.
            infomationBean.setCommentNum((Integer.valueOf(infomationBean.getCommentNum()) + 1) + "");
        } else if ("2".equals(s)) {
            infomationBean.setCommentNum((Integer.valueOf(infomationBean.getCommentNum()) - 1) + "");
        } else if ("3".equals(s)) {
            infomationBean.setGreatNum((Integer.valueOf(infomationBean.getGreatNum()) + 1) + "");
        } else if ("4".equals(s)) {
            infomationBean.setGreatNum((Integer.valueOf(infomationBean.getGreatNum()) - 1) + "");
        }
        // Every code, including one not handled above, ends with a reload of page one so the
        // header and comments reflect the change.
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }

    @Subscriber(tag = "Event_Information_info1")
    public void RefreshLoadingData1(InfomationCommentBean infomationCommentBean) {
        // Replaces every entry whose pid equals the incoming bean's pid, then redraws. The
        // incoming bean must have a non-null pid, because equals is called on it.
        for (int i = 0; i < infomationCommentBeanList.size(); i++) {
            if (infomationCommentBean.getPid().equals(infomationCommentBeanList.get(i).getPid())) {
                infomationCommentBeanList.set(i, infomationCommentBean);
            }
        }
        infomationDetailCommentAdapter.setList(infomationCommentBeanList);
        infomationDetailCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the comment with this pid. On success it posts "2" to lower the comment count and
     * reload, then posts the item bean from the reply on Event_Information1.
     */
    private void deletComment1(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationdeleteComment;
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
                maptest.put("id", pid);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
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
                if (status) {
                    ToastUtils.showShort(msg);
                    // RefreshLoadingData reads "2" as minus 1 on commentNum, followed by a
                    // page-one reload.
                    EventBus.getDefault().post("2", "Event_Information_info");
                    String body = JO.getString("body");
                    JSONObject JObody = JSON.parseObject(body);
                    InfomationBean infomationBean = JSONObject.toJavaObject(JObody, InfomationBean.class);
                    EventBus.getDefault().post(infomationBean, "Event_Information1");
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    Drawable drawablesc;
    Drawable drawablesced;
    Drawable drawabledz;
    Drawable drawabledzed;
    /**
     * Starts true. reportInfo sets it false after a successful report.
     */
    boolean isIsreport = true;

    /**
     * Sends the report with the same signed id, token and userid body as deletion. Only a
     * successful status closes the report gate.
     */
    private void reportInfo(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationreport;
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
                maptest.put("id", pid);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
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
                if (status) {
                    ToastUtils.showShort(msg);
                    // A report failure or network error leaves the flag true, so the user can try
                    // again.
                    isIsreport = false;
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
