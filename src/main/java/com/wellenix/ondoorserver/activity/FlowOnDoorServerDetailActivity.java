/*
 * Shows a flowed order received as a SubstituteBean in the intent extra "data", making the
 * flow-time row visible and filling it from getFlowTime. If the bean lists picture ids,
 * getFileInfo asks the server for file names, and its callback turns them into URLs in ShowPhotos
 * and refreshes the grid adapter. Tapping a cell opens PicViewerActivity with the whole ShowPhotos
 * list and the tapped index, so the grid and the viewer index the same list.
 */
package com.wellenix.ondoorserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.bean.SubstituteBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

public class FlowOnDoorServerDetailActivity extends BaseActivityNew {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_ondoor_time)
    TextView tvOndoorTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_flow_time)
    TextView tvFlowTime;
    @BindView(R.id.ll_flow_time)
    LinearLayout llFlowTime;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    /**
     * Set from the intent in bindData; stays null without the extra, and then no field is filled
     * and no picture request is made.
     */
    SubstituteBean substituteBean;
    PhotoAdapterShow photoAdapterShow;
    /**
     * Shared by the adapter, the response handler and the viewer intent, so positions in the grid
     * match indexes here.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("流单详情");
        // The flow-time row is revealed here; the shared layout serves the other detail screens,
        // which show a different row or none.
        llFlowTime.setVisibility(View.VISIBLE);
        substituteBean = (SubstituteBean) getIntent().getSerializableExtra("data");
        if (substituteBean != null) {
            tvContent.setText(substituteBean.getDemandDescription());
            tvPerson.setText(substituteBean.getContacts());
            tvOndoorTime.setText(substituteBean.getOnsiteTime());
            tvAddress.setText(substituteBean.getAddress());
            tvFlowTime.setText(substituteBean.getFlowTime());
            tvPhoneNum.setText(substituteBean.getMerchantPhone());
            // A null or empty id string shows the no-picture label in place of the grid and skips
            // the request.
            if (TextUtils.isEmpty(substituteBean.getDemandPicIds())) {
                tvNoPicture.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoPicture.setVisibility(View.GONE);
                // Fired before photoAdapterShow exists; the response only fills ShowPhotos and
                // then refreshes the adapter.
                getFileInfo(substituteBean.getDemandPicIds());
            }
        }
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);

        // Vertical staggered grid of 3 spans; the decoration uses the same 3 spans with spacing 10
        // so columns line up with it.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(FlowOnDoorServerDetailActivity.this, PicViewerActivity.class);
                        // ShowPhotos travels as a Serializable extra with the tapped position;
                        // tapping the third cell sends position 2.
                        intent.putExtra("data", ShowPhotos);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only btnFinishActivity closes the screen; any other clicked id is ignored.
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_no_on_door_server_details;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    /**
     * Requests file names for the given picture ids, sent as form parameter picIds; headers and
     * JSON body are left null.
     */
    private void getFileInfo(String id) {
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
                return "数据异常";
            }

            @Override
            public void onSuccess(Object result, String msg) {
                // The body comes from msg, not result, and must hold a boolean status and a files
                // string.
                JSONObject JO = JSON.parseObject(msg);
                Boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("files");
                if (status) {
                    // A files value "x.png,y.png" becomes two items, Constans.COMM_BURL+"x.png"
                    // and Constans.COMM_BURL+"y.png"; names are not trimmed and the list keeps
                    // earlier entries.
                    String[] srt =  msg1.split(",");
                    for(String s:srt){
                        ShowPhotos.add(Constans.COMM_BURL+s);
                    }

                    // Hands the adapter the list it was built with, then notifyDataSetChanged
                    // refreshes every visible cell.
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    // With status false, the files text itself is toasted.
                    ToastUtils.showShort(msg1);
                }
            }

            // Overriding with empty bodies drops the default toast, so request errors produce no
            // message from these hooks.
            @Override
            public void showErrorContent(String s) {
            }

            @Override
            public void hideErrorContent() {
            }
        });
    }

}
