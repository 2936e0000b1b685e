/*
 * A subclass that adds nothing; it passes the context and paths to PhotoAdapterShow.
 */
package com.wellenix.main.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 说明：网格里只显示图片的适配器，与 PhotoAdapterShow 相同
 */
public class PhotoAdapterShowG extends PhotoAdapterShow {
    public PhotoAdapterShowG(Context context, ArrayList<String> paths) {
        super(context, paths);
    }
}
