/*
 * Feeds a list view with business-process entries, one row per bean showing only its title. The
 * adapter keeps the caller's list reference rather than copying it, so edits to that list appear
 * once the adapter is notified.
 */
package com.wellenix.server.serverbusinessprocess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.server.serverbusinessprocess.bean.BusinessProcessBean;

import java.util.List;

/**
 * 说明：办事流程列表，每行显示标题
 */
public class BusinessProcessAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<BusinessProcessBean> list;

    public BusinessProcessAdapter(Context context, List<BusinessProcessBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Swaps the backing list without notifying anyone, so the caller must call
     * notifyDataSetChanged afterwards to redraw the rows.
     */
    public void setList(List<BusinessProcessBean> list) {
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
        // The row position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is offered; a recycled row is reused and
        // only its title text is overwritten.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_business_process_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        return convertView;
    }
}
