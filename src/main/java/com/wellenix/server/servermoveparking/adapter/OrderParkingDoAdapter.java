/*
 * Feeds a list of parking order beans into a list view, one row per bean. getView inflates a row
 * layout only when no recycled row is offered, keeps that row's looked-up views in a ViewHolder
 * stored as the row's tag, and then copies the bean's text fields into them. Two status codes are
 * turned into fixed labels instead of being shown raw. The list is held by reference and read on
 * every call, so it stays shared with whoever passed it in.
 */
package com.wellenix.server.servermoveparking.adapter;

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
import com.wellenix.server.servermoveparking.bean.OrderParkingDoBean;

import java.util.List;

public class OrderParkingDoAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every row inflated.
     */
    LayoutInflater mInflater;
    private Context context;

    /**
     * The backing data. getCount, getItem and getView read it directly, so positions index
     * straight into it and it must not be null.
     */
    private List<OrderParkingDoBean> list;

    public OrderParkingDoAdapter(Context context, List<OrderParkingDoBean> list) {
        super();
        this.mInflater = LayoutInflater.from(context); // 初始化布局填充器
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
        // Uses the position itself as the id, so an id follows the slot, not the order, when the
        // list changes.
        return position;
    }

    /**
     * Only swaps the reference. The list view shows the new data after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setList(List<OrderParkingDoBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null view means no row is available for reuse. The new holder is attached with setTag
        // so a later reuse of this row can skip the id lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_order_parking_do_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag(); // 否则，取出之前绑定的数据
        }
        // Every text field is written on each call because a recycled row still shows the values
        // of the position it last displayed.
        viewHolder.tvArea.setText(list.get(position).getAreaName());
        viewHolder.tvParkingBarnName.setText(list.get(position).getBarnName());
        viewHolder.tvParkingOwner.setText(list.get(position).getOwner());
        viewHolder.tvCompany.setText(list.get(position).getCompanyName());
        viewHolder.tvContractDate.setText(list.get(position).getContractDate());
        viewHolder.tvOrderDate.setText(list.get(position).getPredictDate());
        viewHolder.tvCarportNumber.setText(list.get(position).getCarportNumber());
        viewHolder.tvParkingStatus.setText(list.get(position).getCurrentCarportStatus());
        // applyStatus codes "0", "1" and "2" select one of three audit labels; for example "1"
        // shows the pending-review label. equals is called on the literal, so a null status
        // matches no branch and throws nothing.
        if ("0".equals(list.get(position).getApplyStatus())) {
            viewHolder.tvAuditStatus.setText("驳回");
        } else if ("1".equals(list.get(position).getApplyStatus())) {
            viewHolder.tvAuditStatus.setText("待审核");
        } else if ("2".equals(list.get(position).getApplyStatus())) {
            viewHolder.tvAuditStatus.setText("通过");
        }
        // acceptStatus codes "0" to "4" select one of five acceptance-step labels in the same way.
        // For example, "3" shows the label for the developer replying to the property company.
        if ("0".equals(list.get(position).getAcceptStatus())) {
            viewHolder.tvCheckStatus.setText("买家同意");
        } else if ("1".equals(list.get(position).getAcceptStatus())) {
            viewHolder.tvCheckStatus.setText("买家不同意发给物业公司");
        } else if ("2".equals(list.get(position).getAcceptStatus())) {
            viewHolder.tvCheckStatus.setText("物业公司反馈给开发商");
        } else if ("3".equals(list.get(position).getAcceptStatus())) {
            viewHolder.tvCheckStatus.setText("开发商反馈给物业公司");
        } else if ("4".equals(list.get(position).getAcceptStatus())) {
            viewHolder.tvCheckStatus.setText("物业公司反馈给买家");
        }
        return view;
    }


    /**
     * Caches one row's views. ButterKnife fills the annotated fields from the row view in the
     * constructor, so each field must stay non-private and each id must exist in the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.iv_choice)
        ImageView ivChoice;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_parking_barnName)
        TextView tvParkingBarnName;
        @BindView(R.id.tv_carportNumber)
        TextView tvCarportNumber;
        @BindView(R.id.tv_parking_Owner)
        TextView tvParkingOwner;
        @BindView(R.id.tv_parking_status)
        TextView tvParkingStatus;
        @BindView(R.id.tv_audit_status)
        TextView tvAuditStatus;
        @BindView(R.id.tv_check_status)
        TextView tvCheckStatus;
        @BindView(R.id.tv_order_date)
        TextView tvOrderDate;
        @BindView(R.id.tv_contract_date)
        TextView tvContractDate;
        @BindView(R.id.ll_parking)
        LinearLayout llParking;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
