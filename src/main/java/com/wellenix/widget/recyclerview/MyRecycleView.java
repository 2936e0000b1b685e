/*
 * Adds only the two usual RecyclerView constructors and overrides nothing, so it behaves as a
 * plain RecyclerView in code and in layouts.
 */
package com.wellenix.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 说明：详情页里显示图片的 RecyclerView
 */
public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this AttributeSet constructor.
     */
    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
