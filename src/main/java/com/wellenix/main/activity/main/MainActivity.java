/*
 * Hosts the five bottom tabs and the left drawer of the main screen. bindData shows tab 0 and
 * fetches the unread count. A tab button click is mapped to an index through a fixed id array, and
 * selectTab adds that tab's fragment the first time, then only shows or hides it, setting the
 * selected state of each icon and label. The unread count comes from a signed request and is
 * fetched again whenever an Event_getMyData event arrives. Activity results are passed on to
 * MyFragment's static photoUtils, and Back closes the drawer before it leaves the screen.
 */
package com.wellenix.main.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.HomePageFragment;
import com.wellenix.main.fragment.IntelligenceFragment;
import com.wellenix.main.fragment.MyFragment;
import com.wellenix.main.fragment.OnlineRetailerFragment;
import com.wellenix.main.fragment.ServerFragment;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;

/**
 * 说明：主页面。底部五个标签（首页、物业、商城、智能、我的）在 fl_content 中切换各自的页面，
 * 左侧是抽屉；"我的"标签上显示我的未读消息数
 */
public class MainActivity extends BaseActivityNew {

    @BindView(R.id.iv_home_page)
    ImageView ivHomePage;
    @BindView(R.id.tv_home_page)
    TextView tvHomePage;
    @BindView(R.id.btn_one)
    LinearLayout btnOne;
    @BindView(R.id.iv_property)
    ImageView ivProperty;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.btn_two)
    LinearLayout btnTwo;
    @BindView(R.id.iv_convenience)
    ImageView ivConvenience;
    @BindView(R.id.tv_convenience)
    TextView tvConvenience;
    @BindView(R.id.btn_three)
    LinearLayout btnThree;
    @BindView(R.id.iv_intelligence)
    ImageView ivIntelligence;
    @BindView(R.id.tv_intelligence)
    TextView tvIntelligence;
    @BindView(R.id.btn_four)
    LinearLayout btnFour;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.btn_five)
    LinearLayout btnFive;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;
    @BindView(com.winterpei.R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_kjfs)
    ImageView tvKjfs;
    @BindView(R.id.tv_questionnaire)
    ImageView tvQuestionnaire;
    @BindView(R.id.point_message)
    TextView pointMessage;
    @BindView(R.id.all_unread_number)
    TextView allUnreadNumber;//我的未读消息数
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        selectTab(0);
        getUnreadMessage();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // The array order defines the tab index, so it must match the order of icons and texts in
        // selectTab and the cases in newTab; an id that is not in the array selects nothing.
        int[] buttons = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == id) {
                selectTab(i);
            }
        }
    }

    /**
     * 显示第 index 个标签的页面（第一次时创建），其余隐藏；页面以 "tab" + 序号为标记，重建页面时沿用
     */
    private void selectTab(int index) {
        ImageView[] icons = {ivHomePage, ivProperty, ivConvenience, ivIntelligence, ivMy};
        TextView[] texts = {tvHomePage, tvProperty, tvConvenience, tvIntelligence, tvMy};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < icons.length; i++) {
            // Fragments are looked up by tag rather than kept in fields, so after the activity is
            // recreated the existing ones are reused instead of added again; e.g. the first tap on
            // btn_three adds "tab2", and later taps only show it.
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            // The chosen tab is added under its tag if it has no fragment yet, or shown if it has
            // one; every other tab that has a fragment is hidden, and tabs not opened yet have
            // none.
            if (i == index && fragment == null) {
                transaction.add(R.id.fl_content, newTab(i), "tab" + i);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Selected state is set on every pass through the loop, so exactly one icon and one
            // label end up marked.
            icons[i].setSelected(i == index);
            texts[i].setSelected(i == index);
        }
        transaction.commit();
    }

    private Fragment newTab(int index) {
        // Index 4, and any other value not listed, falls to the default case and yields
        // MyFragment.
        switch (index) {
            case 0:
                return new HomePageFragment();
            case 1:
                return new ServerFragment();
            case 2:
                return new OnlineRetailerFragment();
            case 3:
                return new IntelligenceFragment();
            default:
                return new MyFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and the normal back handling runs only when the drawer
        // is already closed.
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 换头像时"我的"页经本页面发出拍照、选图的请求，结果交给它的 PhotoUtils
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoUtils is a static field of MyFragment; it is checked for null because a result can
        // arrive while it has not been set.
        if (MyFragment.photoUtils != null) {
            MyFragment.photoUtils.attachToActivityForResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * 消息已读或余额变化后，重新取未读消息数
     */
    @Subscriber(tag = "Event_getMyData")
    public void RefreshUnreadNumber(String data) {
        // The event payload is ignored, and every Event_getMyData post triggers a fresh request.
        getUnreadMessage();
    }

    /**
     * 取我的消息第一页，只为读未读数 wdNum
     */
    private void getUnreadMessage() {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.proprietorqueryMyMessage;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                // The sign is computed over page, rows, token and userid, and the same values then
                // go into the JSON: page and rows inside content, and token, userid and sign at
                // the top level. Both places must stay in step. If signing throws, the request is
                // still sent with an empty sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "1");
                maptest.put("rows", "10");
                maptest.put("token", getToken_2(MainActivity.this));
                maptest.put("userid", getUserId(MainActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "10");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(MainActivity.this));
                jsonObject.put("userid", getUserId(MainActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                JSONObject JO = JSON.parseObject(s);
                // When the body is absent or empty, wdNum is null and the badge is hidden.
                String body = JO.getString("body");
                String wdNum = TextUtils.isEmpty(body) ? null : JSON.parseObject(body).getString("wdNum");
                // The badge is hidden when the status is false or missing, when there is no count,
                // or when the count is "0"; otherwise the text is shown as sent, e.g. a wdNum of
                // "3" displays "3".
                if (!JO.getBooleanValue("status") || TextUtils.isEmpty(wdNum) || "0".equals(wdNum)) {
                    allUnreadNumber.setVisibility(View.GONE);
                } else {
                    allUnreadNumber.setVisibility(View.VISIBLE);
                    allUnreadNumber.setText(wdNum);
                }
            }

            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
