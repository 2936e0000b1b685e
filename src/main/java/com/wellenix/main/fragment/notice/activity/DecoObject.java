/*
 * Exposes one JavaScript-callable method that lets script running in a WebView close the Activity
 * passed to the constructor.
 */
package com.wellenix.main.fragment.notice.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class DecoObject {
    private Activity webViewMoneyActivity;

    public DecoObject(Activity webViewMoneyActivity) {
        this.webViewMoneyActivity = webViewMoneyActivity;
    }

    @JavascriptInterface
    public void showIntent() {
        webViewMoneyActivity.finish();
    }
}
