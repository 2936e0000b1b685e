/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, with a
 * caption and an "n/total" page counter. The intent supplies "data" (the URL list), "content" (the
 * caption) and "position" (the starting page). The inner adapter makes one PictureSlideFragment
 * per URL on demand. ButterKnife fills the annotated fields first, then findViewById fetches the
 * same pager and counter again into separate plain fields that the rest of the code uses.
 */
package com.wellenix.main.fragment.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.base.PictureSlideFragment;
import com.wellenix.widget.PhotoViewPager;

import java.util.ArrayList;

import me.iwf.photopicker.R;

public class AdDetailActivity extends AppCompatActivity {
    @BindView(com.wellenix.jiaduan.R.id.tv_indicator)
    TextView tvIndicator;
    private ViewPager viewPager;

    @BindView(com.wellenix.jiaduan.R.id.viewpager)
    PhotoViewPager viewpager;
    private ArrayList<String> urlList;
private String content;
    @BindView(R.id.content)
    TextView Tvcontent;
    private TextView tv_indicator;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.wellenix.jiaduan.R.layout.activity_ad_detail_list);
        ButterKnife.bind(this);
        // Must not be null, since the adapter's page count and the counter text both read its
        // size.
        urlList = getIntent().getStringArrayListExtra("data");
        content=getIntent().getStringExtra("content");
        Tvcontent.setText(content);
        // Falls back to page 0 when the launcher passed no position.
        position=getIntent().getIntExtra("position",0);
        viewPager = findViewById(com.wellenix.jiaduan.R.id.viewpager);
        tv_indicator = findViewById(com.wellenix.jiaduan.R.id.tv_indicator);


        // The adapter is attached before setCurrentItem, so the starting index is checked against
        // the real page count.
        viewPager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));

        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the page at the left edge of the visible area, shown
                // 1-based; for example, index 2 of a 5-URL list reads "3/5".
                tv_indicator.setText(String.valueOf(position+1) + "/" + urlList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * The state adapter may destroy off-screen fragments and recreate them later through getItem,
     * so each page is rebuilt only from its URL.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PictureSlideFragment.newInstance(urlList.get(position));
        }

        @Override
        public int getCount() {
            return urlList.size();
        }
    }
}
