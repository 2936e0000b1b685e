/*
 * Extends ShopListAdapter with one optional header row at position 0 that holds a view supplied by
 * the caller. After addHeaderView0, headerCount becomes 1, which adds a row to the base count and
 * shifts every product index by one.
 */
package com.wellenix.shop.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellenix.shop.bean.ShopBean;

import java.util.List;

/**
 * 说明：商城推荐页的商品列表，第一行是轮播图（addHeaderView0 给的视图）
 */
public class ShopListAdapterHome extends ShopListAdapter {
    private static final int TYPE_HEADER = 2;
    private View headerView;

    public ShopListAdapterHome(FragmentActivity context, List<ShopBean> listBeans) {
        super(context, listBeans);
    }

    public void addHeaderView0(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    @Override
    protected int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions are checked first; the rest fall through to the base footer and product
        // logic.
        return position < headerCount() ? TYPE_HEADER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // A View can have only one parent, so it is detached from any earlier parent before being
        // wrapped in a new holder.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        // RecyclerView needs its own LayoutParams on item views: full width, with the height of
        // its content.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(headerView) {
        };
    }
}
