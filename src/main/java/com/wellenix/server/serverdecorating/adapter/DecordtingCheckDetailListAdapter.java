/*
 * Shows check records of DecordtingCheckDetailsListBean as list rows. Each row holds submitter,
 * contents, remarks, pass status, dates and a five-column photo grid. getView binds the text
 * fields and always creates a fresh photo list and PhotoAdapterShow for the row's RecyclerView.
 * When the record has file ids, it also starts getFileInfo, whose reply later fills that list and
 * refreshes that adapter. ShowPhotos and photoAdapterShow are shared fields that getFileInfo reads
 * when it starts, so getView must assign them before calling it. Tapping a photo opens
 * PicViewerActivity with the row's current photo list and the tapped index.
 */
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

public class DecordtingCheckDetailListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    /**
     * Used to inflate rows, to start PicViewerActivity, and as the context of each photo adapter
     * and HTTP request.
     */
    private Activity context;
    private List<DecordtingCheckDetailsListBean> list;
    /**
     * ShowPhotos and photoAdapterShow hold the photo list and adapter of the most recent bind;
     * getFileInfo captures them when it starts a request.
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
     * Replaces the reference only, so rows change after the caller's notifyDataSetChanged.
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
            // The touch listener outlives this bind. It reads photos from the holder at tap time
            // instead of capturing one bind's list, so it always sends the latest list.
            final ViewHolder holder = viewHold;
            // Added once per row view, because a recycled RecyclerView keeps the decorations and
            // touch listeners added earlier.
            viewHold.recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
            viewHold.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, PicViewerActivity.class);
                    intent.putExtra("data", holder.photos);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }));
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        viewHold.tvDecordtingPostDate.setText(list.get(position).getSubmitTime());

        viewHold.tvDecordtingPerson.setText(list.get(position).getSubmitorName());
        viewHold.tvDecordtingIncludeMsg.setText(list.get(position).getSubmitContent());
        viewHold.tvDecordtingCheckRemarks.setText(list.get(position).getAccepContent());
        // Only the exact string "true" gives the first label. Null or any other value gives the
        // second.
        viewHold.tvDecordtingCheckStatus.setText("true".equals(list.get(position).getIsPass()) ? "已通过" : "未通过");

        viewHold.tvDecordtingCheckDate.setText(list.get(position).getAccepTime());
        // Each bind gets its own photo list and adapter, created before the request starts.
        ShowPhotos = new ArrayList<>();
        // Stored on the holder so the touch listener added when the row was created sends this
        // bind's photos.
        viewHold.photos = ShowPhotos;
        photoAdapterShow = new PhotoAdapterShow(context, ShowPhotos);
        // TextUtils.isEmpty treats null and an empty string alike. Either shows the no-picture
        // text and hides the grid, and the empty list and adapter are still attached below.
        if(TextUtils.isEmpty(list.get(position).getAccepFileIds())){
            viewHold.tvNoPicture.setVisibility(View.VISIBLE);
            viewHold.recyclerView.setVisibility(View.GONE);
        }else{
            viewHold.recyclerView.setVisibility(View.VISIBLE);
            viewHold.tvNoPicture.setVisibility(View.GONE);
            // Starts a request on every bind, including rebinds during scrolling, and each reply
            // fills the photo list of that bind.
            getFileInfo(list.get(position).getAccepFileIds());
        }
        // A new five-span vertical layout manager and the adapter built above are set on every
        // bind, whether or not a request was started.
        viewHold.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        viewHold.recyclerView.setAdapter(photoAdapterShow);

        return convertView;
    }
    /**
     * Fetches URLs for a comma-separated id string and fills the current ShowPhotos list with the
     * results.
     */
    private void getFileInfo(final String id) {
        // Captured when the request starts, so the reply writes into the list and adapter of the
        // bind that asked, even if getView has replaced the fields since.
        final ArrayList<String> photos = ShowPhotos;
        final PhotoAdapterShow adapter = photoAdapterShow;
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
                // The id string is sent unchanged as one picIds parameter, commas included.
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
                // The reply is read as a JSON object with a boolean status and a string files. On
                // success, files is split on commas and each part is prefixed with COMM_BURL. For
                // example, files "a.jpg,b.jpg" yields two URLs.
                JSONObject JO = JSON.parseObject(response);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                // Cleared on every reply, so a repeated reply replaces the photos rather than
                // appending to them. When status is false, the list stays empty and files is shown
                // as a toast.
                photos.clear();
                if (status) {
                    String[] paths = msg.split(",");

                    for (String path : paths) {
                        photos.add(Constans.COMM_BURL + path);
                    }
                    // Hands the filled list back to the adapter and refreshes it so the grid draws
                    // the new URLs.
                    adapter.setPhotoPaths(photos);
                    adapter.notifyDataSetChanged();
                } else {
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
        /**
         * Photo list of this row's latest bind, set in getView and read by the row's touch
         * listener. ButterKnife does not bind it.
         */
        ArrayList<String> photos;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
