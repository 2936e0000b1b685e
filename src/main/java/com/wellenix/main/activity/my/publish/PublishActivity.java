/*
 * Shows three tabs of published items, each backed by its own fragment in the fl_content frame,
 * plus an add button that opens a creation screen for the current tab. A click on a tab row calls
 * setTabSelection, which hides every fragment known so far and then shows the chosen one, or adds
 * it the first time. One of the Background methods then recolors the tab labels and indicator
 * bars. The index field is the state these steps share: setTabSelection writes it, and the add
 * click reads it to pick which Activity to start.
 */
package com.wellenix.main.activity.my.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.main.activity.my.publish.fragment.NewSPublishFragment;
import com.wellenix.main.activity.my.publish.fragment.RoomRentSalePublishFragment;
import com.wellenix.main.activity.my.publish.fragment.SecondGoodsPublishFragment;
import com.wellenix.main.fragment.search.fragment.secondgoods.activity.AddSecondGoodsActivity;
import com.wellenix.main.fragment.search.news.activity.PictureActivity;
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
import com.winterpei.R;

public class PublishActivity extends BaseActivityNew {

    @BindView(com.wellenix.jiaduan.R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(com.wellenix.jiaduan.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.wellenix.jiaduan.R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(com.wellenix.jiaduan.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(com.wellenix.jiaduan.R.id.tv_infomation)
    TextView tvInfomation;
    @BindView(com.wellenix.jiaduan.R.id.tv_infomation1)
    TextView tvInfomation1;
    @BindView(com.wellenix.jiaduan.R.id.rl_infomation)
    RelativeLayout rlInfomation;
    @BindView(com.wellenix.jiaduan.R.id.tv_room_sale_rent)
    TextView tvRoomSaleRent;
    @BindView(com.wellenix.jiaduan.R.id.tv_room_sale_rent1)
    TextView tvRoomSaleRent1;
    @BindView(com.wellenix.jiaduan.R.id.rl_room_sale_rent)
    RelativeLayout rlRoomSaleRent;
    @BindView(com.wellenix.jiaduan.R.id.tv_seconds_goods)
    TextView tvSecondsGoods;
    @BindView(com.wellenix.jiaduan.R.id.tv_seconds_goods1)
    TextView tvSecondsGoods1;
    @BindView(com.wellenix.jiaduan.R.id.rl_seconds_goods)
    RelativeLayout rlSecondsGoods;
    @BindView(com.wellenix.jiaduan.R.id.fl_content)
    FrameLayout flContent;
    /**
     * Bound through the com.winterpei R class, while every other view here uses
     * com.wellenix.jiaduan.R; both classes must give the same id for this view, or the binding
     * fails.
     */
    @BindView(R.id.add)
    TextView add;

    /**
     * These cache one fragment per tab. Each stays null until it is found in the FragmentManager
     * by its class-name tag or created by setTabSelection, and hideFragments skips any that are
     * still null.
     */
    NewSPublishFragment newSPublishFragment;
    RoomRentSalePublishFragment roomRentSalePublishFragment;
    SecondGoodsPublishFragment secondGoodsPublishFragment;

    @Override
    protected int bindLayoutId() {
        return com.wellenix.jiaduan.R.layout.activity_my_publish;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("我的发布");
        // The screen starts on tab 0 with its colors applied, matching what a click on the first
        // tab row does.
        setTabSelection(0);
        Background0();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through PublishActivity_ViewBinding, using the window's
        // decor view as the root for the lookups.
        ButterKnife.bind(this);
    }

    /**
     * Highlights tab 0: its label text and indicator bar take blue01, while the other two labels
     * go to black33 and their bars to white. Background1 and Background2 follow the same pattern
     * for tabs 1 and 2.
     */
    private void Background0() {
        tvInfomation.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.blue01));
        tvInfomation1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.blue01));
        tvRoomSaleRent.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.black33));
        tvRoomSaleRent1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.white));
        tvSecondsGoods.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.black33));
        tvSecondsGoods1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.white));
    }

    /**
     * Holds the current tab, 0 to 2 as passed to setTabSelection; the add click reads it to choose
     * which screen to open.
     */
    int index = 0;

    private void Background1() {
        tvInfomation.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.black33));
        tvInfomation1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.white));
        tvRoomSaleRent.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.blue01));
        tvRoomSaleRent1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.blue01));
        tvSecondsGoods.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.black33));
        tvSecondsGoods1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.white));
    }

    private void Background2() {
        tvInfomation.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.black33));
        tvInfomation1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.white));
        tvRoomSaleRent.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.black33));
        tvRoomSaleRent1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.white));
        tvSecondsGoods.setTextColor(getResources().getColor(com.wellenix.jiaduan.R.color.blue01));
        tvSecondsGoods1.setBackgroundColor(getResources().getColor(com.wellenix.jiaduan.R.color.blue01));
    }

    private void setTabSelection(int index) {
        this.index = index;
        // Each missing fragment is looked up by the tag it was added with before anything is
        // created. A fragment the FragmentManager already holds, for example after the Activity is
        // recreated, is then reused instead of being added a second time into fl_content.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (newSPublishFragment == null) {
            newSPublishFragment = (NewSPublishFragment) fragmentManager.findFragmentByTag(NewSPublishFragment.class.getName());
        }
        if (roomRentSalePublishFragment == null) {
            roomRentSalePublishFragment = (RoomRentSalePublishFragment) fragmentManager.findFragmentByTag(RoomRentSalePublishFragment.class.getName());
        }
        if (secondGoodsPublishFragment == null) {
            secondGoodsPublishFragment = (SecondGoodsPublishFragment) fragmentManager.findFragmentByTag(SecondGoodsPublishFragment.class.getName());
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every cached fragment, including the selected one, so the show below leaves only
        // the chosen tab visible. Example: with tab 0 showing, selecting 1 hides the news fragment
        // and adds the room fragment; selecting 0 again hides both and shows the news fragment.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // On the first visit to this tab, the fragment is created and added under its
                // class-name tag, which is the tag the lookups above search for.
                if (newSPublishFragment == null) {
                    newSPublishFragment = new NewSPublishFragment();
                    transaction.add(com.wellenix.jiaduan.R.id.fl_content, newSPublishFragment, NewSPublishFragment.class.getName());
                } else {
                    transaction.show(newSPublishFragment);
                }
                break;
            case 1:
                if (roomRentSalePublishFragment == null) {
                    roomRentSalePublishFragment = new RoomRentSalePublishFragment();
                    transaction.add(com.wellenix.jiaduan.R.id.fl_content, roomRentSalePublishFragment, RoomRentSalePublishFragment.class.getName());
                } else {
                    transaction.show(roomRentSalePublishFragment);
                }
                break;
            case 2:
                if (secondGoodsPublishFragment == null) {
                    secondGoodsPublishFragment = new SecondGoodsPublishFragment();
                    transaction.add(com.wellenix.jiaduan.R.id.fl_content, secondGoodsPublishFragment, SecondGoodsPublishFragment.class.getName());
                } else {
                    transaction.show(secondGoodsPublishFragment);
                }
                break;
            // Any other index adds and shows nothing, yet the hides queued above still take effect
            // on commit.
            default:
                break;

        }
        // None of the hide, show or add steps queued on the transaction apply until this commit.
        transaction.commit();
    }

    /**
     * Only fragments already cached are hidden. A fragment that setTabSelection creates is added
     * after this call, so it is not hidden on its first showing.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (roomRentSalePublishFragment != null) {
            transaction.hide(roomRentSalePublishFragment);
        }

        if (secondGoodsPublishFragment != null) {
            transaction.hide(secondGoodsPublishFragment);
        }

        if (newSPublishFragment != null) {
            transaction.hide(newSPublishFragment);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Registers the activity for the three tab rows and the add button; the clicks arrive in
        // onClick(int) by view id.
        rlInfomation.setOnClickListener(this);
        rlRoomSaleRent.setOnClickListener(this);
        rlSecondsGoods.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    protected void onClick(int resId) {
        super.onClick(resId);
        Intent intent=null;
        switch (resId) {
            // Each tab row first switches the fragment and then recolors the tabs, which keeps
            // index and the highlighted tab in step.
            case com.wellenix.jiaduan.R.id.rl_infomation:
                setTabSelection(0);
                Background0();
                break;

            case com.wellenix.jiaduan.R.id.rl_room_sale_rent:
                setTabSelection(1);
                Background1();
                break;

            case com.wellenix.jiaduan.R.id.rl_seconds_goods:
                setTabSelection(2);
                Background2();
                break;

            // This label uses the com.winterpei R class, as the add field binding does, so it must
            // resolve to the same id that was bound to add.
            case R.id.add:
                // Picks the creation screen for the current tab: 0 opens PictureActivity, 1
                // AddRoomRentSaleActivity and 2 AddSecondGoodsActivity.
                if(index==0){
                    intent = new Intent(this, PictureActivity.class);
                }else if(index==1){
                    intent = new Intent(this, AddRoomRentSaleActivity.class);
                }else if(index==2){
                    intent = new Intent(this, AddSecondGoodsActivity.class);
                }
                startActivity(intent);
                break;
        }
    }
}
