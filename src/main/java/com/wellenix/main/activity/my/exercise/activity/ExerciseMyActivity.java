/*
 * Lists the user's room notices of the activity type and opens one in a web view when it is
 * tapped. bindData wires the adapter to the shared exercises list and enables pull-down refresh
 * only, then starts a refresh that calls GetExercises. GetExercises posts a signed JSON body
 * through EasyHttpManager. Its listener parses the reply, refills exercises in place, notifies the
 * adapter, and switches between the list and the activity's error view.
 */
package com.wellenix.main.activity.my.exercise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.activity.WebViewNoticeActivity;
import com.wellenix.main.fragment.notice.adapter.NoticeAdapter;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的活动：我房间的通告中类型为活动（2）的那些，点一条看详情
 */
public class ExerciseMyActivity extends IncludeErrorContentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;

    /**
     * Shared by the adapter, the click listener and onSuccess. It is cleared and refilled in place
     * so the adapter's reference stays valid, and click positions index straight into it.
     */
    private final List<HomeNoticeBean> exercises = new ArrayList<>();
    private NoticeAdapter mAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_exercise_my;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("我的活动");
        mAdapter = new NoticeAdapter(this, exercises);
        ListView listView = rvListData.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExerciseMyActivity.this, WebViewNoticeActivity.class);
                // The position is used directly as the index into exercises, and the tapped notice
                // goes to WebViewNoticeActivity as the "data" extra.
                intent.putExtra("data", exercises.get(position));
                startActivity(intent);
            }
        });
        // Only pull-down refresh is used. One request fetches page 1 with up to 100 rows, so there
        // is no paging.
        rvListData.setPullLoadEnabled(false);
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                GetExercises();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Starts a pull-down refresh in code, which calls GetExercises through the listener, so
        // the list loads when the screen opens.
        rvListData.doPullRefreshing(true, 500);
    }

    /**
     * Hands an anonymous listener to EasyHttpManager. The listener supplies the URL, the JSON
     * body, the empty-list text and the hooks for the error view.
     */
    private void GetExercises() {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomNotice;
            }

            @Override
            public HttpHeaders addheads() {
                // Both this and requestParams return null, so this request supplies no headers or
                // form parameters of its own.
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                // The signature is computed over a flat map of page, rows, token and userid, while
                // the body nests page and rows under content. The values must match, so change
                // both places together.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "1");
                maptest.put("rows", "100");
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                // If signing throws, sign stays empty and the body is still built and sent with
                // it.
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "100");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                // Also shown by onSuccess when the reply is valid but no notice of type 2 remains.
                return "暂无活动";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // Ends the refresh first, so the spinner stops on every path, including the early
                // return below.
                rvListData.onPullDownRefreshComplete();
                JSONObject JO = JSON.parseObject(s);
                String body = JO.getString("body");
                // A false status or an empty body shows the server's msg and returns before the
                // clear, so the rows already shown stay in the list.
                if (!JO.getBooleanValue("status") || TextUtils.isEmpty(body)) {
                    showErrorContent(JO.getString("msg"));
                    return;
                }
                exercises.clear();
                // The body is itself a JSON string, and its rows array is parsed into
                // HomeNoticeBean items. For example, rows with types 1, 2, 2 and 4 leave two
                // entries.
                for (HomeNoticeBean notice : JSONArray.parseArray(JSON.parseObject(body).getString("rows"), HomeNoticeBean.class)) {
                    // 通告类型：1紧急 2活动 3提示 4通知
                    if ("2".equals(notice.getType())) {
                        exercises.add(notice);
                    }
                }
                // Notifies the adapter before choosing the error view, so the list underneath
                // never keeps stale rows.
                mAdapter.notifyDataSetChanged();
                if (exercises.isEmpty()) {
                    // A successful reply with no activities shows 暂无活动 instead of an empty list.
                    showErrorContent(errorMessage());
                } else {
                    hideErrorContent();
                }
            }

            // Routes the listener's error hooks to the custom error view that this activity
            // inherits.
            @Override
            public void showErrorContent(String errorText) {
                showCustomErrorContent(errorText);
            }

            @Override
            public void hideErrorContent() {
                hideCustomErrorContent();
            }
        });
    }
}
