/*
 * Shows the details of one room-handover record passed in as the intent extra "data", and fills
 * the room, contract and application fields directly from that bean. Two requests then add to the
 * screen. getFileInfo turns a comma-separated file list into image URLs for a five-column photo
 * grid. GetDataList fetches the room's owners, and the handler appends one row per owner to
 * llPropertyt. The record's status and acceptStatus decide which action buttons show, and onClick
 * passes the record's pid on to the next screen. Every step reads the bean held in
 * orderRoomDoBean, which is assigned only in bindData.
 */
package com.wellenix.server.serverconnectionroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverconnectionroom.bean.OrderRoomDoBean;
import com.wellenix.server.serverconnectionroom.bean.RoomPropertytBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OrderRoomDetailActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.tv_builtuparea)
    TextView tvBuiltuparea;
    @BindView(R.id.tv_room_Nature)
    TextView tvRoomNature;
    @BindView(R.id.tv_insidearea)
    TextView tvInsidearea;
    @BindView(R.id.tv_warrant)
    TextView tvWarrant;
    @BindView(R.id.tv_room_status)
    TextView tvRoomStatus;
    @BindView(R.id.tv_room_Owner)
    TextView tvRoomOwner;
    @BindView(R.id.tv_propertyfee)
    TextView tvPropertyfee;
    @BindView(R.id.ll_room)
    LinearLayout llRoom;
    @BindView(R.id.tv_contract_num)
    TextView tvContractNum;
    @BindView(R.id.tv_contract_pay_room_date)
    TextView tvContractPayRoomDate;
    @BindView(R.id.tv_contract_sign_date)
    TextView tvContractSignDate;
    @BindView(R.id.tv_contract_con_room_date)
    TextView tvContractConRoomDate;
    @BindView(R.id.tv_contract_remarks)
    TextView tvContractRemarks;
    @BindView(R.id.iv_choice)
    ImageView ivChoice;
    @BindView(R.id.ll_propertyt)
    LinearLayout llPropertyt;
    @BindView(R.id.tv_order_order_person)
    TextView tvOrderOrderPerson;
    @BindView(R.id.tv_order_audit_status)
    TextView tvOrderAuditStatus;
    @BindView(R.id.tv_order_apply_time)
    TextView tvOrderApplyTime;
    @BindView(R.id.tv_order_audit_opinion)
    TextView tvOrderAuditOpinion;
    @BindView(R.id.tv_connect_room_remarks)
    TextView tvConnectRoomRemarks;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_orde)
    LinearLayout llOrde;
    @BindView(R.id.orderRoom_msg_post)
    TextView orderRoomMsgPost;
    @BindView(R.id.wait)
    LinearLayout wait;
    @BindView(R.id.checkRoom_msg_post)
    TextView checkRoomMsgPost;
    @BindView(R.id.tv_contract_msg)
    TextView tvContractMsg;
    /**
     * Paging values sent with the owner request; pageIndex stays at 1 and pageSize is kept as a
     * string because it goes straight into the request map and JSON.
     */
    private int pageIndex=1;
    private String pageSize="10";

    /**
     * Filled by GetDataList's success callback and read by the handler when it receives message 1;
     * stays null until then.
     */
    List<RoomPropertytBean> roomPropertytBeans;
    /**
     * The record from the launching intent; GetDataList and both click targets read its pid, so it
     * must be set in bindData before those run.
     */
    OrderRoomDoBean orderRoomDoBean;
    PhotoAdapterShow photoAdapterShow;
    //展示照片的地址
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    /**
     * When an event with this tag is delivered, the screen closes, whatever the string carries.
     */
    @Subscriber(tag = "Event_Order_room")
    public void RefreshLoadingData(String s) {
        finish();
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // The title is set here in code rather than taken from the layout.
        tvTitle.setText("接房办理详情");
        orderRoomDoBean = (OrderRoomDoBean) getIntent().getSerializableExtra("data");
        if (orderRoomDoBean!=null){
            tvArea.setText(orderRoomDoBean.getAreaName());
            tvBuiltuparea.setText(orderRoomDoBean.getBuildingArea());
            tvInsidearea.setText(orderRoomDoBean.getUsableArea());
            tvRoomNature.setText(orderRoomDoBean.getHousingNature());
            tvRoomOwner.setText(orderRoomDoBean.getOwner());
            tvCompany.setText(orderRoomDoBean.getCompanyName());
            tvWarrant.setText(orderRoomDoBean.getOwnershipType());
            tvRoomNum.setText(orderRoomDoBean.getName());
            tvRoomStatus.setText(orderRoomDoBean.getCurrentRoomStatus());
            tvPropertyfee.setText(orderRoomDoBean.getWyfPrice());
            tvContractNum.setText(orderRoomDoBean.getContractCode());
            tvContractConRoomDate.setText(orderRoomDoBean.getContractDate());
            tvContractPayRoomDate.setText(orderRoomDoBean.getPredictDate());
            tvContractSignDate.setText(orderRoomDoBean.getQyTime());
            tvContractRemarks.setText(orderRoomDoBean.getGfbz());
            tvOrderOrderPerson.setText(orderRoomDoBean.getSubmitter());
            tvOrderApplyTime.setText(orderRoomDoBean.getSubmitTime());
            // Status mapping: "0" shows the audit block and the resubmit button, "1" and "2" show
            // the audit block without it, and any other value, null included, hides the audit
            // block but keeps the button visible.
            if ("0".equals(orderRoomDoBean.getStatus())){
                tvOrderAuditStatus.setText("驳回");
                llOrde.setVisibility(View.VISIBLE);
                orderRoomMsgPost.setVisibility(View.VISIBLE);
            }else if ("1".equals(orderRoomDoBean.getStatus())){
                tvOrderAuditStatus.setText("待审核");
                llOrde.setVisibility(View.VISIBLE);
                orderRoomMsgPost.setVisibility(View.GONE);
            }else if ("2".equals(orderRoomDoBean.getStatus())){
                tvOrderAuditStatus.setText("通过");
                llOrde.setVisibility(View.VISIBLE);
                orderRoomMsgPost.setVisibility(View.GONE);
            }else {
                llOrde.setVisibility(View.GONE);
                orderRoomMsgPost.setVisibility(View.VISIBLE);
            }
            tvOrderAuditOpinion.setText(orderRoomDoBean.getOpinion());
            tvConnectRoomRemarks.setText(orderRoomDoBean.getContent());
        }
        // An empty or null fileIds shows the no-picture hint and skips the file request; otherwise
        // the grid shows and its URLs are requested.
        if (TextUtils.isEmpty(orderRoomDoBean.getFileIds())){
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoPicture.setVisibility(View.GONE);
            getFileInfo(orderRoomDoBean.getFileIds());
        }
        // The check-room button shows when acceptStatus is empty or exactly "4" and is hidden for
        // every other value.
        if (!TextUtils.isEmpty(orderRoomDoBean.getAcceptStatus())){
            if ("4".equals(orderRoomDoBean.getAcceptStatus())){
                checkRoomMsgPost.setVisibility(View.VISIBLE);
            }else {
                checkRoomMsgPost.setVisibility(View.GONE);
            }
        }else {
            checkRoomMsgPost.setVisibility(View.VISIBLE);
        }

        // The adapter wraps the same ShowPhotos list that getFileInfo refills, so later updates
        // only need a notify.
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
        //用网格布局，5列
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        // Five spans to match the five columns of the layout manager, with a spacing of 10.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        // A tap opens the picture viewer with the full URL list and the tapped index, so the
        // viewer can page through every photo from that point.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OrderRoomDetailActivity.this, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));
        // Owner rows are requested last, after the grid is set up.
        GetDataList();
    }
    /**
     * Requests file details for the given ids, sent as the form parameter picIds, and rebuilds the
     * photo list from the comma-separated "files" value in the reply.
     */
    private void getFileInfo(final String id) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.getFileInfo;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                HttpParams params = new HttpParams();
                params.put("picIds", id);
                return params;
            }

            @Override
            public String requestJSonParams() {
                return null;
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The reply is parsed by hand from the raw string s; the typed object o is
                // ignored.
                JSONObject JO = JSON.parseObject(s);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                // The list is cleared before the status check, so a reply with status false leaves
                // it empty while the adapter is not notified.
                ShowPhotos.clear();
                if (status) {
                    // Each name is prefixed with the base URL. For example, files "a.jpg,b.jpg"
                    // becomes two entries: COMM_BURL+"a.jpg" and COMM_BURL+"b.jpg".
                    String[] paths=msg.split(",");
                    for (String s1 : paths) {
                        ShowPhotos.add(Constans.COMM_BURL+s1);
                    }
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {

                    // On failure the "files" value itself is shown as the toast text.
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
     * Adds the owner rows when it receives message 1. Rows are only ever appended, so a second
     * message 1 would add the same owners again.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    for (RoomPropertytBean roomPropertytBean : roomPropertytBeans) {
                        llPropertyt.addView(addView(roomPropertytBean));
                    }
                    break;
                default:
                    break;
            }


        }
    };
