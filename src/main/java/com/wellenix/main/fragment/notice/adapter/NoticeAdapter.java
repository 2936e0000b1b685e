/*
 * Supplies a list widget with one row per HomeNoticeBean in the list it holds. getView reuses the
 * ViewHolder stored as the row view's tag, so each row layout is inflated and bound only once, and
 * then fills the row's texts, its unread dot and a coloured type label. The list is held by
 * reference: setList swaps it, and the caller must then tell the widget to redraw.
 */
package com.wellenix.main.fragment.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;

import java.util.List;

/**
 * 功能说明: 最新通知的适配器
 */
public class NoticeAdapter extends BaseAdapter{
    List<HomeNoticeBean> list;
    LayoutInflater mInflater;
    Context context;
    public NoticeAdapter(Context context, List<HomeNoticeBean> list){
        mInflater= LayoutInflater.from(context);
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // A new row is inflated and bound once; the holder is kept as the tag so recycled rows
            // skip the view lookups.
            convertView=mInflater.inflate(R.layout.item_home_notice,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.tvNoticeCompany.setText(list.get(position).getCompanyId());
        viewHolder.tvNoticePerson.setText(list.get(position).getCompanyId());
        // publishTime must be a numeric string here, otherwise Long.valueOf throws
        // NumberFormatException.
        viewHolder.tvNoticeTime.setText(Tools.getDateToString(Long.valueOf(list.get(position).getPublishTime()),"yyyy-MM-dd HH:mm:ss"));
        viewHolder.tvNoticeType.setText(list.get(position).getType());
        viewHolder.tvNoticeTitle.setText(list.get(position).getTitle());
        // Only the exact string "0" shows the unread dot; any other value, null included, hides
        // it. Both branches set visibility because a recycled row may still carry the previous
        // row's state.
        if("0".equals(list.get(position).getIsRead())){
            viewHolder.pointNotice.setVisibility(View.VISIBLE);
        }else {
            viewHolder.pointNotice.setVisibility(View.GONE);
        }
        // Replaces the raw type text set above. For example, type "2" ends as green 活动, and any
        // unmatched value, null included, ends as 其他 in contentcolor.
        if("1".equals(list.get(position).getType())){
            viewHolder.tvNoticeType.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.tvNoticeType.setText("紧急");
        }else if ("2".equals(list.get(position).getType())){
            viewHolder.tvNoticeType.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.tvNoticeType.setText("活动");
        }else if ("3".equals(list.get(position).getType())){
            viewHolder.tvNoticeType.setTextColor(context.getResources().getColor(R.color.yellowff));
            viewHolder.tvNoticeType.setText("提示");
        }else if ("4".equals(list.get(position).getType())){
            viewHolder.tvNoticeType.setTextColor(context.getResources().getColor(R.color.bluefb));
            viewHolder.tvNoticeType.setText("通知");
        }else {
            viewHolder.tvNoticeType.setText("其他");
            viewHolder.tvNoticeType.setTextColor(context.getResources().getColor(R.color.contentcolor));
        }
        return convertView;
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must be called afterwards for the rows to
     * refresh.
     */
    public void setList(List<HomeNoticeBean> list) {
        this.list = list;
    }

    /**
     * Holds the six row views that ButterKnife binds from item_home_notice.
     */
    static class ViewHolder {
        @BindView(R.id.tv_notice_company)
        TextView tvNoticeCompany;
        @BindView(R.id.point_notice)
        TextView pointNotice;
        @BindView(R.id.tv_notice_title)
        TextView tvNoticeTitle;
        @BindView(R.id.tv_notice_type)
        TextView tvNoticeType;
        @BindView(R.id.tv_notice_person)
        TextView tvNoticePerson;
        @BindView(R.id.tv_notice_time)
        TextView tvNoticeTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
