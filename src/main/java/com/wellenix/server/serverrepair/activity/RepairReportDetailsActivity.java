/*
 * Shows the details of one repair request received as a serializable extra, fills each label from
 * it, and loads its pictures into a five-column grid. bindData builds the grid and its click
 * handling first, then reads the request, and stops there when the extra is missing. When the
 * request has picture ids, getFileInfo fetches their paths and appends full URLs to ShowPhotos,
 * the list the grid displays. The process-record button opens the record list for the request's
 * pid.
 */
package com.wellenix.server.serverrepair.activity;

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
import com.wellenix.server.serverrepair.bean.PRepairBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

/**
 * 说明：报修详情。显示列表传来的 "data"（PRepairBean）及其图片，点图全屏查看；右上角进入处理记录
 */
public class RepairReportDetailsActivity extends BaseActivityNew {
    /**
     * Index i is the label for letter i of "abcdefghi", so "a" maps to "拒绝" and "i" to "完成服务"; the
     * array and that string must keep the same length and order.
     */
    private static final String[] STATUS = {"拒绝", "驳回", "申请", "派单", "接单", "拒价", "拒单", "未完成服务", "完成服务"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_areaName)
    TextView tvAreaName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_repairType)
    TextView tvRepairType;
    @BindView(R.id.tv_applyTime)
    TextView tvApplyTime;
    @BindView(R.id.tv_expectRepTime)
    TextView tvExpectRepTime;
    @BindView(R.id.tv_chargeMoney)
    TextView tvChargeMoney;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PRepairBean repairBean;
    /**
     * The adapter displays this list, and the viewer is sent it on a tap; the shown code only
     * appends to it and never clears it.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    private PhotoAdapterShow photoAdapterShow;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_repair_report_details;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("报修详情");
        tvDoProcess.setText("处理记录");
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        // Opens the viewer with the whole URL list and the tapped index, so the viewer can start
        // on that picture.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(RepairReportDetailsActivity.this, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));

        repairBean = (PRepairBean) getIntent().getSerializableExtra("data");
        if (repairBean == null) {
            return;
        }
        String code = repairBean.getStatus();
        // Only a single-character code is looked up; null, longer codes or a letter outside a..i
        // give -1 and an empty status. For example, "d" gives index 3 and shows "派单".
        int status = code == null || code.length() != 1 ? -1 : "abcdefghi".indexOf(code);
        tvStatus.setText("状态：" + (status < 0 ? "" : STATUS[status]));
        // nonNull keeps missing fields from printing as the word "null" in the concatenated
        // labels.
        tvAreaName.setText("小区：" + nonNull(repairBean.getAreaName()));
        tvAddress.setText("报修地址：" + nonNull(repairBean.getAddress()));
        // Only the exact string "1" counts as indoor; any other value, including null, shows as
        // public.
        tvRepairType.setText("报修类型：" + ("1".equals(repairBean.getRepairType()) ? "室内报修" : "公共报修"));
        tvApplyTime.setText("申请时间：" + nonNull(repairBean.getApplyTime()));
        tvExpectRepTime.setText("预约维修时间：" + nonNull(repairBean.getExpectRepTime()));
        tvExpectRepTime.setVisibility(TextUtils.isEmpty(repairBean.getExpectRepTime()) ? View.GONE : View.VISIBLE);
        tvChargeMoney.setText("维修费用：" + nonNull(repairBean.getChargeMoney()));
        // Hidden when empty or exactly "0.00"; a zero written another way, such as "0", still
        // shows.
        tvChargeMoney.setVisibility(TextUtils.isEmpty(repairBean.getChargeMoney()) || "0.00".equals(repairBean.getChargeMoney()) ? View.GONE : View.VISIBLE);
        tvContent.setText(repairBean.getApplyContent());
        // Only a flag of "1" fills the rating line; for example, grade "4" and content "good" give
        // "评价：4星 good". Any other flag hides the line.
        if ("1".equals(repairBean.getCommentFlag())) {
            tvComment.setText("评价：" + nonNull(repairBean.getCommentGrade()) + "星 " + nonNull(repairBean.getCommentContent()));
        } else {
            tvComment.setVisibility(View.GONE);
        }
        // Without picture ids no request is made, and the placeholder text replaces the grid.
        if (TextUtils.isEmpty(repairBean.getImageIds())) {
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoPicture.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getFileInfo(repairBean.getImageIds());
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // The null check matters because bindData may have returned early without a request; pid
        // is passed on as "applyId".
        if (id == R.id.tv_do_process && repairBean != null) {
            Intent intent = new Intent(this, RepairReportProcessListActivity.class);
            intent.putExtra("applyId", repairBean.getPid());
            startActivity(intent);
        }
    }

    /** 按图片 id 查询图片地址，显示在网格中 */
    private void getFileInfo(final String ids) {
        // The callback supplies the URL, no extra headers, the ids as the single "picIds" form
        // parameter, and the message used on failure.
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
                // The response is parsed by hand: "status" decides success, and "files" carries
                // either comma-separated relative paths or, on failure, the message to toast.
                JSONObject JO = JSON.parseObject(response);
                String files = JO.getString("files");
                if (JO.getBooleanValue("status")) {
                    // Each path is prefixed with COMM_BURL, so "a.jpg,b.jpg" becomes two full URLs
                    // appended in order; notifyDataSetChanged then redraws the grid.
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
