/*
 * Binds a home-page row of second-hand goods, reusing the house-listing row layout and
 * RoomRentSalebean: the title, the asking price from the synopsis, and the first picture through
 * RoomRentSaleAdapter.loadFirstPicture.
 */
package com.wellenix.main.fragment.home.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;

import java.util.List;

/**
 * 说明：首页二手宝贝一排：每格首图、标题、出手价
 */
public class TwoShopAdapter extends BaseAdapter {
    private final FragmentActivity context;
    private List<RoomRentSalebean> list;

    public TwoShopAdapter(FragmentActivity context, List<RoomRentSalebean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<RoomRentSalebean> list) {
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
        if (convertView == null) {
            // This is the same layout as RoomRentSaleAdapter, so tv_rent_money holds the asking
            // price here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_room_rent_sale, parent, false);
        }
        // Fields here are split on '#' rather than ','. The asking price is index 3 and needs at
        // least four fields, e.g. "a#b#200#150#1" shows ¥150; with fewer fields the price stays
        // blank.
        RoomRentSalebean bean = list.get(position);
        // rentSynopsis：联系人#电话#入手价#出手价#是否可议价
        String[] rs = TextUtils.isEmpty(bean.getRentSynopsis()) ? new String[0] : bean.getRentSynopsis().split("#");
        ((TextView) convertView.findViewById(R.id.tv_room_title)).setText(bean.getRentTitle());
        ((TextView) convertView.findViewById(R.id.tv_rent_money)).setText(rs.length >= 4 ? "¥" + rs[3] : "");
        // The placeholder and error image are the same as for house listings.
        RoomRentSaleAdapter.loadFirstPicture(context, bean, (ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
