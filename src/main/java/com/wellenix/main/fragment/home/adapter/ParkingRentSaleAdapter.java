/*
 * Turns parking-space listings into rows that show rent or sale, community and space number, price
 * with its unit, contact and remark. rentType decides both the label and the price unit. setList
 * only swaps the list reference, so the list view redraws only after the caller calls
 * notifyDataSetChanged.
 */
package com.wellenix.main.fragment.home.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.ParkingRentSalebean;

import java.util.List;

/**
 * 说明：车位租售列表的一行：小区与车位号、出租或出售、价格、联系人与电话、说明
 */
public class ParkingRentSaleAdapter extends BaseAdapter {
    private final FragmentActivity context;
    private List<ParkingRentSalebean> list;

    public ParkingRentSaleAdapter(FragmentActivity context, List<ParkingRentSalebean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ParkingRentSalebean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because there is no null guard as in
        // DialogLocationAdapter.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_rent_sale, parent, false);
        }
        ParkingRentSalebean bean = list.get(position);
        // Only the string "1" means rent; any other value, null included, shows as sale. The same
        // flag picks the unit: price "800" with type "1" shows 800元/月, and with type "2" it shows
        // 800万元.
        boolean rent = "1".equals(bean.getRentType());
        ((TextView) convertView.findViewById(R.id.tv_rent_sale)).setText(rent ? "出租" : "出售");
        ((TextView) convertView.findViewById(R.id.tv_parking_carportNumber)).setText(bean.getAreaName() + " " + bean.getCarportNumber());
        ((TextView) convertView.findViewById(R.id.tv_rent_money)).setText(bean.getPrice() + (rent ? "元/月" : "万元"));
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(bean.getContactName() + " " + bean.getContactTel());
        ((TextView) convertView.findViewById(R.id.tv_remark)).setText(bean.getRemark());
        return convertView;
    }
}
