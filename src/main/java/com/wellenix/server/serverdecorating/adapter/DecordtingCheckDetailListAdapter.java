package com.wellenix.server.serverdecorating.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverdecorating.bean.DecordtingCheckDetailsListBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for decorating check records; each row shows its accepted photos in a nested
 * five-column grid.
 */
public class DecordtingCheckDetailListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    private Activity context;
    private List<DecordtingCheckDetailsListBean> list;
    /**
     * ShowPhotos and photoAdapterShow are shared by all rows, so every visible row's grid shows
     * whichever file request finished last.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    PhotoAdapterShow photoAdapterShow;

    public DecordtingCheckDetailListAdapter(Activity context, List<DecordtingCheckDetailsListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged.
     */
    public void setList(List<DecordtingCheckDetailsListBean> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_decordting_check_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        viewHold.tvDecordtingPostDate.setText(list.get(position).getSubmitTime());

        viewHold.tvDecordtingPerson.setText(list.get(position).getSubmitorName());
        viewHold.tvDecordtingIncludeMsg.setText(list.get(position).getSubmitContent());
        viewHold.tvDecordtingCheckRemarks.setText(list.get(position).getAccepContent());
        // Only the exact string "true" counts as passed; null or any other value shows the second
        // label.
        viewHold.tvDecordtingCheckStatus.setText("true".equals(list.get(position).getIsPass()) ? "已通过" : "未通过");

        viewHold.tvDecordtingCheckDate.setText(list.get(position).getAccepTime());
        // Rows with no file ids show the placeholder text and skip the network request.
        if(TextUtils.isEmpty(list.get(position).getAccepFileIds())){
            viewHold.tvNoPicture.setVisibility(View.VISIBLE);
            viewHold.recyclerView.setVisibility(View.GONE);
        }else{
            viewHold.recyclerView.setVisibility(View.VISIBLE);
            viewHold.tvNoPicture.setVisibility(View.GONE);
            // Starts a request on every bind, including rebinds during scrolling, and each reply
            // overwrites the shared photo list.
            getFileInfo(list.get(position).getAccepFileIds());
        }
        // This replaces the shared adapter that the request started just above will update, so
        // getFileInfo must not reply before this line runs.
        photoAdapterShow = new PhotoAdapterShow(context, ShowPhotos);
        viewHold.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        // Decorations and touch listeners build up on every bind, because a recycled RecyclerView
        // keeps the ones added earlier.
        viewHold.recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        viewHold.recyclerView.setAdapter(photoAdapterShow);
        viewHold.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        }));

        return convertView;
    }
    /**
     * Fetches URLs for a comma-separated id string and replaces ShowPhotos with the results.
     */
    private void getFileInfo(final String id) {
        EasyHttpManager.getInstance().doHttpRequestlist(context, new OnEasyHttpRequestListener<Object>() {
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
                params.put("picIds",id);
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
            public void onSuccess(Object object, String response) {
                JSONObject JO = JSON.parseObject(response);
                // Throws a NullPointerException when unboxing if the response has no "status"
                // field.
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                // Cleared before the status check, so a failed reply also leaves the grid empty.
                ShowPhotos.clear();
                if (status) {
                    // The "files" field holds comma-separated relative paths, e.g. "a.jpg,b.jpg"
                    // gives two URLs, each prefixed with COMM_BURL.
                    String[] paths = msg.split(",");

                    for (String path : paths) {
                        ShowPhotos.add(Constans.COMM_BURL + path);
                    }
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    // When status is false the "files" field is shown as the error message.
                    ToastUtils.showShort(msg);
                }

            }

            @Override
            public void showErrorContent(String errorMessage) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }


    /**
     * Holds the row's views; tvDecordtingTel is bound but getView never sets it.
     */
    static class ViewHolder {
        @BindView(R.id.tv_decordting_person)
        TextView tvDecordtingPerson;
        @BindView(R.id.tv_decordting_tel)
        TextView tvDecordtingTel;
        @BindView(R.id.tv_decordting_post_date)
        TextView tvDecordtingPostDate;
        @BindView(R.id.tv_decordting_check_remarks)
        TextView tvDecordtingCheckRemarks;
        @BindView(R.id.tv_decordting_include_msg)
        TextView tvDecordtingIncludeMsg;
        @BindView(R.id.tv_decordting_check_status)
        TextView tvDecordtingCheckStatus;
        @BindView(R.id.tv_decordting_check_date)
        TextView tvDecordtingCheckDate;
        @BindView(R.id.tv_no_picture)
        TextView tvNoPicture;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
