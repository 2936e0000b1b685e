/*
 * Drives a home screen whose single RecyclerView carries a banner, a one-item information preview,
 * two horizontally scrolling card grids and a paged list of LoveBean rows. Each of these sections
 * is an inflated layout handed to HomeListAdapter as a header, and each is refilled from one
 * signed request, GetDataList. Pull-to-refresh, scrolling to the list end, the sort radio buttons,
 * a city/district pick and EventBus events all reset or advance pageIndex and then call
 * GetDataList. A separate request fills the notice marquee, and tapping a banner or an unread
 * notice first posts a request and opens the detail screen only on success. The fields pageIndex,
 * clickRate, isflag, dic and the shared lists carry state between these callbacks.
 */
package com.wellenix.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.adapter.HomeListAdapter;
import com.wellenix.main.fragment.dialog.CommentDialog;
import com.wellenix.main.fragment.home.activity.AdDetailActivity;
import com.wellenix.main.fragment.home.adapter.RoomRentSaleAdapter;
import com.wellenix.main.fragment.home.adapter.TwoShopAdapter;
import com.wellenix.main.fragment.home.bean.FixeAdbean;
import com.wellenix.main.fragment.home.bean.HomeCity;
import com.wellenix.main.fragment.home.bean.LoveBean;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.notice.activity.NoticeListActivity;
import com.wellenix.main.fragment.notice.activity.WebViewNoticeActivity;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.main.fragment.search.activity.SearchActivity;
import com.wellenix.main.fragment.search.fragment.BaseFragment1;
import com.wellenix.main.fragment.search.information.adapter.InfomationListViewAdapter;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;
import com.wellenix.main.fragment.util.Cn2Spell;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.FlyBanner;
import com.wellenix.widget.ForbidEmojiEditText;
import com.wellenix.widget.MarqueeView;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Fragment for the home page; it is also its own click listener for the scan and notice-more views
 * wired in intView.
 */
