/*
 * Fills each product row of a shop list built on the com.androidkun BaseAdapter with the
 * item_shop_list layout, through convert called once per row with its holder and ShopBean. Each
 * row uses either the promotion display or the regular display. The promotion display has a tagged
 * title, a struck-through platform price, the promotional price and the promotion voucher amount.
 * The regular display shows the platform price in the same price slot. Clicks on the row container
 * go to the listener set through setSetonItemClick. getSubString styles the first four characters
 * of the promotion title.
 */
package com.wellenix.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.adapter.BaseAdapter;
import com.androidkun.adapter.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.bean.ShopBean;

import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class ShopSeeListAdapter extends BaseAdapter {

    Context context;
    /**
     * Receives row clicks; the click handler calls it without a null check, so it must be set
     * before any row can be clicked.
     */
    SetonItemClick setonItemClick;

    public void setSetonItemClick(SetonItemClick setonItemClick) {
        this.setonItemClick = setonItemClick;
    }

    public interface SetonItemClick {
        void onItemClick(int position);
    }

    public ShopSeeListAdapter(Context context, List<ShopBean> datas) {
        super(context, R.layout.item_shop_list, datas);
        this.context = context;
    }

    @Override
    public void convert(final ViewHolder holder, Object t) {
        // Every item in the data list must be a ShopBean, or this cast throws.
        final ShopBean listBean = (ShopBean) t;
        TextView tvUseVouchers = (TextView) holder.getView(R.id.tv_useVouchers);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvMarketPrice1 = (TextView) holder.getView(R.id.marketPrice1);
        TextView tvMarketPrice = (TextView) holder.getView(R.id.marketPrice);
        LinearLayout llMarketPrice = (LinearLayout) holder.getView(R.id.ll_marketPrice);
        TextView tvPlatformPrice1 = (TextView) holder.getView(R.id.platformPrice1);
        TextView tvPlatformPrice = (TextView) holder.getView(R.id.platformPrice);
        LinearLayout llPlatformPrice = (LinearLayout) holder.getView(R.id.ll_platformPrice);
        TextView tvPromotionalPrice = (TextView) holder.getView(R.id.tv_promotionalPrice);
        TextView tvRegion = (TextView) holder.getView(R.id.tv_region);
        LinearLayout llPromotionalPrice = (LinearLayout) holder.getView(R.id.ll_promotionalPrice);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_);
        String productDes = listBean.getProductDes();
        tvMarketPrice.setText("￥" + Tools.jftomoney(listBean.getMarketPrice()));
        // setFlags replaces the paint's whole flag set instead of adding to it.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the exact string "true" selects promotion, so null counts as regular here, while
        // ShopCatBuyAdapter treats null as promotional.
        if ("true".equals(listBean.getIsPromotion())){
            // The prefix 【促销】 is exactly four characters, which is the range getSubString
            // highlights.
            tvTitle.setText(getSubString("【促销】" + productDes));
            tvPlatformPrice.setText("￥" + Tools.jftomoney(listBean.getPlatformPrice()));
            tvPlatformPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            llPlatformPrice.setVisibility(View.VISIBLE);
            // An empty price clears the earlier text of the recycled view.
            if (!TextUtils.isEmpty(listBean.getPromotionalPrice())){
                tvPromotionalPrice.setText("￥" + Tools.jftomoney(listBean.getPromotionalPrice()));
            } else {
                tvPromotionalPrice.setText("");
            }
             tvUseVouchers.setText("代金券抵扣" + Tools.jftomoney(listBean.getUseVouchersCx()) + "元");
        }else{
            tvTitle.setText(productDes);
            // The struck platform line is hidden, and the platform price moves into the
            // promotional-price slot below.
            llPlatformPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(listBean.getPlatformPrice())){
                tvPromotionalPrice.setText("￥" + Tools.jftomoney(listBean.getPlatformPrice()));
            } else {
                tvPromotionalPrice.setText("");
            }
            tvUseVouchers.setText("代金券抵扣" + Tools.jftomoney(listBean.getUseVouchersPt()) + "元");
        }
        tvRegion.setText(listBean.getProductSales()+"人付款");

        ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
        LinearLayout ll_ = (LinearLayout) holder.getView(R.id.ll_);
        // A new listener is attached on every bind, and the position is read when the row is
        // clicked rather than when it is bound.
        ll_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        setonItemClick.onItemClick(holder.getAdapterPosition());
            }
        });

        if (!TextUtils.isEmpty(listBean.getProductPicIds())){
            String[] urls = listBean.getProductPicIds().split(",");
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivImage.getContext());
            if (canLoadImage) {
                // A list that starts with a comma, such as ",b.jpg", yields an empty first URL,
                // which is skipped.
                if (!TextUtils.isEmpty(urls[0])) {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
                    Glide.with(context).load(urls[0]).apply(options).thumbnail(0.1f).into(ivImage);
                }
            }
        } else {
            // Any pending load into the reused image view is cancelled before the placeholder is
            // set, so an image meant for an earlier row does not appear here later.
            Glide.with(context).clear(ivImage);
            ivImage.setImageResource(R.mipmap.error_bk);
        }

    }



    /*
   * 将前四个字符设置为高亮样式
   * */
    public SpannableStringBuilder getSubString(String s) {

        // The span runs from 0 to 4, so s must be at least four characters long or setSpan throws.
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        ClickableSpan clickableSpan = new ClickableSpan() {

            // Clicks do nothing; the span is used only for its drawing style.
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The color and size are read from resources each time the span is drawn.
                ds.setColor(context.getResources().getColor(R.color.yellowof));
                ds.setTextSize(context.getResources().getDimension(R.dimen.title));
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };
        // With exclusive bounds, text inserted at either edge of the first four characters does
        // not take the style.
        style.setSpan(clickableSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


}
