/*
 * Feeds the repair process record list: each row inflates one item layout and shows a record's
 * time, handler and content. The adapter reads straight from the list it holds. setList only swaps
 * that reference, so callers must call notifyDataSetChanged afterwards for the view to refresh.
 */
package com.wellenix.server.serverrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.server.serverrepair.bean.RepairReportProcessListBean;

import java.util.List;

/**
 * 说明：报修处理记录列表，每行显示处理时间、处理人和处理内容
 */
public class RepairReportProcessListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<RepairReportProcessListBean> list;

    public RepairReportProcessListAdapter(Context context, List<RepairReportProcessListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<RepairReportProcessListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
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
        // Recycled rows keep their old text, so all three fields are set on every call, not only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_repair_report_process, parent, false);
        }
        RepairReportProcessListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_processTime)).setText(bean.getProcessTime());
        ((TextView) convertView.findViewById(R.id.tv_processMan)).setText(bean.getProcessMan());
        ((TextView) convertView.findViewById(R.id.tv_processContent)).setText(bean.getProcessContent());
        return convertView;
    }
}
