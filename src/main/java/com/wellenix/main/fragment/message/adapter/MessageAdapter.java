/*
 * Binds message notifications to list rows. Each row's TextViews are cached in a ViewHolder kept
 * as the view's tag, so recycled rows skip findViewById. The send time is formatted from
 * milliseconds, and the red dot shows only for unread messages. setList swaps the backing list, so
 * call notifyDataSetChanged afterwards.
 */
package com.wellenix.main.fragment.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.message.bean.HomeMessageBean;

import java.util.List;

/**
 * 功能说明: 消息通知列表的适配器，未读的消息显示红点
 */
public class MessageAdapter extends BaseAdapter {
    private List<HomeMessageBean> list;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<HomeMessageBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no guard here.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the root layout params from the XML are not applied, and the
            // ListView gives the row its default params.
            convertView = mInflater.inflate(R.layout.item_home_message, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            viewHolder.point = (TextView) convertView.findViewById(R.id.point_message);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_message_content);
            viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tv_message_company);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_message_time);
            // The tag is set only on freshly inflated rows, and the else branch relies on every
            // recycled row having been created here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeMessageBean message = list.get(position);
        viewHolder.tvTitle.setText(message.getTitle());
        viewHolder.tvContent.setText(message.getContent());
        viewHolder.tvCompany.setText(message.getCompanyName());
        // sendTime must be a decimal string of epoch milliseconds; Long.valueOf throws on null or
        // non-numeric text. The result is formatted by Tools.getDateToString with pattern
        // yyyy-MM-dd HH:mm.
        viewHolder.tvTime.setText(Tools.getDateToString(Long.valueOf(message.getSendTime()), "yyyy-MM-dd HH:mm"));
        // Only isRead "0" shows the dot, while "1", null or any other value hides it and GONE
        // frees its space. Both branches set visibility, so a recycled row never keeps an earlier
        // row's dot.
        viewHolder.point.setVisibility("0".equals(message.getIsRead()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setList(List<HomeMessageBean> list) {
        this.list = list;
    }

    /**
     * Static, so holders carry no reference to the adapter; there is one per inflated row.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView point;
        TextView tvContent;
        TextView tvCompany;
        TextView tvTime;
    }
}
