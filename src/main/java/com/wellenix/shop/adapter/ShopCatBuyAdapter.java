/*
 * Shows ordered goods in a ListView-style adapter and groups them under a title bar each time the
 * nickname value changes from one item to the next. The constructor and setList scan the list and
 * record the positions where a new group starts. getItemViewType consults those positions, and
 * getView shows the title only at group starts. getView then fills the price, voucher and total
 * fields from either the regular or the promotional prices, each multiplied by quantity. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.wellenix.shop.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class ShopCatBuyAdapter extends BaseAdapter {
    // 子项数目
    private static final int TYPE_ITEM_COUNT = 2;
    /**
     * Items shown by the adapter; the list passed in is stored as given, not copied.
     */
    List<GoodsInfo> list;
    /**
     * Ascending indexes of items that start a new nickname group.
     */
    List<Integer> lists;
    // 头部控件资源
    public static final int TYPE_HEAD = 0;
    // 正常条目资源
    public static final int TYPE_NORMAL = 1;


    LayoutInflater mInflater;
    Context context;

    public ShopCatBuyAdapter(Context context, List<GoodsInfo> results) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = results;
        lists = new ArrayList<>();
        // Starting from "" makes position 0 a group start unless its name is also "". A null name
        // there starts a group as well.
        String cType = "";
        // Only neighbouring items are compared: names A, A, B, A give group starts 0, 2 and 3, so
        // a name that returns later opens a second group.
        for (int k = 0; k < results.size(); k++) {
            if (!TextUtils.equals(cType, results.get(k).getNikeName())) {
                lists.add(k);
                cType = results.get(k).getNikeName();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_ITEM_COUNT;
    }


    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NORMAL;
        // The position list is searched linearly on each call, and getView calls this once per
        // row.
        if (lists.contains(position)) {
            type = TYPE_HEAD;
        }
        return type;
    }

    /**
     * Rebuilds the group starts exactly as the constructor does; it does not itself tell the list
     * view that the data changed.
     */
    public void setList(List<GoodsInfo> results) {
        this.list = results;
        lists = new ArrayList<>();
        String cType = "";
        for (int k = 0; k < results.size() ;k++) {
            if (!TextUtils.equals(cType, results.get(k).getNikeName())) {
                lists.add(k);
                cType = results.get(k).getNikeName();
            }
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int p, View v, ViewGroup g) {
        ViewHolder h = null;
        if (v == null) {
            // The row is inflated without a parent, and its holder is stored in the tag for reuse.
            v = mInflater.inflate(R.layout.item_shopcat_buy, null);
            h = new ViewHolder(v);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }


        GoodsInfo results = list.get(p);
        int type = getItemViewType(p);
        switch (type) {
            case TYPE_HEAD:
                // Each branch sets the title visibility explicitly because a reused row may still
                // carry the state it had for an earlier position.
                h.llTitle.setVisibility(View.VISIBLE);
                h.tvTitle.setText(list.get(p).getNikeName());
                break;
            case TYPE_NORMAL:
                h.llTitle.setVisibility(View.GONE);
                break;
        }
        h.goodsName.setText(results.getProductDes());
        // Only the exact string "false" picks regular prices; null or any other value falls
        // through to promotional prices.
        if ("false".equals(results.getIsPromotion())) {
            h.goodsPrice.setText("￥" + Tools.jftomoney("" + results.getPlatformPrice()));

            // Multiplication runs before string concatenation, so a voucher of 200 with quantity 3
            // becomes the text "600" before conversion.
            h.tvUseVouchers.setText("￥" +Tools.jftomoney("" + results.getUseVouchersPt() * results.getQuantity())+"元");

            // The total is the unit price times quantity, for example 500 × 2 passed on as "1000".
            h.payMoney.setText("￥" + Tools.jftomoney(""+(results.getPlatformPrice() * results.getQuantity()))+"元");
        } else {
            h.goodsPrice.setText("￥" + Tools.jftomoney("" + results.getPromotionalPrice()));

            h.tvUseVouchers.setText("￥" +Tools.jftomoney("" + results.getUseVouchersCx() * results.getQuantity())+"元");

            h.payMoney.setText("￥" +  Tools.jftomoney(""+(results.getPromotionalPrice() * results.getQuantity()))+"元");

        }


        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(h.goodsImage.getContext());
        if (!TextUtils.isEmpty(results.getSpecPicIds())) {
            // Only the first entry of the comma-separated picture list is loaded.
            String[] urls = results.getSpecPicIds().split(",");
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                options.centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
                Glide.with(context).load(urls[0]).apply(options).thumbnail(0.1f).into(h.goodsImage);
            }
        }

        h.goodsSize.setText(results.getSpecDes());
        SpannableString spanStr = new SpannableString("￥" +  Tools.jftomoney(""+results.getMarketPrice()));
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // The strikethrough covers the whole market-price text, because length - 1 + 1 equals
        // length.
        spanStr.setSpan(strikethroughSpan, 0, spanStr.length() - 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (h.goodsPrimePrice.length() > 0) {
        h.goodsPrimePrice.setText("");
        }
        h.goodsPrimePrice.setText(spanStr);

        h.goodsBuyNum.setText("x" + results.getQuantity());


        return v;
    }

    /**
     * Row widgets that are filled by ButterKnife.bind through the matching binding class.
     */
    static class ViewHolder {
        @BindView(com.winterpei.R.id.line1)
        View line1;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.goods_image)
        ImageView goodsImage;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_size)
        TextView goodsSize;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.goods_prime_price)
        TextView goodsPrimePrice;
        @BindView(R.id.goods_buyNum)
        TextView goodsBuyNum;
        @BindView(R.id.goods_data)
        RelativeLayout goodsData;
        @BindView(R.id.tv_useVouchers1)
        TextView tvUseVouchers1;
        @BindView(R.id.tv_useVouchers)
        TextView tvUseVouchers;
        @BindView(R.id.pay_money1)
        TextView payMoney1;
        @BindView(R.id.pay_money)
        TextView payMoney;
        @BindView(R.id.rl_way)
        RelativeLayout rlWay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
