/*
 * Runs a product search screen with two panels: a history panel of past keywords kept per phone
 * number in RecordsDao, and a results panel that pages through a product list from the server.
 * Submitting a keyword, by the keyboard search action or the search button, saves it to history,
 * swaps the panels and requests page 1. Pull-to-refresh, scrolling to the end and the sort
 * indicators reuse the same GetDataList request. The fields keyword, sortField, sortWay and
 * pageIndex are shared state read when each request is built, so they must be set before
 * GetDataList is called. History changes flow back through the DAO change callback into initData,
 * which reloads the tags on the main thread.
 */
package com.wellenix.shop.search.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.util.DrawableUtil;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.ShopListAdapter;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.search.db.RecordsDao;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchHActivity extends BaseActivityNew {
    /**
     * Upper bound on how many history keywords initData asks the DAO for.
     */
    private final int DEFAULT_RECORD_NUMBER = 10;
    @BindView(R.id.price_indicator)
    TextView priceIndicator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_search)
    ForbidEmojiEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_history_content)
    LinearLayout llHistoryContent;
    @BindView(R.id.fl_search_records)
    TagFlowLayout flSearchRecords;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.clear_all_records)
    ImageView clearAllRecords;
    @BindView(R.id.all_indicator)
    TextView allIndicator;
    @BindView(R.id.sale_indicator)
    TextView saleIndicator;
    @BindView(R.id.ll_shop_content)
    LinearLayout llShopContent;
    @BindView(R.id.tv_history_hint)
    TextView tvHistoryHint;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Opened for the current phone number in SearchH and closed in onDestroy, so history is kept
     * apart per account number.
     */
    private RecordsDao mRecordsDao;
    private TagAdapter mRecordsAdapter;
    /**
     * Replaced, not just refilled, by each initData result. The tag click and long-click handlers
     * read it by position, so they always index the latest loaded list.
     */
    private List<String> recordList = new ArrayList<>();
    /**
     * 1-based page of the last requested page. It is reset to 1 by every new search, sort change
     * and refresh, and advanced by one for each load-more.
     */
    private int pageIndex;
    /**
     * Kept as a string because it is sent as-is in the request; it is only parsed to int for the
     * last-page check.
     */
    private String pageSize = "10";
    /**
     * The last submitted search term, not the live text in the box. Typing does not change it;
     * only submitting sets it, and emptying the box clears it.
     */
    String keyword = "";
    private ShopListAdapter shopListAdapter;
    private List<ShopBean> listBeans = new ArrayList<>();
    /**
     * Counts taps on the price indicator, and its parity picks ascending (even) or descending
     * (odd). The other sorts do not reset it.
     */
    private int index = 0;
    /**
     * sortField and sortWay are both empty for the default order. Sale sorting uses productSales
     * with "2"; price sorting uses price with "1" or "2".
     */
    String sortField = "";
    String sortWay = "";

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // The base call comes first so the bound views are ready before the listeners below use
        // them.
        super.bindData(savedInstanceState);

        // History setup runs before the results list is wired; both steps only set up views and
        // listeners.
        SearchH();
        SearchD();
    }

    /**
     * 搜索项
     */
    private void SearchH() {
        // Keys history rows to the phone number so each account sees its own records.
        String username = getPhoneNumber(this);
        mRecordsDao = new RecordsDao(this, username);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the soft keyboard for the search box after a 500 ms delay, called from the Timer's
        // own background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 500);

        final Drawable drawablesearch = getResources().getDrawable(R.mipmap.home_search);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set here;
        // without them the icons would have no size.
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
                // An empty box shows only the search icon and also clears keyword, so later sort
                // taps or refreshes search with no keyword. Non-empty text adds the clear icon at
                // the right.
                if (TextUtils.isEmpty(editable.toString())) {
                    etSearch.setCompoundDrawables(drawablesearch, null, null, null);
                    keyword = "";
                } else {
                    etSearch.setCompoundDrawables(drawablesearch, null, drawableclean, null);
                }
            }
        });
        // Tapping the right (clear) icon empties the box; the results panel stays as it is.
        new DrawableUtil(etSearch, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {
            }

            @Override
            public void onRight(View v, Drawable right) {
                etSearch.setText("");
                keyword = "";
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping into the box returns to the history panel and hides the results without
                // discarding them.
                tvSearch.setVisibility(View.VISIBLE);
                llHistoryContent.setVisibility(View.VISIBLE);
                llShopContent.setVisibility(View.GONE);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed: returning true stops the default
                // handling, while other actions return false and pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideInput(etSearch);
                    final String record = etSearch.getText().toString();
                    // An empty box only shows a toast asking for a keyword; nothing is saved or
                    // requested.
                    if (!TextUtils.isEmpty(record)) {
                        // Same steps as the search button handler below, plus hiding the keyboard:
                        // save the term, switch panels, set keyword and restart at page 1.
                        mRecordsDao.addRecords(record);
                        tvSearch.setVisibility(View.GONE);
                        llHistoryContent.setVisibility(View.GONE);
                        llShopContent.setVisibility(View.VISIBLE);
                        keyword = record;
                        pageIndex = 1;
                        GetDataList(pageIndex, pageSize);
                    } else {
                        ToastUtils.showShort("请输入搜索关键字");
                    }
                    flag = true;
                }
                return flag;
            }
        });

        // Starts the async history load before the adapter exists. initData skips the adapter
        // update if its result arrives first, and the adapter below is built from whatever
        // recordList holds at that moment.
        initData();
        mRecordsAdapter = new TagAdapter<String>(recordList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchHActivity.this)
                        .inflate(R.layout.tv_history, flSearchRecords, false);

                tv.setText(s);
                return tv;
            }
        };
        flSearchRecords.setAdapter(mRecordsAdapter);

        flSearchRecords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, final int position, FlowLayout parent) {
                // Clearing first fires afterTextChanged with empty text, which resets keyword. The
                // tag text is then only placed in the box with the cursor at its end, and the user
                // must still submit to search.
                etSearch.setText("");
                etSearch.setText(recordList.get(position));
                etSearch.setSelection(etSearch.length());
            }
        });

        flSearchRecords.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, final int position) {
                showDialog("确定要删除该条历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes only in the DAO; the tags on screen update when the DAO change
                        // callback registered at the end of SearchH calls initData.
                        mRecordsDao.deleteRecord(recordList.get(position));
                    }
                });
            }
        });

        // Re-checked on every layout pass: the expand arrow shows only while the tag layout is
        // both limited and overflowing, for example after more tags load than fit.
        flSearchRecords.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        boolean isOverFlow = flSearchRecords.isOverFlow();
                        boolean isLimit = flSearchRecords.isLimit();
                        if (isLimit && isOverFlow) {
                            ivArrow.setVisibility(View.VISIBLE);
                        } else {
                            ivArrow.setVisibility(View.GONE);
                        }
                    }
                });
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lifting the limit and redrawing shows all loaded tags; the next layout pass then
                // hides the arrow because isLimit is false.
                flSearchRecords.setLimit(false);
                mRecordsAdapter.notifyDataChanged();
            }
        });
        clearAllRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("确定要删除全部历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the limit back on before deleting, so the next set of tags starts
                        // collapsed again.
                        flSearchRecords.setLimit(true);
                        mRecordsDao.deleteUsernameAllRecords();
                    }
                });
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the keyboard search action, except that the keyboard stays open.
                final String record = etSearch.getText().toString();
                if (!TextUtils.isEmpty(record)) {
                    mRecordsDao.addRecords(record);
                    tvSearch.setVisibility(View.GONE);
                    llHistoryContent.setVisibility(View.GONE);
                    llShopContent.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    keyword = record;
                    GetDataList(pageIndex, pageSize);
                } else {
                    ToastUtils.showShort("请输入搜索关键字");
                }
            }
        });

        // Connects DAO changes to a reload of the tags; the callback is removed again in
        // onDestroy.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_search_h;
    }

    /**
     * Builds a confirm dialog whose positive button runs the given action. The negative button has
     * no listener and just dismisses.
     */
    private void showDialog(String dialogTitle, @NonNull DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchHActivity.this);
        builder.setMessage(dialogTitle);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);

        builder.create()
                .show();
    }

    private void initData() {
        // Reads history on the io scheduler and applies it on the main thread, since the tag views
        // may only be changed there.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {

                emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> s) throws Exception {
                        // The old list is cleared and then replaced by the DAO's list, so only the
                        // new list stays referenced.
                        recordList.clear();
                        recordList = s;
                        // The history panel is shown only when at least one record exists; a null
                        // or empty result hides it.
                        if(recordList != null && recordList.size() != 0){
                            llHistoryContent.setVisibility(View.VISIBLE);
                        }else {
                            llHistoryContent.setVisibility(View.GONE);
                        }
                        if (mRecordsAdapter != null) {
                            mRecordsAdapter.setData(recordList);
                            mRecordsAdapter.notifyDataChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the database and removes the callback before the base teardown, so no later DAO
        // change can call initData on a finished screen.
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroy();
    }

    /**
     * 关闭软键盘
     */
    @Override
    protected void HideInput(View view) {
        // A view that is not attached to a window has no token, and then nothing is done.
        IBinder token = view.getWindowToken();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 搜索Item
     */
    private void SearchD() {
        // Sets up the results list: vertical layout, the ShopListAdapter over listBeans,
        // pull-to-refresh, and load-more on scroll.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        shopListAdapter = new ShopListAdapter(this, listBeans);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        initLoadMoreListener();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The three sort indicators use this activity as their click listener, and onClick(int)
        // below switches on their ids.
        allIndicator.setOnClickListener(this);
        saleIndicator.setOnClickListener(this);
        priceIndicator.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);

        // Each branch highlights the chosen indicator, greys the others, sets the sort pair and
        // requests page 1 with the current keyword.
        switch (id) {
            case R.id.all_indicator:
                allIndicator.setTextColor(getResources().getColor(R.color.blue013));
                saleIndicator.setTextColor(getResources().getColor(R.color.defaltcorlor));
                priceIndicator.setTextColor(getResources().getColor(R.color.defaltcorlor));
                // Removes the price arrow, since the arrow only marks price sorting.
                priceIndicator.setCompoundDrawables(null, null, null, null);
                sortWay = "";
                sortField = "";
                // A sort change restarts from page 1 with the new sort.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
                break;
            case R.id.sale_indicator:
                saleIndicator.setTextColor(getResources().getColor(R.color.blue013));
                allIndicator.setTextColor(getResources().getColor(R.color.defaltcorlor));
                priceIndicator.setTextColor(getResources().getColor(R.color.defaltcorlor));
                priceIndicator.setCompoundDrawables(null, null, null, null);
                sortWay = "2";
                sortField = "productSales";
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
                break;
            case R.id.price_indicator:
                priceIndicator.setTextColor(getResources().getColor(R.color.blue013));
                Drawable nav_up = getResources().getDrawable(R.drawable.btn_right_asc);
                Drawable nav_down = getResources().getDrawable(R.drawable.btn_right_desc);
                priceIndicator.setCompoundDrawablePadding(20);

                // The parity of index picks the direction. The first tap (index 0) sends sortField
                // price with sortWay "1" and the up arrow. The second tap (index 1) sends "2" with
                // the down arrow, and the third tap is "1" again.
                if (index % 2 == 0) {
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    priceIndicator.setCompoundDrawables(null, null, nav_up, null);
                    sortWay = "1";
                    sortField = "price";
                } else {
                    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                    priceIndicator.setCompoundDrawables(null, null, nav_down, null);
                    sortWay = "2";
                    sortField = "price";
                }
                index++;
                pageIndex = 1;
                priceIndicator.setTextColor(getResources().getColor(R.color.blue013));
                saleIndicator.setTextColor(getResources().getColor(R.color.defaltcorlor));
                allIndicator.setTextColor(getResources().getColor(R.color.defaltcorlor));


                GetDataList(pageIndex, pageSize);
                break;
        }
    }

    /**
     * 下拉刷新监听
     */
    private void initPullRefresh() {
        // A pull always reloads page 1 with the current keyword and sort; the spinner is stopped
        // in onSuccess.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }

    /**
     * RecyclerView上拉刷新监听
     */
    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle check in onScrollStateChanged knows whether the
            // last item is on screen.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last adapter item visible. For example,
                // with 10 items the last visible position must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == shopListAdapter.getItemCount()) {
                    // load-more status: 0 = can load more, 1 = loading, 2 = no more data
                    if (shopListAdapter.getmLoadMoreStatus() == 0) {
                        // Marking the adapter as loading before the request stops further idle
                        // events from sending a second load for the same page.
                        shopListAdapter.changeMoreStatus(1);
                        // The field is advanced before the request, and a failed request rolls
                        // pageIndex back.
                        pageIndex = pageIndex + 1;
                        GetDataList(pageIndex, pageSize);
                    }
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

    /***
     * 数据请求
     */
    private void GetDataList(int pageIndex, String pageSize) {
        // Builds and sends one signed product-list request. The parameters shadow the fields, so
        // the response handler always sees the page this call asked for, even if another request
        // changes the field meanwhile.
        EasyHttpManager.getInstance().doHttpRequestlist(SearchHActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listProducts;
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
                // The signature covers a flat map of all seven values. The body nests the five
                // query values under content and puts token, userid and sign at the top level. If
                // signing throws, sign stays empty and the request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("keyword", keyword);
                maptest.put("rows", pageSize);
                maptest.put("sortField", sortField);
                maptest.put("sortWay", sortWay);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(SearchHActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(SearchHActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();


                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("keyword", keyword);
                jsonObject1.put("sortField", sortField);
                jsonObject1.put("sortWay", sortWay);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(SearchHActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(SearchHActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The raw response string s is parsed; the typed argument o is not used.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On a false status the message is toasted and the spinner stops. If this was a
                // load-more, the field goes back to the previous page and the status returns to 0,
                // so the next scroll to the end asks for the same page again.
                if (!status) {
                    ToastUtils.showShort(msg);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (shopListAdapter.getmLoadMoreStatus() == 1) {
                        SearchHActivity.this.pageIndex = pageIndex - 1;
                        shopListAdapter.changeMoreStatus(0);
                    }
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // Missing or empty rows on page 1 empty the list and show the empty-data text;
                    // on a later page they only mark that there is no more data.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        if (pageIndex == 1) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            shopListAdapter.AddHeaderItem(new ArrayList<ShopBean>());
                            shopListAdapter.changeMoreStatus(2);
                            showErrorContent(errorMessage());
                        } else {
                            shopListAdapter.changeMoreStatus(2);
                        }
                    } else {
                        // Rows whose productDetail is empty or "[]" are dropped before display, so
                        // a page may show fewer than pageSize items.
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                        Iterator<ShopBean> iterator = ts.iterator();
                        while (iterator.hasNext()) {
                            ShopBean value = iterator.next();
                            if (TextUtils.isEmpty(value.getProductDetail()) || "[]".equals(value.getProductDetail())) {
                                iterator.remove();
                            }
                        }

                        // After filtering, an empty first page empties the list and shows the
                        // empty-data message. An empty later page only stops further loading and
                        // keeps the list already shown.
                        if (ts.size() == 0) {
                            if (pageIndex == 1) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                shopListAdapter.AddHeaderItem(ts);
                                shopListAdapter.changeMoreStatus(2);
                                showErrorContent(errorMessage());
                            } else {
                                shopListAdapter.changeMoreStatus(2);
                                hideErrorContent();
                            }
                        } else {
                            // Page 1 replaces the list through AddHeaderItem and stops the
                            // spinner; later pages append through AddFooterItem.
                            hideErrorContent();
                            if (pageIndex == 1) {
                                shopListAdapter.AddHeaderItem(ts);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // Last-page check, with total 25 and pageSize 10: page 1 gives 25
                                // < 10 false and keeps status 0, page 2 gives 25 < 20 false, and
                                // page 3 gives 25 < 30 true and sets 2. With total 20, page 2
                                // gives 20 < 20 false, so one more load runs and ends in the
                                // empty-rows branch. The total is parsed as an int, so it must be
                                // numeric.
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    shopListAdapter.changeMoreStatus(2);
                                } else {
                                    shopListAdapter.changeMoreStatus(0);
                                }
                            } else {
                                shopListAdapter.AddFooterItem(ts);
                                if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                                    shopListAdapter.changeMoreStatus(2);
                                } else {
                                    shopListAdapter.changeMoreStatus(0);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void showErrorContent(String s) {
                // Shows the message view if it is hidden, then sets the text; hideErrorContent
                // hides the view only when it is visible.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(s);
            }

            @Override
            public void hideErrorContent() {
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });

    }

}
