/*
 * Feeds a ListView with one row per OrderRoomDoBean, showing room, area, owner, fee and date
 * fields as text and turning two coded status strings into labels. getView inflates a row only
 * when no recycled view is given and binds its views once through the nested ViewHolder kept in
 * the row's tag. It then refills the texts from the bean at that position. The list is held by
 * reference, so a new list from setList, or changes to the passed list, show only after
 * notifyDataSetChanged.
 */
package com.wellenix.server.serverconnectionroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.server.serverconnectionroom.bean.OrderRoomDoBean;

import java.util.List;

public class OrderRoomDoAdapter extends BaseAdapter {
    /**
     * Built once from the given context and reused for every row inflated by getView.
     */
    LayoutInflater mInflater;
    private List<OrderRoomDoBean> list;
    private Context context;
    /**
     * list must be non-null, since getCount and getView read it with no check.
     */
    public OrderRoomDoAdapter(Context context, List<OrderRoomDoBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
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
        // The position itself serves as the id, so an item's id changes when items before it are
        // added or removed.
        return i;
    }
    /**
     * Replaces the held reference only; the caller must still call notifyDataSetChanged for the
     * rows to redraw.
     */
    public void setList(List<OrderRoomDoBean> list) {
        this.list = list;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHold;
        // A new row is inflated and bound once, with its holder stored as the tag. A recycled row
        // returns that holder from its tag, which skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_room_do_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        // Each field is written on every call because a recycled row still shows the values of the
        // item it last displayed.
        viewHold.tvArea.setText(list.get(position).getAreaName());
        viewHold.tvBuiltuparea.setText(list.get(position).getBuildingArea());
        viewHold.tvInsidearea.setText(list.get(position).getUsableArea());
        viewHold.tvRoomNature.setText(list.get(position).getHousingNature());
        viewHold.tvRoomOwner.setText(list.get(position).getOwner());
        viewHold.tvCompany.setText(list.get(position).getCompanyName());
        viewHold.tvWarrant.setText(list.get(position).getOwnershipType());
        viewHold.tvContractDate.setText(list.get(position).getContractDate());
        viewHold.tvOrderDate.setText(list.get(position).getPredictDate());
        viewHold.tvRoomNum.setText(list.get(position).getName());
        viewHold.tvRoomStatus.setText(list.get(position).getCurrentRoomStatus());
        viewHold.tvPropertyfee.setText(list.get(position).getWyfPrice());
        // Audit status "0", "1" or "2" maps to a fixed label. The literal-first equals keeps a
        // null status from throwing, and any other value sets no text here.
        if ("0".equals(list.get(position).getStatus())) {
            viewHold.tvAuditStatus.setText("驳回");
        } else if ("1".equals(list.get(position).getStatus())) {
            viewHold.tvAuditStatus.setText("待审核");
        } else if ("2".equals(list.get(position).getStatus())) {
            viewHold.tvAuditStatus.setText("通过");
        }

        // Accept status "0" through "4" maps to five fixed labels in the same way; other codes set
        // no text.
        if ("0".equals(list.get(position).getAcceptStatus())) {
            viewHold.tvCheckStatus.setText("业主同意");
        } else if ("1".equals(list.get(position).getAcceptStatus())) {
            viewHold.tvCheckStatus.setText("业主不同意发给物业公司");
        } else if ("2".equals(list.get(position).getAcceptStatus())) {
            viewHold.tvCheckStatus.setText("物业公司反馈给开发商");
        } else if ("3".equals(list.get(position).getAcceptStatus())) {
            viewHold.tvCheckStatus.setText("开发商反馈给物业公司");
        } else if ("4".equals(list.get(position).getAcceptStatus())) {
            viewHold.tvCheckStatus.setText("物业公司反馈给业主");
        }
        return convertView;
    }
    /**
     * Holds a row's views so that recycling skips repeated lookups. ButterKnife.bind fills the
     * annotated fields from the row view passed to the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.iv_choice)
        ImageView ivChoice;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_room_num)
        TextView tvRoomNum;
        @BindView(R.id.tv_builtuparea)
        TextView tvBuiltuparea;
        @BindView(R.id.tv_room_Nature)
        TextView tvRoomNature;
        @BindView(R.id.tv_insidearea)
        TextView tvInsidearea;
        @BindView(R.id.tv_warrant)
        TextView tvWarrant;
        @BindView(R.id.tv_room_status)
        TextView tvRoomStatus;
        @BindView(R.id.tv_room_Owner)
        TextView tvRoomOwner;
        @BindView(R.id.tv_propertyfee)
        TextView tvPropertyfee;
        @BindView(R.id.tv_audit_status)
        TextView tvAuditStatus;
        @BindView(R.id.tv_check_status)
        TextView tvCheckStatus;
        @BindView(R.id.tv_order_date)
        TextView tvOrderDate;
        @BindView(R.id.tv_contract_date)
        TextView tvContractDate;
        @BindView(R.id.ll_room)
        LinearLayout llRoom;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
