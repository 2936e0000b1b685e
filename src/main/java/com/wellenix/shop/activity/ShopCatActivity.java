/*
 * Shows the shopping cart as a list of stores with their goods, keeps a running total of the
 * chosen goods, and sends the chosen goods on to the order page. bindData builds the adapter over
 * the shared storeInfos list, and getDataList fills that list from the server. The adapter reports
 * changes through OnCartListener: a tick or quantity change recomputes the total, and a delete
 * asks for confirmation first and then calls delete. A successful delete, or the
 * "Event_getShopCat" event posted after an order is placed, reloads the whole list.
 */
package com.wellenix.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.StoreAdapter;
import com.wellenix.shop.bean.GoodsInfo;
import com.wellenix.shop.bean.StoreInfo;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 描述: 购物车：按店铺列出加入的商品，勾选、改数量、删除，合计勾选的金额，结算时去下单
 */
public class ShopCatActivity extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_cat)
    ListView lvCat;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.bt_buy)
    Button btBuy;

    /**
     * The adapter is built on this exact list object, so loads clear and refill it in place rather
     * than replacing it; a new list here would leave the adapter showing stale rows.
     */
    private List<StoreInfo> storeInfos = new ArrayList<>();
    private StoreAdapter storeAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_shop_cat;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btBuy.setOnClickListener(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("购物车");
        // The adapter keeps a reference to storeInfos, and its getChosen() is the only source
        // showTotal and the buy button read from.
        storeAdapter = new StoreAdapter(this, storeInfos);
        storeAdapter.setOnCartListener(new StoreAdapter.OnCartListener() {
            @Override
            public void onChanged() {
                showTotal();
            }

            @Override
            public void onDelete(final GoodsInfo goodsInfo) {
                // The delete request is sent only from the dialog's del callback, so closing the
                // dialog leaves the cart unchanged.
                Tools.GetDialog(ShopCatActivity.this, new Tools.Do() {
                    @Override
                    public void del() {
                        delete(goodsInfo.getPid());
                    }
                });
            }
        });
        lvCat.setAdapter(storeAdapter);
        // Called before any data arrives so the footer reads a zero total and "结算(0)" instead of
        // the layout's placeholder text.
        showTotal();
        getDataList();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.bt_buy) {
            // The chosen goods are copied into an ArrayList so they travel as one Serializable
            // extra. ShopCatBuyActivity reads them back from "data", and catType 1 makes it take
            // the cart branch.
            ArrayList<GoodsInfo> chosen = new ArrayList<>(storeAdapter.getChosen());
            // A checkout with nothing ticked stops here, so the order page never receives an empty
            // list.
            if (chosen.isEmpty()) {
                ToastUtils.showShort("请选择商品");
                return;
            }
            Intent intent = new Intent(this, ShopCatBuyActivity.class);
            intent.putExtra("catType", 1);
            intent.putExtra("data", chosen);
            startActivity(intent);
        }
    }

    /**
     * 下单后购物车里的商品已去掉，重新加载
     */
    @Subscriber(tag = "Event_getShopCat")
    public void refresh(String s) {
        // ShopCatBuyActivity posts this tag after an order succeeds. Reloading then drops the
        // ordered goods, and the event string is not used.
        getDataList();
    }

    /**
     * Adds up unit price times quantity over the chosen goods only, in cents. For example, chosen
     * items at 1250×2 and 300×1 give a total of 2800 and a count of 3, so the button reads
     * "结算(3)".
     */
    private void showTotal() {
        int total = 0;
        int num = 0;
        for (GoodsInfo goodsInfo : storeAdapter.getChosen()) {
            total += StoreAdapter.price(goodsInfo) * goodsInfo.getQuantity();
            num += goodsInfo.getQuantity();
        }
        tvTotal.setText("合计：￥" + Tools.jftomoney("" + total));
        btBuy.setText("结算(" + num + ")");
    }

    private void getDataList() {
        // Asks for page 1 with up to 1000 rows, so a cart is always loaded in one request with no
        // paging.
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listMerchantShopcart;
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
                // If signing throws, sign stays empty and the request is still sent with it.
                String sign = "";
                // The signed map holds the same values as the content fields plus token and
                // userid. A field added to the body should also be added here.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "1");
                maptest.put("rows", "1000");
                maptest.put("buyerId", getUserId(ShopCatActivity.this));
                maptest.put("token", getToken_2(ShopCatActivity.this));
                maptest.put("userid", getUserId(ShopCatActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "1000");
                jsonObject1.put("buyerId", getUserId(ShopCatActivity.this));
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopCatActivity.this));
                jsonObject.put("userid", getUserId(ShopCatActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                // When status is false, the current list is left as it was and only the server
                // message is shown.
                if (!JO.getBoolean("status")) {
                    ToastUtils.showShort(JO.getString("msg"));
                    return;
                }
                String rows = JSON.parseObject(JO.getString("body")).getString("rows");
                // The list is cleared before refilling, so an empty or missing rows value leaves
                // the cart empty rather than keeping the old stores.
                storeInfos.clear();
                if (!TextUtils.isEmpty(rows)) {
                    storeInfos.addAll(JSONArray.parseArray(rows, StoreInfo.class));
                }
                storeAdapter.notifyDataSetChanged();
                // The empty hint follows the store count, not the goods count.
                tvEmpty.setVisibility(storeInfos.isEmpty() ? View.VISIBLE : View.GONE);
                showTotal();
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Sends the cart record's pid. The list is reloaded from the server rather than the item being
     * removed locally.
     */
    private void delete(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.delMerchantShopcart;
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
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("pid", pid);
                maptest.put("token", getToken_2(ShopCatActivity.this));
                maptest.put("userid", getUserId(ShopCatActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopCatActivity.this));
                jsonObject.put("userid", getUserId(ShopCatActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                ToastUtils.showShort(JO.getString("msg"));
                // The server message is shown whatever the outcome, but the list is reloaded only
                // when status is true.
                if (JO.getBoolean("status")) {
                    getDataList();
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
