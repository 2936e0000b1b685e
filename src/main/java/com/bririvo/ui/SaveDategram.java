package com.bririvo.ui;

/**
 * 用于在系统中 保存一些状态 下载图片出来保存的路径
 * 方便快速的直接开启本地图片
 */
public class SaveDategram {

    /**
     * Static, shared state for the whole process; starts empty.
     */
    public static String sdImage = "" ;

    public static int y = 0 ;



}
