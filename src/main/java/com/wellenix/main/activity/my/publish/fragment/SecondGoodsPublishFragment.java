/*
 * Shows a paged list of rows requested with the logged-in user's token and userid, in a two-column
 * grid with a full-width slot after the rows, and lets each row be edited or deleted. GetDataList
 * is the single loading path: pull-to-refresh, a successful delete and the
 * Event_Search_Second_Goods event reset pageIndex to 1 before calling it, while scrolling to the
 * end bumps pageIndex and fetches the next page. Each request sends a JSON body with the query
 * under content, plus token, userid and an MD5 signature over the same flat fields. The reply sets
 * the adapter's load status and shows or hides the error text.
 */
package com.wellenix.main.activity.my.publish.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.search.fragment.secondgoods.activity.AddSecondGoodsActivity;
import com.wellenix.main.fragment.search.fragment.secondgoods.adapter.SecondgoodsSearchAdapter;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SecondGoodsPublishFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvErrorContent)
    AppCompatTextView tvErrorContent;
    /**
     * Set in onCreateView and released in onDestroyView; the three bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Kept as a String because it goes straight into the request fields, and it is parsed with
     * Integer.parseInt only for the last-page check.
     */
    private String pageSize = "10";
    /**
     * Page of the most recent request, starting at 1; it is reset to 1 by refresh, delete and the
     * event, and incremented only by the scroll listener.
     */
    private int pageIndex;
    /**
     * Handed to the adapter at construction; the span lookup reads the adapter's getListBeans(),
     * not this field.
     */
    private List<RoomRentSalebean> listBeans = new ArrayList<>();
    /**
     * Created in initView1, so the span lookup, the scroll listener and every reply handler rely
     * on initView1 having run first.
     */
    private SecondgoodsSearchAdapter secondgoodsSearchAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_goods_publish, container, false);
        // Binding must come before initView1, which reads swipeRefreshLayout and recyclerView
        // straight away.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so RefreshLoadingData2 only fires while
        // this view exists.
        EventBus.getDefault().register(this);
        initView1();
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Order matters: the adapter must exist before the span lookup is queried and before the first
     * GetDataList reply reaches it, and the first fetch runs last.
     */
    private void initView1() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        //设置span的处理方式,全占了，处理底部加载。
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                // Position equal to the row count is the slot after the last row. With 10 rows,
                // positions 0 to 9 take one column each and position 10 takes both.
                return postion == secondgoodsSearchAdapter.getListBeans().size() ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        secondgoodsSearchAdapter = new SecondgoodsSearchAdapter(getActivity(), listBeans, false);
        secondgoodsSearchAdapter.setaDo(new SecondgoodsSearchAdapter.DO() {
            @Override
            public void delete(String pid) {
                // isclick blocks a second delete request while one is still pending. It is cleared
                // only when the user confirms, and set back to true by deleteInfo's reply or
                // error.
                if (isclick) {
                    // The del callback passed to Tools.GetDialogJ clears isclick and sends the
                    // delete.
                    Tools.GetDialogJ(getActivity(), new Tools.Do() {
                        @Override
                        public void del() {
                            isclick = false;
                            deleteInfo(pid);
                        }
                    }, "确定删除吗？");
                }
            }

            @Override
            public void modiy(RoomRentSalebean roomRentSalebean) {

                // Opens AddSecondGoodsActivity with the row under "data" and the int 2 under
                // "type".
                Intent intent = new Intent(getActivity(), AddSecondGoodsActivity.class);
                intent.putExtra("data", roomRentSalebean);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(secondgoodsSearchAdapter);
        //如果add和move有更新，会执行动画，否则不会
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        initLoadMoreListener();
        // The first load always asks for page 1.
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }

    /**
     * Deletes by pid and, on success, reloads page 1 so the grid matches the server.
     */
    private void deleteInfo(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.rentsaledeleteMyRentsaleRooms;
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
                // The signature covers ids, token and userid. If MD5.getSignature throws, the
                // trace is printed and the body is still sent with sign as initialized.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("ids", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body shape is {"content":{"ids":pid},"token":…,"userid":…,"sign":…};
                // requestParams and addheads return null, so this JSON carries every field.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("ids", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public void hideErrorContent() {
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void showErrorContent(String message) {
                // Re-arms isclick after a failed request so the user can try the delete again.
                isclick = true;
            }

            @Override
            public void onSuccess(Object o, String s) {
                ALog.e(s);
                JSONObject JO = JSON.parseObject(s);
                // The toast shows the server's msg whether status is true or false.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // After a successful delete, the list is reloaded from page 1, so the
                    // reloaded rows replace the list.
                    pageIndex = 1;
                    GetDataList(pageIndex, pageSize);
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
                // Set on both outcomes, so a refused delete still re-enables the button.
                isclick = true;
            }
        });
    }

    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1 and discards the paging position.
                pageIndex = 1;
                GetDataList(pageIndex, pageSize);
            }
        });
    }

    /**
     * 从这个方法来监听recyclerView的底部没有停靠
     */
    private void initLoadMoreListener() {
        // setOnScrollListener keeps a single listener, so calling this twice would replace the
        // earlier one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Written by onScrolled and read by onScrollStateChanged, so it holds the last visible
            // position from the latest scroll.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //在newState为滑动停止的时候加载更多数据
                super.onScrollStateChanged(recyclerView, newState);
                //newState 0 停止滑动 1 拖动滑动 2 惯性滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == secondgoodsSearchAdapter.getItemCount()
                        //如果不是加载中的状态就自动加载更多
                        && secondgoodsSearchAdapter.getmLoadMoreStatus() == 0) {
                    // 1: 加载中
                    secondgoodsSearchAdapter.changeMoreStatus(1);
                    // Incremented before the request; the reply handler then sees pageIndex > 1
                    // and goes down the append branches.
                    pageIndex++;
                    GetDataList(pageIndex, pageSize);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //lastVisibleItem + 1 可以获取到底部的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    // 加载状态: 0 可上拉加载, 2 没有更多
    private void GetDataList(final int pageIndex, final String pageSize) {

        // The parameters pageIndex and pageSize shadow the fields, so the reply handler sees the
        // page that was requested even if the field changes before it arrives.
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                //二手物品
                return Constans.rentsalegetMyRentsaleRooms;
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
                // Same signing scheme as deleteInfo, over page, rows, rentType, token and userid,
                // so the signed fields and the content fields must be kept in step.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("rentType", "2");
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("rentType", "2");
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
                // The reply is expected as {"status":…, "msg":…, "body":{"rows":[…], "total":…}},
                // and rows and total are read as strings.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // An absent or literal "[]" rows value ends paging. On page 1 it also empties
                    // the grid and shows the error text; on later pages it only sets status 2.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        //没有更多数据了
                        if (pageIndex == 1) {
                            //防止数据刷新的时候有上拉加载的状态
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // An empty list is passed so the rows from the previous load are no
                            // longer shown.
                            secondgoodsSearchAdapter.AddHeaderItem(new ArrayList<RoomRentSalebean>());
                            secondgoodsSearchAdapter.changeMoreStatus(2);
                            showErrorContent(errorMessage());
                        } else {
                            secondgoodsSearchAdapter.changeMoreStatus(2);
                        }
                    } else {
                        //正常的网络请求
                        List<RoomRentSalebean> ts = JSONArray.parseArray(rows, RoomRentSalebean.class);
                        // Reached when rows is non-empty text but parses to no items, for example
                        // an array written with whitespace inside.
                        if (ts.size() == 0) {
                            if (pageIndex == 1) {
                                secondgoodsSearchAdapter.AddHeaderItem(ts);
                                showErrorContent("暂无数据");
                            } else {
                                //上拉加载的最后一页
                                secondgoodsSearchAdapter.changeMoreStatus(2);
                                hideErrorContent();
                            }
                        } else {
                            //正常的请求数据
                            hideErrorContent();
                            if (pageIndex == 1) {
                                secondgoodsSearchAdapter.AddHeaderItem(ts);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // Status 2 once every row has been fetched. Example: total 23,
                                // page size 10. Page 2 gives 20, 23 < 20 is false, so status 0;
                                // page 3 gives 30, 23 < 30, so status 2. With total 20, page 2
                                // keeps status 0, and the next fetch returns empty rows and sets
                                // 2.
                                if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {
                                    secondgoodsSearchAdapter.changeMoreStatus(2);
                                } else {
                                    secondgoodsSearchAdapter.changeMoreStatus(0);
                                }
                            } else {
                                // Later pages go to AddFooterItem, while page 1 goes to
                                // AddHeaderItem; the last-page check is the same in both branches.
                                secondgoodsSearchAdapter.AddFooterItem(ts);
                                if (Integer.parseInt(total) < (pageIndex * Integer.parseInt(pageSize))) {
                                    secondgoodsSearchAdapter.changeMoreStatus(2);
                                } else {
                                    secondgoodsSearchAdapter.changeMoreStatus(0);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void showErrorContent(String s) {
                // The reply can arrive after onDestroyView has cleared the bound view, so it
                // returns early in that case.
                if (tvErrorContent == null) {
                    return;
                }
                // The visibility change is done only when needed; the text is always replaced.
                if (tvErrorContent.getVisibility() == View.GONE) {
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
                tvErrorContent.setText(s);
            }

            @Override
            public void hideErrorContent() {
                if (tvErrorContent == null) {
                    return;
                }
                if (tvErrorContent.getVisibility() == View.VISIBLE) {
                    tvErrorContent.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Starts true so the first delete is allowed; set back to true by both the success and the
     * error path of deleteInfo.
     */
    boolean isclick = true;

    /**
     * Any String posted with this tag reloads from page 1; the payload itself is ignored.
     */
    @Subscriber(tag = "Event_Search_Second_Goods")
    public void RefreshLoadingData2(String s) {
        pageIndex = 1;
        GetDataList(pageIndex, pageSize);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in onCreateView, so a recreated view does not
        // register a second time.
        EventBus.getDefault().unregister(this);
        // Unbinding clears the view fields. Callbacks that arrive after this point touch only
        // swipeRefreshLayout and tvErrorContent, and both are null-checked.
        unbinder.unbind();
    }

}
