/*
 * Shows products as RecyclerView rows, followed by exactly one footer row that reports the
 * load-more state. AddHeaderItem brings in the first page and replaces the products; AddFooterItem
 * appends later pages; changeMoreStatus updates the footer text. Subclasses can put rows before
 * the products by overriding headerCount, and all position arithmetic subtracts it. Tapping a
 * product starts ShopDetailActivity with the ShopBean as the "data" extra.
 */
package com.wellenix.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.shop.bean.ShopBean;

import java.util.List;

/**
 * 说明：商品列表（一行一个商品，末尾是加载状态：0 可加载更多，1 加载中，2 没有更多）；点一个商品看详情
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    protected Context context;
    protected List<ShopBean> listBeans;
    /**
     * The footer shows 0 as "can load more", 1 as "loading", and 2 or any other value as "no
     * more".
     */
    private int mLoadMoreStatus = 0;

    public ShopListAdapter(Context context, List<ShopBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setListBeans(List<ShopBean> listBeans) {
        this.listBeans = listBeans;
    }

    /** 第一页：换掉已有的商品 */
    public void AddHeaderItem(List<ShopBean> items) {
        // Clears and refills the same list object the adapter was given, so any other holder of
        // that list sees the change too.
        listBeans.clear();
        listBeans.addAll(items);
        notifyDataSetChanged();
    }

    /** 后面的页：接在已有的商品后面 */
    public void AddFooterItem(List<ShopBean> items) {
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

    /** 商品行之前的行数 */
    protected int headerCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One footer row is always counted. For example, no header and 10 products gives 11 rows,
        // with the footer at position 10.
        return headerCount() + listBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer and every other position is a product here;
        // subclasses override this to carve out header positions.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_load_more : R.layout.item_shop_list;
        // Anonymous subclass because RecyclerView.ViewHolder is abstract; the holder keeps only
        // itemView, and every lookup happens at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The footer layout's root view is cast straight to TextView.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view).setText(mLoadMoreStatus == 0 ? "上拉加载更多" : mLoadMoreStatus == 1 ? "正在加载..." : "没有更多了");
            return;
        }
        // Any other type, such as a subclass's header, brings its own content and is left alone.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        // Maps adapter position to list index. With one header row, position 1 is product 0.
        final ShopBean bean = listBeans.get(position - headerCount());
        // Only the exact string "true" counts as a promotion; null or any other value shows the
        // normal price.
        boolean promotion = "true".equals(bean.getIsPromotion());
        ((TextView) view.findViewById(R.id.tv_title)).setText(promotion ? "【促销】" + bean.getProductDes() : bean.getProductDes());
        TextView marketPrice = (TextView) view.findViewById(R.id.marketPrice);
        marketPrice.setText("￥" + Tools.jftomoney(bean.getMarketPrice()));
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView platformPrice = (TextView) view.findViewById(R.id.platformPrice);
        platformPrice.setText("￥" + Tools.jftomoney(bean.getPlatformPrice()));
        platformPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through platform price row is visible only during a promotion, when the
        // promotional price becomes the main price and the voucher amount switches to
        // useVouchersCx.
        view.findViewById(R.id.ll_platformPrice).setVisibility(promotion ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_promotionalPrice)).setText("￥" + Tools.jftomoney(promotion ? bean.getPromotionalPrice() : bean.getPlatformPrice()));
        ((TextView) view.findViewById(R.id.tv_useVouchers)).setText("代金券抵扣" + Tools.jftomoney(promotion ? bean.getUseVouchersCx() : bean.getUseVouchersPt()) + "元");
        ((TextView) view.findViewById(R.id.tv_region)).setText(bean.getProductSales() + "人付款");
        ImageView image = (ImageView) view.findViewById(R.id.iv_image);
        // Only the first picture of the comma-separated list is used. When there is none, any
        // pending Glide load on this recycled view is cleared first, so an earlier product's
        // picture cannot land in the row.
        if (!TextUtils.isEmpty(bean.getProductPicIds())) {
            Glide.with(context).load(bean.getProductPicIds().split(",")[0])
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk)).into(image);
        } else {
            Glide.with(context).clear(image);
            image.setImageResource(R.mipmap.error_bk);
        }
        // bean is final, so the listener captures this row's product, and rebinding replaces the
        // listener left by the row's previous product.
        view.findViewById(R.id.ll_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
    }
}
