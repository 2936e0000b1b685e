/*
 * Shows the user's rooms in a pull-to-refresh list. A SimpleAdapter is backed by rooms, a list of
 * string maps. bindData binds the adapter, disables pull-up and starts a refresh that calls
 * GetMyRooms. GetMyRooms posts a signed JSON body through EasyHttpManager. onSuccess turns each
 * PMRoomBean into a map row, adding the unit text, then refills rooms in place and shows either
 * the list or the error view.
 */
package com.wellenix.main.activity.my.houseinformation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverpropertypayment.bean.PMRoomBean;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshBase;
import com.wellenix.widget.pullrefresh.ui.PullToRefreshListView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋信息：我的房间（房间、业主、电话、建筑面积、物业费单价），下拉刷新
 */
public class PMRoomSpaceActivity extends IncludeErrorContentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list_data)
    PullToRefreshListView rvListData;

    /**
     * Backing list of the SimpleAdapter. Each map is one row, keyed by the names in bindData's
     * from-array, and the list is cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    private final List<Map<String, String>> rooms = new ArrayList<>();
    private SimpleAdapter mAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_house_information;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("房屋信息");
        // The key array and the view-id array pair by index: name goes to tv_room_Name, owner to
        // tv_room_owner, and so on to wyfPrice. Adding a column means adding to both arrays at the
        // same position.
        mAdapter = new SimpleAdapter(this, rooms, R.layout.item_house_information,
                new String[]{"name", "owner", "phoneNumber", "buildingArea", "wyfPrice"},
                new int[]{R.id.tv_room_Name, R.id.tv_room_owner, R.id.tv_room_owner_tell, R.id.tv_room_buildingArea, R.id.tv_room_wyfPrice});
        rvListData.getRefreshableView().setAdapter(mAdapter);
        // Pull-up is off, and one request takes at most the first 50 rooms.
        rvListData.setPullLoadEnabled(false);
        rvListData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                GetMyRooms();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Starts a refresh in code, which calls GetMyRooms through the listener, so the rooms load
        // when the screen opens.
        rvListData.doPullRefreshing(true, 500);
    }

    private void GetMyRooms() {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorqueryMyRoom;
            }

            @Override
            public HttpHeaders addheads() {
                // No headers or form parameters are supplied here; the body comes from
                // requestJSonParams.
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                // The signature is computed over the flat map, while page and rows are nested
                // under content in the body. Both must carry the same values, for example rows 50
                // in each.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "1");
                maptest.put("rows", "50");
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                // If signing throws, sign stays empty and the request is still built.
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "50");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无房屋信息";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // Stops the refresh before any return, so the spinner never hangs.
                rvListData.onPullDownRefreshComplete();
                JSONObject JO = JSON.parseObject(s);
                String body = JO.getString("body");
                // A false status or an empty body shows msg and leaves the previous rows on
                // screen, because the clear below is skipped.
                if (!JO.getBooleanValue("status") || TextUtils.isEmpty(body)) {
                    showErrorContent(JO.getString("msg"));
                    return;
                }
                // The rows array inside the body string is parsed before the clear, so a parse
                // that throws leaves the old rows in place.
                List<PMRoomBean> ts = JSONArray.parseArray(JSON.parseObject(body).getString("rows"), PMRoomBean.class);
                rooms.clear();
                for (PMRoomBean room : ts) {
                    Map<String, String> row = new HashMap<>();
                    // These keys must match the from-array in bindData. SimpleAdapter shows empty
                    // text for a key it cannot find.
                    row.put("name", room.getName());
                    row.put("owner", room.getOwner());
                    row.put("phoneNumber", room.getPhoneNumber());
                    // Units are appended here, not in the layout: an area of 89.5 shows as 89.5㎡,
                    // and a price of 2.5 shows as 2.5元/㎡.
                    row.put("buildingArea", room.getBuildingArea() + "㎡");
                    row.put("wyfPrice", room.getWyfPrice() + "元/㎡");
                    rooms.add(row);
                }
                mAdapter.notifyDataSetChanged();
                if (rooms.isEmpty()) {
                    // A successful reply with no rooms shows 暂无房屋信息 instead of an empty list.
                    showErrorContent(errorMessage());
                } else {
                    hideErrorContent();
                }
            }

            // Both hooks forward to the custom error view that this activity inherits.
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
