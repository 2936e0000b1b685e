/*
 * Shows the details of one decoration application that was passed in as a serialized bean under
 * the intent extra "data", and loads its attached pictures. bindData reads the bean and calls
 * init, which fills the text views, picks the audit status texts from the bean's status code, and
 * sets up a five-column photo grid. When the bean lists file ids, getFileInfo requests their paths
 * from the server, and the callback refills the shared ShowPhotos list and refreshes the adapter.
 * Tapping a grid cell opens PicViewerActivity on the whole list at that position.
 */
package com.wellenix.server.serverdecorating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

/**
 * The view fields are assigned directly by the generated binding class in this package, so they
 * must not be made private.
 */
public class DecordtingApplyDetailsActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_room_msg_area)
    TextView tvRoomMsgArea;
    @BindView(R.id.iv_room_msg_choice)
    ImageView ivRoomMsgChoice;
    @BindView(R.id.tv_room_msg_company)
    TextView tvRoomMsgCompany;
    @BindView(R.id.tv_room_msg_room_num)
    TextView tvRoomMsgRoomNum;
    @BindView(R.id.tv_decordting_unit)
    TextView tvDecordtingUnit;
    @BindView(R.id.tv_decordting_person)
    TextView tvDecordtingPerson;
    @BindView(R.id.tv_decordting_person_tel)
    TextView tvDecordtingPersonTel;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_apply_person)
    TextView tvApplyPerson;
    @BindView(R.id.tv_apply_person_tel)
    TextView tvApplyPersonTel;
    @BindView(R.id.tv_aduit_date)
    TextView tvAduitDate;
    @BindView(R.id.tv_audit_person)
    TextView tvAuditPerson;
    @BindView(R.id.tv_audit_status)
    TextView tvAuditStatus;
    @BindView(R.id.tv_audit_remarks)
    TextView tvAuditRemarks;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.activity_aowner)
    LinearLayout activityAowner;

    /**
     * Comes from the intent extra "data" in bindData and may be null, in which case only the
     * picture area is set up.
     */
    DecordtingBean decordtingBean;
    /**
     * Holds full picture URLs. The same list instance is handed to the adapter, refilled by the
     * request callback and passed to the viewer, so it must be cleared and refilled, not replaced.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    PhotoAdapterShow photoAdapterShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binding class; the views are null until
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("\u88c5\u4fee\u7533\u8bf7\u8be6\u60c5");
        // A missing extra or one of another type gives null or a ClassCastException here.
        decordtingBean = (DecordtingBean) getIntent().getSerializableExtra("data");
        init();
    }

    private void init() {
        // The text fields and status are only touched when a bean exists; the picture branch below
        // also handles a null bean.
        if (decordtingBean != null) {
            tvRoomMsgArea.setText(decordtingBean.getAreaName());
            tvRoomMsgCompany.setText(decordtingBean.getCompanyName());
            tvRoomMsgRoomNum.setText(decordtingBean.getRoomName());
            tvDecordtingUnit.setText(decordtingBean.getDecoCompany());
            tvDecordtingPerson.setText(decordtingBean.getDirector());
            tvDecordtingPersonTel.setText(decordtingBean.getDirectorPhone());

            tvApplyPerson.setText(decordtingBean.getApplyUserName());
            tvApplyDate.setText(decordtingBean.getApplyDate());
            // Keeps only the text before the first space of the create time, so a value "day time"
            // shows "day"; an empty or null time shows an empty string.
            tvAduitDate.setText(TextUtils.isEmpty(decordtingBean.getCreateTime()) ? "" : decordtingBean.getCreateTime().split(" ")[0]);
            tvAuditPerson.setText(decordtingBean.getBy2());
            tvApplyPersonTel.setText(decordtingBean.getOwnPhone());
            // Status "0" shows the audit section with its own status text and remark; "1" hides
            // the section; "2" through "6" all show the same status text and remark. Any other
            // value leaves these views as the layout set them.
            if ("0".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u672a\u901a\u8fc7");
                llAudit.setVisibility(View.VISIBLE);
                tvAuditRemarks.setText("\u4e0d\u540c\u610f\u88c5\u4fee\u529e\u7406");
            } else if ("1".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u5f85\u5ba1\u6838");
                llAudit.setVisibility(View.GONE);

            } else if ("2".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u5df2\u901a\u8fc7");
                llAudit.setVisibility(View.VISIBLE);
                tvAuditRemarks.setText("\u540c\u610f\u88c5\u4fee\u529e\u7406");
            } else if ("3".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u5df2\u901a\u8fc7");
                tvAuditRemarks.setText("\u540c\u610f\u88c5\u4fee\u529e\u7406");
                llAudit.setVisibility(View.VISIBLE);

            } else if ("4".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u5df2\u901a\u8fc7");
                tvAuditRemarks.setText("\u540c\u610f\u88c5\u4fee\u529e\u7406");
                llAudit.setVisibility(View.VISIBLE);

            } else if ("5".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u5df2\u901a\u8fc7");
                tvAuditRemarks.setText("\u540c\u610f\u88c5\u4fee\u529e\u7406");
                llAudit.setVisibility(View.VISIBLE);
            } else if ("6".equals(decordtingBean.getStatus())) {
                tvAuditStatus.setText("\u5df2\u901a\u8fc7");
                tvAuditRemarks.setText("\u540c\u610f\u88c5\u4fee\u529e\u7406");
                llAudit.setVisibility(View.VISIBLE);
            }
        }
        // With no bean or no file ids the placeholder text replaces the grid and no request is
        // sent.
        if (decordtingBean == null || TextUtils.isEmpty(decordtingBean.getDecoFileIds())) {
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoPicture.setVisibility(View.GONE);
            getFileInfo(decordtingBean.getDecoFileIds());
        }
        // The adapter wraps ShowPhotos, which is still empty here; it fills once the asynchronous
        // request answers.
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        // The decoration is given the same span count of 5 as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer gets the full URL list plus the tapped index, so position must index
                // into ShowPhotos as the adapter shows it.
                Intent intent = new Intent(DecordtingApplyDetailsActivity.this, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_decordting_apply_details;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
    }

    /**
     * Sends the file ids as the form parameter "picIds" to Constans.getFileInfo, with no extra
     * headers and no JSON body, and handles the reply in onSuccess.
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
                return "\u6682\u65e0\u6570\u636e";
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void onSuccess(Object result, String json) {
                // The raw reply text is parsed directly; the typed result argument is not used.
                JSONObject JO = JSON.parseObject(json);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                // The old list is emptied before the status is checked, so a failed reply also
                // drops earlier paths.
                ShowPhotos.clear();
                if (status) {
                    // "files" holds comma-separated relative paths
                    String[] paths = msg.split(",");
                    for (String path : paths) {
                        // Each path is prefixed with the base URL, so "a.jpg,b.jpg" gives two
                        // entries, COMM_BURL + "a.jpg" and COMM_BURL + "b.jpg".
                        ShowPhotos.add(Constans.COMM_BURL + path);
                    }
                    // The adapter receives the same list it already holds, then redraws all cells.
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    // On a false status the "files" field is shown as a toast, so the server is
                    // expected to put its message text there.
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
