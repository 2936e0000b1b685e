/*
 * Adapts a list of PLostFoundBean to list rows, filling four text views per row with the bean's
 * area, found time, article and found address.
 */
package com.wellenix.server.serverlostfound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.main.adapter.PhotoAdapterShowG;
import com.wellenix.server.serverlostfound.bean.PLostFoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 失物招领适配器
 * @fileName PLostFoundAdapter.java
 */

public class PLostFoundAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes appear after notifyDataSetChanged.
     */
    private List<PLostFoundBean> list;
    PhotoAdapterShowG photoAdapterShow;
    private ArrayList<String> ShowPhotos = new ArrayList<>();


    public PLostFoundAdapter(Context context, List<PLostFoundBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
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
        // The id is the position, so it changes whenever rows shift.
        return position;
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged for the rows to redraw.
     */
    public void setList(List<PLostFoundBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold;
        // A row is inflated only when there is no view to recycle; its ViewHolder is kept in the
        // tag so recycled rows skip the view lookups.
        if (convertView == null) {
            // Inflated with a null parent, so the list does not supply layout parameters for the
            // item's root view.
            convertView = mInflater.inflate(R.layout.item_lost_found_grid, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the previous bean's
        // text.
        viewHold.tvLostFoundArea.setText(list.get(position).getAreaId());
        viewHold.tvLostFoundTime.setText(list.get(position).getFoundTime());
        viewHold.tvLostFoundArticle.setText(list.get(position).getArticle());
        viewHold.tvLostFoundAdress.setText(list.get(position).getFoundAddress());

        return convertView;
    }


    static class ViewHolder {


        @BindView(R.id.tv_lost_found_area)
        TextView tvLostFoundArea;
        @BindView(R.id.iv_lost_found_choice)
        ImageView ivLostFoundChoice;
        @BindView(R.id.tv_lost_found_article)
        TextView tvLostFoundArticle;
        @BindView(R.id.tv_lost_found_adress)
        TextView tvLostFoundAdress;
        @BindView(R.id.tv_lost_found_time)
        TextView tvLostFoundTime;

        /**
         * Fills the annotated fields from the inflated row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
