/*
 * Backs a dialog list of district names, one text row per string, and reuses a recycled
 * convertView by only rebinding its text.
 */
package com.wellenix.main.fragment.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;

import java.util.List;

/**
 * 说明：选区县对话框的列表，每行一个区县名
 */
public class DialogLocationAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public DialogLocationAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog shows no rows instead of throwing.
        return list == null ? 0 : list.size();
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
            // Inflating with attachToRoot false lets the parent's layout params apply to the row
            // while the ListView, not the inflater, adds the row to parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_location_name)).setText(list.get(position));
        return convertView;
    }
}
