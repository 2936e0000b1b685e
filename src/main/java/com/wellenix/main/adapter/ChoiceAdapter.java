/*
 * Lists ChoiceBean items for a selection screen, showing only each item's name in item_choice. The
 * row view is inflated once and reused, and only its text is rewritten on each call.
 */
package com.wellenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.ChoiceBean;

import java.util.List;

/**
 * 说明：选择页的列表，每行显示一项的名称
 */
public class ChoiceAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<ChoiceBean> list;

    public ChoiceAdapter(Context context, List<ChoiceBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Replaces the list reference without notifying, so call notifyDataSetChanged afterwards. A
     * null list would make getCount throw.
     */
    public void setList(List<ChoiceBean> list) {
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
        // Uses the position as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choice, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}
