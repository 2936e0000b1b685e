/*
 * Shows one order passed in as a SubstituteBean under the intent extra "data", with the grab-time
 * row made visible. bindData copies the bean's fields into the bound views. When the bean carries
 * picture ids, it calls getFileInfo, whose onSuccess appends image URLs to ShowPhotos and
 * refreshes a three-column grid. ShowPhotos is one list shared by the adapter, the network
 * callback and the tap handler, which passes it with the tapped position to PicViewerActivity.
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

public class DoingOnDoorServerDetailActivity extends BaseActivityNew {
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
    @BindView(R.id.ll_grab_time)
    LinearLayout llGrabTime;
    @BindView(R.id.tv_grab_time)
    TextView tvGrabTime;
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
     * Read once from the intent in bindData; if the extra is absent it stays null and every text
     * view keeps what the layout gives it.
     */
    SubstituteBean substituteBean;
    @BindView(R.id.tv_flow_time)
    TextView tvFlowTime;
    @BindView(R.id.ll_flow_time)
    LinearLayout llFlowTime;
    PhotoAdapterShow photoAdapterShow;
    /**
     * The same list instance is given to the adapter, filled by onSuccess and sent to the viewer,
     * so an entry's index here is its grid position.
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
        tvTitle.setText("抢单中详情");
        // The grab-time row is switched on here because this layout is shared with the flow and
        // waiting detail screens.
        llGrabTime.setVisibility(View.VISIBLE);
        substituteBean = (SubstituteBean) getIntent().getSerializableExtra("data");
        if (substituteBean != null) {
            tvContent.setText(substituteBean.getDemandDescription());
            tvPerson.setText(substituteBean.getContacts());
            tvOndoorTime.setText(substituteBean.getOnsiteTime());
            tvAddress.setText(substituteBean.getAddress());
            tvGrabTime.setText(substituteBean.getGrabTime());
            tvPhoneNum.setText(substituteBean.getMerchantPhone());
            // TextUtils.isEmpty is true for both null and "", so an order without picture ids
            // shows the no-picture text, hides the grid and sends no request.
            if (TextUtils.isEmpty(substituteBean.getDemandPicIds())) {
                tvNoPicture.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoPicture.setVisibility(View.GONE);
                // The request starts before photoAdapterShow is built below; its results go into
                // ShowPhotos, the list the adapter is built on.
                getFileInfo(substituteBean.getDemandPicIds());
            }
        }
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(DoingOnDoorServerDetailActivity.this, PicViewerActivity.class);
                        // The ArrayList goes through the Serializable overload of putExtra; the
                        // viewer gets every URL plus the tapped index, e.g. 1 for the second
                        // image.
                        intent.putExtra("data", ShowPhotos);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view id fall through and do
        // nothing.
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
     * Sends the picture id string as the form parameter picIds to Constans.getFileInfo, with no
     * extra headers and no JSON body.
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
                // The raw msg text is parsed instead of result and is read as a JSON object with a
                // boolean status and a string files.
                JSONObject JO = JSON.parseObject(msg);
                Boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("files");
                if (status) {
                    // Each comma-separated name gets Constans.COMM_BURL prepended without
                    // trimming: files "a.jpg,b.jpg" adds COMM_BURL+"a.jpg" and COMM_BURL+"b.jpg".
                    // Entries are only appended, never cleared.
                    String[] srt =  msg1.split(",");
                    for(String s:srt){
                        ShowPhotos.add(Constans.COMM_BURL+s);
                    }

                    // The adapter gets back the same list passed to its constructor;
                    // notifyDataSetChanged then redraws every cell.
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    // When status is false, the files field is shown as the toast text.
                    ToastUtils.showShort(msg1);
                }
            }

            // These empty overrides replace the base toast, so failures of this request show
            // nothing through these hooks.
            @Override
            public void showErrorContent(String s) {
            }

            @Override
            public void hideErrorContent() {
            }
        });
    }
}
