package com.wellenix.Utils;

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

    /** 确认对话框点了确定后的回调 */
    public interface Do {
        void del();
    }
}
