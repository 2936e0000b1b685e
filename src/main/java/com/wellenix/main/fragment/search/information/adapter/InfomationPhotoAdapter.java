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
 * 说明：网格里显示一组图片（完整地址），点击由网格自己处理
 */
public class InfomationPhotoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> photoPaths;
    private LayoutInflater inflater;

    public InfomationPhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photos, parent, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
        Glide.with(context).load(photoPaths.get(position)).apply(options).into(ivPhoto);
        return convertView;
    }
}
