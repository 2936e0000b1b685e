/*
 * A RecyclerView adapter that shows images from a list of path strings. Each bind loads one path
 * with Glide, using a placeholder and error image and a small thumbnail first. The load is skipped
 * when AndroidLifecycleUtils says the view's context cannot load images.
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

public class PhotoAdapterShow extends RecyclerView.Adapter<PhotoAdapterShow.PhotoViewHolder> {

    private Context mContext;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private LayoutInflater inflater;

    public PhotoAdapterShow(Context context, ArrayList<String> paths) {
        // The empty list set at the field is replaced by the one passed in; a null here would make
        // getItemCount throw.
        this.photoPaths = paths;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photos, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final String path = photoPaths.get(position);
        // When loading is not allowed, the holder keeps whatever image it showed last.
        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage((holder.ivPhoto.getContext()));
        if (canLoadImage) {
            RequestOptions options = new RequestOptions();
            // The same image is used while loading and when the load fails.
            options.placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
            Glide.with(mContext)
                    .load(path).apply(options)
                    .thumbnail(0.1f)
                    .into(holder.ivPhoto);

        }


    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call a notify method
     * afterwards.
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        this.photoPaths = paths;
    }

    /**
     * Caches the ImageView so bind does no view lookup.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
