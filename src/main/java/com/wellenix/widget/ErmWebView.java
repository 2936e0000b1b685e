/*
 * A WebView subclass whose two constructors pass straight through; it adds no behaviour of its
 * own.
 */
package com.wellenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 说明：显示公告、办事流程等 HTML 正文的 WebView
 */
public class ErmWebView extends WebView {
    public ErmWebView(Context context) {
        super(context);
    }

    public ErmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
