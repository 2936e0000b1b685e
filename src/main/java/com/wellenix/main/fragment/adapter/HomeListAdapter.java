/*
 * Adapts a RecyclerView laid out as up to four optional header views, then one row per LoveBean,
 * then a footer. Headers fill slots in a fixed array, and only non-null slots take positions, so
 * every row index subtracts headerCount(). Item rows are drawn by delegating to
 * LoveAdapter.getView inside a FrameLayout, and the footer text follows mLoadMoreStatus.
 */
package com.wellenix.main.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.activity.LoveDetailActivity;
import com.wellenix.main.fragment.home.adapter.LoveAdapter;
import com.wellenix.main.fragment.home.bean.LoveBean;

import java.util.List;

/**
 * 说明：首页列表。最上面依次是轮播图与通知（addHeaderView0）、简讯（1）、房屋租售（2）、
 * 二手宝贝与周边商家的标题（3），下面是周边商家的优惠（行由 LoveAdapter 填写，点一行看详情），
 * 末尾是加载状态：0 可加载更多，1 加载中，2 没有更多
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /** 第 i 个表头的类型为 TYPE_HEADER + i */
    private static final int TYPE_HEADER = 2;
    private final Context context;
    private final View[] headers = new View[4];
    private final LoveAdapter loveAdapter;
    private List<LoveBean> listBeans;
    /**
     * Any value other than 0 or 1 shows the same text as 2.
     */
    private int mLoadMoreStatus = 0;

    public HomeListAdapter(Context context, List<LoveBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        this.loveAdapter = new LoveAdapter(context, listBeans);
    }

    public void addHeaderView0(View view) {
        setHeader(0, view);
    }

    public void addHeaderView1(View view) {
        setHeader(1, view);
    }

    public void addHeaderView2(View view) {
        setHeader(2, view);
    }

    public void addHeaderView3(View view) {
        setHeader(3, view);
    }

    /**
     * Setting a slot again replaces the earlier view. The whole list is refreshed because the
     * positions of all later items shift.
     */
    private void setHeader(int slot, View view) {
        headers[slot] = view;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference here and in LoveAdapter but does not notify, so the caller must
     * refresh.
     */
    public void setListBeans(List<LoveBean> listBeans) {
        this.listBeans = listBeans;
        loveAdapter.setList(listBeans);
    }

    /** 第一页：换掉已有的行 */
    public void AddHeaderItem(List<LoveBean> items) {
        // Clears and refills the existing list object in place rather than replacing it, so the
        // reference held since the constructor stays current.
        listBeans.clear();
        listBeans.addAll(items);
        notifyDataSetChanged();
    }

    /** 后面的页：接在已有的行后面 */
    public void AddFooterItem(List<LoveBean> items) {
        listBeans.addAll(items);
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public int getmLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    private int headerCount() {
        int count = 0;
        for (View header : headers) {
            if (header != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return headerCount() + listBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, even with no headers and no rows, in which case
        // it is position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        // shown counts only non-null slots, because the && skips shown++ for empty ones. Example:
        // with slots 0, 2 and 3 set, positions 0, 1 and 2 get types 2, 4 and 5.
        for (int slot = 0, shown = 0; slot < headers.length; slot++) {
            if (headers[slot] != null && shown++ == position) {
                return TYPE_HEADER + slot;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType >= TYPE_HEADER) {
            view = headers[viewType - TYPE_HEADER];
            // A view can have only one parent, so a header still attached to another parent is
            // detached before the holder wraps it.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
        } else {
            // Item rows start as an empty FrameLayout; the real row is added on first bind.
            view = new FrameLayout(context);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The footer layout's root must be a TextView, since it is cast directly.
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(mLoadMoreStatus == 0 ? "上拉加载更多" : mLoadMoreStatus == 1 ? "正在加载..." : "没有更多了");
        } else if (type == TYPE_ITEM) {
            final LoveBean bean = listBeans.get(position - headerCount());
            FrameLayout box = (FrameLayout) holder.itemView;
            // On first bind the box is empty, so getChildAt(0) is null and LoveAdapter inflates a
            // row. Later binds pass that row back as convertView so it is reused, and it is added
            // to the box only once.
            View row = loveAdapter.getView(position - headerCount(), box.getChildAt(0), box);
            if (box.getChildCount() == 0) {
                box.addView(row);
            }
            // The listener is replaced on every bind, so a recycled box opens the bean it now
            // shows. The bean goes into the Intent as the data extra.
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoveDetailActivity.class);
                    intent.putExtra("data", bean);
                    context.startActivity(intent);
                }
            });
        }
    }
}