public class HomePageFragment extends BaseFragment1 implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter for the rent/sale grid; it is replaced once in initRoomRentSale and then only fed
     * new lists through setList.
     */
    private RoomRentSaleAdapter roomRentSaleAdapter;
    /**
     * Rent/sale items from the last successful response; item clicks index into this list, so it
     * must be the same list that the adapter was given.
     */
    private List<RoomRentSalebean> roomRentSalebeans = new ArrayList<>();
    /**
     * Items for the second grid, filled from the response's tradeList, which is parsed with the
     * same bean type as the rent/sale items.
     */
    private List<RoomRentSalebean> twobeans = new ArrayList<>();
    /**
     * Banner ads; it is replaced only when a response has a non-empty fixeList, so an empty or
     * missing fixeList keeps the previous ads.
     */
    private List<FixeAdbean> fixeAdbeans = new ArrayList<>();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_shop_top)
    ImageView ivShopTop;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.et_search)
    ForbidEmojiEditText etSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    private TwoShopAdapter twoShopAdapter;
    private InfomationListViewAdapter infomationListViewAdapter;
    private HomeListAdapter homeListAdapter;
    /**
     * Page currently requested for the main list, 1-based; it is reset to 1 by every refresh path
     * and incremented only by the load-more listener.
     */
    private int pageIndex;
    private List<InfomationBean> infomationBeanArrayList = new ArrayList<>();
    /**
     * Fixed hot-city entries for the picker; it is filled once in loadCity and passed to every
     * picker that is opened.
     */
    ArrayList hotCities = new ArrayList();
    /**
     * Full city list for the picker; it is cleared and rebuilt from the asset file on each tap of
     * the location label.
     */
    ArrayList AllCities = new ArrayList();

    private List<LoveBean> loveBeanArrayList = new ArrayList<>();

    RelativeLayout rl_room_sale_rent;
    //专车停泊
    RelativeLayout rlTwo;
    GridView gridViewRoomRentSale, gridViewTwo;
    HorizontalScrollView llhs;
    View view0;
    TextView tvNoNotice;
    LinearLayout llNoticeMore, llNotice, ll;
    TextView tvUnreadMsg;
    FlyBanner bannerFirst;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.guide_root)
    RelativeLayout guideRoot;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;

    /**
     * Sort parameter sent with every list request; only the third radio button sets it to "1", and
     * the other two clear it.
     */
    private String clickRate = "";
    /**
     * Selected radio tab as "1", "2" or "3"; when it is "2" and a longitude is known, GetDataList
     * adds the coordinates to the request.
     */
    private String isflag = "1";


    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    MarqueeView mvBar;

    CommentDialog dialog;

    /**
     * Names offered in the district dialog; the picked city name always goes first, followed by
     * the sub-district names from one or two searches.
     */
    List<String> dic = new ArrayList<>();
    ProgressDialog progressDialog;
    CityPicker cityPicker;
    /**
     * Rows per page as a string because it is sent as-is; GetDataList parses it back to an int for
     * the last-page check.
     */
    private String pageSize = "10";
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the @Subscriber methods below receive the location, notice and
        // home-data events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void loadData() {

        ivShopTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // The guide overlay stays visible until its close text is tapped, which stores the flag so
        // later visits hide it.
        if (!SharePreferenceManager.getyindaoSTATE()) {
            guideRoot.setVisibility(View.VISIBLE);
        } else {
            guideRoot.setVisibility(View.GONE);

        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreferenceManager.setyindaoSTATE(true);
                guideRoot.setVisibility(View.GONE);

            }
        });


        // A saved district longer than four characters is cut to four plus "...", for example
        // "abcdefg" shows as "abcd...".
        String locationdis = MyApplication.getInstance().getLocationdis();
        if (!TextUtils.isEmpty(locationdis)) {
            if (locationdis.length() > 4) {
                tvLocationName.setText(locationdis.substring(0, 4) + "...");
            } else {
                tvLocationName.setText(locationdis);
            }
        }
        // initData must run before intView, because intView sets a listener on llNoticeMore and
        // that view is only found when intBanner runs inside initData.
        initData();
        intView();


        //编辑框
        etSearch.setFocusable(false);
        // The search box cannot take focus, so a tap opens the search screen instead of the
        // keyboard.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Adds the information section as a header; the ListView's adapter starts with the shared
     * list, and GetDataList later swaps in at most its first item.
     */
    private void initInformation() {
        View informationView = View.inflate(getActivity(), R.layout.fragment_home_retailer_information, null);
        ListView listView = informationView.findViewById(R.id.rv_list_data);
        homeListAdapter.addHeaderView1(informationView);
        infomationListViewAdapter = new InfomationListViewAdapter(getActivity(), infomationBeanArrayList, true);
        listView.setAdapter(infomationListViewAdapter);
    }

    /**
     * Adds the rent/sale section as a header and sizes its grid as one row; the "more" link opens
     * search with type 1, and item taps open the detail screen with type 2.
     */
    private void initRoomRentSale() {
        View roomRentSaleView = View.inflate(getActivity(), R.layout.fragment_home_retailer_room_rent_sale, null);
        gridViewRoomRentSale = roomRentSaleView.findViewById(R.id.gridView_room_rent_sale);
        TextView iv_rent_more = roomRentSaleView.findViewById(R.id.iv_rent_more);

        rl_room_sale_rent = roomRentSaleView.findViewById(R.id.rl_room_sale_rent);

        iv_rent_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        homeListAdapter.addHeaderView2(roomRentSaleView);


        // On the first call the list is still empty, so size is 0 and the grid gets zero width and
        // zero columns until GetDataList resizes it.
        int size = roomRentSalebeans.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each column is half the screen minus 50 px; for example, a 1080 px screen gives 490 px
        // per card.
        int width = dm.widthPixels / 2 - 50;
        int gridviewWidth = (int) (size * width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridViewRoomRentSale.setLayoutParams(params);
        gridViewRoomRentSale.setColumnWidth(width);
        gridViewRoomRentSale.setHorizontalSpacing(0);
        gridViewRoomRentSale.setStretchMode(GridView.NO_STRETCH);
        gridViewRoomRentSale.setNumColumns(size);
        roomRentSaleAdapter = new RoomRentSaleAdapter(getActivity(), roomRentSalebeans);
        gridViewRoomRentSale.setAdapter(roomRentSaleAdapter);

        //租房/出售的点击事件
        gridViewRoomRentSale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RoomRentSaleDetailActivity.class);
                // The bean is passed as Serializable, so RoomRentSalebean must implement it or the
                // cast fails at runtime.
                intent.putExtra("data", (Serializable) roomRentSalebeans.get(position));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the second card section as a header, with three search entry links (types 2, 4 and 3),
     * a one-row grid and a radio group that changes the sort of the main list.
     */
    private void initSecond() {
        View secondView = View.inflate(getActivity(), R.layout.fragment_home_retailer_two, null);
        gridViewTwo = secondView.findViewById(R.id.gridView_two);
        TextView iv_rent_more = secondView.findViewById(R.id.iv_rent_more);
        RadioGroup rg = secondView.findViewById(R.id.rg);
        RadioButton button = secondView.findViewById(R.id.rb1);
        RadioButton button1 = secondView.findViewById(R.id.rb2);
        RadioButton button2 = secondView.findViewById(R.id.rb3);
        ImageView iv_carparking_go = secondView.findViewById(R.id.iv_carparking_go);

        rlTwo = secondView.findViewById(R.id.rl_two);
        llhs = secondView.findViewById(R.id.llhs);

        iv_carparking_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);


            }
        });
        iv_rent_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });

        TextView iv_love_more = secondView.findViewById(R.id.iv_love_more);
        // The parking link is shown only when the stored login reports a non-visitor; any other
        // value, including null, hides it.
        if ("false".equals(LoginManager.getLoginInfoSaveObject(getActivity()).getIsVisitor())) {
            iv_carparking_go.setVisibility(View.VISIBLE);
        } else {
            iv_carparking_go.setVisibility(View.GONE);
        }

        iv_love_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        homeListAdapter.addHeaderView3(secondView);


        int size = twobeans.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each card is one third of the screen; for example, 360 px on a 1080 px screen, with 30
        // px spacing between columns.
        int width = dm.widthPixels / 3;
        int gridviewWidth = (int) (size * width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridViewTwo.setLayoutParams(params);
        gridViewTwo.setColumnWidth(width);
        gridViewTwo.setHorizontalSpacing(30);
        gridViewTwo.setStretchMode(GridView.NO_STRETCH);
        gridViewTwo.setNumColumns(size);

        twoShopAdapter = new TwoShopAdapter(getActivity(), twobeans);
        gridViewTwo.setAdapter(twoShopAdapter);

        gridViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RoomRentSaleDetailActivity.class);
                // Unlike the rent/sale grid, no type extra is sent here, so the detail screen gets
                // only the bean.
                intent.putExtra("data", (Serializable) twobeans.get(position));
                startActivity(intent);
            }
        });

        // Each button sets isflag, resets to page 1 and reloads the list; only rb3 sets clickRate,
        // and rb2 acts through isflag, which adds the location in GetDataList.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        isflag = "1";
                        clickRate = "";
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize);
                        break;
                    case R.id.rb2:
                        isflag = "2";
                        clickRate = "";
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize);
                        break;
                    case R.id.rb3:
                        isflag = "3";
                        clickRate = "1";
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize);
                        break;

                    default:
                        break;
                }
            }
        });


    }

    /**
     * Builds the RecyclerView, its adapter and the four header sections, then starts the first
     * page, the city picker, the banner views and the notice request.
     */
    private void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // A fixed size lets the RecyclerView skip a re-layout of itself when its content changes;
        // the headers and rows are sized inside it.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both this listener and the one set in initLoadMoreListener receive scroll
                // events: this one drives the title bar and the back-to-top button.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //获取 RecyclerView 中 view 可见的第一个 item 的 position
                int position = layoutManager.findFirstVisibleItemPosition();
                // While the first item is still on screen, the back-to-top button is hidden and
                // the title background fades in over the lower half of that item's height.
                if (position == 0) {
                    ivShopTop.setVisibility(View.GONE);

                    // scrollY is how far the first item has moved above the top; for example, with
                    // a 600 px first item, changeHeight is 300.
                    View firstView = layoutManager.findViewByPosition(position);
                    int firstHeight = firstView.getHeight();
                    int scrollY = -firstView.getTop();
                    int changeHeight = firstHeight / 2;

                    if (scrollY <= changeHeight) {
                        rlTitle.setVisibility(View.VISIBLE);
                        rlTitle.setBackgroundColor(getResources().getColor(R.color.white2));
                    } else {
                        rlTitle.setVisibility(View.VISIBLE);
                        // Continuing the example, scrollY 450 gives alpha (450-300)/300 = 0.5, so
                        // the background alpha is 127; at scrollY 600 it reaches 255.
                        float alpha = (float) (scrollY - changeHeight) / (float) changeHeight;
                        rlTitle.setBackgroundColor(Color.argb((int) (255 * alpha), 50, 150, 250));
                    }
                } else {
                    // Once the first item has scrolled out, the title stays fully opaque and the
                    // back-to-top button shows.
                    ivShopTop.setVisibility(View.VISIBLE);
                    rlTitle.setVisibility(View.VISIBLE);
                    rlTitle.setBackgroundColor(Color.argb((int) (255), 50, 150, 250));
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        homeListAdapter = new HomeListAdapter(getActivity(), loveBeanArrayList);
        recyclerView.setAdapter(homeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The headers are added in this order (information, rent/sale, second section), and
        // setBanner adds the banner later, after the first response.
        initPullRefresh();
        initLoadMoreListener();
        initInformation();
        initRoomRentSale();
        initSecond();

        // The first page is requested before intBanner runs; the banner header is only attached in
        // setBanner after a successful response, when view0 exists.
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);

        loadCity();
        intBanner();
        getNoticeData();

    }

    /**
     * Fills the hot cities once and sets up the location label so that each tap rebuilds the full
     * city list and opens a new picker.
     */
    private void loadCity() {
        hotCities.add(new HotCity("北京", "北京", "101010100")); //code为城市代码
        hotCities.add(new HotCity("重庆", "重庆", "101020100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The city list is read from the asset file city.txt as JSON on every tap, and
                // each entry becomes a picker City with a pinyin key from Cn2Spell.
                String cityJson = Tools.getFromAssets(getActivity(), "city.txt");
                List<HomeCity> homeCityList = JSON.parseArray(cityJson, HomeCity.class);

                AllCities.clear();
                for (HomeCity homeCity : homeCityList) {
                    AllCities.add(new City(homeCity.getName(), "", Cn2Spell.getPinYin(homeCity.getName()), homeCity.getCitycode()));
                }

                cityPicker = CityPicker.from(getActivity());
                //启用动画效果，默认无动画
                cityPicker.enableAnimation(true)
                        .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                        .setLocatedCity(null)
                        .setHotCities(hotCities)
                        .setAllCitis(AllCities)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                // A pick restarts the district list with the city name, then a
                                // district search for it appends the sub-districts.
                                dic.clear();
                                dic.add(data.getName());
                                // For these four cities the search keyword gets the "城区" suffix,
                                // so the search targets the urban district entry rather than the
                                // city name alone.
                                if ("重庆".equals(data.getName()) || "天津".equals(data.getName()) || "上海".equals(data.getName()) || "北京".equals(data.getName())) {
                                    getAdministration(data.getName() + "城区");
                                } else {
                                    getAdministration(data.getName());
                                }
                            }
                            @Override
                            public void onCancel() {
                            }

                            // Locating reports, after one second, the city name held by
                            // MyApplication with fixed code values, instead of running a new
                            // location lookup here.
                            @Override
                            public void onLocate() {
                                //开始定位
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CityPicker.from(getActivity()).locateComplete(new LocatedCity(MyApplication.getInstance().getLocationcity(), "null", "101280602"), 132);
                                    }
                                }, 1000);
                            }
                        })
                        .show();
            }
        });


    }

    /**
     * Runs an asynchronous district search for keyword with a progress dialog; the result's first
     * district's sub-district names are appended to dic before the dialog is shown.
     */
    private void getAdministration(String keyword) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍候…");
        progressDialog.show();
        ALog.e(keyword + "=============");
        DistrictSearch search = new DistrictSearch(getActivity());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // An empty or missing result only closes the progress dialog, so no district
                // dialog appears for that pick.
                if (districtResult == null || districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) {
                    progressDialog.dismiss();
                    return;
                }
                // Only the first matched district is used, even when the search returns several.
                for (DistrictItem districtItem : districtResult.getDistrict().get(0).getSubDistrict()) {
                    dic.add(districtItem.getName());
                }
                // The "重庆城区" search is chained to a second search through getAdministration1,
                // whose results are appended to the same dic before the dialog opens.
                if ("重庆城区".equals(keyword)) {
                    getAdministration1("重庆郊县");
                } else {
                    progressDialog.dismiss();
                    showDialog(dic);
                }
            }
        });
        search.searchDistrictAnsy();
    }

    /**
     * Second step of the chained search: it reuses the open progressDialog from getAdministration
     * and closes it on both the empty path and the success path.
     */
    private void getAdministration1(String keyword) {
        DistrictSearch search = new DistrictSearch(getActivity());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                if (districtResult == null || districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) {
                    progressDialog.dismiss();
                    return;
                }
                for (DistrictItem districtItem : districtResult.getDistrict().get(0).getSubDistrict()) {
                    dic.add(districtItem.getName());
                }
                progressDialog.dismiss();
                showDialog(dic);
            }
        });
        search.searchDistrictAnsy();
    }

    /**
     * Shows the district list in a bottom dialog; any earlier dialog is dismissed first so only
     * one is on screen.
     */
    private void showDialog(List<String> dic) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CommentDialog(getActivity(), dic, new CommentDialog.Do() {
            @Override
            public void selectdic(String selectdic, String city) {
                // Choosing a district closes the city picker, stores the city and district in
                // MyApplication and reloads page 1 for the new place.
                cityPicker.dismiss();
                if (selectdic.length() > 4) {
                    tvLocationName.setText(selectdic.substring(0, 4) + "...");
                } else {
                    tvLocationName.setText(selectdic);
                }
                MyApplication.getInstance().setLocationcity(city);
                MyApplication.getInstance().setLocationdis(selectdic);
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });//dialog样式
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Height grows 115 px per row up to seven rows, for example five names give 575 px; with
        // eight or more it is fixed at 40% of the screen height.
        if (dic.size() <= 7) {
            p.height = dic.size() * 115;
        } else {
            p.height = (int) (d.getHeight() * 0.4);
        }
        p.width = d.getWidth();
        window.setAttributes(p);     //设置生效
    }

    /**
     * Inflates the banner and notice layout and keeps its views in fields; the layout is attached
     * to the list only later, by setBanner.
     */
    private void intBanner() {

        view0 = View.inflate(getActivity(), R.layout.fragment_home_retailer_banner, null);
        bannerFirst = view0.findViewById(R.id.bannerTop);

        llNotice = view0.findViewById(R.id.ll_notice);
        llNoticeMore = view0.findViewById(R.id.ll_notice_more);
        mvBar = view0.findViewById(R.id.mv_bar);
        tvUnreadMsg = view0.findViewById(R.id.tv_unread_msg);
        ll = view0.findViewById(R.id.ll_);
        tvNoNotice = view0.findViewById(R.id.tv_no_notice);
    }

    /**
     * Rebuilds the banner from fixeAdbeans after each successful list response and attaches view0
     * as the top header.
     */
    private void setBanner() {
        List<String> images = new ArrayList<>();
        final List<FixeAdbean> bannerAds = new ArrayList<>();
        // With no ads, one placeholder entry keeps the banner non-empty, and the click handler
        // below ignores taps.
        if (fixeAdbeans.size() == 0) {
            images.add("==");
        } else {
            for (FixeAdbean fixeAdbean : fixeAdbeans) {
                if (!TextUtils.isEmpty(fixeAdbean.getPicUrls())) {
                    // Only the first URL of a comma-separated picUrls is shown, and only ads with
                    // pictures go into bannerAds, so positions in images and bannerAds stay
                    // aligned.
                    images.add(fixeAdbean.getPicUrls().split(",")[0]);
                    bannerAds.add(fixeAdbean);
                }

            }
        }
        // This runs on every successful response, so view0 is handed to the adapter each time a
        // page loads.
        homeListAdapter.addHeaderView0(view0);
        bannerFirst.setImagesUrl(images);
        //点击事件
        this.bannerFirst.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is looked up in bannerAds, the filtered list, not in fixeAdbeans,
                // so ads without pictures are never selected.
                if (fixeAdbeans.size() != 0) {
                    FixeAdbean fixeAdbean = bannerAds.get(position);
                    updatePageView(fixeAdbean);
                }

            }
        });
    }

    /**
     * Posts a view record for the tapped ad and, only when the reply's status is true, opens the
     * ad detail screen with all of its pictures.
     */
    private void updatePageView(FixeAdbean fixeAdbean) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.updatePageView;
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
                // The signed map holds the content fields plus token and userid, and the JSON body
                // sends the same values, with the signature under sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", fixeAdbean.getPid());
                maptest.put("advertisementType", "1");
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //拼接json串，先转成jsonobject，然后再转成String
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("pid", fixeAdbean.getPid());
                jsonObject1.put("advertisementType", "1");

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
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // A false status only reads msg and does nothing else, so the user stays on the
                // home page without a message.
                if (status) {
                    List<String> ShowPhotos = new ArrayList<>();
                    if (!TextUtils.isEmpty(fixeAdbean.getPicUrls())) {
                        String[] path = fixeAdbean.getPicUrls().split(",");
                        // All comma-separated picture URLs go to the detail screen, which opens at
                        // the first one (position 0).
                        ShowPhotos.addAll(Arrays.asList(path));
                    }
                    Intent intent = new Intent(getActivity(), AdDetailActivity.class);
                    intent.putExtra("data", (Serializable) ShowPhotos);
                    intent.putExtra("content", fixeAdbean.getContent());
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Wires the scan and notice-more views to onClick; llNoticeMore comes from intBanner, so this
     * must run after initData.
     */
    private void intView() {
        llScan.setOnClickListener(this);
        llNoticeMore.setOnClickListener(this);
    }

    /**
     * Routes the two shared clicks; any other view id falls through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice_more:
                Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan:
                requestPermission();
                break;
        }
    }

    /**
     * Opens the QR scanner when the camera permission is held; on API 23 and later without it, the
     * permission is requested with code 100 and the scanner is not started in this call.
     */
    private void requestPermission() {
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The method returns after the request, so the user must tap scan again once
                // permission is granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                return;
            } else {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
            }
        } else {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
        }

    }

    /**
     * Any request code with RESULT_OK is handled, and the scanner's "result" extra is shown in a
     * toast; other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                ToastUtils.showShort(result + "====");
            }
        }
    }

    /**
     * On a location event, shows the new name with the same four-character cut and reloads page 1.
     */
    @Subscriber(tag = "Event_Location")
    public void RefreshLoadingData(String message) {
        if (message.length() > 4) {
            tvLocationName.setText(message.substring(0, 4) + "...");
        } else {
            tvLocationName.setText(message);
        }
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }

    /**
     * Refreshes notices only while the marquee view exists, that is after intBanner has run.
     */
    @Subscriber(tag = "Event_refresh_Notice")
    public void RefreshLoadingData5(String message) {
        if (mvBar!=null){
            getNoticeData();
        }
    }

    /**
     * Notices from the last notice response, shared by the marquee click handler and
     * proprietorroomNotices, which index into it by position.
     */
    List<HomeNoticeBean> homeNoticeBeanList;

    /**
     * Requests the notice list and fills the marquee, the unread badge and the empty-notice text
     * from the response body, whatever its status.
     */
    private void getNoticeData() {

        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomNotice;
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
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //拼接json串，先转成jsonobject，然后再转成String
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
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
            public void onSuccess(Object o, String s) {

                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String body = JO.getString("body");

                // The result is applied only when the marquee exists; with an empty body the
                // marquee hides and the no-notice text shows.
                if (mvBar!=null){

                    if (TextUtils.isEmpty(body)) {
                        mvBar.setVisibility(View.GONE);
                        tvNoNotice.setVisibility(View.VISIBLE);
                    } else {
                        com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(body);
                        String rows = JO1.getString("rows");
                        String wdNum = JO1.getString("wdNum");
                        tvUnreadMsg.setText(wdNum);
                        // The unread badge hides only when wdNum is exactly "0"; any other value,
                        // including null, keeps it visible with that text.
                        if ("0".equals(wdNum)) {
                            tvUnreadMsg.setVisibility(View.GONE);
                        } else {
                            tvUnreadMsg.setVisibility(View.VISIBLE);
                        }
                        // An empty rows string hides the marquee, while an empty parsed list still
                        // calls startWithList after hiding it.
                        if (!TextUtils.isEmpty(rows)) {
                            //数据填充
                            homeNoticeBeanList = JSONArray.parseArray(rows, HomeNoticeBean.class);
                            if (homeNoticeBeanList.size() == 0) {
                                tvNoNotice.setVisibility(View.VISIBLE);
                                mvBar.setVisibility(View.GONE);
                            } else {
                                mvBar.setVisibility(View.VISIBLE);
                                tvNoNotice.setVisibility(View.GONE);
                            }
                            mvBar.startWithList(homeNoticeBeanList);
                            //点击事件
                            mvBar.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, LinearLayout linearLayout) {
                                    // A notice already read ("1") opens directly; any other value
                                    // is first marked read through proprietorroomNotices.
                                    if ("1".equals(homeNoticeBeanList.get(position).getIsRead())) {
                                        Intent intent = new Intent(getActivity(), WebViewNoticeActivity.class);
                                        intent.putExtra("data", homeNoticeBeanList.get(position));
                                        startActivity(intent);
                                    } else {
                                        proprietorroomNotices(position);
                                    }

                                }
                            });
                        } else {
                            if (mvBar!=null){
                                mvBar.setVisibility(View.GONE);
                                tvNoNotice.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                }
            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Posts the read mark for the notice at position and opens it only on a true status; otherwise
     * the server message is shown as a toast.
     */
    private void proprietorroomNotices(int position) {
        EasyHttpManager.getInstance().doHttpRequest(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorroomNotices;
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
                // The notice id is read from homeNoticeBeanList at call time, so a newer notice
                // response could replace the list before this runs.
                String pid = homeNoticeBeanList.get(position).getPid();
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //拼接json串，先转成jsonobject，然后再转成String
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("pid", pid);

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
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    Intent intent = new Intent(getActivity(), WebViewNoticeActivity.class);
                    intent.putExtra("data", homeNoticeBeanList.get(position));
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * A pull restarts at page 1; GetDataList stops the spinner on every failure path and on the
     * page-1 result paths.
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新从第一页开始加载数据
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }

    /**
     * Triggers the next page when scrolling stops with the last item visible and the adapter's
     * load status is 0.
     */
    private void initLoadMoreListener() {
        //添加recyclerview的滚动事件
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // The last visible position is saved during scrolling and read when the scroll state
            // changes, because onScrollStateChanged has no position of its own.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断RecyclerView的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == homeListAdapter.getItemCount() && homeListAdapter.getmLoadMoreStatus() == 0) {
                    homeListAdapter.changeMoreStatus(1);
                    pageIndex++;
                    GetDataList(pageIndex, pageSize);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Requests one page of home data and fills every section from it; the pageIndex parameter
     * shadows the field, so it keeps the page this call asked for.
     */
    private void GetDataList(int pageIndex, String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.loadHomeData;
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
                // The page and row count are sent as strings, both in the signed map and in the
                // content object.
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("clickRate", clickRate);
                // Coordinates are added only on the second tab with a known longitude, and they
                // are added to both places so the signature covers the same fields that are sent.
                if ("2".equals(isflag) && !TextUtils.isEmpty(MyApplication.getInstance().getLongitude())) {
                    maptest.put("longitude", MyApplication.getInstance().getLongitude());
                    maptest.put("latitude", MyApplication.getInstance().getLatitude());
                }
                maptest.put("merchantAdress", MyApplication.getInstance().getLocationcity());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //拼接json串，先转成jsonobject，然后再转成String
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("clickRate", clickRate);
                if ("2".equals(isflag) && !TextUtils.isEmpty(MyApplication.getInstance().getLongitude())) {
                    jsonObject1.put("longitude", MyApplication.getInstance().getLongitude());
                    jsonObject1.put("latitude", MyApplication.getInstance().getLatitude());
                }
                jsonObject1.put("merchantAdress", MyApplication.getInstance().getLocationcity());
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
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On failure during load-more (status 1), the field is moved back one page and the
                // status reset to 0, so the next scroll retries; for example, a failed page 3
                // leaves pageIndex at 2.
                if (!status) {
                    ToastUtils.showShort(msg);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (homeListAdapter.getmLoadMoreStatus() == 1) {
                        HomePageFragment.this.pageIndex = pageIndex - 1;
                        homeListAdapter.changeMoreStatus(0);
                    }
                } else {
                    String body = JO.getString("body");
                    com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(body);

                    // A missing fixeList or the literal "[]" keeps the old ads, but setBanner
                    // still runs and re-attaches the banner.
                    String fixeList = JO1.getString("fixeList");
                    if (!TextUtils.isEmpty(fixeList) && !"[]".equals(fixeList)) {
                        //数据填充
                        fixeAdbeans = JSONArray.parseArray(fixeList, FixeAdbean.class);
                    }
                    setBanner();

                    // The information section shows only the first parsed item; for example, five
                    // items in inforList still give a one-row preview.
                    String inforList = JO1.getString("inforList");
                    if (!TextUtils.isEmpty(inforList) && !"[]".equals(inforList)) {
                        //数据填充
                        infomationBeanArrayList = JSONArray.parseArray(inforList, InfomationBean.class);
                        List<InfomationBean> infomationBeanArrayList1=new ArrayList<>();
                        infomationBeanArrayList1.add(infomationBeanArrayList.get(0));
                        infomationListViewAdapter.setList(infomationBeanArrayList1);
                        infomationListViewAdapter.notifyDataSetChanged();

                    } else {
                        infomationBeanArrayList.clear();
                        infomationListViewAdapter.setList(infomationBeanArrayList);
                        infomationListViewAdapter.notifyDataSetChanged();
                    }

                    //合租看房整租
                    String roomList = JO1.getString("roomList");
                    // A non-empty roomList resizes the grid again, now adding 120 px and 20 px
                    // spacing; for example, three cards at 490 px give 1590 px.
                    if (!TextUtils.isEmpty(roomList) && !"[]".equals(roomList)) {
                        //数据填充
                        roomRentSalebeans = JSONArray.parseArray(roomList, RoomRentSalebean.class);

                        int size = roomRentSalebeans.size();
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels / 2 - 50;
                        int gridviewWidth = (int) (size * width) + 120;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        gridViewRoomRentSale.setLayoutParams(params);
                        gridViewRoomRentSale.setColumnWidth(width);
                        gridViewRoomRentSale.setHorizontalSpacing(20);
                        gridViewRoomRentSale.setStretchMode(GridView.NO_STRETCH);
                        gridViewRoomRentSale.setNumColumns(size);
                        roomRentSaleAdapter.setList(roomRentSalebeans);
                        roomRentSaleAdapter.notifyDataSetChanged();

                        rl_room_sale_rent.setVisibility(View.VISIBLE);

                    } else {

                        // With no rooms, the list is cleared and the whole rent/sale block is
                        // hidden.
                        roomRentSalebeans.clear();
                        roomRentSaleAdapter.setList(roomRentSalebeans);
                        roomRentSaleAdapter.notifyDataSetChanged();

                        rl_room_sale_rent.setVisibility(View.GONE);
                    }

                    //专车停泊/爱车课程/广告
                    String tradeList = JO1.getString("tradeList");
                    // The second grid is one third of the screen per card plus 160 px; for
                    // example, four cards on a 1080 px screen give 1600 px.
                    if (!TextUtils.isEmpty(tradeList) && !"[]".equals(tradeList)) {
                        //数据填充
                        twobeans = JSONArray.parseArray(tradeList, RoomRentSalebean.class);

                        int size = twobeans.size();
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels / 3;
                        int gridviewWidth = (int) (size * width) + 160;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        gridViewTwo.setLayoutParams(params);
                        gridViewTwo.setColumnWidth(width);
                        gridViewTwo.setHorizontalSpacing(30);
                        gridViewTwo.setStretchMode(GridView.NO_STRETCH);
                        gridViewTwo.setNumColumns(size);

                        twoShopAdapter.setList(twobeans);
                        twoShopAdapter.notifyDataSetChanged();

                        rlTwo.setVisibility(View.VISIBLE);
                        llhs.setVisibility(View.VISIBLE);

                    } else {

                        // With no trade items, both the section title row and its scroll strip are
                        // hidden.
                        twobeans.clear();
                        twoShopAdapter.setList(twobeans);
                        twoShopAdapter.notifyDataSetChanged();

                        rlTwo.setVisibility(View.GONE);
                        llhs.setVisibility(View.GONE);
                    }

                    // total is the server's row count used to decide whether another page exists.
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");

                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        //数据填充
                        List<LoveBean> ts = JSONArray.parseArray(rows, LoveBean.class);

                        // A parsed but empty page shows the empty state on page 1, and on later
                        // pages marks the end of the list with status 2.
                        if (ts.size() == 0) {
                            if (pageIndex == 1) {
                                showErrorContent("暂无数据");
                            } else {
                                homeListAdapter.changeMoreStatus(2);
                                hideErrorContent();
                            }
                        } else {
                            hideErrorContent();
                            // Page 1 replaces the list through AddHeaderItem and later pages
                            // append through AddFooterItem.
                            if (pageIndex == 1) {
                                homeListAdapter.AddHeaderItem(ts);
                                if (swipeRefreshLayout!=null){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // The end is reached when total is less than pageIndex times
                                // pageSize: total 25 ends at page 3 (25 < 30), while total 20
                                // keeps status 0 at page 2 and ends when page 3 comes back empty.
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    homeListAdapter.changeMoreStatus(2);
                                } else {
                                    homeListAdapter.changeMoreStatus(0);
                                }

                            } else {
                                homeListAdapter.AddFooterItem(ts);
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    homeListAdapter.changeMoreStatus(2);
                                } else {
                                    homeListAdapter.changeMoreStatus(0);
                                }
                            }
                        }

                    } else {
                        // An empty rows on page 1 clears the list and marks the end; on later
                        // pages it only marks the end.
                        if (pageIndex == 1) {
                            if (swipeRefreshLayout!=null){
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            homeListAdapter.changeMoreStatus(2);
                            homeListAdapter.setListBeans(new ArrayList<>());
                            homeListAdapter.notifyDataSetChanged();
                            showErrorContent(errorMessage());
                        } else {
                            homeListAdapter.changeMoreStatus(2);
                        }
                    }

                }
            }

            // Here the error content only stops the refresh spinner; no message view is shown.
            @Override
            public void showErrorContent(String errorMsg) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Binds the ButterKnife fields on the view made by the base class, and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Unbinding releases the bound views; the callbacks in this class check swipeRefreshLayout and
     * mvBar for null before using them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reloads the current page without resetting pageIndex and refreshes the notices.
     */
    @Subscriber(tag = "Event_getHomeData")
    public void RefreshLoadingData6(String message) {

        if (swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }

        GetDataList(pageIndex, pageSize);
        getNoticeData();

    }

}
