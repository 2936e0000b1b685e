/*
 * Gives the absolute path of primary external storage when it is mounted with read/write access,
 * and an empty string in any other state.
 */
package com.wellenix.Utils.httputils;

import android.os.Environment;

/**
 * 说明：下载与保存文件用到的存储位置
 */
public class UpdateManager {

    /** 外部存储的根目录；没有插卡（未挂载）时为空串 */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
