/*
 * Resolves a media id to a file named by the id's last path segment, and returns null when that
 * file does not exist. The bitmap methods decode that file on the calling thread. They always
 * dispatch code 0, with a null bitmap when there is no file or decoding fails.
 */
package cn.zensaro.biz.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.storage.util.FileUtils;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import java.io.File;

/**
 * Avatars by media id. There is no media server here: an avatar is the local copy that an
 * upload keeps under the media id's file name, and the big avatar is that same copy.
 */
public final class AvatarUtil {

    private AvatarUtil() {
    }

    public static File getAvatarFile(String mediaId) {
        // A null id means there is no avatar; checking it here keeps buildFileName from being
        // called on null.
        if (mediaId == null) {
            return null;
        }
        // Example: the media id a/b/c.png passes the name c.png, with the file root, to FileUtils.
        File file = new File(FileUtils.getFileFile(AppContextHolder.fileRoot, SqlBuilder.buildFileName(mediaId)));
        return file.exists() ? file : null;
    }

    public static File getBigAvatarFile(String mediaId) {
        return getAvatarFile(mediaId);
    }

    public static void getAvatarBitmap(String mediaId, GetAvatarBitmapCallback callback) {
        File file = getAvatarFile(mediaId);
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        // Code 0 and an empty message are sent even when the bitmap is null.
        CallbackHelper.dispatchCallback(callback, 0, "", bitmap);
    }

    public static void getBigAvatarBitmap(String mediaId, GetAvatarBitmapCallback callback) {
        getAvatarBitmap(mediaId, callback);
    }
}
