/*
 * Banner image loader that hands each item to Glide: an Integer is loaded as a resource id and a
 * String as a path or URL. Both are center-cropped, show error_bk while loading or on failure, and
 * display a tenth-size thumbnail first.
 */
package com.wellenix.Utils.imageutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.error_bk)
                .error(R.mipmap.error_bk);

        // Any other path type loads nothing and leaves the view as it was.
        if (path instanceof Integer)
            Glide.with(context)
                    .load((Integer) path)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(imageView);
        else if (path instanceof String)
            Glide.with(context)
                    .load((String) path)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(imageView);
    }
}
