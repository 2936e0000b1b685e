/*
 * A PagerAdapter that creates one ImageView per URL on demand, loads it with Glide using the given
 * scale type and request options, and reports clicks with the page position. Each page object is
 * its ImageView, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.wellenix.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 说明：一张图一页的 ViewPager 适配器（轮播图、看大图共用）：按地址用 Glide 加载，点一页时回调它的序号
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /**
     * Stored rather than copied, so getCount reads the list's current size.
     */
    private final List<String> urls;
    private final ImageView.ScaleType scaleType;
    private final RequestOptions options;
    private final OnPageClickListener onPageClickListener;

    public ImagePagerAdapter(List<String> urls, ImageView.ScaleType scaleType, RequestOptions options, OnPageClickListener onPageClickListener) {
        this.urls = urls;
        this.scaleType = scaleType;
        this.options = options;
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(scaleType);
        // Glide.with on the container's context ties the load to that context's lifecycle.
        Glide.with(container.getContext()).load(urls.get(position)).apply(options).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made here, so clicks need a non-null listener from the
                // constructor.
                onPageClickListener.onPageClick(position);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
