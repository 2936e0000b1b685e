/*
 * Shows one decoration record from the starting Intent, then fills two lists, patrol records and
 * acceptance records. Both lists come from the same signed JSON request, sent to two different
 * endpoints. getList builds the request and hands the returned rows array to an OnRows callback.
 * That callback refills its list, toggles the list's empty label and notifies the adapter. An
 * event-bus subscription re-runs the patrol query after a violation reply is posted.
 */
package com.wellenix.server.serverdecorating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverdecorating.adapter.DecordtingCheckDetailListAdapter;
import com.wellenix.server.serverdecorating.adapter.DecordtingMsgListAdapter;
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.server.serverdecorating.bean.DecordtingCheckDetailsListBean;
import com.wellenix.server.serverdecorating.bean.DecordtingMsgListBean;
import com.wellenix.widget.MyListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 装修记录详情：记录概况、物业的巡查记录（违章通知在此答复）和验收记录；标题栏右侧进入申请详情
 */
public class DecordtingDetailsActivity extends BaseActivityNew {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.tv_decordting_unit)
    TextView tvDecordtingUnit;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_no_patrol)
    TextView tvNoPatrol;
    @BindView(R.id.lv_patrol)
    MyListView lvPatrol;
    @BindView(R.id.tv_no_accept)
    TextView tvNoAccept;
    @BindView(R.id.lv_accept)
    MyListView lvAccept;

    /**
     * Set once in bindData and read by the patrol adapter, every request and the title-bar action,
     * so bindData must run before any query.
     */
    private DecordtingBean decordtingBean;
    /**
     * Both lists are owned here and refilled in place, so each adapter keeps seeing the same list
     * object.
     */
    private List<DecordtingMsgListBean> patrolList = new ArrayList<>();
    private List<DecordtingCheckDetailsListBean> acceptList = new ArrayList<>();
    private DecordtingMsgListAdapter patrolAdapter;
    private DecordtingCheckDetailListAdapter acceptAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_decordting_details;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("装修详情");
        // The right-side title action is shown and labelled here; its click is handled in onClick.
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("申请详情");
        decordtingBean = (DecordtingBean) getIntent().getSerializableExtra("data");
        tvArea.setText(decordtingBean.getAreaName());
        tvRoomNum.setText(decordtingBean.getRoomName());
        tvDecordtingUnit.setText(decordtingBean.getDecoCompany());
        tvApplyDate.setText(decordtingBean.getApplyDate());
        // Only the patrol adapter receives the record itself.
        patrolAdapter = new DecordtingMsgListAdapter(this, patrolList, decordtingBean);
        lvPatrol.setAdapter(patrolAdapter);
        acceptAdapter = new DecordtingCheckDetailListAdapter(this, acceptList);
        lvAccept.setAdapter(acceptAdapter);
        // The two queries fill separate lists and labels, so neither depends on the order in which
        // the other finishes.
        getPatrols();
        getAccepts();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_do_process) {
            Intent intent = new Intent(this, DecordtingApplyDetailsActivity.class);
            // The same record object is passed on as "data" to the apply-details screen.
            intent.putExtra("data", decordtingBean);
            startActivity(intent);
        }
    }

    /** 违章通知答复后重新查询巡查记录 */
    @Subscriber(tag = "Event_Decordting_violation")
    public void RefreshPatrols(String message) {
        // The message content is ignored and only the tag matters; acceptance records are left as
        // they were.
        getPatrols();
    }

    /** 巡查记录 */
    private void getPatrols() {
        getList(Constans.proprietorgetPatrol, new OnRows() {
            @Override
            public void show(String rows) {
                // The list is cleared before adding, so a refresh replaces rows instead of
                // duplicating them.
                patrolList.clear();
                patrolList.addAll(JSONArray.parseArray(rows, DecordtingMsgListBean.class));
                // An empty result shows the no-patrol label.
                tvNoPatrol.setVisibility(patrolList.isEmpty() ? View.VISIBLE : View.GONE);
                patrolAdapter.notifyDataSetChanged();
            }
        });
    }

    /** 验收记录 */
    private void getAccepts() {
        getList(Constans.proprietorgetAccept, new OnRows() {
            @Override
            public void show(String rows) {
                acceptList.clear();
                acceptList.addAll(JSONArray.parseArray(rows, DecordtingCheckDetailsListBean.class));
                tvNoAccept.setVisibility(acceptList.isEmpty() ? View.VISIBLE : View.GONE);
                acceptAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lets one request path serve both lists, while each caller decides which list, label and
     * adapter receive the rows.
     */
    private interface OnRows {
        void show(String rows);
    }

    /** 按装修id查询一张列表（全部行），成功后交给 onRows */
    private void getList(final String url, final OnRows onRows) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return url;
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
                // If signing throws, sign stays an empty string and the request is still sent.
                String sign = "";
                // The signature covers decoId, page, rows, token and userid as flat keys, while
                // the body nests the first three under content. The two copies must be kept in
                // step whenever a field changes.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("decoId", decordtingBean.getPid());
                maptest.put("page", "1");
                // The request always asks for page 1 with 100 rows, so at most the first 100
                // records are fetched.
                maptest.put("rows", "100");
                maptest.put("token", getToken_2(DecordtingDetailsActivity.this));
                maptest.put("userid", getUserId(DecordtingDetailsActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("decoId", decordtingBean.getPid());
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "100");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(DecordtingDetailsActivity.this));
                jsonObject.put("userid", getUserId(DecordtingDetailsActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String response) {
                JSONObject JO = JSON.parseObject(response);
                if (JO.getBoolean("status")) {
                    // The rows arrive as a JSON string inside body, so body is parsed a second
                    // time.
                    String rows = JSON.parseObject(JO.getString("body")).getString("rows");
                    // Missing or empty rows become "[]", so parseArray yields an empty list and
                    // the empty label shows.
                    onRows.show(TextUtils.isEmpty(rows) ? "[]" : rows);
                } else {
                    ToastUtils.showShort(JO.getString("msg"));
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
