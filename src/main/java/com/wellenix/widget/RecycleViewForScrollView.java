/*
 * A RecyclerView that is always measured against an AT_MOST height of Integer.MAX_VALUE >> 2, so
 * it takes the full height of its items and leaves scrolling to the outer ScrollView.
 */
package com.wellenix.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 说明：放在 ScrollView 中的 RecyclerView，高度随内容全部展开
 */
public class RecycleViewForScrollView extends RecyclerView {
    public RecycleViewForScrollView(Context context) {
        super(context);
    }

    public RecycleViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The shift by 2 keeps the size clear of the two top bits of the spec, which hold its
        // mode.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
