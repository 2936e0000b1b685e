/*
 * Binds a list of picture addresses to grid cells, one ImageView per address, and loads each
 * picture through Glide.
 */
package com.wellenix.main.fragment.search.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;

import java.util.ArrayList;

/**
 * 说明：GridView 中的图片格，按地址用 Glide 加载；点击由使用它的 GridView 处理
 */
public class InfomationPhotoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> photos;

    public InfomationPhotoAdapter(Context context, ArrayList<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused, and Glide is called on every bind, so a reused ImageView receives this
        // position's picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photos, parent, false);
        }
        ImageView ivPhoto = convertView.findViewById(R.id.iv_photo);
        // The same image shows while loading and after a failure. The address is passed to Glide
        // as it is, with no base address added.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
        Glide.with(context).load(photos.get(position)).apply(options).into(ivPhoto);
        return convertView;
    }
}
