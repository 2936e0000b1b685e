/*
 * Starts either the camera or a single-photo album picker from an activity. It then turns the
 * result that the activity passes back into a file Uri for the listener. Each result it handles
 * ends in exactly one call, onPhotoResult or onPhotoCancel. Results with other request codes are
 * ignored and trigger no callback.
 */
package com.wellenix.main.activity.my.personinfo.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * 说明：取一张照片：拍照或从相册选一张，页面收到的结果交回 attachToActivityForResult，
 * 得到的图片文件以 file 地址交给 OnPhotoResultListener
 */
public class PhotoUtils {
    public static final int REQUEST_TAKE_PHOTO = 0x201;

    private final OnPhotoResultListener listener;

    public PhotoUtils(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    /** 拍照 */
    public void takePhoto(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    /** 从相册选一张 */
    public void selectPicture(Activity activity) {
        // One photo only, with the picker's own camera cell hidden. The result comes back under
        // PhotoPicker.REQUEST_CODE, which is why attachToActivityForResult accepts that code too.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).start(activity);
    }

    /**
     * 交回页面收到的结果；不是本类发出的请求不处理
     */
    public void attachToActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != PhotoPicker.REQUEST_CODE) {
            return;
        }
        File file = null;
        // A picker result that is OK and carries data always takes this branch, so only a camera
        // result can succeed in the bitmap branch below.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == PhotoPicker.REQUEST_CODE) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only the first selected path is used. A missing or empty list leaves file null,
            // which leads to onPhotoCancel.
            file = photos == null || photos.isEmpty() ? null : new File(photos.get(0));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // 相机只给缩略图：存成缓存目录里的文件
            file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            // Written as JPEG at quality 90, and try-with-resources closes the stream. A write
            // failure drops the file, so the listener gets onPhotoCancel.
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                file = null;
            }
        }
        if (file == null) {
            listener.onPhotoCancel();
        } else {
            listener.onPhotoResult(Uri.fromFile(file));
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
