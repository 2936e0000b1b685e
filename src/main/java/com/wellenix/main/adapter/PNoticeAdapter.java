/*
 * A ListView adapter over a list of PNoticeBean that it shares with its caller. getView reuses row
 * views through ViewHold tags, fills in the text and colours the tag view by the notice type.
 */
package com.wellenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.bean.PNoticeBean;

import java.util.List;

public class PNoticeAdapter extends BaseAdapter {
    private Context context;
    private List<PNoticeBean> list;
    LayoutInflater mInflater;

    public PNoticeAdapter(Context mContext, List<PNoticeBean> datas) {
        this.mInflater = LayoutInflater.from(mContext);
        this.context = mContext;
        // The list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged; a null list would make getCount throw.
        this.list = datas;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when items are inserted or cleared.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        // A ViewHold is made only for a newly inflated row; recycled rows get theirs back from the
        // tag.
        if (view == null) {
            viewHold = new ViewHold();
            view = mInflater.inflate(R.layout.item_pnotice_list, null);
            viewHold.tv_tile = (TextView) view.findViewById(R.id.tv_tile);
            viewHold.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHold.tv_tagging = (TextView) view.findViewById(R.id.tv_tagging);

            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        viewHold.tv_tile.setText(list.get(i).getContent());
        viewHold.tv_time.setText(list.get(i).getToTime());
        viewHold.tv_tagging.setText(list.get(i).getContent());
        // There is no default branch, so a recycled row whose type is outside "1" to "6" keeps the
        // background and colour from its earlier item.
        switch (list.get(i).getType()){
            case "1":
                viewHold.tv_tagging.setBackground(context.getResources().getDrawable(R.mipmap.time_not_ic));
                viewHold.tv_tagging.setTextColor(context.getResources().getColor(R.color.red15));
                break;
            case "2":
                viewHold.tv_tagging.setBackground(context.getResources().getDrawable(R.mipmap.time_clock_ic));
                viewHold.tv_tagging.setTextColor(context.getResources().getColor(R.color.green15));
                break;
            case "3":
                viewHold.tv_tagging.setBackground(context.getResources().getDrawable(R.mipmap.time_late_ic));
                viewHold.tv_tagging.setTextColor(context.getResources().getColor(R.color.yellowof));
                break;
            case "4":
                viewHold.tv_tagging.setBackground(context.getResources().getDrawable(R.mipmap.time_blue_ic));
                viewHold.tv_tagging.setTextColor(context.getResources().getColor(R.color.bluefb));
                break;
            case "5":
                viewHold.tv_tagging.setBackground(context.getResources().getDrawable(R.mipmap.time_gray_ic));
                viewHold.tv_tagging.setTextColor(context.getResources().getColor(R.color.gray70));
                break;
            case "6":
                viewHold.tv_tagging.setBackground(context.getResources().getDrawable(R.mipmap.time_not_ic));
                viewHold.tv_tagging.setTextColor(context.getResources().getColor(R.color.red15));
                break;
        }
        return view;
    }

    /**
     * Caches the three text views so findViewById runs only once per inflated row.
     */
    public class ViewHold {

        TextView tv_tile;
        TextView tv_time;
        TextView tv_tagging;
    }
}
