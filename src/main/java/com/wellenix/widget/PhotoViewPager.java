/*
 * A ViewPager subclass whose two constructors pass straight through; ViewPager's own paging is
 * unchanged.
 */
package com.wellenix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 说明：看大图用的 ViewPager，左右滑动翻看图片
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
