/*
 * Queries the MediaStore external video table for each file's path, duration and size, and turns
 * every returned row into a VideoBean. Rows come oldest-added first because DATE_ADDED is used as
 * the sort order with the default ascending direction.
 */
package com.wellenix.main.fragment.search.news.vedio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.wellenix.main.fragment.search.news.vedio.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：从系统媒体库读出手机里的视频（路径、时长、大小），按加入媒体库的先后排列
 */
public class VideoProvider implements AbstructProvider {
    private Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<VideoBean> getList() {
        List<VideoBean> list = new ArrayList<VideoBean>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // Null selection and arguments return every video on external storage; when the query
        // itself returns null, the method gives back an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoBean videoBean = new VideoBean();
                // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is
                // absent from the cursor, which would abort the whole scan.
                videoBean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                videoBean.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                videoBean.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                list.add(videoBean);
            }
            cursor.close();
        }
        return list;
    }
}
