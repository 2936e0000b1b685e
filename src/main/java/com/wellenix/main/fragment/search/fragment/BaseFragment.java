/*
 * Gives subclasses a shared lifecycle. onCreateView inflates the layout from bindLayoutId, binds
 * fields to it with ButterKnife and registers with the event bus. onViewCreated then calls
 * loadData, so loading code can already use the bound views. Each view creation registers once,
 * and onDestroyView unregisters to match.
 */
package com.wellenix.main.fragment.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 说明：Fragment 基类。布局由 bindLayoutId() 给出，控件绑定后调用 loadData()；
 * 视图存在期间接收事件总线的消息
 */
public abstract class BaseFragment extends Fragment {
    protected abstract int bindLayoutId();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Registered after binding, so event handlers in subclasses find their views already
        // bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * 视图的绑定留到下次 onCreateView 换成新视图：页面移出 ViewPager 后才到的网络回复仍能找到控件
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
