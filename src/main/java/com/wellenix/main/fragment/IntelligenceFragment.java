/*
 * Shows a screen of seven tappable tiles under an auto-scrolling image banner. Views arrive in the
 * annotated fields through IntelligenceFragment_ViewBinding. loadData then routes each tile's
 * click to this fragment and configures the banner with a fixed list of three image addresses.
 * Every tile click lands in onClick, which dispatches on the view id.
 */
package com.wellenix.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.Intelligence.banner.views.BannerViewPager;
import com.wellenix.main.fragment.search.fragment.BaseFragment1;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceFragment extends BaseFragment1 implements View.OnClickListener {
    @BindView(R.id.bannerViewPaper)
    BannerViewPager bannerViewPaper;
    @BindView(yalantis.com.sidemenu.R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.sl_gongyou)
    ScrollView slGongyou;
    @BindView(R.id.ll_znmj)
    LinearLayout llZnmj;
    @BindView(R.id.ll_gajk)
    LinearLayout llGajk;
    @BindView(R.id.ll_jjmj)
    LinearLayout llJjmj;
    @BindView(R.id.ll_jjsp)
    LinearLayout llJjsp;
    @BindView(R.id.ll_ddcl)
    LinearLayout llDdcl;
    @BindView(R.id.ll_ycdq)
    LinearLayout llYcdq;
    @BindView(R.id.ll_zngy)
    LinearLayout llZngy;
    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_intelligence;
    }

    /**
     * Runs initView before setBanner. Both read the bound fields, so they need the binding
     * constructor to have filled them first; after unbind() those fields are null.
     */
    @Override
    protected void loadData() {
        initView();
        setBanner();
    }

    /**
     * Makes this fragment the click listener of the seven tile layouts, so every tap reaches
     * onClick. The scroll view slGongyou gets no listener here.
     */
    private void initView() {
        llDdcl.setOnClickListener(this);
        llZnmj.setOnClickListener(this);
        llJjmj.setOnClickListener(this);
        llJjsp.setOnClickListener(this);
        llGajk.setOnClickListener(this);
        llYcdq.setOnClickListener(this);
        llZngy.setOnClickListener(this);
    }

    /**
     * Builds a fresh three-entry list of image addresses on each call and hands it to
     * BannerViewPager together with the flag true. Each chained call returns an object that
     * accepts the next, so the whole setup is one expression ending with finishConfig and the
     * click listener.
     */
    private void setBanner() {

        List<String> urlList = new ArrayList<String>();

        urlList.add("http://banner-pic.example/pic/00b026e7-b830-4994-bc87-38f4033806a6.jpg");

        urlList.add("http://banner-pic.example/pic/f03cee95-9b78-4dd5-986f-d162c06c385c.png");

        urlList.add("http://banner-pic.example/pic/00b026e7-b830-4994-bc87-38f4033806a6.jpg");


        bannerViewPaper.initBanner(urlList, true)
                .addPageMargin(1, 50)
                .addPoint(6)
                .addPointBottom(7)
                .addStartTimer(5)
                .addRoundCorners(8)
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The case labels such as R.id.ll_znmj must be compile-time constants, which holds for an
        // app module's R class. Each of the seven tile ids shows the same short toast through
        // ToastUtils, and any other id falls to default and does nothing.
        switch (v.getId()) {

            case R.id.ll_znmj:
                ToastUtils.showShort("待开通~");
                break;
            case R.id.ll_gajk:
                ToastUtils.showShort("待开通~");
                break;
            case R.id.ll_jjmj:
                ToastUtils.showShort("待开通~");
                break;
            case R.id.ll_jjsp:
                ToastUtils.showShort("待开通~");
                break;
            case R.id.ll_ddcl:
                ToastUtils.showShort("待开通~");
                break;
            case R.id.ll_ycdq:
                ToastUtils.showShort("待开通~");
                break;
            case R.id.ll_zngy:
                ToastUtils.showShort("待开通~");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
