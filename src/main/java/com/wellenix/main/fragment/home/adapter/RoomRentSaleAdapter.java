/*
 * Binds a home-page row of house rent or sale listings: the title, a price taken from the
 * comma-separated synopsis, and the first picture. loadFirstPicture is package-visible and shared
 * with TwoShopAdapter, which uses the same row layout.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;

import java.util.List;

/**
 * 说明：首页房屋租售一排：每格首图、标题、租金或售价
 */
public class RoomRentSaleAdapter extends BaseAdapter {
    private final FragmentActivity context;
    private List<RoomRentSalebean> list;

    public RoomRentSaleAdapter(FragmentActivity context, List<RoomRentSalebean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_room_rent_sale, parent, false);
        }
        RoomRentSalebean bean = list.get(position);
        // The synopsis is split on commas; null or empty gives an empty array, so the length check
        // below leaves the price blank. The price is field index 5 and needs at least six fields,
        // e.g. "a,b,c,d,e,3000" with rentRoomType "1" shows 3000元/月, and any other type shows
        // 3000万元.
        String[] rs = TextUtils.isEmpty(bean.getRentSynopsis()) ? new String[0] : bean.getRentSynopsis().split(",");
        ((TextView) convertView.findViewById(R.id.tv_room_title)).setText(bean.getRentTitle());
        ((TextView) convertView.findViewById(R.id.tv_rent_money)).setText(
                rs.length >= 6 ? rs[5] + ("1".equals(bean.getRentRoomType()) ? "元/月" : "万元") : "");
        loadFirstPicture(context, bean, (ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }

    /** 首图：rentPicIds 的第一张（服务器上的相对路径） */
    static void loadFirstPicture(FragmentActivity context, RoomRentSalebean bean, ImageView image) {
        // With null or empty rentPicIds, the placeholder is set directly and no Glide request is
        // made.
        if (TextUtils.isEmpty(bean.getRentPicIds())) {
            image.setImageResource(R.mipmap.room_rent_picture_bk);
            return;
        }
        // Only the first comma-separated path is loaded, prefixed with Constans.COMM_BURL, e.g.
        // "a.jpg,b.jpg" loads COMM_BURL + "a.jpg". centerCrop fills the view, the same placeholder
        // appears if loading fails, and Glide.with(context) ties the request to the activity's
        // lifecycle.
        Glide.with(context).load(Constans.COMM_BURL + bean.getRentPicIds().split(",")[0])
                .apply(new RequestOptions().centerCrop().error(R.mipmap.room_rent_picture_bk)).into(image);
    }
}
