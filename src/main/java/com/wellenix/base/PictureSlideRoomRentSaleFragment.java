/*
 * Shows one picture of an image pager and opens the full-screen viewer when it is tapped.
 * newInstance packs the URL list and the index into the fragment arguments, and onCreate reads
 * them back. onCreateView then builds a plain ImageView, has Glide load the URL at that index, and
 * passes the same list and index to PicViewerActivity on a click.
 */
package com.wellenix.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;

import java.util.ArrayList;

/**
 * 说明：详情页图片翻页中的一页，显示第 position 张；点图全屏看全部图片
 */
public class PictureSlideRoomRentSaleFragment extends Fragment {
    private ArrayList<String> urls;
    private int position;

    /**
     * The values go through arguments rather than constructor parameters so they survive the
     * framework recreating the fragment; position must be a valid index into urls.
     */
    public static PictureSlideRoomRentSaleFragment newInstance(ArrayList<String> urls, int position) {
        PictureSlideRoomRentSaleFragment fragment = new PictureSlideRoomRentSaleFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("data", urls);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built through newInstance, since that is the
        // only place shown that sets these "data" and "position" keys.
        urls = getArguments().getStringArrayList("data");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // If the load fails, the error_bk drawable is shown in place of the picture.
        Glide.with(this).load(urls.get(position)).apply(new RequestOptions().error(R.mipmap.error_bk)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PicViewerActivity.class);
                intent.putExtra("data", urls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        return imageView;
    }
}
