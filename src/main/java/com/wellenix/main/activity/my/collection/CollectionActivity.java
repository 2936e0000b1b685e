/*
 * Builds the favorites screen in bindData. It sets the title, puts two fragments into a ViewPager
 * through ViewPagerAdapter, and binds the pager to the NavitationLayout tab bar. The bar is given
 * the titles array, colors, text sizes and line settings. The fragment list and the titles array
 * pair by index, so the tab labels follow the order in which fragments are added.
 */
package com.wellenix.main.activity.my.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.collection.fragment.CollectionNewSFragment;
import com.wellenix.main.activity.my.collection.fragment.CollectionShopFragment;
import com.wellenix.main.fragment.search.bar.NavitationLayout;
import com.wellenix.main.fragment.search.fragment.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：两个标签，收藏的简讯（CollectionNewSFragment）和收藏的商品（CollectionShopFragment）
 */
public class CollectionActivity extends BaseActivityNew {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bar)
    NavitationLayout bar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The order must match the fragments added in bindData: index 0 is the news tab and index 1 is
     * the goods tab. Adding a tab means adding to both in the same position.
     */
    private String[] titles = {"简讯", "商品"};

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("我的收藏");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectionNewSFragment());
        fragments.add(new CollectionShopFragment());
        // The adapter is set before the bar is bound to the pager, so the pager already has its
        // pages when setViewPager runs.
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The listener body is empty, so a title click adds no behavior of its own here.
        bar.setOnTitleClickListener(new NavitationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
            }
        });
        bar.setViewPager(this, titles, viewpager, R.color.defaltcorlor, R.color.blue01, 16, 16, 0, 2, true);
        bar.setBgLine(this, 1, R.color.whitef5);
        bar.setNavLine(this, 2, R.color.blue01, 0);
    }
}
