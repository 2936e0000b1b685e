package com.wellenix.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 说明：页面共用的小工具：金额换算、对话框、选择器、图片加载等
 */
public class Tools {

    /** 毫秒时间按 pattern 格式化，如 "yyyy-MM-dd HH:mm:ss" */
    public static String getDateToString(long milSecond, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(milSecond));
    }

    /** 删除前确认：点确定才调用 aDo.del() */
    public static void GetDialog(Context context, Do aDo) {
        showSureDialog(context, "确定删除吗？", aDo);
    }

    /** 举报前确认：点确定才调用 aDo.del() */
    public static void GetDialogO(Context context, Do aDo) {
        showSureDialog(context, "确定举报该信息吗？", aDo);
    }

    private static void showSureDialog(Context context, String message, final Do aDo) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aDo.del();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 加载头像等网络图片，没有图时显示默认头像 */
    public static void loadPhoto(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.life).error(R.mipmap.life))
                .into(imageView);
    }

    /** 确认对话框点了确定后的回调 */
    public interface Do {
        void del();
    }
}
