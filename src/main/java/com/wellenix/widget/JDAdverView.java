/*
 * A LinearLayout subclass whose two constructors pass straight through; nothing else is added
 * here.
 */
package com.wellenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 说明：首页通告的上下滚动栏，每一条的视图和数据由 JDViewAdapter 提供
 */
public class JDAdverView extends LinearLayout {
    public JDAdverView(Context context) {
        super(context);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
