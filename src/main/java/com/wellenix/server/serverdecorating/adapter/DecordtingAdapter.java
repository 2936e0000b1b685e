/*
 * Feeds a list of DecordtingBean records into an AdapterView, one inflated item_decordting_list
 * row per record. Row views are reused through a ViewHolder stored as the view tag. getView copies
 * each record's dates, room, area and violation flag into the row's text views, and maps its
 * status and patrol type strings to fixed labels. For the statuses that show the check_apply view,
 * a click opens DecordtingCheckActivity with the record passed as the Serializable extra "data".
 * setList only swaps the list reference, so the views change after the caller's
 * notifyDataSetChanged.
 */
package com.wellenix.server.serverdecorating.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.wellenix.server.serverdecorating.activity.DecordtingCheckActivity;
import com.wellenix.server.serverdecorating.bean.DecordtingBean;

import java.io.Serializable;
import java.util.List;

public class DecordtingAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's context and used to inflate every new row.
     */
    LayoutInflater mInflater;
    private Context context;
    /**
     * Backing records read by getCount, getItem and getView. The adapter keeps the caller's list
     * object itself.
     */
    private List<DecordtingBean> list;

    public DecordtingAdapter(Context context, List<DecordtingBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    public void setList(List<DecordtingBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count equals the list size, so an empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id follows the position rather than the record when the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHold;
        // A null convertView means there is no row to reuse. The code inflates one, binds its
        // holder and stores the holder in the tag, so later calls skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_decordting_list, null);
            viewHold = new DecordtingAdapter.ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (DecordtingAdapter.ViewHolder) convertView.getTag();
        }
        // Every text is set on each bind, so a recycled row never keeps the previous record's
        // values.
        viewHold.tvApplyDate.setText(list.get(position).getApplyDate());
        viewHold.tvRoomNum.setText(list.get(position).getRoomName());
        viewHold.tvCheckDate.setText(list.get(position).getAccepTime());
        // Status codes: the acceptance label is cleared first, 0 to 2 then only set the audit
        // label, 3 to 6 also set the acceptance label, and anything else clears both.
        viewHold.tvDecorationAcceptance.setText("");
        if ("0".equals(list.get(position).getStatus())) {
            viewHold.tvAuditStatus.setText("未通过");
            // Statuses 0 to 2 leave tvDecorationAcceptance empty, so a recycled row does not
            // show text from an earlier status 3 to 6 item.
            viewHold.checkApply.setVisibility(View.GONE);

        } else if ("1".equals(list.get(position).getStatus())) {
            viewHold.tvAuditStatus.setText("待审核");
            viewHold.checkApply.setVisibility(View.GONE);
        } else if ("2".equals(list.get(position).getStatus())) {
            viewHold.tvAuditStatus.setText("已通过");
            viewHold.checkApply.setVisibility(View.GONE);
        } else if("3".equals(list.get(position).getStatus())){
            viewHold.tvAuditStatus.setText("已通过");
            viewHold.checkApply.setVisibility(View.VISIBLE);
            viewHold.tvDecorationAcceptance.setText(("装修中"));
        }   else if("4".equals(list.get(position).getStatus())){
            viewHold.tvAuditStatus.setText("已通过");
            viewHold.checkApply.setVisibility(View.VISIBLE);
            viewHold.tvDecorationAcceptance.setText(("待验收"));
        }
        else if("5".equals(list.get(position).getStatus())){
            viewHold.tvAuditStatus.setText("已通过");
            viewHold.checkApply.setVisibility(View.VISIBLE);
            viewHold.tvDecorationAcceptance.setText(("未通过"));
        }
        else if("6".equals(list.get(position).getStatus())){
            viewHold.tvAuditStatus.setText("已通过");
            // Status 6 is the only status from 3 up that hides checkApply.
            viewHold.checkApply.setVisibility(View.GONE);
            viewHold.tvDecorationAcceptance.setText(("已通过"));
        }
        else {
            viewHold.tvAuditStatus.setText("");
            viewHold.checkApply.setVisibility(View.GONE);
            viewHold.tvDecorationAcceptance.setText((""));
        }
        // Patrol types 1 to 3 each pick a label for tvRectifyStatus. Any other value, null
        // included, clears the label so a reused row drops the old one.
        if ("1".equals(list.get(position).getPatrolType())) {
            viewHold.tvRectifyStatus.setText(("正常"));
        } else if ("2".equals(list.get(position).getPatrolType())) {
            viewHold.tvRectifyStatus.setText(("异常"));
        } else if ("3".equals(list.get(position).getPatrolType())) {
            viewHold.tvRectifyStatus.setText(("装修违章"));
        } else {
            viewHold.tvRectifyStatus.setText((""));
        }
        // A new listener replaces the old one on each bind, so a click always opens the record at
        // the position of the latest bind.
        viewHold.checkApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context,DecordtingCheckActivity.class);
                // The cast selects putExtra's Serializable overload. It throws ClassCastException
                // at run time unless DecordtingBean implements Serializable.
                i.putExtra("data", (Serializable) list.get(position));
                context.startActivity(i);
            }
        });
        // Only the exact string "true" shows the first label. Null or any other value shows the
        // second.
        viewHold.tvViolationSituation.setText("true".equals(list.get(position).getHasVio()) ? "有" : "无");
        viewHold.tvArea.setText(list.get(position).getAreaName());

        return convertView;
    }

    /**
     * Views of one row, filled by ButterKnife.bind through the matching ViewBinding class and kept
     * with the row view while it is recycled.
     */
    static class ViewHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.iv_choice)
        ImageView ivChoice;
        @BindView(R.id.tv_room_num)
        TextView tvRoomNum;
        @BindView(R.id.tv_apply_date)
        TextView tvApplyDate;
        @BindView(R.id.tv_audit_status)
        TextView tvAuditStatus;
        @BindView(R.id.tv_violation_situation)
        TextView tvViolationSituation;
        @BindView(R.id.tv_rectify_status)
        TextView tvRectifyStatus;
        @BindView(R.id.tv_decoration_acceptance)
        TextView tvDecorationAcceptance;
        @BindView(R.id.tv_Check_date)
        TextView tvCheckDate;
        @BindView(R.id.check_apply)
        TextView checkApply;
        @BindView(R.id.ll_room)
        LinearLayout llRoom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
