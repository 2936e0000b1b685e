/*
 * Shows one category of on-door service orders, split over five tabs. The "type" extra picks the
 * title text and is passed to every tab's DoneSubstituteFragment together with that tab's status
 * code. The add button opens AddOnDoorServerActivity for the same type. Two EventBus tags switch
 * the pager to tab 0 or tab 2. Video playback is released on pause, and the back key goes to Jzvd
 * first.
 */
package com.wellenix.ondoorserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.main.fragment.search.bar.NavitationLayout;
import com.wellenix.main.fragment.search.fragment.ViewPagerAdapter;
import com.wellenix.ondoorserver.fragment.DoneSubstituteFragment;
import com.winterpei.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OndoorServerListActivity extends BaseActivityNew {

    @BindView(com.wellenix.jiaduan.R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.wellenix.jiaduan.R.id.bar)
    NavitationLayout bar;
    @BindView(com.wellenix.jiaduan.R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(com.wellenix.jiaduan.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(com.wellenix.jiaduan.R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(com.wellenix.jiaduan.R.id.tv_title)
    TextView tvTitle;
    /**
     * This R comes from a different package than the other bindings, which use
     * com.wellenix.jiaduan.R explicitly.
     */
    @BindView(R.id.add)
    TextView add;
    private List<Fragment> fragments;
    /**
     * Index-aligned with the fragments added in initView: five titles for five tabs.
     */
    private String[] titles = new String[]{"待抢", "抢单中","已抢", "完成服务", "流单"};
    /**
     * Null when the extra is absent; then no title is set and the fragments receive null.
     */
    private String type;

    ViewPagerAdapter viewPagerAdapter;
    @Override
    protected int bindLayoutId() {
        return com.wellenix.jiaduan.R.layout.activity_on_door_server_list;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        type = getIntent().getStringExtra("type");

        // Only codes "3" to "10" set a title; any other value keeps the layout's title text.
        if ("3".equals(type)) {
            tvTitle.setText("开锁服务");
        } else if ("4".equals(type)) {
            tvTitle.setText("管道疏通");
        } else if ("5".equals(type)) {
            tvTitle.setText("家电维修");
        } else if ("6".equals(type)) {
            tvTitle.setText("水电维修");
        } else if ("7".equals(type)) {
            tvTitle.setText("家具维修");
        } else if ("8".equals(type)) {
            tvTitle.setText("电脑维修");
        } else if ("9".equals(type)) {
            tvTitle.setText("清洁服务");
        } else if ("10".equals(type)) {
            tvTitle.setText("保姆护理");
        }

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
        // Routes taps on add through the activity, where onClick(int) handles R.id.add.
        add.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);

        switch (id) {
            case R.id.add:
                // Passes the same type on so the new service belongs to the listed category.
                Intent  intent=new Intent(this,AddOnDoorServerActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        fragments = new ArrayList<>();
        // Status codes are not in tab order: tabs 0 to 4 get "1", "4", "2", "5", "3", so changing
        // a tab means changing both this list and titles.
        fragments.add(DoneSubstituteFragment.newInstance(type,"1"));
        fragments.add(DoneSubstituteFragment.newInstance(type,"4"));
        fragments.add(DoneSubstituteFragment.newInstance(type,"2"));
        fragments.add(DoneSubstituteFragment.newInstance(type,"5"));
        fragments.add(DoneSubstituteFragment.newInstance(type,"3"));

        // Keeps only neighbouring pages alive, so tabs further away may have their fragment views
        // rebuilt.
        viewpager.setOffscreenPageLimit(1);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        bar.setOnTitleClickListener(new NavitationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {

            }
        });

        // Links the title bar to the pager using titles, so tapping a title switches pages.
        bar.setViewPager(this, titles, viewpager, com.wellenix.jiaduan.R.color.defaltcorlor, com.wellenix.jiaduan.R.color.blue01, 16, 16, 2, 5, true);
        bar.setBgLine(this, 1, com.wellenix.jiaduan.R.color.whitef5);
        bar.setNavLine(this, 2, com.wellenix.jiaduan.R.color.blue01, 2);
    }



    /**
     * Any post with this tag jumps to the first tab; the payload is ignored.
     */
    @Subscriber(tag = "Event_Substitute")
    public void RefreshLoadingData2(String data) {
        bar.setVerticalScrollbarPosition(0);
        viewpager.setCurrentItem(0);
    }


    /**
     * Jumps to tab index 2, the fragment created with status "2".
     */
    @Subscriber(tag = "Event_getServer")
    public void RefreshLoadingData3(String data) {
        bar.setVerticalScrollbarPosition(2);
        viewpager.setCurrentItem(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it used the back key itself, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

    }
}
