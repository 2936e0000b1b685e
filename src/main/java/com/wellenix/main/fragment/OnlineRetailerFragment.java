/*
 * Loads the shop's product categories from the server and builds a tabbed pager from them: one
 * fixed recommended tab, then one tab per top-level category. getDataList posts a signed JSON
 * request. Its success callback fills three parallel lists (tab titles, category codes, and the
 * child categories of each category) and then calls initView. initView wires the header buttons,
 * creates one page fragment per tab and hands the titles and pager to the scrolling title bar.
 * templistsize records how many categories the pager was last built with, so a later refresh
 * rebuilds the pages only when that count changes.
 */
package com.wellenix.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.order.fragment.ViewPagerAdapter;
import com.wellenix.main.fragment.search.bar.NavitationFollowScrollLayout;
import com.wellenix.main.fragment.search.fragment.BaseFragment1;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.activity.ShopCatActivity;
import com.wellenix.shop.bean.ShopTypeBean;
import com.wellenix.shop.fragment.OnlineOtherFragment;
import com.wellenix.shop.fragment.OnlineRecommendFragment;
import com.wellenix.shop.search.activity.SearchHActivity;
import com.wellenix.shop.search.activity.ShopSearchActivity;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OnlineRetailerFragment extends BaseFragment1 {
    Unbinder unbinder;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.et_search)
    ForbidEmojiEditText etSearch;
    @BindView(R.id.iv_shop_cat)
    ImageView ivShopCat;
    @BindView(R.id.bar)
    NavitationFollowScrollLayout bar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pages in tab order: index 0 is the recommended page and index i+1 is the page for category
     * i. The whole list is replaced on each rebuild.
     */
    private List<Fragment> fragments;
    private View view;
    /**
     * Tab titles. Index 0 is the fixed recommended title, so this list holds one more entry than
     * stringcodeList and lists.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Category codes, index-aligned with lists rather than with stringList, which is shifted by
     * one.
     */
    private List<String> stringcodeList = new ArrayList<>();
    /***
     * 存放各分类的子类型
     */
    private List<List<ShopTypeBean>> lists = new ArrayList<>();
    /**
     * Category count the pager was last built with; 0 means no build has happened yet.
     */
    private int templistsize = 0;

    public OnlineRetailerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {//layout布局
        return R.layout.fragment_retailer;
    }

    /**
     * This method and the Event_getShopsData handler both request page 1 with 1000 rows, so all
     * categories arrive in a single response.
     */
    @Override
    protected void loadData() {
        //刷新数据
        getDataList(1, "1000");
    }

    private void getDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.getAllType;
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
                // The signature covers the same page, rows, token and userid values that go into
                // the body. If signing throws, sign stays empty and the request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body shape: page and rows are nested under content, while token, userid and sign
                // sit at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String jsonResult) {
                JSONObject JO = JSON.parseObject(jsonResult);
                // The response is expected to carry status, msg and body, where body is itself a
                // JSON string holding rows and total. A false status only shows msg and leaves the
                // current tabs untouched.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");


                    // Only an empty rows string counts as no data. A JSON empty array passes this
                    // check and ends up building just the recommended tab.
                    if (TextUtils.isEmpty(rows)) {
                        ToastUtils.showShort(errorMessage());
                        showErrorContent(errorMessage());
                    } else {
                        List<ShopTypeBean> ts = JSONArray.parseArray(rows, ShopTypeBean.class);

                        // The three lists are cleared and refilled together so their indexes stay
                        // aligned; stringList gets the fixed title first.
                        lists.clear();
                        stringList.clear();
                        stringcodeList.clear();
                        stringList.add("推荐");
                        for (int i = 0; i < ts.size(); i++) {
                            stringList.add(ts.get(i).getProductTypeName());
                            stringcodeList.add(ts.get(i).getProductTypeCode());

                            // Missing or "[]" children leave an empty list, but an entry is still
                            // added, so lists.get(i) always belongs to category i.
                            String children = ts.get(i).getChildren();
                            List<ShopTypeBean> ts1 = new ArrayList<>();
                            if (!TextUtils.isEmpty(children)) {
                                if (!"[]".equals(children)) {
                                    ts1 = JSONArray.parseArray(children, ShopTypeBean.class);
                                }
                            }
                            lists.add(ts1);
                        }

                        // Example: a first load with 5 categories builds 6 tabs and sets
                        // templistsize to 5. A refresh that returns 5 again keeps the existing
                        // pages, while one returning 6 rebuilds them. With 0 categories
                        // templistsize stays 0, so every refresh rebuilds.
                        if (templistsize == 0) {
                            initView();
                        } else {
                            if (lists.size() != templistsize) {
                                //数组大小发生了改变，重新建立
                                initView();
                            }
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String error) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Relies on the ButterKnife bindings from onCreateView and on the lists filled by the success
     * callback. The listeners, pages and adapter are all set again on each rebuild.
     */
    private void initView() {
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopSearchActivity.class);
                startActivity(intent);
            }
        });
        // Not focusable, so a tap opens the search screen instead of typing in place.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchHActivity.class);
                startActivity(intent);
            }
        });
        ivShopCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopCatActivity.class);
                startActivity(intent);
            }
        });

        // Each category page receives the child category list and the code stored at the same
        // index.
        fragments = new ArrayList<>();
        fragments.add(OnlineRecommendFragment.newInstance("0"));
        for (int i = 0; i < lists.size(); i++) {
            fragments.add(OnlineOtherFragment.newInstance(lists.get(i), stringcodeList.get(i)));
        }

        // The limit equals the tab count (categories plus one), so every page stays alive once
        // created.
        viewpager.setOffscreenPageLimit(stringList.size());
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(viewPagerAdapter);

        bar.setOnTitleClickListener(new NavitationFollowScrollLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
            }
        });
        bar.setOnNaPageChangeListener(new NavitationFollowScrollLayout.OnNaPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Titles are passed in the same order as fragments, so tab i shows page i.
        String[] strings = new String[stringList.size()];
        stringList.toArray(strings);
        // 设置标题数组
        bar.setViewPager(getActivity(), strings, viewpager, R.color.defaltcorlor, R.color.white, 14, 14, 12, false, R.color.white, 0.0F, 15.0F, 15.0F, 80);
        // 设置背景线颜色
        bar.setBgLine(getActivity(), 1, R.color.whitef5);
        // 设置导航线颜色
        bar.setNavLine(getActivity(), 2, R.color.whitef5);

        // Recorded last, after the pager is built, for the size check in the success callback.
        templistsize = lists.size();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the root returned by the base class, so the @BindView fields are
        // valid only between here and onDestroyView.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Created anew in each initView around the child fragment manager and the current fragments
     * list.
     */
    ViewPagerAdapter viewPagerAdapter;


    //更新数据
    @Subscriber(tag = "Event_getShopsData")
    public void RefreshLoadingData6(String string) {
        //刷新数据
        getDataList(1, "1000");
    }
}
