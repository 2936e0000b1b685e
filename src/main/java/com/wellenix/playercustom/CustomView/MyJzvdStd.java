/*
 * Video player view that adds one public method, DoTouch, which lets code show or hide the control
 * bar the way a tap on the picture would.
 */
package com.wellenix.playercustom.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 说明：资讯与视频发布页用的播放器；DoTouch() 如同点了一下画面，显示或收起控制栏
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void DoTouch() {
        onClickUiToggle();
    }
}
