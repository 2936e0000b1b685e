/*
 * Runs a five-page search screen made of a ViewPager of fragments, a tab bar, a search field and
 * an add button. The page-change listener keeps the current page index in the field `position`.
 * The keyboard's search action posts the typed text to EventBus under a tag chosen by that index.
 * The add button opens a create screen chosen by the same index. The search field shows a clear
 * icon only while it holds text, and tapping that icon empties it. Jzvd video playback is released
 * on pause and gets the first chance to handle a back press.
 */
package com.wellenix.main.fragment.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.main.fragment.search.bar.NavitationLayout;
import com.wellenix.main.fragment.search.fragment.LoveFragment;
import com.wellenix.main.fragment.search.fragment.NewSFragment;
import com.wellenix.main.fragment.search.fragment.ParkingRentSaleFragment;
import com.wellenix.main.fragment.search.fragment.RoomRentSaleFragment;
import com.wellenix.main.fragment.search.fragment.TwoGoodsFragment;
import com.wellenix.main.fragment.search.fragment.ViewPagerAdapter;
import com.wellenix.main.fragment.search.fragment.secondgoods.activity.AddSecondGoodsActivity;
import com.wellenix.main.fragment.search.news.activity.PictureActivity;
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
import com.wellenix.main.fragment.util.DrawableUtil;
import com.wellenix.widget.ForbidEmojiEditText;
import com.winterpei.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchActivity extends BaseActivityNew {
    @BindView(com.wellenix.jiaduan.R.id.bar)
    NavitationLayout bar;
    @BindView(com.wellenix.jiaduan.R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.wellenix.jiaduan.R.id.et_search)
    ForbidEmojiEditText etSearch;
    @BindView(com.wellenix.jiaduan.R.id.tv_cancle)
    TextView tvCancle;
    @BindView(com.wellenix.jiaduan.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.add)
    TextView add;
    /**
     * Tab titles, in the same order as the fragments added in initView. The search and add
     * handlers rely on that order through `position`.
     */
    private String[] titles = new String[]{"简讯", "房屋租售", "车位租售", "周边商家", "二手宝贝"};
    private List<Fragment> fragments;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Holds the "type" intent extra, which is 0 when absent. It is passed to the tab bar in
     * setViewPager and setNavLine.
     */
    private int type;

    @Override
    protected int bindLayoutId() {
        return com.wellenix.jiaduan.R.layout.activity_home_search;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // The extra is read before initView runs, because initView hands it to the bar.
        this.type = getIntent().getIntExtra("type", 0);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout. Those fields stay null until this
        // call, so any code that touches the views must run after it.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Both views report clicks to this activity, and onClick(int) tells them apart by id.
        tvCancle.setOnClickListener(this);
        add.setOnClickListener(this);
        final Drawable drawablesearch = getResources().getDrawable(com.wellenix.jiaduan.R.mipmap.home_search);
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set here
        // to the minimum size. Without them the icons would have empty bounds.
        drawablesearch.setBounds(0, 0, drawablesearch.getMinimumWidth(), drawablesearch.getMinimumHeight());

        final Drawable drawableclean = getResources().getDrawable(com.zaaach.citypicker.R.mipmap.cp_icon_clear_all);
        drawableclean.setBounds(0, 0, drawableclean.getMinimumWidth(), drawableclean.getMinimumHeight());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows only the left search icon, and any text adds the clear icon on
                // the right. For example, typing one character adds the icon, and clearing the
                // field removes it again.
                if (TextUtils.isEmpty(editable.toString())) {
                    etSearch.setCompoundDrawables(drawablesearch, null, null, null);
                } else {
                    etSearch.setCompoundDrawables(drawablesearch, null, drawableclean, null);
                }
            }
        });
        // DrawableUtil reports taps on the field's compound drawables, and only a right-side tap
        // acts. Setting the text to "" then fires afterTextChanged, which drops the clear icon.
        new DrawableUtil(etSearch, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {

            }

            @Override
            public void onRight(View v, Drawable right) {
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, and
                // any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideInput(etSearch);
                    // The tag decides which page's fragment reloads. For example, on the fourth
                    // page `position` is 3, so the text goes to LoveFragment.RefreshLoadingData
                    // under "Event_Search_Love". An index outside 0–4 posts nothing, and a
                    // fragment receives the event only while it is registered with EventBus.
                    if(position==0){
                        EventBus.getDefault().post(etSearch.getText().toString(), "Event_Search_Information");
                    }else if(position==1){
                        EventBus.getDefault().post(etSearch.getText().toString(), "Event_Search_Room_rent_sale");
                    }else if(position==2){
                        EventBus.getDefault().post(etSearch.getText().toString(), "Event_Search_Parking_rent_sale");
                    }else if(position==3){
                        EventBus.getDefault().post(etSearch.getText().toString(), "Event_Search_Love");
                    }else if(position==4){
                        EventBus.getDefault().post(etSearch.getText().toString(), "Event_Search_Second_Goods");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏输入法
     */
    @Override
    protected void HideInput(View view) {
        // A view with no window token is not attached to a window, so there is no keyboard to hide
        // and the call is skipped.
        IBinder windowToken = view.getWindowToken();
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 2);
            }
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case com.wellenix.jiaduan.R.id.tv_cancle:
                finish();
                break;
            case R.id.add:
                Intent intent;
                // Page 0 opens PictureActivity, page 1 opens AddRoomRentSaleActivity, and any
                // other index opens AddSecondGoodsActivity. Pages 2 and 3 make the button
                // invisible, so it cannot be clicked there, which leaves page 4 for the last
                // branch.
                if (position == 0) {
                    intent = new Intent(SearchActivity.this, PictureActivity.class);
                } else if (position == 1) {
                    intent = new Intent(SearchActivity.this, AddRoomRentSaleActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, AddSecondGoodsActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * bar
     * viewpage
     */
    private void initView() {
        fragments = new ArrayList<>();
        fragments.add(new NewSFragment());
        fragments.add(new RoomRentSaleFragment());
        fragments.add(new ParkingRentSaleFragment());
        fragments.add(new LoveFragment());
        fragments.add(new TwoGoodsFragment());
        // With five pages, a limit of 4 keeps every other page alive whichever one is shown. All
        // five fragments therefore stay created and can take search events.
        viewpager.setOffscreenPageLimit(4);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 2 and 3 have no add action, so the button is hidden there and shown again
                // on every other page.
                if (position == 2 || position == 3) {
                    add.setVisibility(View.INVISIBLE);
                } else {
                    add.setVisibility(View.VISIBLE);
                }
                // The parameter shadows the field, so the outer instance is named explicitly. The
                // search and add handlers read the field this sets.
                SearchActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bar.setOnTitleClickListener(new NavitationLayout.OnTitleClickListener() {

            @Override
            public void onTitleClick(View v) {

            }
        });
        // The bar is bound to the same pager and titles, and `type` from the intent is passed in
        // here and again in setNavLine.
        bar.setViewPager(this, this.titles, viewpager, com.wellenix.jiaduan.R.color.defaltcorlor, com.wellenix.jiaduan.R.color.blue01, 16, 16, type, 5, true);
        bar.setBgLine(this, 1, com.wellenix.jiaduan.R.color.whitef5); // 代码添加底部分割线，当然你更可以在xml直接添加分割线哦
        bar.setNavLine(this, 2, com.wellenix.jiaduan.R.color.blue01, type);
    }

    /**
     * Starts at 0, the first page, and changes only in onPageSelected; it is not set from `type`.
     */
    private int position = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos on pause stops any playback in the page fragments once the screen
        // leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handles the back press itself, and only
        // otherwise does the activity handle it.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }
}
