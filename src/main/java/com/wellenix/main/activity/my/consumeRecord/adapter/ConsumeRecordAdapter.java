/*
 * Shows trade records in a ListView from a list that the caller owns and can swap through setList.
 * getView inflates a row only when none is recycled, then fills four text views from the bean at
 * that position.
 */
package com.wellenix.main.activity.my.consumeRecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.consumeRecord.bean.ConSumeRecordBean;

import java.util.List;

/**
 * 说明：交易记录列表，每行显示商家、说明、时间和金额（元）
 */
public class ConsumeRecordAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<ConSumeRecordBean> list;

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list appear after notifyDataSetChanged.
     */
    public ConsumeRecordAdapter(Context context, List<ConSumeRecordBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Replaces only the reference. The caller must call notifyDataSetChanged afterwards, because
     * this method does not.
     */
    public void setList(List<ConSumeRecordBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, both from the constructor and from setList, since the count
        // is read from it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one. attachToRoot is false because the ListView adds
        // the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_consume_record, parent, false);
        }
        ConSumeRecordBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_merchant)).setText(bean.getMerchantName());
        ((TextView) convertView.findViewById(R.id.tv_remarks)).setText(bean.getRemarks());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(Tools.jftomoney(bean.getConsumeCent()) + "元");
        return convertView;
    }
}
