/*
 * Adapts a list of PMRoomBean to rows showing room details, four debt amounts with their overdue
 * amounts, balances and a total debt. getView sums the four debts with BigDecimal and shows one of
 * two buttons. The arrears-payment button hands the room to the DO callback set through setaDo.
 * The pre-payment button opens PrepaidPaymentActivity with the room as the "data" extra. Tapping
 * the ll1 header folds or unfolds the ll section and swaps the arrow icon on the room name. Rows
 * are recycled, with the ViewHolder kept in each view's tag.
 */
package com.wellenix.server.serverpropertypayment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.server.serverpropertypayment.activity.PrepaidPaymentActivity;
import com.wellenix.server.serverpropertypayment.bean.PMRoomBean;

import java.math.BigDecimal;
import java.util.List;

public class PMRoomSpaceAdapter extends BaseAdapter {

    List<PMRoomBean> list;
    LayoutInflater mInflater;
    Context context;


    /**
     * Must be set through setaDo before an arrears button is tapped, or the click throws
     * NullPointerException.
     */
    DO aDo;

    public DO getaDo() {
        return aDo;
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
    }

    public PMRoomSpaceAdapter(Context context, List<PMRoomBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null; the constructor and setList store it as given.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the rooms.
        return position;
    }

    public void setList(List<PMRoomBean> list) {
        // Only swaps the reference; it does not call notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold = null;
        // A row is inflated only when no recycled view is offered; storing the holder in the tag
        // lets later calls skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_room_space_my_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }

        viewHold.tvRoomArea.setText(list.get(position).getAreaId());
        viewHold.tvRoomBuildingArea.setText(list.get(position).getBuildingArea());
        viewHold.tvRoomName.setText(list.get(position).getName());
        viewHold.tvRoomWyfPrice.setText(list.get(position).getWyfPrice());
        // Listeners are set on every call so a recycled row's buttons act on the current position
        // and not on the row it showed before.
        viewHold.tvPrePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrepaidPaymentActivity.class);
                intent.putExtra("data", list.get(position));
                context.startActivity(intent);
            }
        });
        BigDecimal Totalnum = BigDecimal.ZERO;
        // Each debt string must parse as a BigDecimal, or this throws. The sum keeps the largest
        // scale: "10.00" + "5.50" + "0" + "2.5" gives 18.00.
        Totalnum = Totalnum.add(new BigDecimal(list.get(position).getPropertyDebt())).add(new BigDecimal(list.get(position).getMeterDebt())).add(new BigDecimal(list.get(position).getShareDebt())).add(new BigDecimal(list.get(position).getReceivableDebt()));
        viewHold.PropertyDebt.setText(list.get(position).getPropertyDebt());
        viewHold.MeterDebt.setText(list.get(position).getMeterDebt());
        viewHold.ShareDebt.setText(list.get(position).getShareDebt());
        viewHold.ReceivableDebt.setText(list.get(position).getReceivableDebt());
        viewHold.totalDebt.setText(Totalnum + "");

        // BigDecimal.equals also compares scale, so 0.00 does not equal ZERO; the string test
        // catches that case. For example, debts of "0.00", "0", "0" and "0" sum to 0.00, and the
        // pre-payment button is shown.
        if (BigDecimal.ZERO.equals(Totalnum) || "0.00".equals(Totalnum + "")) {
            // INVISIBLE keeps the hidden button's space, so the row layout does not shift between
            // the two states.
            viewHold.tvArrearsPayment.setVisibility(View.INVISIBLE);
            viewHold.tvPrePayment.setVisibility(View.VISIBLE);
        } else {
            viewHold.tvArrearsPayment.setVisibility(View.VISIBLE);
            viewHold.tvPrePayment.setVisibility(View.INVISIBLE);
        }

        viewHold.tvArrearsPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                aDo.payDebt(list.get(position));
            }
        });

        // Both arrow drawables are loaded on each call. setCompoundDrawables draws nothing without
        // bounds, hence setBounds to each drawable's minimum size.
        final Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_get_into);
        final Drawable drawable1 = context.getResources().getDrawable(R.mipmap.ic_get_into_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        // A final copy so the anonymous click listener can capture the holder.
        final ViewHolder holder = viewHold;
        viewHold.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fold state lives only in ll's visibility. A visible section is hidden with
                // the ic_get_into arrow; otherwise it is shown with ic_get_into_down.
                if (holder.ll.getVisibility() == View.VISIBLE) {
                    holder.tvRoomName.setCompoundDrawables(null, null, drawable, null);
                    holder.ll.setVisibility(View.GONE);
                } else {
                    holder.tvRoomName.setCompoundDrawables(null, null, drawable1, null);
                    holder.ll.setVisibility(View.VISIBLE);
                }
            }
        });
        // ll2 is made visible on every bind.
        viewHold.ll2.setVisibility(View.VISIBLE);
        viewHold.tvPropertyDebtZnj.setText(list.get(position).getProOverdue());
        viewHold.tvMeterDebtZnj.setText(list.get(position).getMeterOverdue());
        viewHold.tvShareDebtZnj.setText(list.get(position).getShareOverdue());
        viewHold.tvReceivableDebtZnj.setText(list.get(position).getReceivableOverdue());
        viewHold.tvRoomOwner.setText(list.get(position).getOwner());
        viewHold.tvRoomOwnerTell.setText(list.get(position).getPhoneNumber());
        viewHold.tvRoomZsMoney.setText(list.get(position).getVirtualBalance());
        viewHold.tvRoomYcMoney.setText(list.get(position).getCashBalance());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_room_area)
        TextView tvRoomArea;
        @BindView(R.id.tv_room_Name)
        TextView tvRoomName;
        @BindView(R.id.tv_room_owner)
        TextView tvRoomOwner;
        @BindView(R.id.tv_room_owner_tell)
        TextView tvRoomOwnerTell;
        @BindView(R.id.tv_room_buildingArea)
        TextView tvRoomBuildingArea;
        @BindView(R.id.tv_room_wyfPrice)
        TextView tvRoomWyfPrice;
        @BindView(R.id.tv_room_yc_money)
        TextView tvRoomYcMoney;
        @BindView(R.id.tv_room_zs_money)
        TextView tvRoomZsMoney;
        @BindView(R.id.PropertyDebt)
        TextView PropertyDebt;
        @BindView(R.id.tv_PropertyDebt_znj)
        TextView tvPropertyDebtZnj;
        @BindView(R.id.MeterDebt)
        TextView MeterDebt;
        @BindView(R.id.tv_MeterDebt_znj)
        TextView tvMeterDebtZnj;
        @BindView(R.id.ShareDebt)
        TextView ShareDebt;
        @BindView(R.id.tv_ShareDebt_znj)
        TextView tvShareDebtZnj;
        @BindView(R.id.ReceivableDebt)
        TextView ReceivableDebt;
        @BindView(R.id.tv_ReceivableDebt_znj)
        TextView tvReceivableDebtZnj;
        @BindView(R.id.ll_)
        LinearLayout ll;
        @BindView(R.id.ll1)
        LinearLayout ll1;
        @BindView(R.id.totalDebt)
        TextView totalDebt;
        @BindView(R.id.tv_arrears_payment)
        TextView tvArrearsPayment;
        @BindView(R.id.tv_pre_payment)
        TextView tvPrePayment;
        @BindView(R.id.ll2)
        LinearLayout ll2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for the arrears button; it receives the bean of the tapped row.
     */
    public interface DO {
        public void payDebt(PMRoomBean pmRoomBean);
    }
}
