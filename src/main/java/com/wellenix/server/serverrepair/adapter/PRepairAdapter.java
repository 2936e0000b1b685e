/*
 * Renders a list of PRepairBean repair requests as item_repair_list rows. getView reuses a row's
 * ViewHolder through the view tag and fills its text fields from the bean at that position. It
 * then shows or hides the comment, charge and expected-time sections based on that bean's values.
 * Tapping the comment-grade view opens PRepairEvaluateActivity with that row's bean. setList swaps
 * the backing list without notifying, so callers call notifyDataSetChanged afterwards.
 */
package com.wellenix.server.serverrepair.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.server.serverrepair.activity.PRepairEvaluateActivity;
import com.wellenix.server.serverrepair.bean.PRepairBean;

import java.io.Serializable;
import java.util.List;

public class PRepairAdapter extends BaseAdapter {

    LayoutInflater mInflater;
    private List<PRepairBean> list;
    /**
     * An Activity rather than a plain Context, because the click handler in getView starts an
     * activity from it.
     */
    private Activity context;

    public PRepairAdapter(Activity context, List<PRepairBean> list) {
        mInflater = LayoutInflater.from(context);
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
        // Row ids are positions, so an id changes when rows are inserted or removed before it.
        return position;
    }


    /**
     * Replaces the reference only; the list does not redraw until notifyDataSetChanged is called.
     */
    public void setList(List<PRepairBean> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHold = null;
        // A null convertView means no recycled row, so a new row is inflated and its holder stored
        // as the tag. Otherwise the stored holder is reused, which relies on every row coming from
        // this method.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_repair_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }

        // Status codes "a" through "i" each set a label. Any other code, null included, leaves the
        // text as it was, which on a recycled row is the previous bean's label.
        if ("a".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("拒绝");
        }else if ("b".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("驳回");
        }else if ("c".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("申请");
        }else if ("d".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("派单");
        }else if ("e".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("接单");
        }else if ("f".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("拒价");
        }else if ("g".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("拒单");
        }else if ("h".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("未完成服务");
        }else if ("i".equals(list.get(position).getStatus())) {
            viewHold.tvStatus.setText("完成服务");
        }


        viewHold.tvApplyTime.setText(list.get(position).getApplyTime());
        viewHold.tvArea.setText(list.get(position).getAreaName());
        viewHold.tvAdress.setText(list.get(position).getAddress());
        viewHold.tvContent.setText(list.get(position).getApplyContent());

        viewHold.tvChargeMoney.setText(list.get(position).getChargeMoney());
        // A comment flag of exactly "1" reads as rated; any other value, null included, reads as
        // awaiting rating.
        viewHold.tvCommentFlag.setText("1".equals(list.get(position).getCommentFlag()) ? "已评价" : "待评价");

        /**
         * 是否显示评价标一
         */
        if ("i".equals(list.get(position).getStatus())){
            // Only status "i" shows the comment section. Within it, the grade button is shown only
            // while the flag is not "1", so a request can be rated once.
            if ("1".equals(list.get(position).getCommentFlag())) {
                viewHold.tvCommentGrade.setVisibility(View.GONE);
            } else {
                viewHold.tvCommentGrade.setVisibility(View.VISIBLE);
            }
            viewHold.llCommentFlag.setVisibility(View.VISIBLE);
        }else {
            viewHold.tvCommentGrade.setVisibility(View.GONE);
            viewHold.llCommentFlag.setVisibility(View.GONE);
        }


        // The charge section hides for an empty value or exactly "0.00"; a value such as "0" or
        // "0.0" still shows.
        if (TextUtils.isEmpty(list.get(position).getChargeMoney()) || "0.00".equals(list.get(position).getChargeMoney())) {
            viewHold.llChargeMoney.setVisibility(View.GONE);
        } else {
            viewHold.llChargeMoney.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(list.get(position).getExpectRepTime())) {
            viewHold.llExpectRepTime.setVisibility(View.GONE);
        } else {
            viewHold.llExpectRepTime.setVisibility(View.VISIBLE);
        }
        viewHold.tvExpectRepTime.setText(list.get(position).getExpectRepTime());

        // A new listener is set on every bind so that it captures this call's position. Its cast
        // needs the bean to be Serializable, or the click throws ClassCastException.
        viewHold.tvCommentGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PRepairEvaluateActivity.class);
                intent.putExtra("data", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views so each inflated row looks them up once;
     * PRepairAdapter$ViewHolder_ViewBinding fills these fields.
     */
    static class ViewHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_adress)
        TextView tvAdress;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_commentFlag)
        TextView tvCommentFlag;
        @BindView(R.id.ll_commentFlag)
        LinearLayout llCommentFlag;
        @BindView(R.id.tv_applyTime)
        TextView tvApplyTime;
        @BindView(R.id.tv_expectRepTime)
        TextView tvExpectRepTime;
        @BindView(R.id.ll_expectRepTime)
        LinearLayout llExpectRepTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_chargeMoney)
        TextView tvChargeMoney;
        @BindView(R.id.ll_chargeMoney)
        LinearLayout llChargeMoney;
        @BindView(R.id.tv_commentGrade)
        TextView tvCommentGrade;
        @BindView(R.id.wait)
        LinearLayout wait;
        @BindView(R.id.ll_parking)
        LinearLayout llParking;

        /**
         * ButterKnife.bind assigns each annotated field from the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
