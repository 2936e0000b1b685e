/*
 * At construction, installs a touch listener on the given TextView; on finger lift, it decides
 * from the touch x position whether the left or right compound drawable was hit and reports which
 * one. Creating an instance is all that is needed, and it replaces any touch listener already set
 * on the view.
 */
package com.wellenix.main.fragment.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 说明：输入框左右两侧图标的点击：抬手落在左图标或右图标上时回调（如右侧的清除图标清空输入）
 */
public class DrawableUtil {

    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);
    }

    public DrawableUtil(final TextView textView, final OnDrawableListener listener) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false for DOWN and MOVE lets the view keep its normal focus, cursor
                // and selection handling.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                Drawable[] drawables = textView.getCompoundDrawables();
                Drawable left = drawables[0];
                Drawable right = drawables[2];
                // The hit zone is the left padding plus the drawable width; for example, 10 px
                // padding and a 40 px icon accept x from 0 to 50.
                if (left != null && event.getX() <= textView.getPaddingLeft() + left.getBounds().width()) {
                    listener.onLeft(v, left);
                    return true;
                }
                // Mirrors the left test from the right edge: with width 300, right padding 10 and
                // a 40 px icon, x of 250 or more counts. The left test runs first, so on a narrow
                // view an overlapping touch goes to the left icon.
                if (right != null && event.getX() >= textView.getWidth() - textView.getPaddingRight() - right.getBounds().width()) {
                    listener.onRight(v, right);
                    return true;
                }
                return false;
            }
        });
    }
}
