package com.wellenix.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 说明：页面共用的小工具：金额换算、对话框、选择器、图片加载等
 */
public class Tools {

    /** 确认对话框点了确定后的回调 */
    public interface Do {
        void del();
    }

    /** 显示提示文字 text 的确认对话框，点确定时调用 aDo.del() */
    public static void GetDialogJ(Activity context, final Do aDo, String text) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aDo.del();
                    }
                })
                .show();
    }

    /** 先选日期再选时间，把 "yyyy-MM-dd HH:mm" 写进 textView */
    public static void SelectTime(final Activity context, final TextView textView) {
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 把地址 url 的图片载入 imageView，载入不了时显示占位图 */
    public static void loadPhoto(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk))
                .into(imageView);
    }
}
