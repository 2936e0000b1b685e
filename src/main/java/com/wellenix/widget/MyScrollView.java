/*
 * Tracks whether the scroll offset is more than one view height down. Each crossing of that line
 * sets one of two pending flags, and every later onScrollChanged call keeps notifying the listener
 * while that flag stays set. The public setters let the listener clear a flag once it has handled
 * it.
 */
package com.wellenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 说明：滚过一屏时报告“显示回到顶部”，回到一屏以内时报告“隐藏”；每次变化只报告一次，
 * 监听者处理后把对应标志清掉
 */
public class MyScrollView extends ScrollView {
    private IScrollChangedListener scrollViewListener;
    private boolean scrolledToShow;
    private boolean scrolledToHide;
    /**
     * The side reported last: true once the offset has passed the view's height.
     */
    private boolean shown;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(IScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrolledToShow(boolean scrolledToShow) {
        this.scrolledToShow = scrolledToShow;
    }

    public void setScrolledToHide(boolean scrolledToHide) {
        this.scrolledToHide = scrolledToHide;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For a height of 800, t 801 counts as beyond and t 800 does not.
        boolean beyond = t > getHeight();
        if (beyond != shown) {
            shown = beyond;
            scrolledToShow = beyond;
            scrolledToHide = !beyond;
        }
        // Show is checked first. While scrolledToShow stays true, every scroll event calls
        // onScrolledToShow again until the listener clears it.
        if (scrollViewListener != null && scrolledToShow) {
            scrollViewListener.onScrolledToShow();
        } else if (scrollViewListener != null && scrolledToHide) {
            scrollViewListener.onScrolledToHide();
        }
    }

    /** 滚动位置跨过一屏的回调 */
    public interface IScrollChangedListener {
        void onScrolledToHide();

        void onScrolledToShow();
    }
}
