/*
 * A GridView that is always measured against an AT_MOST height of Integer.MAX_VALUE >> 2, so it
 * takes the full height of all its rows and leaves scrolling to its parent.
 */
package com.wellenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 说明：放在列表或 ScrollView 中的 GridView，高度随内容全部展开
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size clear of the two top bits that hold a spec's mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
