/*
 * Shows a read-only complaint record taken from the starting Intent. Type and status codes become
 * text labels, and missing fields are blanked. Photos load in a second step: the image ids go to
 * the file-info service, and each returned relative path is prefixed with the common base URL and
 * appended to ShowPhotos. That one list is shared by the grid adapter and the full-screen viewer.
 * The grid and its tap handler are built before the bean is read, so they exist even when no bean
 * arrives.
 */
package com.wellenix.server.servercomplaintproposal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.wellenix.server.servercomplaintproposal.bean.PComPlaintsBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

/**
 * 说明：投诉建议详情。显示列表传来的 "data"（PComPlaintsBean）及其图片，点图全屏查看
 */
public class PCompaintsDetailsActivity extends BaseActivityNew {
    /**
     * Type codes start at "1", so code "1" maps to index 0 and code "6" to the last entry.
     */
    private static final String[] TYPES = {"服务类型", "工程设施", "收费缴费", "安全质量", "邻里述求", "其他"};
    /**
     * Status codes start at "0", so "0" maps to the first entry and "4" to the last.
     */
    private static final String[] STATUS = {"拒绝处理", "未处理", "处理中", "处理完未回访", "回访完毕"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complaType)
    TextView tvComplaType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_areaName)
    TextView tvAreaName;
    @BindView(R.id.tv_complainant)
    TextView tvComplainant;
    @BindView(R.id.tv_complaTel)
    TextView tvComplaTel;
    @BindView(R.id.tv_complaTime)
    TextView tvComplaTime;
    @BindView(R.id.tv_complaContent)
    TextView tvComplaContent;
    @BindView(R.id.tv_rejectReason)
    TextView tvRejectReason;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared by the grid adapter and the viewer Intent. Only getFileInfo fills it, so it stays
     * empty when the record has no image ids.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    private PhotoAdapterShow photoAdapterShow;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pcomplaints_details;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("投诉建议详情");
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
        // Five photos per row in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PCompaintsDetailsActivity.this, PicViewerActivity.class);
                // Passes the whole list plus the tapped index, so the viewer opens at that photo
                // with all the others available.
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));

        // Without a bean the screen keeps only its title and an empty photo grid.
        PComPlaintsBean bean = (PComPlaintsBean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            return;
        }
        // For example, type code "3" matches at index 2 and gives the third label; an unknown or
        // null code leaves only the prefix.
        tvComplaType.setText("投诉类型：" + label(TYPES, bean.getComplaType(), 1));
        tvStatus.setText("状态：" + label(STATUS, bean.getStatus(), 0));
        tvAreaName.setText("小区：" + nonNull(bean.getAreaId()));
        tvComplainant.setText("投诉人：" + nonNull(bean.getComplainant()));
        tvComplaTel.setText("联系电话：" + nonNull(bean.getComplaTel()));
        tvComplaTime.setText("投诉时间：" + nonNull(bean.getComplaTime()));
        tvComplaContent.setText(bean.getComplaContent());
        tvRejectReason.setText("拒绝原因：" + nonNull(bean.getRejectReason()));
        // The reason row is hidden when the reason is null or empty, so its prefix never shows on
        // its own.
        tvRejectReason.setVisibility(TextUtils.isEmpty(bean.getRejectReason()) ? View.GONE : View.VISIBLE);
        // Null or empty ids show the no-picture text and skip the network request entirely.
        if (TextUtils.isEmpty(bean.getComplaImgIds())) {
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoPicture.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getFileInfo(bean.getComplaImgIds());
        }
    }

    /** 代码 first、first+1 … 对应 labels 的各项，其他代码为空 */
    private static String label(String[] labels, String code, int first) {
        // Compares each index plus first as a decimal string. With first = 1 and code "2", the
        // match comes at i = 1. A null code never matches, so the result is an empty string.
        for (int i = 0; i < labels.length; i++) {
            if (String.valueOf(i + first).equals(code)) {
                return labels[i];
            }
        }
        return "";
    }

    private static String nonNull(String s) {
        // Keeps string concatenation with a prefix from printing the word null.
        return s == null ? "" : s;
    }

    /** 按图片 id 查询图片地址，显示在网格中 */
    private void getFileInfo(final String ids) {
        // Sends form parameters only, with no JSON body and no extra headers.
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
                // The ids are sent exactly as received from the bean.
                params.put("picIds", ids);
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
            public void onSuccess(Object result, String response) {
                // The same "files" key holds comma-separated relative paths on success and the
                // message text shown in the toast on failure.
                JSONObject JO = JSON.parseObject(response);
                String files = JO.getString("files");
                if (JO.getBooleanValue("status")) {
                    // Paths are appended to whatever ShowPhotos already holds. For example, files
                    // "a.jpg,b.jpg" adds two URLs, each the base URL followed by one path.
                    for (String path : files.split(",")) {
                        ShowPhotos.add(Constans.COMM_BURL + path);
                    }
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(files);
                }
            }
        });
    }
}
