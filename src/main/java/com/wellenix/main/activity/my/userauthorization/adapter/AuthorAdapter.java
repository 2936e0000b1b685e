/*
 * Fills a ListView with AuthorBean rows. item_author_list is inflated only when no recycled view
 * is given, and its four text fields are rewritten on every call.
 */
package com.wellenix.main.activity.my.userauthorization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.userauthorization.bean.AuthorBean;

import java.util.List;

/**
 * 说明：授权用户列表，每行显示房间、手机号、关系和授权时间
 */
public class AuthorAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<AuthorBean> list;

    public AuthorAdapter(Context context, List<AuthorBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the ListView to
     * redraw. The list must not be null, since getCount reads its size.
     */
    public void setList(List<AuthorBean> list) {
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
        // The row id is the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_author_list, parent, false);
        }
        // Only nexus "3" shows the tenant label; any other value, including null, shows the family
        // label. Writing "3".equals keeps a null nexus from throwing.
        AuthorBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_room)).setText(bean.getRoomName());
        ((TextView) convertView.findViewById(R.id.tv_cellphone)).setText(bean.getCallPhone());
        ((TextView) convertView.findViewById(R.id.tv_nexus)).setText("3".equals(bean.getNexus()) ? "租户" : "家属");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateTime());
        return convertView;
    }
}
