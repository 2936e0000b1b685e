/*
 * Shows the merchant's other offers with LoveAdapter's rows and binding unchanged; only the
 * constructor is declared here.
 */
package com.wellenix.main.fragment.home.adapter;

import android.content.Context;

import com.wellenix.main.fragment.home.bean.LoveBean;

import java.util.List;

/**
 * 商家详情下方"其他优惠"的列表，行与优惠列表（LoveAdapter）相同
 */
public class LoveOhterAdapter extends LoveAdapter {
    public LoveOhterAdapter(Context context, List<LoveBean> list) {
        super(context, list);
    }
}
