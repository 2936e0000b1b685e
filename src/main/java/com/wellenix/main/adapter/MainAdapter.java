/*
 * Fills the service grid from Icon beans. Each cell gets an image resource, a label and a badge
 * count. Cell views are inflated once and fully rewritten on reuse, so no value carries over from
 * a previous icon.
 */
package com.wellenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.Icon;

import java.util.List;

/**
 * 说明：服务页的图标格子，每格一个图标和名称；角标数大于 0 时显示在右上角
 */
public class MainAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<Icon> list;

    public MainAdapter(Context context, List<Icon> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<Icon> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_main_grid, parent, false);
        }
        // Icon.image must hold a resource id as a decimal string, since it goes through
        // Integer.parseInt; a non-numeric value throws NumberFormatException.
        Icon icon = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img)).setImageResource(Integer.parseInt(icon.getImage()));
        ((TextView) convertView.findViewById(R.id.text)).setText(icon.getText());
        TextView point = (TextView) convertView.findViewById(R.id.tv_point);
        // A null or non-positive count hides the badge. For example, 3 shows "3", while 0 or null
        // hides it.
        boolean shown = icon.getPoint() != null && icon.getPoint() > 0;
        point.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The text is cleared when hidden, so a recycled cell never keeps an old count.
        point.setText(shown ? String.valueOf(icon.getPoint()) : "");
        return convertView;
    }
}
