/*
 * Feeds a RecyclerView with goods items followed by one footer row. getItemCount is therefore
 * always the data size plus one, and getItemViewType marks the last position as the footer.
 * Callers load pages with AddHeaderItem for the first page and AddFooterItem for later ones, and
 * set the footer text through changeMoreStatus. Each bind splits the item's rentSynopsis into its
 * parts, loads the first picture and wires the cell to open the detail screen. The edit and delete
 * links show only when isSearch is false, and they go to the DO set with setaDo.
 */
package com.wellenix.main.fragment.search.fragment.secondgoods.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;
import com.wellenix.main.fragment.search.roomrentsale.activity.RoomRentSaleDetailActivity;

import java.util.List;

/**
 * 说明：二手宝贝两列网格：首图、标题、出手价与入手价、地址、联系人，末尾一行是加载状态；点一格打开详情。
 * isSearch 为 false 时（我的发布）每格另有 编辑、删除，交给 DO 处理
 */
public class SecondgoodsSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 加载状态：0 上拉加载更多，1 正在加载，2 没有更多了 */
    private static final String[] LOAD_TEXTS = {"上拉加载更多", "正在加载...", "没有更多了"};
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /** 我的发布里的两个操作 */
    public interface DO {
        void delete(String pid);

        void modiy(RoomRentSalebean roomRentSalebean);
    }

    private final FragmentActivity context;
    /**
     * Keeps the caller's list object itself and returns it from getListBeans, so changes made
     * through either side affect the same rows.
     */
    private final List<RoomRentSalebean> listBeans;
    private final boolean isSearch;
    /**
     * An index into LOAD_TEXTS, so it must stay between 0 and 2.
     */
    private int mLoadMoreStatus;
    private DO aDo;

    public SecondgoodsSearchAdapter(FragmentActivity context, List<RoomRentSalebean> listBeans, boolean isSearch) {
        this.context = context;
        this.listBeans = listBeans;
        this.isSearch = isSearch;
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
    }

    public List<RoomRentSalebean> getListBeans() {
        return listBeans;
    }

    public int getmLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void changeMoreStatus(int status) {
        // Redraws everything, including the footer, which reads this status.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    /** 第一页：换掉已有的全部 */
    public void AddHeaderItem(List<RoomRentSalebean> items) {
        // items must not be the list returned by getListBeans, because clearing it first would
        // empty it before addAll copies from it.
        listBeans.clear();
        listBeans.addAll(items);
        notifyDataSetChanged();
    }

    /** 后面的页：接在后面 */
    public void AddFooterItem(List<RoomRentSalebean> items) {
        listBeans.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no items the count is 1, and position 0 is the footer.
        return listBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == listBeans.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_load_more : R.layout.item_second_goods;
        // ViewHolder is abstract, so an empty anonymous subclass is created; views are looked up
        // on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view.findViewById(R.id.tv_load_more)).setText(LOAD_TEXTS[mLoadMoreStatus]);
            return;
        }
        // Example: rentSynopsis "A#B#100#80#1" gives the price ¥80, the bought-at price ¥100 and
        // the contact "A B". split drops trailing empty parts, so "A#B##" has length 2 and both
        // prices stay blank.
        final RoomRentSalebean bean = listBeans.get(position);
        // rentSynopsis：联系人#电话#入手价#出手价#是否可议价；rentAdress：城市,区县,详细地址
        String[] rs = TextUtils.isEmpty(bean.getRentSynopsis()) ? new String[0] : bean.getRentSynopsis().split("#");
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(bean.getRentTitle());
        ((TextView) view.findViewById(R.id.tv_new_price)).setText(rs.length >= 4 ? "¥" + rs[3] : "");
        ((TextView) view.findViewById(R.id.tv_old_price)).setText(rs.length >= 3 ? "入手价 ¥" + rs[2] : "");
        ((TextView) view.findViewById(R.id.tv_region)).setText(bean.getRegionAdress());
        ((TextView) view.findViewById(R.id.tv_tel_name)).setText(rs.length >= 2 ? rs[0] + " " + rs[1] : "");
        ImageView image = view.findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(bean.getRentPicIds())) {
            // Only the first comma-separated picture is shown, appended to the common base
            // address; if the load fails, the default picture is shown instead.
            Glide.with(context).load(Constans.COMM_BURL + bean.getRentPicIds().split(",")[0])
                    .apply(new RequestOptions().centerCrop().error(R.mipmap.room_rent_picture_bk)).into(image);
        } else {
            // Set explicitly so that a reused cell does not keep the previous item's picture.
            image.setImageResource(R.mipmap.room_rent_picture_bk);
        }
        // Listeners are set on every bind because holders are reused; each listener captures the
        // bean at this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoomRentSaleDetailActivity.class);
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
        // In search results the links are hidden, so their listeners below cannot be reached.
        view.findViewById(R.id.ll_operate).setVisibility(isSearch ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and delete do nothing until setaDo has been called.
                if (aDo != null) {
                    aDo.modiy(bean);
                }
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aDo != null) {
                    aDo.delete(bean.getPid());
                }
            }
        });
    }
}
