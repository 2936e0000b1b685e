/*
 * ListView adapter that turns each RoomRentSalebean into one row. It pulls layout, area,
 * orientation and price out of the comma-separated rentSynopsis by position, and loads the first
 * picture with Glide. The same row layout serves search results and the user's own posts;
 * isSearch, fixed at construction, only toggles the edit/delete strip. Edit and delete clicks are
 * forwarded to the DO callback installed with setaDo, and are ignored while none is set. After
 * setList, the caller must call notifyDataSetChanged for the list to redraw.
 */
package com.wellenix.main.fragment.search.roomrentsale.adapter;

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
 * 说明：房屋租售列表：首图、标题、厅室/面积/朝向、地址、租金或售价。
 * isSearch 为 false 时（我的发布）每行另有 编辑、删除，交给 DO 处理
 */
public class RoomRentSaleSearchAdapter extends BaseAdapter {

    /** 我的发布里的两个操作 */
    public interface DO {
        void delete(String pid);

        void modiy(RoomRentSalebean roomRentSalebean);
    }

    private final FragmentActivity context;
    /**
     * Read directly in getCount and getView, so it must never be null; setList only swaps the
     * reference.
     */
    private List<RoomRentSalebean> list;
    private final boolean isSearch;
    private DO aDo;

    public RoomRentSaleSearchAdapter(FragmentActivity context, List<RoomRentSalebean> list, boolean isSearch) {
        this.context = context;
        this.list = list;
        this.isSearch = isSearch;
    }

    public void setList(List<RoomRentSalebean> list) {
        this.list = list;
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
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
        // Rows are recycled, so every text, image and listener below is set again on each call to
        // drop data left from another position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_rent_sale_search, parent, false);
        }
        final RoomRentSalebean bean = list.get(position);
        // rentSynopsis：小区,面积,厅室,朝向,楼层,价格,租金包含,付款方式,装修,联系人,电话
        String[] rs = TextUtils.isEmpty(bean.getRentSynopsis()) ? new String[0] : bean.getRentSynopsis().split(",");
        // A rentRoomType of "1" marks a rental; any other value, including null, is treated as a
        // sale priced in 万元. Example: rentSynopsis "A,89,3室2厅,南,5,3500" with type "1" shows "3室2厅
        // | 89㎡ | 南" and "3500元/月". With fewer than 4 parts the info line is blank, and with fewer
        // than 6 parts the price is blank.
        boolean rent = "1".equals(bean.getRentRoomType());
        ((TextView) convertView.findViewById(R.id.tv_rent_sale)).setText(rent ? "租" : "售");
        ((TextView) convertView.findViewById(R.id.tv_room_title)).setText(bean.getRentTitle());
        ((TextView) convertView.findViewById(R.id.tv_room_info)).setText(rs.length >= 4 ? rs[2] + " | " + rs[1] + "㎡ | " + rs[3] : "");
        ((TextView) convertView.findViewById(R.id.tv_region)).setText(bean.getRegionAdress());
        ((TextView) convertView.findViewById(R.id.tv_rent_money)).setText(rs.length >= 6 ? rs[5] + (rent ? "元/月" : "万元") : "");
        ImageView image = convertView.findViewById(R.id.iv_image);
        // Only the first entry of the comma list is loaded, prefixed with Constans.COMM_BURL. The
        // placeholder image is shown on a load error and when the field is empty.
        if (!TextUtils.isEmpty(bean.getRentPicIds())) {
            Glide.with(context).load(Constans.COMM_BURL + bean.getRentPicIds().split(",")[0])
                    .apply(new RequestOptions().centerCrop().error(R.mipmap.room_rent_picture_bk)).into(image);
        } else {
            image.setImageResource(R.mipmap.room_rent_picture_bk);
        }
        View operations = convertView.findViewById(R.id.ll_operate);
        operations.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        // Both listeners capture this row's bean, so a recycled view always reports the item it
        // currently shows.
        convertView.findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aDo != null) {
                    aDo.modiy(bean);
                }
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aDo != null) {
                    aDo.delete(bean.getPid());
                }
            }
        });
        return convertView;
    }
}
