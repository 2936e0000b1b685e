/*
 * Left-hand list of top-level category names. The row at selectItem gets a white background and
 * blue01 text; the others get whitef5 and black33. The default of 0 highlights the first row.
 * setSelectItem only stores the index, so the caller has to call notifyDataSetChanged to redraw.
 */
package com.wellenix.shop.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;

import java.util.List;

/**
 * 说明：分类页左侧的一级分类名，选中的一行高亮
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Index of the highlighted row; it is compared directly with getView's position.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(list.get(position));
        boolean selected = position == selectItem;
        // Both branches set both colours, so a recycled row that was highlighted is reset when it
        // shows another name.
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.whitef5));
        name.setTextColor(context.getResources().getColor(selected ? R.color.blue01 : R.color.black33));
        return convertView;
    }
}
