/*
 * Shows, in a WebView titled 支付, the payment page HTML passed as the "signData" string extra, so
 * the payment is completed inside that page.
 */
package com.wellenix.main.fragment.notice.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.ErmWebView;

/**
 * 网页支付：显示下单时服务器返回的支付页（extra "signData"，HTML），在页中完成支付
 */
public class WebViewMoneyActivity extends BaseActivityNew {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    ErmWebView webview;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("支付");
        // JavaScript is turned on so scripts in the payment page can run.
        webview.getSettings().setJavaScriptEnabled(true);
        // 支付页里的跳转留在本页
        webview.setWebViewClient(new WebViewClient());
        // With Constans.COMM_BURL as the base URL, relative links and resources in the HTML
        // resolve against that address; the data is read as UTF-8 text/html.
        webview.loadDataWithBaseURL(Constans.COMM_BURL, getIntent().getStringExtra("signData"), "text/html", "UTF-8", null);
    }
}
