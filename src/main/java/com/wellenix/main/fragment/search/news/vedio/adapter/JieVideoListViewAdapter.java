/*
 * Fills a list or grid of video rows from a list of VideoBean held by reference. getView reuses a
 * cached ViewHolder on recycled rows. Position 0 always shows a fixed add tile with no check box.
 * Every other position shows the video's duration as "mm : ss", a frame loaded through Glide, and
 * a check box that mirrors the bean's check flag. setListVideos only swaps the reference, so the
 * view is not redrawn until the adapter is told its data changed.
 */
package com.wellenix.main.fragment.search.news.vedio.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.news.vedio.bean.VideoBean;

import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class JieVideoListViewAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * The list is kept as given, not copied. getCount reads its size on every call, so a null list
     * throws there.
     */
    List<VideoBean> listVideos;
    Context context;
    public List<VideoBean> getListVideos() {
        return listVideos;
    }

    public void setListVideos(List<VideoBean> listVideos) {
        this.listVideos = listVideos;
    }

    public JieVideoListViewAdapter(Context context, List<VideoBean> listVideos) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context=context;
        this.listVideos=listVideos;
    }
    @Override
    public int getCount() {
        return listVideos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the VideoBean; callers that need the bean must index
        // getListVideos() themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    int local_postion = 0;


    boolean imageChage = false;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated only when there is no view to recycle, and its holder is stored in
        // the tag. A recycled row keeps the state of whatever row it showed last, so both branches
        // below reset the views they use.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_news_video, null);
            holder.img = (ImageView) convertView.findViewById(R.id.video_img);
            holder.time = (TextView) convertView.findViewById(R.id.video_time);
            holder.check = (CheckBox)convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 sets a background and hides the check box. It also cancels any pending image
        // load and clears the time text and image source left by a recycled video row.
        if(position==0){
            Glide.with(context).clear(holder.img);
            holder.img.setImageDrawable(null);
            holder.time.setText("");
            holder.img.setBackgroundResource(R.mipmap.add_vedio_n);
            holder.check.setVisibility(View.GONE);
        }else{
            // The duration is in milliseconds. For example, 754000 ms gives 12 min 34 s, shown as
            // "12 : 34", and 65000 ms gives "01 : 05". Minutes are not wrapped at 60, so 3725000
            // ms shows "62 : 05".
            long min = listVideos.get(position).getDuration()/1000/60;
            long sec = listVideos.get(position).getDuration()/1000%60;
            if(min < 10){
                if(sec < 10){
                    holder.time.setText("0" + min + " : 0" + sec);
                }else{
                    holder.time.setText("0" + min + " : " + sec);
                }
            }else{
                if(sec < 10){
                    holder.time.setText(min + " : 0" + sec);
                }else{
                    holder.time.setText(min + " : " + sec);
                }
            }
        /* 加载视频第一针 */
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(holder.img.getContext());
            if (canLoadImage) {
                 // The frame time is 2 microseconds, so the thumbnail is taken from the very start
                 // of the video.
                 loadVideoScreenshot(context, listVideos.get(position).getPath(), holder.img, 2*1);
            }

            holder.check.setVisibility(View.VISIBLE);
            // A focusable child inside a ListView row stops the row itself from receiving item
            // clicks, so the check box is kept unfocusable.
            holder.check.setFocusable(false);
            // The checked state is set on every bind, because a recycled row still carries the
            // previous row's state.
            if(listVideos.get(position).isIscheck()){
                holder.check.setChecked(true);
            }else{
                holder.check.setChecked(false);
            }

        }

        return convertView;
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView time;
        public CheckBox check;
    }
    /**
     * 使用Glide加载视频第一帧,需要添加Glide库
     *
     * @param context
     * @param uri
     * @param imageView
     * @param frameTimeMicros 要加载的微妙帧,一般是从0这里开始
     */
    public void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // The frame time is given in microseconds. OPTION_CLOSEST makes MediaMetadataRetriever
        // decode the frame nearest that time rather than the nearest sync frame. The placeholder
        // shows while the frame loads, and the error drawable shows if it fails.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.centerCrop();
        requestOptions.placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp);
        requestOptions.set(VideoBitmapDecoder.FRAME_OPTION,
                MediaMetadataRetriever.OPTION_CLOSEST);
        // Loading into an ImageView through Glide replaces any earlier request on that same view,
        // so a recycled row does not end up showing a stale frame.
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }


}