/**
 * Builds one owner row from item_add_propertyt. Because it inflates with no parent, it sets
 * MATCH_PARENT width and WRAP_CONTENT height itself before returning the view.
 */
private View addView(RoomPropertytBean roomPropertytBean){
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = mInflater.inflate(R.layout.item_add_propertyt, null);
    TextView tv_name = view.findViewById(R.id.tv_name);
    TextView tv_sex = view.findViewById(R.id.tv_sex);
    TextView tv_phone_num = view.findViewById(R.id.tv_phone_num);
    TextView tv_id_card_num = view.findViewById(R.id.tv_id_card_num);
    tv_name.setText(roomPropertytBean.getFullName());
    tv_phone_num.setText(roomPropertytBean.getCellPhone());
    tv_id_card_num.setText(roomPropertytBean.getIdCard());
    // Only sex "1" picks the first label; any other value, null included, falls through to the
    // second.
    if ("1".equals(roomPropertytBean.getSex())){
        tv_sex.setText("男");
    }else {
        tv_sex.setText("女");
    }
    view.setLayoutParams(lp);
    return view;
}

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Only these two buttons get the activity as their click listener here; onClick also
        // handles btnFinishActivity when a click reaches it.
        orderRoomMsgPost.setOnClickListener(this);
        checkRoomMsgPost.setOnClickListener(this);
    }

    @Override
    protected int bindLayoutId() {
        // Layout resource handed to the base class for this screen.
        return R.layout.activity_server_order_room_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnFinishActivity:
                finish();
                break;
            // Opens OrderRoomInfoActivity for the same room, identified by pid.
            case R.id.orderRoom_msg_post:
                Intent intent = new Intent(OrderRoomDetailActivity.this, OrderRoomInfoActivity.class);
                intent.putExtra("pid", orderRoomDoBean.getPid());
                startActivity(intent);
                break;
            // Opens CheckRoomActivity with both the pid and the current acceptStatus, so that
            // screen receives the state that decided this button's visibility.
            case R.id.checkRoom_msg_post:
                Intent intent1 = new Intent(OrderRoomDetailActivity.this, CheckRoomActivity.class);
                intent1.putExtra("pid", orderRoomDoBean.getPid());
                intent1.putExtra("acceptStatus", orderRoomDoBean.getAcceptStatus());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取业主信息
     */
    private void GetDataList() {
        // Uses doHttpRequest with a JSON body, unlike getFileInfo, which sends form parameters
        // through doHttpRequestlist.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomObligees;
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
                // The signature covers a flat map of page, rows, roomId, token and userid, but the
                // body nests page, rows and roomId under "content" and keeps token, userid and
                // sign at the top level. Both must carry the same values. If signing throws, the
                // stack trace is printed and sign is sent empty.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", ""+pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("roomId", orderRoomDoBean.getPid());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("page", ""+pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("roomId", orderRoomDoBean.getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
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
                // The status field is unboxed into a primitive here, while getFileInfo keeps it as
                // a Boolean.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject object=JSON.parseObject(body);
                    String rows=object.getString("rows");
                    // A missing rows value or a literal empty array "[]" both count as no owners
                    // and show the error message as a toast.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        ToastUtils.showShort(errorMessage());
                    }else {
                        roomPropertytBeans = JSONArray.parseArray(rows,RoomPropertytBean.class);
                        // Parsed rows are stored in the field first, and the handler then builds
                        // the views from that field.
                        handler.sendEmptyMessage(1);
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
     * Only delegates to the base class; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

}
