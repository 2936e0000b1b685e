/*
 * A builder that opens the full-screen image viewer for a list of image addresses, starting at a
 * chosen index. It launches with startActivityForResult and REQUEST_CODE, so the caller's
 * onActivityResult can recognise the viewer closing.
 */
package com.wellenix.base;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 说明：预览已选的图片：在全屏看图页中从 setCurrentItem 的一张开始显示，请求码为 REQUEST_CODE
 */
public class PhotoPreview {
    /**
     * Callers compare requestCode in onActivityResult against this value.
     */
    public static final int REQUEST_CODE = 666;

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        /**
         * Defaults to an empty list, so start without setPhotos opens a viewer with no pages.
         */
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        /**
         * A zero-based index into photos.
         */
        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PicViewerActivity.class);
            // The keys "data" and "position" must match the ones PicViewerActivity reads.
            intent.putStringArrayListExtra("data", photos);
            intent.putExtra("position", currentItem);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
