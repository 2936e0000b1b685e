/*
 * Supplies an expandable list of orders: each group is an OrderStoreInfo, and its children are the
 * goods stored in childrens under that group's order number. getGroupView and getChildView inflate
 * or reuse row views, fill them through holders and rebind click listeners. Status-driven buttons
 * hand confirm-receipt, pay, evaluate and delete to the DO callback set with setaDo, while the
 * detail, logistics and store-search taps open activities directly. Tapping a product area runs
 * GetGoodsList, a signed JSON request whose first result opens the product page. Every count and
 * lookup reads both groups and childrens, so the two must stay consistent with each other.
 */
package com.wellenix.main.activity.my.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.logistics.activity.LogisticsListActivity;
import com.wellenix.main.activity.my.order.activity.OrderDetailActivity;
import com.wellenix.main.activity.my.order.bean.OrderGoodsInfo;
import com.wellenix.main.activity.my.order.bean.OrderStoreInfo;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.activity.ShopDetailActivity;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.search.activity.SearchDActivity;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class OrderAdapter extends BaseExpandableListAdapter {
    /**
     * Orders shown as groups, in display order. Each element's getOrderNumber is its key into
     * childrens.
     */
    private List<OrderStoreInfo> groups;
    /**
     * Goods per order, keyed by the group's order number. Every group needs an entry here, because
     * child counts and child lookups read it without a null check.
     */
    private Map<String, List<OrderGoodsInfo>> childrens;
    /**
     * Activity used to inflate rows, load images and start every activity this adapter opens.
     */
    private Activity mcontext;

    public List<OrderStoreInfo> getGroups() {
        return groups;
    }

    /**
     * Only swaps the reference. The list shows the new data after a refresh such as
     * notifyDataSetChanged, and groups must keep matching keys in childrens.
     */
    public void setGroups(List<OrderStoreInfo> groups) {
        this.groups = groups;
    }

    public Map<String, List<OrderGoodsInfo>> getChildrens() {
        return childrens;
    }

    public void setChildrens(Map<String, List<OrderGoodsInfo>> childrens) {
        this.childrens = childrens;
    }

    public OrderAdapter(List<OrderStoreInfo> groups, Map<String, List<OrderGoodsInfo>> childrens, Activity mcontext) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
    }

    @Override
    public int getGroupCount() {
        return groups.size();//有几个父列表控件
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found through the group's order number, not its position. With groups [A,
        // B] and childrens {A: 3 goods}, position 0 yields 3.
        String groupId = groups.get(groupPosition).getOrderNumber();
        return childrens.get(groupId).size();//每个父列表中有几个子列表控件
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<OrderGoodsInfo> childs = childrens.get(groups.get(groupPosition).getOrderNumber());//利用父列表获取对应的子列表对象
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are bare positions, which is why hasStableIds returns false: the same id can name
        // different data after the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Rows are recycled. A fresh view gets a new holder stored as its tag, and a reused view
        // returns its stored holder, so views are looked up by id once per inflation.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        OrderStoreInfo group = (OrderStoreInfo) getGroup(groupPosition);
        groupViewHolder.storeName.setText(group.getNikeName());
        // The listener is set on every bind so that it captures this position's group rather than
        // the group the recycled view showed before.
        groupViewHolder.storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mcontext, SearchDActivity.class);
                // Opens store search with type 2, the shown nickname as ShopsName and the group's
                // pid as merchantId.
                intent.putExtra("type",2);
                intent.putExtra("ShopsName",group.getNikeName());
                intent.putExtra("merchantId",group.getPid());
                mcontext.startActivity(intent);
            }
        });

        groupViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_product, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final OrderGoodsInfo child = (OrderGoodsInfo) getChild(groupPosition, childPosition);
        // The image comes from the spec pictures when there are any, otherwise from the product
        // pictures. Both fields hold comma-separated entries and only the first is loaded; for
        // example, "a.jpg,b.jpg" loads "a.jpg".
        if (TextUtils.isEmpty(child.getSpecPicIds())) {
            String[] uri = child.getProductPicIds().split(",");
            // When the photopicker helper reports that this context cannot take an image, loading
            // is skipped and the view keeps whatever it last showed.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(childViewHolder.goodsImage.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                // The image is center-cropped with 20-pixel rounded corners, and error_bk serves
                // as both placeholder and failure image. thumbnail(0.1f) first shows a copy at a
                // tenth of the size.
                options.centerCrop().placeholder(R.mipmap.error_bk).transform(new RoundedCorners(20)).error(R.mipmap.error_bk);
                Glide.with(mcontext)
                        .load(uri[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(childViewHolder.goodsImage);
            }
        } else {
            String[] uri = child.getSpecPicIds().split(",");
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(childViewHolder.goodsImage.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                options.centerCrop().placeholder(R.mipmap.error_bk).transform(new RoundedCorners(20)).error(R.mipmap.error_bk);
                Glide.with(mcontext)
                        .load(uri[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(childViewHolder.goodsImage);
            }
        }
            // The ll1 total block shows only for goods flagged isIsshow, and its money text is set
            // only in that case.
            if (!child.isIsshow()) {
                childViewHolder.ll1.setVisibility(View.GONE);
            } else {
                childViewHolder.ll1.setVisibility(View.VISIBLE);
                childViewHolder.tvOrderMoney.setText(Tools.jftomoney(child.getAlltotalCent()) + "元");
            }
            // Each status "1" to "5" (labels 待付款, 待发货, 待收货, 待评价, 已评价) sets every action button and
            // the status text explicitly, because a recycled row still carries the previous row's
            // state. Any other status changes none of them. Pay shows only for "1",
            // confirm-receipt only for "3" and evaluate only for "4". Delete shows for "1", "4"
            // and "5", and logistics for "3", "4" and "5".
            if ("1".equals(child.getStatus())) {
                childViewHolder.tvDetelOrder.setVisibility(View.VISIBLE);
                childViewHolder.tvSeeLogistics.setVisibility(View.GONE);
                childViewHolder.tvSureReceiveGoods.setVisibility(View.GONE);
                childViewHolder.tvEvaluate.setVisibility(View.GONE);
                childViewHolder.tv_pay.setVisibility(View.VISIBLE);
                childViewHolder.rlActPayMoney.setVisibility(View.VISIBLE);
                childViewHolder.rlActUseVouchers.setVisibility(View.VISIBLE);
                childViewHolder.tvOrderStatus.setText("待付款");
            } else if ("2".equals(child.getStatus())) {
                childViewHolder.tvDetelOrder.setVisibility(View.GONE);
                childViewHolder.tvSureReceiveGoods.setVisibility(View.GONE);
                childViewHolder.tvSeeLogistics.setVisibility(View.GONE);
                childViewHolder.tvEvaluate.setVisibility(View.GONE);
                childViewHolder.tv_pay.setVisibility(View.GONE);
                childViewHolder.rlActPayMoney.setVisibility(View.VISIBLE);
                childViewHolder.rlActUseVouchers.setVisibility(View.VISIBLE);
                childViewHolder.tvOrderStatus.setText("待发货");
            } else if ("3".equals(child.getStatus())) {
                childViewHolder.tvDetelOrder.setVisibility(View.GONE);
                childViewHolder.tv_pay.setVisibility(View.GONE);
                childViewHolder.tvSeeLogistics.setVisibility(View.VISIBLE);
                childViewHolder.tvSureReceiveGoods.setVisibility(View.VISIBLE);
                childViewHolder.tvEvaluate.setVisibility(View.GONE);
                childViewHolder.rlActPayMoney.setVisibility(View.VISIBLE);
                childViewHolder.rlActUseVouchers.setVisibility(View.VISIBLE);
                childViewHolder.tvOrderStatus.setText("待收货");
            } else if ("4".equals(child.getStatus())) {
                childViewHolder.tvDetelOrder.setVisibility(View.VISIBLE);
                childViewHolder.tv_pay.setVisibility(View.GONE);
                childViewHolder.tvSeeLogistics.setVisibility(View.VISIBLE);
                childViewHolder.tvSureReceiveGoods.setVisibility(View.GONE);
                childViewHolder.tvEvaluate.setVisibility(View.VISIBLE);
                childViewHolder.rlActPayMoney.setVisibility(View.VISIBLE);
                childViewHolder.rlActUseVouchers.setVisibility(View.VISIBLE);
                childViewHolder.tvOrderStatus.setText("待评价");
            } else if ("5".equals(child.getStatus())) {
                childViewHolder.tvDetelOrder.setVisibility(View.VISIBLE);
                childViewHolder.tvSeeLogistics.setVisibility(View.VISIBLE);
                childViewHolder.tv_pay.setVisibility(View.GONE);
                childViewHolder.tvSureReceiveGoods.setVisibility(View.GONE);
                childViewHolder.tvEvaluate.setVisibility(View.GONE);
                childViewHolder.rlActPayMoney.setVisibility(View.VISIBLE);
                childViewHolder.rlActUseVouchers.setVisibility(View.VISIBLE);
                childViewHolder.tvOrderStatus.setText("已评价");
            }
            // Quantity shows as, for example, "x2". The price, cash paid and voucher amounts are
            // cent fields passed through Tools.jftomoney and suffixed with 元.
            childViewHolder.tvQuality.setText("x" + child.getQuantity());
            childViewHolder.tvShopTitle.setText(child.getProductDes());
            childViewHolder.tvSpecs.setText(child.getSpecDes());
            childViewHolder.tvMoney.setText(Tools.jftomoney(child.getPriceCent()) + "元");
            childViewHolder.tvActPayMoney.setText(Tools.jftomoney(child.getUsecashCent()) + "元");
            childViewHolder.tvActUseVouchers.setText(Tools.jftomoney(child.getVirtualCent()) + "元");
            // Like the group row, every listener is rebound on each call so that it captures the
            // current child and groupPosition.
            childViewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   Intent mintent= new Intent(mcontext, OrderDetailActivity.class);
                   // OrderDetailActivity receives the goods item as "data" and its whole group as
                   // "datagroup".
                   mintent.putExtra("data",child);
                   mintent.putExtra("datagroup",(Serializable) groups.get(groupPosition));
                   mcontext.startActivity(mintent);
                }
            });
            childViewHolder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the product up by id, asking for page 1 with a page size of "1"; only
                    // the first returned row is used.
                    GetGoodsList(child.getProductId(),1,"1");
                }
            });

            // Confirm-receipt and delete pass the group's order number, pay passes the child's
            // getOrderId, and evaluate passes the whole group. All four call aDo, which must be
            // set before these buttons are tapped.
            childViewHolder.tvSureReceiveGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDo.SureReceiveGoods(groups.get(groupPosition).getOrderNumber());
                }
            });

            childViewHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDo.Pay(child.getOrderId());
                }
            });
            childViewHolder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDo.Evaluate(groups.get(groupPosition));
                }
            });
            childViewHolder.tvSeeLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(mcontext, LogisticsListActivity.class);
                    intent.putExtra("data",child);
                    mcontext.startActivity(intent);
                }
            });
            childViewHolder.tvDetelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDo.delete(groups.get(groupPosition).getOrderNumber(),child.getStatus());
                }
            });

        return convertView;
    }

    // 获取商品列表
    private void GetGoodsList(final String productId, final int pageIndex, final String pageSize) {
        // Runs a list request through EasyHttpManager. The listener supplies the url, the JSON
        // body and the handling of the result, and returns null for both headers and form params.
        EasyHttpManager.getInstance().doHttpRequestlist(mcontext,new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listProducts;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                // The signature is computed over a flat map of page, rows, productId, token and
                // userid. The body nests the first three under "content" and puts token, userid
                // and sign at the top level, built from the same values. If signing throws, the
                // stack trace is printed and the body is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", ""+pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("productId", productId);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(mcontext).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(mcontext).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("page",""+pageIndex);
                jsonObject1.put("rows",pageSize);
                jsonObject1.put("productId", productId);
                jsonObject.put("content",jsonObject1);
                jsonObject.put("token",LoginManager.getLoginInfoSaveObject(mcontext).getToken());
                jsonObject.put("userid",LoginManager.getLoginInfoSaveObject(mcontext).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                // The response must be JSON with a boolean "status". When it is false, "msg" is
                // shown as a toast. When it is true, "body" is parsed as a second JSON string
                // holding "rows".
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);

                } else {
                    String body = JO.getString("body");
                    com.alibaba.fastjson.JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    JO1.getString("total");
                    // Empty or "[]" rows leave the screen unchanged. Otherwise the rows are parsed
                    // as ShopBean, and the first one opens ShopDetailActivity as "data".
                    if (!TextUtils.isEmpty(rows)&& !"[]".equals(rows)) {
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                        Intent intent = new Intent(mcontext,ShopDetailActivity.class);
                        intent.putExtra("data",ts.get(0));
                        mcontext.startActivity(intent);
                    }

                }

            }

            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
    /**
     * Receiver for order actions handled by the hosting screen. The adapter calls it from the
     * button listeners but never creates it.
     */
    DO aDo;

    public DO getaDo() {
        return aDo;
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
    }

    static class GroupViewHolder {
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.ll_)
        LinearLayout ll;
        @BindView(R.id.tv_reslut)
        TextView tvReslut;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * These ids must appear in item_order_product and in OrderAdapter$ChildViewHolder_ViewBinding,
     * whose constructor fills these fields and whose unbind clears them.
     */
    static class ChildViewHolder {
        @BindView(R.id.goods_image)
        ImageView goodsImage;
        @BindView(R.id.tv_shop_title)
        TextView tvShopTitle;
        @BindView(R.id.tv_specs)
        TextView tvSpecs;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_quality)
        TextView tvQuality;
        @BindView(R.id.tv_pay)
        TextView tv_pay;
        @BindView(R.id.ll_2)
        LinearLayout ll2;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.tv_act_useVouchers1)
        TextView tvActUseVouchers1;
        @BindView(R.id.tv_act_useVouchers)
        TextView tvActUseVouchers;
        @BindView(R.id.rl_act_useVouchers)
        RelativeLayout rlActUseVouchers;
        @BindView(R.id.tv_act_pay_money1)
        TextView tvActPayMoney1;
        @BindView(R.id.tv_act_pay_money)
        TextView tvActPayMoney;
        @BindView(R.id.rl_act_pay_money)
        RelativeLayout rlActPayMoney;
        @BindView(R.id.tv_order_money1)
        TextView tvOrderMoney1;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.rl_order_money)
        RelativeLayout rlOrderMoney;
        @BindView(R.id.tv_order_status1)
        TextView tvOrderStatus1;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.rl_order_status)
        RelativeLayout rlOrderStatus;
        @BindView(R.id.ll1)
        LinearLayout ll1;
        @BindView(R.id.tv_detel_order)
        TextView tvDetelOrder;
        @BindView(R.id.tv_see_logistics)
        TextView tvSeeLogistics;
        @BindView(R.id.tv_sure_receive_goods)
        TextView tvSureReceiveGoods;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps are handled only by the listeners set on views
        // inside each row.
        return false;
    }

    /**
     * Callbacks for order actions done by the hosting screen. Evaluate receives the group object
     * rather than an id string, and delete also receives the goods status as its second argument.
     */
    public interface DO {
        void SureReceiveGoods(String orderId);

        void Pay(String orderId);

        void Evaluate(OrderStoreInfo orderId);

        void delete(String orderId, String type);
    }
}
