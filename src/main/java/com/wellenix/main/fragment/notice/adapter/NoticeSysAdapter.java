/*
 * Binds system notices into the same row layout as room notices, reusing NoticeAdapter.ViewHolder
 * as the row tag. The read dot and the type label are always hidden, and publishTime is shown as
 * stored. setList only swaps the reference, so notifyDataSetChanged must follow it.
 */
package com.wellenix.main.fragment.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;

import java.util.List;

/**
 * 功能说明: 系统通知的适配器（与房间通告同一行布局；系统通知没有已读状态和类型标签，时间原样显示）
 */
public class NoticeSysAdapter extends BaseAdapter {
    List<HomeNoticeBean> list;
    LayoutInflater mInflater;

    public NoticeSysAdapter(Context context, List<HomeNoticeBean> list) {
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
        NoticeAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_notice, null);
            // The holder comes from NoticeAdapter, so a change to that holder or to
            // item_home_notice affects both adapters.
            viewHolder = new NoticeAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeAdapter.ViewHolder) convertView.getTag();
        }
        HomeNoticeBean notice = list.get(position);
        // companyId fills both the company field and the person field.
        viewHolder.tvNoticeCompany.setText(notice.getCompanyId());
        viewHolder.tvNoticePerson.setText(notice.getCompanyId());
        // Shown as the raw string, with no date formatting.
        viewHolder.tvNoticeTime.setText(notice.getPublishTime());
        viewHolder.tvNoticeTitle.setText(notice.getTitle());
        // Both hidden on every bind, so a recycled row never shows a dot or a type.
        viewHolder.pointNotice.setVisibility(View.GONE);
        viewHolder.tvNoticeType.setVisibility(View.GONE);
        return convertView;
    }

    public void setList(List<HomeNoticeBean> list) {
        this.list = list;
    }
}
