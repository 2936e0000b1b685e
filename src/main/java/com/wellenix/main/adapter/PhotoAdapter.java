/*
 * Drives a RecyclerView grid of selected photo paths plus a trailing add cell. getItemCount and
 * getItemViewType both compare the list size against MAX, so the add cell appears only while fewer
 * than MAX photos are held. Photo cells load their path with Glide, and the add cell is never
 * bound.
 */
package com.wellenix.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;

import java.util.ArrayList;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

/**
 * 说明：选图的网格。先是已选的图片（类型 2），不满 MAX 张时最后一格为“添加图片”（类型 1）
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * Upper bound on cells: with 10 paths, no add cell is shown.
     */
    public static final int MAX = 10;

    private final Context mContext;
    private final LayoutInflater inflater;
    private ArrayList<String> photoPaths;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.mContext = context;
        this.photoPaths = photoPaths;
        this.inflater = LayoutInflater.from(context);
    }

    /** 只换列表，调用方随后 notifyDataSetChanged */
    public void setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_add : R.layout.item_photos;
        return new PhotoViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The type check comes first, so an add cell's holder.ivPhoto is never touched. Loading is
        // also skipped when AndroidLifecycleUtils.canLoadImage rejects the view's context.
        if (getItemViewType(position) == TYPE_PHOTO && AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
            // thumbnail(0.1f) shows a tenth-size version while the full image loads.
            Glide.with(mContext).load(photoPaths.get(position)).apply(options).thumbnail(0.1f).into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 paths give 4 items, with index 3 as the add cell; 10 paths give 10 items.
        return photoPaths.size() < MAX ? photoPaths.size() + 1 : photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last path is the add cell, and only below MAX. With 3
        // paths, position 3 is TYPE_ADD and positions 0 to 2 are TYPE_PHOTO.
        return position == photoPaths.size() && position < MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
