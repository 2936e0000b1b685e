package com.wellenix.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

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
}
