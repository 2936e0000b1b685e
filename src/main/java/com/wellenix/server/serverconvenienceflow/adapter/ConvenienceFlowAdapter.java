/*
 * Shows a flat list of ConvenienceFlowBean rows grouped by their type, with a section title on the
 * first row of each run of equal types. The constructor and setList each scan the list once and
 * record the index where each run starts. getItemViewType reports a head for any recorded index.
 * getView then shows or hides the title and fills the address, name and phone from the bean.
 */
package com.wellenix.server.serverconvenienceflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;
import com.wellenix.server.serverconvenienceflow.bean.ConvenienceFlowBean;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceFlowAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
	public static final int TYPE_HEAD = 0;
	public static final int TYPE_NORMAL = 1;
	private static final int TYPE_ITEM_COUNT = 2;
	/**
	 * Indices of rows that start a new type run, in ascending order; rebuilt every time a list is
	 * set.
	 */
	List<Integer> lists;


	List<ConvenienceFlowBean> list;

	public ConvenienceFlowAdapter(Context context, List<ConvenienceFlowBean> list) {

		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		lists = new ArrayList<Integer>();
		String cType = "";
		// Example: types "1","1","2","2","1" give indices 0, 2 and 4, because the type changes at
		// each of them. A null list throws NullPointerException here.
		for (int i=0;i<list.size();i++){
			// The null branch lets null types form one run: a null after "1" starts a run, and the
			// nulls that follow it do not.
			if (cType == null ? list.get(i).getType() != null : !cType.equals(list.get(i).getType())){
				lists.add(i);
				cType =list.get(i).getType();
			}
		}
	}
	@Override
	public int getViewTypeCount() {
		return TYPE_ITEM_COUNT;
	}
	@Override
	public int getItemViewType(int position) {

		// Linear search of lists on every call; the result decides whether getView shows the title
		// bar.
		return lists.contains(position) ? TYPE_HEAD : TYPE_NORMAL;

	}

	/**
	 * Replaces the data and recomputes the heads the same way as the constructor, but sends no
	 * notification; the rows change only after notifyDataSetChanged is called.
	 */
	public void setList(List<ConvenienceFlowBean> list) {
		this.list = list;

		lists = new ArrayList<Integer>();
		String cType = "";
		for (int i=0;i<list.size();i++){
			if (cType == null ? list.get(i).getType() != null : !cType.equals(list.get(i).getType())){
				lists.add(i);
				cType =list.get(i).getType();
			}
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Both view types use this one layout, so any recycled convertView fits. The
			// ViewHolder is kept in the tag and read back on reuse.
			convertView = mInflater.inflate(R.layout.item_commuincation_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int type = getItemViewType(position);
		switch (type) {
			case TYPE_HEAD:
				viewHolder.llTitle.setVisibility(View.VISIBLE);
				// Type "1" gets the first section label; every other type, null included, gets the
				// second.
				viewHolder.tvTitle.setText("1".equals(list.get(position).getType()) ? "公共服务" : "物业服务");
				break;
			case TYPE_NORMAL:
				viewHolder.llTitle.setVisibility(View.GONE);
				break;
		}
		// The divider is hidden only on the first row, and shown on all others so that recycled
		// rows are reset.
		if (position == 0){
			viewHolder.line1.setVisibility(View.GONE);
		}else {
			viewHolder.line1.setVisibility(View.VISIBLE);
		}
		viewHolder.tvDepartment.setText(list.get(position).getAddress());
		viewHolder.tvInstruction.setText(list.get(position).getName());
		viewHolder.tvPhoneNum.setText(list.get(position).getTel());
		return convertView;
	}

	/**
	 * Created once per inflated row and stored in that row's tag; ButterKnife.bind fills its
	 * fields from the row.
	 */
	static class ViewHolder {
		@BindView(R.id.ll_title)
		LinearLayout llTitle;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(com.winterpei.R.id.line1)
		View line1;
		@BindView(R.id.tv_department)
		TextView tvDepartment;
		@BindView(R.id.tv_instruction)
		TextView tvInstruction;
		@BindView(R.id.tv_phoneNum)
		TextView tvPhoneNum;
		@BindView(R.id.rl_communication_phone)
		RelativeLayout rlCommunicationPhone;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
