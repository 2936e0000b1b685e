/*
 * Renders a shopping cart grouped by store in a ListView. Each StoreInfo row has a store checkbox
 * and a LinearLayout filled with one view per GoodsInfo, parsed lazily from the store's
 * newOrdersList JSON. Parsed goods are cached per store in goods, and every GoodsInfo is also
 * recorded in kept by pid, so a later parse of the same pid copies the earlier choice and quantity
 * onto the new object. Every checkbox or quantity change goes through changed(), which redraws and
 * then calls OnCartListener.onChanged. Deletion is only passed on to the listener.
 */
package com.wellenix.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.bean.GoodsInfo;
import com.wellenix.shop.bean.StoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

/**
 * 说明：按店铺分组的购物车：每行一个店铺（可整店勾选），其下是它的商品（勾选、加减数量、删除）。
 * 勾选和改过的数量按购物车记录的 pid 记住，重新加载后仍在。
 */
public class StoreAdapter extends BaseAdapter {
    private final Context context;
    private final List<StoreInfo> list;
    private final LayoutInflater mInflater;
    // 每个店铺的商品，由它的 newOrdersList 解析而来
    private final Map<StoreInfo, List<GoodsInfo>> goods = new HashMap<>();
    // 购物车记录 pid -> 用户改过的那件商品（勾选与数量）
    private final Map<String, GoodsInfo> kept = new HashMap<>();
    private OnCartListener onCartListener;

    public StoreAdapter(Context context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 勾选或数量变了、要删除一件商品时通知页面
     */
    public interface OnCartListener {
        void onChanged();

        void onDelete(GoodsInfo goodsInfo);
    }

    public void setOnCartListener(OnCartListener onCartListener) {
        this.onCartListener = onCartListener;
    }

    /**
     * 单价（分）：促销中的商品按促销价，否则按平台价
     */
    public static int price(GoodsInfo goodsInfo) {
        // Only the exact string "false" selects the platform price; null, "true" or anything else
        // uses the promotional price.
        return "false".equals(goodsInfo.getIsPromotion()) ? goodsInfo.getPlatformPrice() : goodsInfo.getPromotionalPrice();
    }

    private List<GoodsInfo> getGoods(StoreInfo store) {
        List<GoodsInfo> result = goods.get(store);
        // Parses only the first time a store is asked for. An empty or null newOrdersList gives an
        // empty list.
        if (result == null) {
            result = TextUtils.isEmpty(store.getNewOrdersList()) ? new ArrayList<GoodsInfo>()
                    : JSONArray.parseArray(store.getNewOrdersList(), GoodsInfo.class);
            for (GoodsInfo goodsInfo : result) {
                // Copies the choice and quantity from an earlier object with the same pid, then
                // records the new object so later edits are remembered.
                GoodsInfo old = kept.get(goodsInfo.getPid());
                if (old != null) {
                    goodsInfo.setChoosed(old.isChoosed());
                    goodsInfo.setQuantity(old.getQuantity());
                }
                kept.put(goodsInfo.getPid(), goodsInfo);
            }
            goods.put(store, result);
        }
        return result;
    }

    /**
     * 勾选了的商品，按店铺的顺序
     */
    public List<GoodsInfo> getChosen() {
        // Walks the stores in list order and parses any store not yet parsed, so the result
        // follows the on-screen order.
        List<GoodsInfo> chosen = new ArrayList<>();
        for (StoreInfo store : list) {
            for (GoodsInfo goodsInfo : getGoods(store)) {
                if (goodsInfo.isChoosed()) {
                    chosen.add(goodsInfo);
                }
            }
        }
        return chosen;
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
            convertView = mInflater.inflate(R.layout.item_shop_cat_store, parent, false);
        }
        final StoreInfo store = list.get(position);
        final List<GoodsInfo> storeGoods = getGoods(store);
        // A store counts as fully chosen only if it has goods and all of them are chosen, so an
        // empty store stays unchecked. The result is written back to store so the click handler
        // toggles from the state that was drawn.
        boolean all = !storeGoods.isEmpty();
        for (GoodsInfo goodsInfo : storeGoods) {
            all = all && goodsInfo.isChoosed();
        }
        store.setChoosed(all);
        CheckBox cbStore = convertView.findViewById(R.id.cb_store);
        cbStore.setText(store.getNikeName());
        cbStore.setChecked(all);
        cbStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every item was checked, all are unchecked; otherwise all are checked,
                // including those already checked.
                boolean choose = !store.isChoosed();
                for (GoodsInfo goodsInfo : storeGoods) {
                    goodsInfo.setChoosed(choose);
                }
                changed();
            }
        });
        LinearLayout llGoods = convertView.findViewById(R.id.ll_goods);
        // The recycled row may hold another store's goods, so its item views are rebuilt from
        // scratch on each bind.
        llGoods.removeAllViews();
        for (GoodsInfo goodsInfo : storeGoods) {
            llGoods.addView(goodsView(goodsInfo, llGoods));
        }
        return convertView;
    }

    private View goodsView(final GoodsInfo goodsInfo, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_shop_cat_goods, parent, false);
        CheckBox cbGoods = v.findViewById(R.id.cb_goods);
        cbGoods.setChecked(goodsInfo.isChoosed());
        cbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInfo.setChoosed(!goodsInfo.isChoosed());
                changed();
            }
        });
        ((TextView) v.findViewById(R.id.goods_name)).setText(goodsInfo.getProductDes());
        ((TextView) v.findViewById(R.id.goods_size)).setText(goodsInfo.getSpecDes());
        ((TextView) v.findViewById(R.id.goods_price)).setText("￥" + Tools.jftomoney("" + price(goodsInfo)));
        ((TextView) v.findViewById(R.id.tv_num)).setText("" + goodsInfo.getQuantity());
        ImageView goodsImage = v.findViewById(R.id.goods_image);
        // Loads only when there are spec pictures and canLoadImage allows it for this context;
        // otherwise the freshly inflated view keeps its layout default.
        if (!TextUtils.isEmpty(goodsInfo.getSpecPicIds()) && AndroidLifecycleUtils.canLoadImage(context)) {
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
            Glide.with(context).load(goodsInfo.getSpecPicIds().split(",")[0]).apply(options).into(goodsImage);
        }
        v.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 至少一件，要去掉就删除
                if (goodsInfo.getQuantity() > 1) {
                    goodsInfo.setQuantity(goodsInfo.getQuantity() - 1);
                    changed();
                }
            }
        });
        v.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stock = goodsInfo.getStockNum();
                // For example, stock "3" with quantity 3 shows a toast and stops. An empty stock
                // means no limit, and a non-numeric stock throws NumberFormatException.
                if (!TextUtils.isEmpty(stock) && goodsInfo.getQuantity() >= Integer.parseInt(stock)) {
                    ToastUtils.showShort("库存不足");
                    return;
                }
                goodsInfo.setQuantity(goodsInfo.getQuantity() + 1);
                changed();
            }
        });
        v.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is removed here; the listener has to take the item out of the data and
                // reload.
                if (onCartListener != null) {
                    onCartListener.onDelete(goodsInfo);
                }
            }
        });
        return v;
    }

    private void changed() {
        // Redraws first so the checkboxes and numbers show the new state, then tells the page.
        notifyDataSetChanged();
        if (onCartListener != null) {
            onCartListener.onChanged();
        }
    }
}
