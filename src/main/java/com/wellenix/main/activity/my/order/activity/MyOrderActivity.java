/*
 * Shows the user's orders in five tabs, each an OrderFragment built with its index as a string,
 * paged by a ViewPager and labelled by NavitationLayout. The starting tab comes from the intent's
 * type extra, which defaults to 0. That value is passed to both setViewPager and setNavLine, so
 * the tab title and the underline start on the same page. Two event subscribers switch pages when
 * other screens post tagged events: one moves to the awaiting-shipment tab after payment, and the
 * other moves to the awaiting-receipt tab.
 */
package com.wellenix.main.activity.my.order.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.order.fragment.OrderFragment;
import com.wellenix.main.activity.my.order.fragment.ViewPagerAdapter;
import com.wellenix.main.fragment.search.bar.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

//我的订单tab界面
public class MyOrderActivity extends BaseActivityNew {
    ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.bar)
    NavitationLayout bar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private List<Fragment> fragments;
    private int type;
    /**
     * The order must match the fragment order in initView: index 0 is all orders, and index 4 is
     * awaiting review.
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价"}; //子界面

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("我的订单");
        // Expected to be a tab index from 0 to 4.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    private void initView() {
        fragments = new ArrayList<>(); //子界面数组
        // Index strings 0 to 4 line up with titles, so the tab at position n shows OrderFragment
        // n.
        fragments.add(OrderFragment.newInstance(0 + "")); //各个fragment
        fragments.add(OrderFragment.newInstance(1 + ""));
        fragments.add(OrderFragment.newInstance(2 + ""));
        fragments.add(OrderFragment.newInstance(3 + ""));
        fragments.add(OrderFragment.newInstance(4 + ""));
        // Keeps one page on each side of the current one alive; pages further away may have their
        // views destroyed when swiped away.
        viewpager.setOffscreenPageLimit(1); //缓存数量
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments); //适配器
        viewpager.setAdapter(viewPagerAdapter);
        bar.setOnTitleClickListener(new NavitationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
             }
        });
        // The two 16 values are text sizes for the normal and selected titles, and the 5 matches
        // the number of titles and fragments.
        bar.setViewPager(this, titles, viewpager, R.color.defaltcorlor, R.color.blue01, 16, 16, type, 5, true);
        bar.setBgLine(this, 1, R.color.whitef5);
        bar.setNavLine(this, 2, R.color.blue01, type);
    }

    @Subscriber(tag = "Event_getReshPay")
    public void RefreshLoadingData7(String event) { //已经支付后，跳转到待发货
        // Index 2 is the third title, the awaiting-shipment tab.
        viewpager.setCurrentItem(2);
        bar.setVerticalScrollbarPosition(2);
    }

    //此处的事件处理，一般是用别的Activity，给这里的
    @Subscriber(tag = "Event_getReshReceiceGoods")
    public void RefreshLoadingData8(String event) { //跳转到待收货
        // Index 3 is the fourth title, the awaiting-receipt tab.
        viewpager.setCurrentItem(3);
        bar.setVerticalScrollbarPosition(3);
    }

}
