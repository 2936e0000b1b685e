/*
 * Backs an ExpandableListView for order details. Groups come from a list of store orders, and each
 * group's children are looked up in a map by that store order's number. Both row types inflate a
 * layout only when none is recycled, and they send clicks to the hosting Activity, which must
 * therefore implement View.OnClickListener. Child rows load the first picture with Glide, format
 * cent amounts through Tools.jftomoney, and show the total block only for items whose isshow flag
 * is set.
 */
package com.wellenix.main.activity.my.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.order.bean.OrderGoodsInfo;
import com.wellenix.main.activity.my.order.bean.OrderStoreInfo;

import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

/**
 * 订单详情里的商品：组为店铺（店铺名），子项为该店铺订单的商品（按订单号取）；最后一件显示合计。
 * 点店铺名（store_name）和点商品（ll_）交给界面的 onClick 处理。
 */
public class OrderDetailAdapter extends BaseExpandableListAdapter {
    private List<OrderStoreInfo> groups;
    /**
     * Keyed by each group's order number. Every group in groups needs an entry here, because the
     * child count and the child lookup both go through that key.
     */
    private Map<String, List<OrderGoodsInfo>> childrens;
    /**
     * Must implement View.OnClickListener, since both row types cast it to one.
     */
    private Activity mcontext;

    public OrderDetailAdapter(List<OrderStoreInfo> groups, Map<String, List<OrderGoodsInfo>> childrens, Activity mcontext) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the map on every call, so changes to the map appear after notifyDataSetChanged.
        return childrens.get(groups.get(groupPosition).getOrderNumber()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrens.get(groups.get(groupPosition).getOrderNumber()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, so they are not stable; returning false tells the list not to
        // rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_group, null);
        }
        TextView storeName = convertView.findViewById(R.id.store_name);
        storeName.setText(((OrderStoreInfo) getGroup(groupPosition)).getNikeName());
        // The same listener is set on every store name. Nothing here tags the view with its group
        // position.
        storeName.setOnClickListener((View.OnClickListener) mcontext);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_detail_goods, null);
        }
        OrderGoodsInfo child = (OrderGoodsInfo) getChild(groupPosition, childPosition);
        // Spec pictures take priority over product pictures. For "a,b" only a is loaded, and a
        // null value loads "", so the placeholder or error image shows instead.
        String pictures = TextUtils.isEmpty(child.getSpecPicIds()) ? child.getProductPicIds() : child.getSpecPicIds();
        ImageView goodsImage = convertView.findViewById(R.id.goods_image);
        // The load is skipped when the context cannot load images. A recycled row then keeps the
        // image it showed before.
        if (AndroidLifecycleUtils.canLoadImage(goodsImage.getContext())) {
            RequestOptions options = new RequestOptions();
            // centerCrop fills the view first, then RoundedCorners(20) rounds the corners by 20
            // px.
            options.centerCrop().placeholder(R.mipmap.error_bk).transform(new RoundedCorners(20)).error(R.mipmap.error_bk);
            Glide.with(mcontext).load(pictures == null ? "" : pictures.split(",")[0]).apply(options).into(goodsImage);
        }
        text(convertView, R.id.tv_shop_title, child.getProductDes());
        text(convertView, R.id.tv_specs, child.getSpecDes());
        // Cent strings go through Tools.jftomoney, and the unit is appended here.
        text(convertView, R.id.tv_money, Tools.jftomoney(child.getPriceCent()) + "元");
        // A quantity of "3" shows as x3.
        text(convertView, R.id.tv_quality, "x" + child.getQuantity());
        text(convertView, R.id.tv_act_useVouchers, Tools.jftomoney(child.getVirtualCent()) + "元");
        text(convertView, R.id.tv_act_pay_money, Tools.jftomoney(child.getUsecashCent()) + "元");
        // Visibility is set on every bind, so a recycled row that showed a total hides it again.
        // The total text is only written when the block is visible.
        convertView.findViewById(R.id.ll1).setVisibility(child.isIsshow() ? View.VISIBLE : View.GONE);
        if (child.isIsshow()) {
            text(convertView, R.id.tv_order_money, Tools.jftomoney(child.getAlltotalCent()) + "元");
        }
        // Item clicks go to the Activity; the listener gets no position from here.
        convertView.findViewById(R.id.ll_).setOnClickListener((View.OnClickListener) mcontext);
        return convertView;
    }

    /**
     * Assumes the view with this id is a TextView in the row.
     */
    private static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows cannot be selected, so clicks reach only the views that have listeners.
        return false;
    }
}
