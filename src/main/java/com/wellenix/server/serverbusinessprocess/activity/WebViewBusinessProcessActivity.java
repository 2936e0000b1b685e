/*
 * Shows one business-process entry passed from the list screen: the title goes in the header and
 * the HTML content is rendered in the web view. initData reads the bean from the data extra,
 * rewrites relative files paths to absolute ones under Constans.COMM_BURL, and loads the result.
 * The back key and the header back button both step back through web history first. The screen
 * closes only when no history remains.
 */
package com.wellenix.server.serverbusinessprocess.activity;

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
import com.wellenix.server.serverbusinessprocess.bean.BusinessProcessBean;
import com.wellenix.widget.ErmWebView;

/**
 * @packageName com.wellenix.server.serverbusinessprocess.activity
 * @Описание:办事流程活动详情
 */
public class WebViewBusinessProcessActivity extends BaseActivityNew implements View.OnClickListener {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webview)
    ErmWebView webview;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.activity_web_view)
    LinearLayout activityWebView;
    private BusinessProcessBean businessProcessBean;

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
        initData();
    }

    private void initData() {
        // The data extra must be present; a missing bean makes the next line throw.
        businessProcessBean = (BusinessProcessBean) getIntent().getSerializableExtra("data");
        tvTitle.setText(businessProcessBean.getTitle());
        btnFinishActivity.setOnClickListener(this);
        WebSettings webSettings = webview.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //是否支持手势缩放
        webSettings.setBuiltInZoomControls(true);
        //优先使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Every occurrence of files is replaced, not only inside paths, e.g. src="files/a.png"
        // becomes src="<Constans.COMM_BURL>/files/a.png"; cached copies are preferred over the
        // network, even when expired.
        String htmlData=businessProcessBean.getContent().replace("files",Constans.COMM_BURL+"/files");
        // Loaded with no base URL and UTF-8 encoding, so the data is taken as plain text, not base64.
        webview.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and returns true; any other key returns false without
        // calling super.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Check if there is some history
            if (webview.canGoBack()) {
                webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
                webview.goBack();
            } else {
                finish();
            }
        } else
            handled = false;
        return handled;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                // Same history-first behaviour as the back key, but without resetting the cache
                // mode.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
        }

    }
}
