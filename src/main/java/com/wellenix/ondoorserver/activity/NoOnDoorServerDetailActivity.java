/*
 * Shows a waiting order that arrives as a SubstituteBean in the intent extra "data", filling the
 * bound text views without any extra time row. When the bean has picture ids, getFileInfo fetches
 * file names and onSuccess turns them into full URLs in ShowPhotos, then refreshes the
 * three-column grid adapter. A tap on a cell opens PicViewerActivity with that list and the tapped
 * position, so all three parts rely on one shared ShowPhotos list.
 */
package com.wellenix.ondoorserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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

public class NoOnDoorServerDetailActivity extends BaseActivityNew {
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
     * Filled from the intent in bindData; when the extra is missing it is null, and the views and
     * picture grid are left untouched.
     */
    SubstituteBean substituteBean;
    PhotoAdapterShow photoAdapterShow;
    /**
     * One list used by the adapter, the request callback and the viewer launch, so a tapped
     * position indexes straight into it.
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
        // Unlike the grab and flow screens on this layout, no optional time row is made visible
        // here.
        tvTitle.setText("待抢详情");
        substituteBean = (SubstituteBean) getIntent().getSerializableExtra("data");
        if (substituteBean != null) {
            tvContent.setText(substituteBean.getDemandDescription());
            tvPerson.setText(substituteBean.getContacts());
            tvOndoorTime.setText(substituteBean.getOnsiteTime());
            tvAddress.setText(substituteBean.getAddress());
            tvPhoneNum.setText(substituteBean.getMerchantPhone());
            // Both null and "" count as empty, so such orders show the no-picture label, hide the
            // grid and skip getFileInfo.
            if (TextUtils.isEmpty(substituteBean.getDemandPicIds())) {
                tvNoPicture.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoPicture.setVisibility(View.GONE);
                // Called before the adapter below is created; its reply fills ShowPhotos, which
                // the adapter is built on.
                getFileInfo(substituteBean.getDemandPicIds());
            }
        }
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);

        // Three vertical staggered columns, with a decoration given span count 3 and spacing 10 to
        // match.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(NoOnDoorServerDetailActivity.this, PicViewerActivity.class);
                        // The full URL list is sent as a Serializable extra with the tapped index,
                        // e.g. 0 for the first image.
                        intent.putExtra("data", ShowPhotos);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only btnFinishActivity finishes the activity; other ids do nothing.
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
     * Asks Constans.getFileInfo for the files behind the id string, sent as picIds, with null
     * headers and null JSON body.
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
                // msg is parsed as JSON with a boolean status and a files string; result is not
                // used.
                JSONObject JO = JSON.parseObject(msg);
                Boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("files");
                if (status) {
                    // Every comma-separated name is prefixed with Constans.COMM_BURL, so "p1,p2"
                    // yields two URLs; names are not trimmed and new URLs are appended after
                    // existing ones.
                    String[] srt =  msg1.split(",");
                    for(String s:srt){
                        ShowPhotos.add(Constans.COMM_BURL+s);
                    }

                    // The adapter is given the list it already wraps, and notifyDataSetChanged
                    // refreshes the whole grid.
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    // A false status toasts the files string.
                    ToastUtils.showShort(msg1);
                }
            }

            // Empty overrides suppress the default error toast, so failures give no message
            // through these hooks.
            @Override
            public void showErrorContent(String s) {
            }

            @Override
            public void hideErrorContent() {
            }
        });
    }
}
