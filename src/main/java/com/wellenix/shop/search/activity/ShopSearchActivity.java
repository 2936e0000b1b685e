/*
 * Shows a two-pane category browser: a left menu of category names and a right list of category
 * beans. bindData sets the title, builds the adapters and listeners with initView over the
 * still-empty lists, and then requests every category in one call. onSuccess parses each
 * category's children JSON, fills menuList, homeList and the showTitle index map, updates the
 * header and runs initView again. Tapping a menu item scrolls the right list to that category, and
 * scrolling the right list highlights the matching menu item.
 */
package com.wellenix.shop.search.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.bean.ShopTypeBean;
import com.wellenix.shop.search.adapter.HomeAdapter;
import com.wellenix.shop.search.adapter.MenuAdapter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商品分类
public class ShopSearchActivity extends BaseActivityNew {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.lv_home)
    ListView lvHome;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;

    /**
     * menuList and homeList are parallel: index i in both refers to the same category.
     */
    private List<String> menuList = new ArrayList<>();
    private List<ShopTypeBean> homeList = new ArrayList<>();
    /**
     * Maps a menu index to its row position in lvHome; it stays null until the first successful
     * load.
     */
    private List<Integer> showTitle;
    private MenuAdapter menuAdapter;
    private HomeAdapter homeAdapter;
    /**
     * Index of the highlighted menu item, written by the scroll listener; it starts at 0, matching
     * the first category placed in the header.
     */
    private int currentItem;
    @BindView(R.id.tv_titile)
    TextView tvTitile;

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("分类");

        // initView runs before loadData so the adapters exist when onSuccess calls
        // notifyDataSetChanged.
        initView();

       loadData();

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_shop_search;
    }

    private void loadData(){
        // Page 1 with 1000 rows fetches the categories in a single request; this screen never
        // pages.
        getDataList(1,"1000");
    }

    /**
     * 获取分类
     *
     * @param pageIndex
     * @param pageSize
     */
    private void getDataList(final int pageIndex, final String pageSize) {

        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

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

                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                // Token and user id come from helpers inherited from BaseActivityNew; they are
                // signed together with page and rows and then repeated at the top level of the
                // body.
                maptest.put("token", getToken_2(ShopSearchActivity.this));
                maptest.put("userid", getUserId(ShopSearchActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "jdkjzn_app_sign");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopSearchActivity.this));
                jsonObject.put("userid", getUserId(ShopSearchActivity.this));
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
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                // A false status only shows a toast, and both lists stay as they are.
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {

                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");

                    // Only an empty string counts as no data here; "[]" parses to an empty list,
                    // which leaves the header unset and the lists unchanged.
                    if (TextUtils.isEmpty(rows)) {
                        ToastUtils.showShort(errorMessage());
                        showErrorContent(errorMessage());
                    } else {

                        List<ShopTypeBean> ts = JSONArray.parseArray(rows, ShopTypeBean.class);

                        //解析子分类
                        for (int i = 0; i < ts.size(); i++) {
                            String children = ts.get(i).getChildren();
                            if (!TextUtils.isEmpty(children) && !"[]".equals(children)) {
                                List<ShopTypeBean> ts1 = JSONArray.parseArray(children, ShopTypeBean.class);
                                ts.get(i).setChild(ts1);
                            }
                        }

                        showTitle = new ArrayList<>();

                        //处理两个列表
                        for (int i = 0; i < ts.size(); i++) {
                            ShopTypeBean dataBean = ts.get(i);
                            menuList.add(dataBean.getProductTypeName());
                            // Each category is one row in lvHome, so menu index i maps to row i;
                            // tapping menu item 3 calls setSelection(3).
                            showTitle.add(i);
                            homeList.add(dataBean);
                        }

                        //设置左上角的标题
                        if (!ts.isEmpty()) {
                            // The header starts on the first category because the right list
                            // starts at its top.
                            tvTitile.setText(ts.get(0).getProductTypeName());
                        }

                        menuAdapter.notifyDataSetChanged();
                        homeAdapter.notifyDataSetChanged();
                        // Builds new adapters over the same filled lists and registers the click
                        // and scroll listeners again.
                        initView();
                    }
                }
            }

            @Override
            public void showErrorContent(String s) {
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                // The text always comes from errorMessage(), which in the only call here equals
                // the argument.
                tvErrorContent.setText(errorMessage());
            }

            @Override
            public void hideErrorContent() {
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        menuAdapter = new MenuAdapter(this, menuList);
        lvMenu.setAdapter(menuAdapter);

        homeAdapter = new HomeAdapter(this, homeList);
        lvHome.setAdapter(homeAdapter);

        //设置联动点击事件
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectItem(position);
                // Invalidating redraws every row so the previous highlight is cleared along with
                // the new one being drawn.
                menuAdapter.notifyDataSetInvalidated();
                //更改左上角的标题并进行滚动
                tvTitile.setText(menuList.get(position));
                // Scrolls the right list to the row mapped for this menu index; the menu highlight
                // is already set above.
                lvHome.setSelection(showTitle.get(position));
            }
        });

        //先滑动lvHome，设置lvMenu
        lvHome.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records the state so onScroll can ignore idle callbacks, such as the one from a
                // setSelection after a menu tap, which would otherwise feed back into the menu.
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //只有在滚动时才进行联动处理
                if (scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                //更改左上角的标题以及菜单列表
                int current = showTitle.indexOf(firstVisibleItem);
                //避免重复更新相同项
                if (currentItem != current && current >= 0) {
                    currentItem = current;
                    tvTitile.setText(menuList.get(currentItem));
                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
