/*
 * Serves a fixed list of fragments to a ViewPager: page i is fragments.get(i), and the page count
 * is the list size.
 */
package com.wellenix.main.fragment.search.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 说明：ViewPager 的页面适配器，每页一个 Fragment
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance every time; FragmentPagerAdapter asks for it only when no
        // fragment exists yet for this position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
