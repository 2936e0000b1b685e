/*
 * ListView adapter for service orders with two row modes, switched by the all flag. In the user's
 * own list, rows show address and visit time plus an action chosen by status. In all mode, rows
 * show only shop name, text and creation time. show hides any line whose value is null or empty,
 * so each row's height follows its data. Cancel and delete go to the DO callback, and evaluate
 * opens OndoorEvaluateActivity with the whole bean. After setAll or setList, the caller must call
 * notifyDataSetChanged.
 */
package com.wellenix.ondoorserver.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.ondoorserver.activity.OndoorEvaluateActivity;
import com.wellenix.ondoorserver.bean.SubstituteBean;

import java.util.List;

/**
 * 说明：上门服务需求单列表。一行显示需求内容、服务商、地址和上门时间；待抢的可撤销、流单的可删除
 * （交给 DO），已抢的可去评价。all 为 true 时是“全部”里别人的单子，只显示服务商、内容和发布时间
 */
public class SubAdapter extends BaseAdapter {
    private FragmentActivity context;
    private LayoutInflater mInflater;
    private List<SubstituteBean> list;
    private boolean all;
    private DO aDo;

    public SubAdapter(FragmentActivity context, List<SubstituteBean> list, boolean all) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.all = all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setList(List<SubstituteBean> list) {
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ondoor_server, parent, false);
        }
        final SubstituteBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getDemandDescription());
        show(convertView, R.id.ll_shop_name, R.id.tv_shop_name, bean.getShopName());
        // Passing null hides a line: all mode drops address and visit time this way, and the
        // user's own list drops creation time.
        show(convertView, R.id.ll_address, R.id.tv_address, all ? null : bean.getAddress());
        show(convertView, R.id.ll_ondoor_time, R.id.tv_ondoor_time, all ? null : bean.getOnsiteTime());
        show(convertView, R.id.ll_create_time, R.id.tv_create_time, all ? bean.getCreateTime() : null);

        TextView delete = (TextView) convertView.findViewById(R.id.tv_delete);
        TextView evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
        // Status "1" and "3" get the action button: "1" is labelled 撤销发布 and "3" is labelled 删除,
        // but both send the order pid to the same delete callback. For example, the user's own
        // order with status "3" shows 删除, while in all mode the button is hidden whatever the
        // status.
        delete.setVisibility(!all && ("1".equals(bean.getStatus()) || "3".equals(bean.getStatus())) ? View.VISIBLE : View.GONE);
        delete.setText("1".equals(bean.getStatus()) ? "撤销发布" : "删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDo.delete(bean.getPid());
            }
        });
        // Only status "2" can be evaluated; any other status, such as "4" or "5", shows neither
        // button.
        evaluate.setVisibility(!all && "2".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OndoorEvaluateActivity.class);
                // The bean goes whole as a Serializable extra, which SubstituteBean implements.
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /** 有值时显示这一行，没有时隐藏 */
    private void show(View row, int line, int text, String value) {
        // Text is set even when the line is hidden, so a recycled row never shows a previous
        // item's value.
        row.findViewById(line).setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(text)).setText(value);
    }

    /** 撤销或删除一条需求单 */
    public interface DO {
        void delete(String pid);
    }
}
