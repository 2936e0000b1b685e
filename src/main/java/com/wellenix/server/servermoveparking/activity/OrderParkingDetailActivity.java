/*
 * Shows one carport handover record passed in the launching Intent under "data". It fills the
 * header, contract and order fields straight from that bean, and uses the bean's apply and accept
 * status codes to choose which sections and action buttons show. bindData then starts two network
 * requests. One turns the record's comma-separated file ids into image URLs for a five-column
 * photo grid. The other fetches page 1 of the carport's owner list, whose parsed rows are posted
 * through the Handler so one inflated row per owner is appended to llPropertyt. Photo taps open a
 * viewer, the two action buttons open follow-up screens keyed by the record's pid, and an
 * "Event_Order_Parking" event closes the screen.
 */
package com.wellenix.server.servermoveparking.activity;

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
import com.wellenix.server.servermoveparking.bean.OrderParkingDoBean;
import com.wellenix.server.servermoveparking.bean.ParkingPropertytBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OrderParkingDetailActivity extends BaseActivityNew {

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
    @BindView(R.id.iv_choice)
    ImageView ivChoice;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_parking_barnName)
    TextView tvParkingBarnName;
    @BindView(R.id.tv_parking_Owner)
    TextView tvParkingOwner;
    @BindView(R.id.tv_parking_status)
    TextView tvParkingStatus;
    @BindView(R.id.tv_carportNumber)
    TextView tvCarportNumber;
    @BindView(R.id.ll_parking)
    LinearLayout llParking;
    @BindView(R.id.tv_contract_msg)
    TextView tvContractMsg;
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
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_orde)
    LinearLayout llOrde;
    @BindView(R.id.orderParking_msg_post)
    TextView orderParkingMsgPost;

    /**
     * Record read from the "data" extra; its pid keys the owner-list request and both follow-up
     * screens.
     */
    OrderParkingDoBean orderParkingDoBean;
    /**
     * Owner rows from the latest successful owner-list response; onSuccess writes them before
     * sending message 1, and the Handler reads them.
     */
    List<ParkingPropertytBean> parkingPropertytBeans;
    PhotoAdapterShow photoAdapterShow;

    @BindView(R.id.checkParking_msg_post)
    TextView checkParkingMsgPost;

    @BindView(R.id.wait)
    LinearLayout wait;


    /**
     * Paging values go into both the signed map and the JSON content; pageIndex is never changed
     * here, so only the first 10 rows are requested.
     */
    private int pageIndex = 1;
    private String pageSize = "10";

    /**
     * Full photo URLs, shared by the adapter (given this list at construction and again through
     * setPhotoPaths) and by the viewer Intent.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();


    /**
     * When an event with this tag is delivered, the screen closes; the String payload is not read.
     */
    @Subscriber(tag = "Event_Order_Parking")
    public void RefreshLoadingData(String s) {
        finish();
    }

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so messages
     * run on that thread's looper, where views may be changed. Message 1 appends rows without
     * clearing existing children first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                for (ParkingPropertytBean parkingPropertytBean : parkingPropertytBeans) {
                    llPropertyt.addView(addView(parkingPropertytBean));
                }
            }
        }
    };

    /**
     * Fills the views from the Intent bean, starts the file-info request when there are file ids,
     * wires the photo grid, and finally requests the owner list.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("车位移交详情");

        // getSerializableExtra returns null when the Intent carries no "data" extra, so the field
        // block below is skipped in that case.
        orderParkingDoBean = (OrderParkingDoBean) getIntent().getSerializableExtra("data");


        if (orderParkingDoBean != null) {
            tvArea.setText(orderParkingDoBean.getAreaName());
            tvParkingStatus.setText(orderParkingDoBean.getCurrentCarportStatus());
            tvParkingOwner.setText(orderParkingDoBean.getOwner());
            tvCompany.setText(orderParkingDoBean.getCompanyName());
            tvParkingBarnName.setText(orderParkingDoBean.getBarnName());
            tvContractNum.setText(orderParkingDoBean.getContractCode());
            tvContractConRoomDate.setText(orderParkingDoBean.getContractDate());
            tvContractPayRoomDate.setText(orderParkingDoBean.getPredictDate());
            tvContractSignDate.setText(orderParkingDoBean.getQyTime());
            tvContractRemarks.setText(orderParkingDoBean.getGfbz());
            tvOrderOrderPerson.setText(orderParkingDoBean.getSubmitter());
            tvOrderApplyTime.setText(orderParkingDoBean.getSubmitTime());
            tvCarportNumber.setText(orderParkingDoBean.getCarportNumber());


            // "0" shows the rejected label (驳回) with both the order section and
            // orderParkingMsgPost visible. "1" (待审核) and "2" (通过) show the order section with the
            // button hidden. Any other value, including null, hides the order section but shows
            // the button.
            if ("0".equals(orderParkingDoBean.getApplyStatus())) {
                tvOrderAuditStatus.setText("驳回");
                llOrde.setVisibility(View.VISIBLE);
                orderParkingMsgPost.setVisibility(View.VISIBLE);
            } else if ("1".equals(orderParkingDoBean.getApplyStatus())) {
                tvOrderAuditStatus.setText("待审核");
                llOrde.setVisibility(View.VISIBLE);
                orderParkingMsgPost.setVisibility(View.GONE);
            } else if ("2".equals(orderParkingDoBean.getApplyStatus())) {
                tvOrderAuditStatus.setText("通过");
                llOrde.setVisibility(View.VISIBLE);
                orderParkingMsgPost.setVisibility(View.GONE);
            } else {
                llOrde.setVisibility(View.GONE);
                orderParkingMsgPost.setVisibility(View.VISIBLE);
            }

            tvOrderAuditOpinion.setText(orderParkingDoBean.getOpinion());

        }


        // A null or empty fileIds shows the no-picture text in place of the grid. Otherwise the
        // grid is shown and its URLs are requested.
        if (TextUtils.isEmpty(orderParkingDoBean.getFileIds())) {
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoPicture.setVisibility(View.GONE);
            getFileInfo(orderParkingDoBean.getFileIds());
        }


        // The check button shows when acceptStatus is null, empty or exactly "4"; any other value
        // hides it.
        if (TextUtils.isEmpty(orderParkingDoBean.getAcceptStatus()) || "4".equals(orderParkingDoBean.getAcceptStatus())) {
            checkParkingMsgPost.setVisibility(View.VISIBLE);
        } else {
            checkParkingMsgPost.setVisibility(View.GONE);
        }


        // The adapter wraps the same ShowPhotos list that getFileInfo's callback clears and
        // refills.
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
        // Five vertical columns; the spacing decoration is given the same span count of 5, a
        // spacing of 10 and its boolean flag set to true.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        // A tap passes the whole URL list plus the tapped index, so the viewer can open at that
        // photo.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //查看图片
                Intent intent = new Intent(OrderParkingDetailActivity.this, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));

        // 请求数据
        GetDataList();
    }


    // 获取附件信息
    private void getFileInfo(final String id) {
        // Sends id unchanged as the picIds form parameter, with no extra headers and no JSON body.
        EasyHttpManager.getInstance().doHttpRequestlist(OrderParkingDetailActivity.this, new OnEasyHttpRequestListener() {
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
                // Expects a top-level status flag and a "files" string. For example, files
                // "a.jpg,b.jpg" becomes two URLs, each prefixed with COMM_BURL.
                JSONObject JO = JSON.parseObject(s);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                // Cleared before the status check, so a failed response also leaves the list
                // empty; the adapter is only notified in the success branch.
                ShowPhotos.clear();
                if (status) {
                    String[] paths = msg.split(",");
                    for (String s1 : paths) {
                        ShowPhotos.add(Constans.COMM_BURL + s1);
                    }

                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    // On failure the "files" value itself is shown as the toast text.
                    ToastUtils.showShort(msg);
                }
            }

            // Both error hooks are empty, so this screen draws no error state of its own.
            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    //根据后台数据进行item 布局显示
    private View addView(ParkingPropertytBean parkingPropertytBean) {
        // Builds one owner row at full width and wrapped height, showing the bean's name, phone
        // and id-card text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with a null parent, so the item root's own layout_ attributes are not applied;
        // the explicit lp set below supplies width and height instead.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_add_propertyt, null);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
        TextView tv_id_card_num = (TextView) view.findViewById(R.id.tv_id_card_num);

        tv_name.setText(parkingPropertytBean.getFullName());
        tv_phone_num.setText(parkingPropertytBean.getCellPhone());
        tv_id_card_num.setText(parkingPropertytBean.getIdCard());

        // Sex "1" shows 男; any other value, including null, shows 女.
        if ("1".equals(parkingPropertytBean.getSex())) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Only the two action buttons are registered with this activity as click listener here;
     * btnFinishActivity is not registered in this method.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        orderParkingMsgPost.setOnClickListener(this);
        checkParkingMsgPost.setOnClickListener(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_order_parking_detail;
    }

    /**
     * Both action buttons pass the record's pid; the check screen also receives acceptStatus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.orderParking_msg_post:
                Intent intent = new Intent(this, OrderParkingInfoActivity.class);
                intent.putExtra("pid", orderParkingDoBean.getPid());
                startActivity(intent);
                break;
            case R.id.checkParking_msg_post:
                Intent intent1 = new Intent(this, CheckParkingActivity.class);
                intent1.putExtra("pid", orderParkingDoBean.getPid());
                intent1.putExtra("acceptStatus", orderParkingDoBean.getAcceptStatus());
                startActivity(intent1);
                break;
        }
    }

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the owner list of this carport. The signature is computed over the same page,
     * rows, carportId, token and userid values that the JSON body carries.
     */
    private void GetDataList() {
        // Sends a JSON body instead of form parameters. On success, the body's rows array is
        // parsed into owner beans and handed to the Handler.
        EasyHttpManager.getInstance().doHttpRequest(OrderParkingDetailActivity.this, new OnEasyHttpRequestListener() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetCarportObligees;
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

                // If signing throws, sign stays empty and the request is still sent carrying it.
                String sign = "";
                // The signed map is flat, while the body nests page, rows and carportId under
                // content beside token, userid and sign. A value changed in one place must be
                // changed in the other.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("carportId", orderParkingDoBean.getPid());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("carportId", orderParkingDoBean.getPid());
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
                // Expects status, msg and body, where body is read as a string and parsed again to
                // reach rows.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject jsonObject = JSON.parseObject(body);
                    String rows = jsonObject.getString("rows");
                    // Rows that are null, empty or exactly "[]" show the no-data toast and leave
                    // the existing list and views unchanged.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        parkingPropertytBeans = JSONArray.parseArray(rows, ParkingPropertytBean.class);
                        // The list is assigned before the message is sent, so the Handler reads
                        // the new beans when it adds the rows.
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastUtils.showShort(errorMessage());
                    }

                } else {
                    ToastUtils.showShort(msg);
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

    /**
     * Views are bound only after the base onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
