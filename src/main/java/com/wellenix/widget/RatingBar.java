/*
 * A horizontal row of five star characters built in the constructor. Child index i is star i,
 * which setStar relies on when it colours the children. A click first lights its stars locally and
 * then notifies the listener; setStar alone only changes colours.
 */
package com.wellenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：五颗星的评分条。点第 n 颗星评 n 分并回调 onRatingChange(n)；setStar 只显示分数
 */
public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Grades are 1-based, so the first star gives 1 and the last gives 5.
            final int grade = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(grade);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(grade);
                    }
                }
            });
            addView(star);
        }
        // Every star starts unlit.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /** 点亮前 starCount 颗星（四舍五入到整颗） */
    public void setStar(float starCount) {
        // Math.round rounds half up, so 3.5 lights 4 stars and 3.4 lights 3. Values above 5 light
        // all stars, and 0 or below lights none.
        int lit = Math.round(starCount);
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < lit ? Color.parseColor("#FFB300") : Color.parseColor("#D6D6D6"));
        }
    }
}
