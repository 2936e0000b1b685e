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
import com.wellenix.shop.dialog.OperateWayDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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

    /** 确认对话框点了确定后的回调 */
    public interface Do {
        void del();
    }

    /** 弹出日期选择框（从今天开始），选定后把日期按 yyyy-MM-dd 写进 textView */
    public static void SelectDate(Activity activity, final TextView textView) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 保留两位小数（四舍五入），例如 12.345 得 12.35 */
    public static float gettwofloat(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** 分换算成元，两位小数，例如 "1234" 得 "12.34"；空值得 "0.00" */
    public static String jftomoney(String cent) {
        if (cent == null || cent.trim().isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(cent.trim()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 带提示语的确认对话框：点确定执行 aDo.del()，点取消关闭 */
    public static void GetDialogJ(Activity activity, final Do aDo, String message) {
        showSureDialog(activity, message, aDo);
    }

    /** 二维码支付的操作说明 */
    public static void showOperateWayDialog(Activity activity) {
        new OperateWayDialog(activity).show();
    }
}
