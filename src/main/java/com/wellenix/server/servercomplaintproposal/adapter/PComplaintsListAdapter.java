/*
 * Supplies the rows of a complaint list. Each row is inflated once and its views are bound into a
 * holder stored as the row's tag; when a row is reused, the holder is read back instead of
 * searching the views again. For each position, the record's type and status codes are mapped to
 * fixed labels, and its area id, content, complainant, phone and time are copied in as text. The
 * count, the items and the row contents all come straight from the list reference passed in or
 * swapped in by setList.
 */
package com.wellenix.server.servercomplaintproposal.adapter;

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
import com.wellenix.server.servercomplaintproposal.bean.PComPlaintsBean;

import java.util.List;

public class PComplaintsListAdapter extends BaseAdapter {

    Context context;
    List<PComPlaintsBean> list;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater mInflater;

    /**
     * list must not be null, because getCount calls size on it directly.
     */
    public PComplaintsListAdapter(Context context, List<PComPlaintsBean> list) {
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    /**
     * Replaces the reference only; nothing here tells the attached list view to redraw, so the new
     * data appears when rows are next requested.
     */
    public void setList(List<PComPlaintsBean> list){
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold = null;
        // A null convertView means no recycled row is available. Otherwise the holder is recovered
        // from the tag, and the cast relies on every row having been built in this branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complaints_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        // Type codes "1" to "6" map to service type, engineering facilities, charges and payment,
        // safety and quality, neighbour appeals, and other; for example, "3" shows 收费缴费. equals is
        // called on the literal, so a null code matches nothing and sets no text.
        if ("1".equals(list.get(position).getComplaType())){
            viewHold.tvComplaType.setText("服务类型");
        }else if ("2".equals(list.get(position).getComplaType())){
            viewHold.tvComplaType.setText("工程设施");
        }else if ("3".equals(list.get(position).getComplaType())){
            viewHold.tvComplaType.setText("收费缴费");
        }else if ("4".equals(list.get(position).getComplaType())){
            viewHold.tvComplaType.setText("安全质量");
        }else if ("5".equals(list.get(position).getComplaType())){
            viewHold.tvComplaType.setText("邻里述求");
        }else if ("6".equals(list.get(position).getComplaType())){
            viewHold.tvComplaType.setText("其他");
        }
        // Status codes "0" to "4" map, in order, to refused, unhandled, in progress, handled but
        // not revisited, and revisit complete; for example, "2" shows 处理中. Any other value sets no
        // text.
        if ("0".equals(list.get(position).getStatus())){
            viewHold.tvStatus.setText("拒绝处理");
        }else if ("1".equals(list.get(position).getStatus())){
            viewHold.tvStatus.setText("未处理");
        }else if ("2".equals(list.get(position).getStatus())){
            viewHold.tvStatus.setText("处理中");
        }else if ("3".equals(list.get(position).getStatus())){
            viewHold.tvStatus.setText("处理完未回访");
        }else if ("4".equals(list.get(position).getStatus())){
            viewHold.tvStatus.setText("回访完毕");
        }
        // The area view receives the raw areaId string exactly as stored on the record.
        viewHold.tvAreaName.setText(list.get(position).getAreaId());
        viewHold.tvComplaContent.setText(list.get(position).getComplaContent());
        viewHold.tvComplainant.setText(list.get(position).getComplainant());
        viewHold.tvComplaTel.setText(list.get(position).getComplaTel());
        viewHold.tvComplaTime.setText(list.get(position).getComplaTime());

        return convertView;
    }

    /**
     * Caches one row's views. The fields are package-private so that the binding class in this
     * package can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_areaName)
        TextView tvAreaName;
        @BindView(R.id.iv_choice)
        ImageView ivChoice;
        @BindView(R.id.tv_complainant)
        TextView tvComplainant;
        @BindView(R.id.tv_complaType)
        TextView tvComplaType;
        @BindView(R.id.tv_complaTel)
        TextView tvComplaTel;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_complaContent)
        TextView tvComplaContent;
        @BindView(R.id.tv_complaTime)
        TextView tvComplaTime;
        @BindView(R.id.ll_parking)
        LinearLayout llParking;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view through the matching binding class; an
            // id missing from item_complaints_list throws here.
            ButterKnife.bind(this, view);
        }
    }

}
