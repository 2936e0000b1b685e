/*
 * A banner carousel built from a ViewPager with a page counter laid over its bottom right.
 * setImagesUrl copies the URLs into images, installs an ImagePagerAdapter over that list, resets
 * the counter to 1/n and restarts the next runnable. That runnable advances one page every DELAY
 * ms and reposts itself. Page clicks are forwarded to the optional OnItemClickListener, and the
 * runnable is removed when the view is detached.
 */
package com.wellenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：轮播图，按地址加载图片，每 3 秒翻一页，点一张图时回调它的序号
 */
public class FlyBanner extends FrameLayout {
    private static final int DELAY = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final TextView indicator;
    private final List<String> images = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps to page 0 after the last page, so with 3 images the order is 0, 1, 2, 0.
                // With 0 or 1 image it does not repost, and the loop stays stopped until
                // setImagesUrl posts it again.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(16, 8, 16, 8);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based and the counter is 1-based, so position 2 of 5 pages reads
                // 3/5.
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
    }

    public void setImagesUrl(List<String> urls) {
        // The adapter and the counter both read this field, so its contents are replaced in place
        // rather than the field being reassigned.
        images.clear();
        images.addAll(urls);
        pager.setAdapter(new ImagePagerAdapter(images, ImageView.ScaleType.CENTER_CROP,
                new RequestOptions().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk), new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        }));
        // An empty list leaves the counter blank instead of showing 1/0.
        indicator.setText(images.isEmpty() ? "" : "1/" + images.size());
        // Removing the pending runnable first keeps only one in the queue, so repeated calls do
        // not speed up the rotation.
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop so it does not keep firing after the view leaves the
        // window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
