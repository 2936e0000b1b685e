package com.wellenix.main.fragment.search.fragment;

/**
 * 说明：主页各标签页的基类，与 BaseFragment 相同
 */
public abstract class BaseFragment1 extends BaseFragment {
}
