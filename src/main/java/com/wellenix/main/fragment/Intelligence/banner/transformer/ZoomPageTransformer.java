/*
 * Scales and fades ViewPager pages by how far they are from the center slot. A page at position 0
 * is drawn at full size and full opacity. Pages one or more page-widths away are held at scale
 * 0.95 and MIN_ALPHA. In between, both values move linearly with the absolute position.
 */
package com.wellenix.main.fragment.Intelligence.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @desc 向左向右淡入淡出效果
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    /**
     * Starts at 1.0, so pages do not fade unless the one-argument constructor passes a lower
     * value.
     */
    private float MIN_ALPHA = 1.0f;

    private static final float MIN_SCALE = 0.95f;
    private static final float MAX_SCALE = 1.0f;

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer (float minAlpha) {
        MIN_ALPHA = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) { //[-Infinity,-1)
            //This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);

        } else if (position < 1) { //[-1,1)
            // Interpolates from MIN_SCALE at |position| = 1 up to MAX_SCALE at 0; for example,
            // position -0.5 gives 0.95 + 0.05 * 0.5 = 0.975.
            float scaleFactor = MIN_SCALE + (float)((MAX_SCALE-MIN_SCALE)*(1 - Math.abs(position)));
            if(position > 0){
                view.setTranslationX(-scaleFactor);
            } else if(position < 0) {
                view.setTranslationX(scaleFactor);
            }
            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);
            // Uses the same linear blend as the scale; with minAlpha 0.5 and position 0.5, alpha =
            // 0.5 + 0.5 * 0.5 = 0.75.
            float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            view.setAlpha(alpha);

        } else { // [1,+Infinity)
            //This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }

    }
}
