/*
 * Shows a two-item dialog for changing the avatar and hands the choice to the given PhotoUtils.
 * The picked image does not come back here; it arrives later through
 * PhotoUtils.attachToActivityForResult.
 */
package com.wellenix.main.activity.my.personinfo.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * 说明：换头像时选择拍照或从相册选取的对话框，选定后由 PhotoUtils 发出请求
 */
public class ChoosePhoto {

    public void showPhotoDialog(final FragmentActivity activity, final PhotoUtils photoUtils) {
        new AlertDialog.Builder(activity)
                .setTitle("更换头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera; any other index opens the album
                        // picker. Cancel has no listener and just dismisses the dialog.
                        if (which == 0) {
                            photoUtils.takePhoto(activity);
                        } else {
                            photoUtils.selectPicture(activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
