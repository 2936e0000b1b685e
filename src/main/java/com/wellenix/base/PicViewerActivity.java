/*
 * The full-screen image viewer. It reads the address list from the extra "data" and the starting
 * index from the extra "position". It fills a ViewPager with an ImagePagerAdapter in FIT_CENTER
 * mode, where tapping a page finishes the activity. An "n/total" indicator is kept in step with
 * the selected page.
 */
package com.wellenix.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 说明：全屏看图。extra "data" 为图片地址列表，"position" 为先显示的一张；左右滑动翻页，点图关闭
 */
public class PicViewerActivity extends BaseActivityNew {
    private ArrayList<String> urls;
    private ViewPager viewPager;
    private TextView tvIndicator;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pic_viewer;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // A missing extra gives an empty list, so the adapter and the indicator never see null.
        urls = getIntent().getStringArrayListExtra("data");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        // Tapping any page closes the viewer, which is how the user returns to the caller.
        viewPager.setAdapter(new ImagePagerAdapter(urls, ImageView.ScaleType.FIT_CENTER, new RequestOptions(), new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                finish();
            }
        }));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Defaults to 0 when the caller sent no position.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // Set by hand because the page listener does not fire when the pager is already on the
        // starting page, such as position 0.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // The position is zero-based, so position 2 of 5 shows "3/5"; an empty list shows nothing.
        tvIndicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}
