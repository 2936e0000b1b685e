/*
 * Adds nothing to the search package's ViewPagerAdapter: the constructor passes the
 * FragmentManager and the page list straight to it, so all paging behaviour comes from that class.
 */
package com.wellenix.main.activity.my.order.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 说明：ViewPager 的页面适配器，每页一个 Fragment（同 search.fragment.ViewPagerAdapter）
 */
public class ViewPagerAdapter extends com.wellenix.main.fragment.search.fragment.ViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
