/*
 * Wraps a ListView in a white vertical layout and fills it from a list of Grad entries through the
 * inner ListViewAdapter. A tap stores the row index in the adapter's selected field and redraws
 * the rows so only that row shows blue. It then passes the row's gradName and index to the
 * OnSelectListener. The outer view and the adapter share state directly: the click handler reads
 * the adapter's private fields, and the adapter uses the outer view's context and resources.
 */
package com.wellenix.main.fragment.search.fragment.administration.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.administration.entity.Grad;

import java.util.List;

/**
 * 说明：筛选菜单里的单列选项表；点一项时交回它的名称和位置，并把它标为已选
 */
public class SingleListFilterView extends LinearLayout {

    /** 选中一项的回调：showText 为选项名称，position 为它在表中的位置 */
    public interface OnSelectListener {
        void getValue(String showText, int position);
    }

    private final ListViewAdapter listViewAdapter;
    private OnSelectListener onSelectListener;

    /** name 为这张表的名称（如 "区域"），用作列表的说明文字 */
    public SingleListFilterView(Context context, List<Grad> grads, String name) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        ListView listView = new ListView(context);
        listView.setContentDescription(name);
        listViewAdapter = new ListViewAdapter(grads);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is recorded before the redraw, so the rows drawn by
                // notifyDataSetChanged pick up the new colour.
                listViewAdapter.selected = position;
                listViewAdapter.notifyDataSetChanged();
                if (onSelectListener != null) {
                    // Reads the name from the adapter's current list, so after setmListData the
                    // callback reports entries from the new list.
                    onSelectListener.getValue(listViewAdapter.mListData.get(position).getGradName(), position);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ListViewAdapter getListViewAdapter() {
        return listViewAdapter;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** 选项表的适配器，已选的一项为蓝字 */
    public class ListViewAdapter extends BaseAdapter {
        private List<Grad> mListData;
        /**
         * Defaults to 0, so the first row shows blue before any tap; an index past the end
         * highlights nothing.
         */
        private int selected;

        ListViewAdapter(List<Grad> listData) {
            mListData = listData;
        }

        /**
         * Only swaps the list: the caller must call notifyDataSetChanged to redraw, and selected
         * keeps its old index.
         */
        public void setmListData(List<Grad> listData) {
            mListData = listData;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws no rows.
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled convertView can be cast back. Padding and
            // size are set once, when the row is created. Text and colour are reset on every call
            // because a recycled row keeps its old values.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(getContext());
                // Converts 12 dp to pixels, for example 24 px at density 2.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            textView.setText(mListData.get(position).getGradName());
            textView.setTextColor(getResources().getColor(position == selected ? R.color.blue01 : R.color.black33));
            return textView;
        }
    }
}
