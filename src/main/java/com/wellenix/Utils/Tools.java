package com.wellenix.Utils;

/**
 * 说明：页面共用的小工具：金额换算、对话框、选择器、图片加载等
 */
public class Tools {

    /** 确认对话框点了确定后的回调 */
    public interface Do {
        void del();
    }
}
