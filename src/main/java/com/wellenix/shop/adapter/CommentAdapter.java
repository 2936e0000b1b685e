/*
 * Binds GoodsCommentBean items into item_goods_comment rows for a ListView, reusing recycled rows
 * through convertView. Each row shows the reviewer's avatar (the base Constans.COMM_BURL plus the
 * bean's relative head image path), the reviewer's name, the time, the content and the star
 * rating. setList only swaps the list reference, so whoever calls it must also call
 * notifyDataSetChanged to redraw.
 */
package com.wellenix.shop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.Utils.Tools;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.bean.GoodsCommentBean;
import com.wellenix.widget.RatingBar;

import java.util.List;

/**
 * 说明：商品的评价列表：头像、评价人、时间、星级和内容
 */
public class CommentAdapter extends BaseAdapter {
    private Activity context;
    private List<GoodsCommentBean> list;

    public CommentAdapter(Activity context, List<GoodsCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference only; no refresh is triggered here.
     */
    public void setList(List<GoodsCommentBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still show another review, but every field below is set again, so
        // nothing stale survives the rebind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
        }
        GoodsCommentBean bean = list.get(position);
        // The star string from the bean is parsed with Float.valueOf further down. A value such as
        // "4" shows four stars, and a non-numeric string throws NumberFormatException.
        Tools.loadPhoto(Constans.COMM_BURL + bean.getHeadImgUrl(), context, (ImageView) convertView.findViewById(R.id.iv_user));
        ((TextView) convertView.findViewById(R.id.commentor)).setText(bean.getCommentor());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(bean.getCommentTime());
        ((TextView) convertView.findViewById(R.id.tv_comment_concent)).setText(bean.getContent());
        ((RatingBar) convertView.findViewById(R.id.server_ratingbar)).setStar(Float.valueOf(bean.getStar()));
        return convertView;
    }
}
