/*
 * Adapts a list of MerchantBean entries to rows that show a checkbox, shop name, distance label
 * and star rating. getView reuses rows through a ViewHolder stored as the row's tag, fills each
 * row from the bean at that position, and keeps each bean's checked flag in step with its
 * checkbox. Each checkbox change writes the flag back into the list and passes the whole list to
 * the Do callback, so the adapter's owner always has the current selection.
 */
package com.wellenix.ondoorserver.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.bean.MerchantBean;
import com.wellenix.widget.RatingBar;

import java.text.DecimalFormat;
import java.util.List;

public class DialogSubAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<MerchantBean> list;
    Context context;
    /**
     * Callback for selection changes. It must be set before any row is checked or unchecked,
     * because the listener calls it without a null check.
     */
    Do aDo;

    public Do getaDo() {
        return aDo;
    }

    public void setaDo(Do aDo) {
        this.aDo = aDo;
    }

    public DialogSubAdapter(Context context, List<MerchantBean> list){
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
        // The position doubles as the row id, so an id refers to a different merchant once the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, and the holder is stored as the view's tag so a recycled
            // row skips the id lookups.
            convertView = mInflater.inflate(R.layout.item_dialog_sub, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.shopName.setText(list.get(position).getShopName());
        // Distance is a string of metres, parsed again at each comparison. An empty or null value
        // hides the label, and a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(list.get(position).getDistance())) {
            viewHolder.tvDistance.setVisibility(View.VISIBLE);
            if (Double.parseDouble(list.get(position).getDistance()) < 500) {
                viewHolder.tvDistance.setText("<500m");
            } else if (Double.parseDouble(list.get(position).getDistance()) < 1000) {
                viewHolder.tvDistance.setText("<1km");
            }else {
                // From 1000 m up, the value is shown in kilometres with one decimal place. For
                // example, 2360 becomes 2.36 and is shown as "2.4km".
                DecimalFormat fnum = new DecimalFormat("#.0");
                String number2 = fnum.format(Double.parseDouble(list.get(position).getDistance()) / 1000);
                viewHolder.tvDistance.setText(number2 + "km");
            }
        } else {
            viewHolder.tvDistance.setVisibility(View.GONE);
        }
        //设置显示星星数量（评价星级）
        viewHolder.serverRatingbar.setStar(TextUtils.isEmpty(list.get(position).getStar()) ? 0 : Float.parseFloat(list.get(position).getStar()));

        // The listener is attached before setChecked below. So when a recycled row's checkbox
        // changes state, the listener fires for this row's position and writes this row's own
        // flag, not the flag of the row the view showed before.
        viewHolder.ivChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list.get(position).setIschecked(true);
                } else {
                    list.get(position).setIschecked(false);
                }
                // Passes the whole list, not just the changed item, so the callback sees every
                // flag.
                aDo.select(list);
            }
        });
        if (list.get(position).isIschecked()) {
            viewHolder.ivChoice.setChecked(true);
        }else{
            viewHolder.ivChoice.setChecked(false);
        }
        final ViewHolder holder = viewHolder;
        // Tapping the row area toggles the checkbox. That fires the listener above, which updates
        // the list and notifies the callback.
        viewHolder.llMorechoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ivChoice.isChecked()) {
                    holder.ivChoice.setChecked(false);
                }else{
                    holder.ivChoice.setChecked(true);
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces the backing list reference only; rows show the new data once getView runs for them
     * again.
     */
    public void setList(List<MerchantBean> list){
        this.list = list;
    }


    /**
     * ButterKnife.bind in the constructor fills these fields through
     * DialogSubAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.cb)
        CheckBox ivChoice;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.server_ratingbar)
        RatingBar serverRatingbar;
        @BindView(R.id.llMorechoice)
        LinearLayout llMorechoice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the adapter's owner to receive the full list after each checkbox change.
     */
    public interface Do {
        void select(List<MerchantBean> list);
    }

}
