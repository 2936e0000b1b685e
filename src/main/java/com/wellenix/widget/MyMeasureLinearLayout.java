/*
 * A LinearLayout that, after each measure pass, tells one registered observer how much its
 * measured width and height changed since the previous pass.
 */
package com.wellenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 说明：每次测量后把宽高相对上次的变化告诉观察者（例如软键盘弹出时高度变小）
 */
public class MyMeasureLinearLayout extends LinearLayout {

    /** 尺寸变化回调：wdiff、hdiff 为本次减上次的宽、高 */
    public interface FragmentSizeObserver {
        void onFragmentSizeChanged(int wdiff, int hdiff);
    }

    private FragmentSizeObserver observer;
    /**
     * Both start at 0, so the first pass reports the full size; a first measure of 1080 by 1920
     * reports wdiff 1080 and hdiff 1920.
     */
    private int lastWidth;
    private int lastHeight;

    public MyMeasureLinearLayout(Context context) {
        super(context);
    }

    public MyMeasureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registFragmentSizeObserver(FragmentSizeObserver observer) {
        this.observer = observer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wdiff = getMeasuredWidth() - lastWidth;
        int hdiff = getMeasuredHeight() - lastHeight;
        lastWidth = getMeasuredWidth();
        lastHeight = getMeasuredHeight();
        // Called on every measure pass, even when both diffs are 0, and measure can run more than
        // once per layout.
        if (observer != null) {
            observer.onFragmentSizeChanged(wdiff, hdiff);
        }
    }
}
