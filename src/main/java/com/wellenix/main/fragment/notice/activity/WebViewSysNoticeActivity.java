/*
 * Shows one system notification from the "data" extra with the same layout and flow as the
 * room-notice screen: header texts, a JavaScript-enabled web view and an HTML body. It differs in
 * hiding the publisher row, using its own fixed heading and putting publishTime into the view
 * exactly as stored, with no number parsing. bindData hides the row and reads the intent, then
 * initData posts the refresh event, fills the views and loads the content. The back key and the
 * title-bar button step back through the web view's history, or finish when there is nothing to go
 * back to.
 */
package com.wellenix.main.fragment.notice.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.widget.ErmWebView;

import org.simple.eventbus.EventBus;

/**
 * 该类主要的功能是用系统通知的
 */
public class WebViewSysNoticeActivity extends BaseActivityNew implements View.OnClickListener {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(com.winterpei.R.id.title)
    TextView title;
    @BindView(R.id.webview)
    ErmWebView webview;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_web_view)
    LinearLayout activityWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;

    private HomeNoticeBean homeNoticeBean;
    private boolean isflag=false;

    /**
     * Bound like the other views; bindData sets it to GONE, so tvPerson is still filled but is
     * never visible.
     */
    @BindView(R.id.ll_person)
    LinearLayout llPerson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        llPerson.setVisibility(View.GONE);//隐藏发布人
        isflag=getIntent().getBooleanExtra("isflag",false);
        initData();
    }

    private void initData() {
        //来刷新红点显示
        EventBus.getDefault().post("","Event_refresh_Notice");
        // A missing "data" extra leaves this null, and the getter calls below then throw
        // NullPointerException.
        homeNoticeBean= (HomeNoticeBean) getIntent().getSerializableExtra("data");
        tvTitle.setText("系统通知");
        // Shown as stored; unlike the room-notice screen, no parsing or formatting happens here.
        tvTime.setText(homeNoticeBean.getPublishTime());
        tvPerson.setText(homeNoticeBean.getCompanyId());
        title.setText(homeNoticeBean.getTitle());
        btnFinishActivity.setOnClickListener(this);
        WebSettings webSettings = webview.getSettings();// 要进行JS开发，使用者务必添加下边两个句代码
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);//设置是否显示界面的缩放控件
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        // With a null base URL, relative links cannot resolve, so each "files" substring in the
        // HTML is replaced by Constans.COMM_BURL + "/files".
        String html=homeNoticeBean.getContent().replace("files", Constans.COMM_BURL+"/files");
        webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ifHandle = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // History is stepped through first; finish runs only once the web view has no page
                // left to go back to.
                if (webview.canGoBack()) {
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            default:
                ifHandle = false;
                break;
        }
        return ifHandle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnFinishActivity:
                // Mirrors the back-key rule, so the on-screen button and the hardware key act
                // alike.
                if(webview.canGoBack()){
                    webview.goBack();
                }else {
                    finish();
                }
                break;
        }
    }

}
