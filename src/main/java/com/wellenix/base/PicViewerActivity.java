package com.wellenix.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellenix.jiaduan.R;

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
        urls = getIntent().getStringArrayListExtra("data");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PicViewerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(PicViewerActivity.this);
                Glide.with(PicViewerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        tvIndicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
