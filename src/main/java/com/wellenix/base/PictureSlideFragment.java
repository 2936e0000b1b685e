/*
 * One page of an image slider: a fragment that shows a single image, loaded by Glide from the url
 * passed in its arguments, scaled to fit the whole page.
 */
package com.wellenix.base;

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

/**
 * 说明：图片翻页中的一页，整页显示一张图片
 */
public class PictureSlideFragment extends Fragment {
    private String url;

    /**
     * The url goes into the arguments so that a fragment recreated by the system still has it.
     */
    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code as a bare ImageView, with no layout file.
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the load to this fragment's lifecycle. The error image shows only
        // when loading fails; no placeholder is set.
        Glide.with(this).load(url).apply(new RequestOptions().error(R.mipmap.error_bk)).into(imageView);
        return imageView;
    }
}
