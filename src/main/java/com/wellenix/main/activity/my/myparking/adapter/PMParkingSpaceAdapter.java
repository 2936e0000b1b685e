/*
 * Supplies a list widget with one row per PMParkingBean and turns each bean's codes into readable
 * Chinese status labels. getView inflates item_parking_space_list only when no recycled row is
 * offered, and caches the ButterKnife-bound ViewHolder in the row's tag, so later calls only
 * rebind text. The phone column is not read from the bean: every row shows the logged-in user's
 * number from LoginManager. setList swaps the backing list without notifying, so callers must call
 * notifyDataSetChanged afterwards for the widget to redraw.
 */
package com.wellenix.main.activity.my.myparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.myparking.bean.PMParkingBean;
import com.wellenix.manager.LoginManager;

import java.util.List;

public class PMParkingSpaceAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<PMParkingBean> list;  //停车位数据
    Context context;
    public PMParkingSpaceAdapter(Context context, List<PMParkingBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if a null list was passed to the constructor or to setList.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a bean when the list changes.
        return position;
    }

    /**
     * 替换适配器的数据源
     *
     * @param lists 新的停车位数据
     */
    public void setList(List<PMParkingBean> lists) {
        // Keeps the caller's list by reference, and nothing in this method redraws the rows.
        list = lists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold = null;

        if (convertView == null) {

            // Inflates with a null parent, so the layout params on the row's root in the XML are
            // not applied against the list.
            convertView = mInflater.inflate(R.layout.item_parking_space_list, null);
            viewHold = new ViewHolder(convertView);
            // Storing the holder in the tag lets the else branch skip the view lookups when the
            // widget hands back a recycled row.
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }

        viewHold.tvParkingArea.setText(list.get(position).getAreaId());
        viewHold.tvMaintenanceUnitPrice.setText(list.get(position).getDebt());
        // The same number for every row, looked up again on each getView call.
        String phone = LoginManager.getLoginInfoSaveObject(context).getPhoneNumber();
        viewHold.tvPhoneNum.setText(phone);
        viewHold.tvParkingCarbarnName.setText(list.get(position).getCarbarnId());
        viewHold.tvParkingCarportNumber.setText(list.get(position).getCarportNumber());
        // State2 "1" shows handed over, and any other value, including null, shows not handed
        // over. State1 below follows the same pattern for sold and not sold.
        if ("1".equals(list.get(position).getState2())) {
            viewHold.tvParkingMoveStatus.setText("已移交");
        } else {
            viewHold.tvParkingMoveStatus.setText("未移交");
        }
        if ("1".equals(list.get(position).getState1())) {
            viewHold.tvParkingSalseStatus.setText("已出售");
        } else {
            viewHold.tvParkingSalseStatus.setText("未出售");
        }
        // Status codes 0 to 3 map to vacant, rented out by the property company, used by the
        // owner, and rented out by the owner. Any other value sets no text, so a recycled row
        // keeps whatever label it showed before.
        if ("0".equals(list.get(position).getStatus())) {
            viewHold.tvParkingQsStatus.setText("空置");
        } else if ("1".equals(list.get(position).getStatus())) {
            viewHold.tvParkingQsStatus.setText("物业公司出租中");
        } else if ("2".equals(list.get(position).getStatus())) {
            viewHold.tvParkingQsStatus.setText("业主自用");
        } else if ("3".equals(list.get(position).getStatus())) {
            viewHold.tvParkingQsStatus.setText("业主出租中");
        }
        return convertView;
    }

    /**
     * Bound by PMParkingSpaceAdapter$ViewHolder_ViewBinding through ButterKnife.bind;
     * ivParkingChoice is bound but getView never sets it.
     */
    static class ViewHolder {
        @BindView(R.id.tv_parking_area) //停车场名字
                TextView tvParkingArea;
        @BindView(R.id.iv_parking_choice)
                ImageView ivParkingChoice;
        @BindView(R.id.tv_parking_carbarnName) //车棚
                TextView tvParkingCarbarnName;
        @BindView(R.id.tv_parking_carportNumber) //车位号
                TextView tvParkingCarportNumber;
        @BindView(R.id.tv_parking_qs_status) //使用状况
                TextView tvParkingQsStatus;
        @BindView(R.id.tv_parking_salse_status) //出售状况
                TextView tvParkingSalseStatus;
        @BindView(R.id.tv_parking_move_status) //移交状况
                TextView tvParkingMoveStatus;
        @BindView(R.id.tv_Maintenance_unit_price) //车位维护费单价
                TextView tvMaintenanceUnitPrice;
        @BindView(R.id.tv_phone_num) //联系电话
                TextView tvPhoneNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
