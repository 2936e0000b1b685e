/*
 * Part of the stand-in of the estate's server (see StandInServer): the shop's buying side. My
 * delivery addresses ("receiveAddresses", at most one of them the default), my cart ("shopcarts":
 * a spec of a product in "products" and its quantity, listed by store), and orders ("orders", one
 * row per spec bought, grouped by store under an orderNumber) made from the cart or by buying one
 * product at once. Prices and vouchers come from the product and its spec (in cents); the vouchers
 * an order may use are capped by the buyer's voucher balance (couponCent). Paying by balance draws
 * on cashCent (which starts at zero) and leaves the orders to be shipped; a QR code, the bank's web
 * page or WeChat leave them unpaid, and nothing here marks them paid.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopCartRoutes implements Routes {
    private static final String CART = "webapi/proprietor/merchantShopcart/";
    private static final String ADDRESS = "webapi/proprietor/productType/";
    private static final String[] ADDRESS_FIELDS = {"contactor", "phone", "receiveAdress", "detailAdress"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 我的收货地址
        server.route(ADDRESS + "myReceiveProductInfo", request -> Reply.page(request, store.select("receiveAddresses", row -> mine(request, row, "userId"))));
        server.route(ADDRESS + "add", request -> {
            JSONObject row = new JSONObject(true);
            String problem = address(request, row);
            if (problem != null) {
                return Reply.fail(problem);
            }
            row.put("userId", request.user.getString("pid"));
            synchronized (store) {
                onlyDefault(store, request, row);
                store.insert("receiveAddresses", row);
            }
            return Reply.ok("添加成功");
        });
        server.route(ADDRESS + "edit", request -> {
            JSONObject row = store.find("receiveAddresses", "pid", request.str("pid"));
            if (row == null || !mine(request, row, "userId")) {
                return Reply.fail("地址不存在");
            }
            JSONObject changed = new JSONObject(true);
            String problem = address(request, changed);
            if (problem != null) {
                return Reply.fail(problem);
            }
            synchronized (store) {
                onlyDefault(store, request, changed);
                row.putAll(changed);
            }
            return Reply.ok("修改成功");
        });
        server.route(ADDRESS + "delete", request -> {
            JSONObject row = store.find("receiveAddresses", "pid", request.str("pid"));
            if (row == null || !mine(request, row, "userId")) {
                return Reply.fail("地址不存在");
            }
            store.delete("receiveAddresses", row.getString("pid"));
            return Reply.ok("删除成功");
        });

        // 加入购物车：同一规格再加时数量累加
        server.route(CART + "addMerchantShopcart", request -> {
            JSONObject[] found = spec(store, request.str("specId"));
            int quantity = number(request.str("quantity"));
            if (found == null) {
                return Reply.fail("商品不存在");
            }
            if (!onSale(found[0])) {
                return Reply.fail("该商品已被下架或删除");
            }
            if (quantity <= 0) {
                return Reply.fail("请选择数量");
            }
            synchronized (store) {
                List<JSONObject> same = store.select("shopcarts", row -> mine(request, row, "buyerId")
                        && row.getString("specId").equals(request.str("specId")));
                int total = quantity + (same.isEmpty() ? 0 : same.get(0).getIntValue("quantity"));
                if (total > number(found[1].getString("stockNum"))) {
                    return Reply.fail("库存不足");
                }
                JSONObject row = same.isEmpty() ? new JSONObject(true) : same.get(0);
                row.put("buyerId", request.user.getString("pid"));
                row.put("specId", found[1].getString("pid"));
                row.put("productId", found[0].getString("pid"));
                row.put("merchantId", found[0].getString("merchantId"));
                row.put("quantity", String.valueOf(total));
                for (String key : new String[]{"buyer", "phoneNumber", "buyAddress"}) {
                    row.put(key, request.str(key, ""));
                }
                if (same.isEmpty()) {
                    row.put("createTime", now());
                    store.insert("shopcarts", row);
                }
            }
            return Reply.ok("添加成功");
        });
        // 我的购物车，按店铺：店铺的商品在 newOrdersList 里
        server.route(CART + "listMerchantShopcart", request -> {
            Map<String, JSONObject> stores = new LinkedHashMap<>();
            Map<String, JSONArray> goods = new LinkedHashMap<>();
            for (JSONObject row : store.select("shopcarts", row -> mine(request, row, "buyerId"))) {
                JSONObject[] found = spec(store, row.getString("specId"));
                if (found == null) {
                    continue;
                }
                String merchantId = found[0].getString("merchantId");
                if (!stores.containsKey(merchantId)) {
                    JSONObject shop = new JSONObject(true);
                    shop.put("pid", merchantId);
                    shop.put("nikeName", found[0].getString("userName"));
                    shop.put("userPicIds", "");
                    stores.put(merchantId, shop);
                    goods.put(merchantId, new JSONArray());
                }
                goods.get(merchantId).add(goods(row, found));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, JSONObject> shop : stores.entrySet()) {
                shop.getValue().put("newOrdersList", goods.get(shop.getKey()).toJSONString());
                rows.add(shop.getValue());
            }
            return Reply.page(request, rows);
        });
        server.route(CART + "delMerchantShopcart", request -> {
            JSONObject row = store.find("shopcarts", "pid", request.str("pid"));
            if (row == null || !mine(request, row, "buyerId")) {
                return Reply.fail("购物车中没有该商品");
            }
            store.delete("shopcarts", row.getString("pid"));
            return Reply.ok("删除成功");
        });
        // 下单：catType 1 购物车里的商品（list 的 pid 为购物车记录），2 立即购买（list 给出规格）；3 付一笔未付的订单（OrderRoutes）
        server.route(CART + "submitShopingCar", request -> "3".equals(request.str("catType")) ? OrderRoutes.pay(store, request) : submit(store, request));
    }

    private static JSONObject submit(Store store, Request request) {
        String catType = request.str("catType", "");
        String payType = request.str("payType", "");
        if (!List.of("0", "1", "2", "3").contains(payType)) {
            return Reply.fail("请选择支付方式");
        }
        for (String key : new String[]{"buyer", "phoneNumber", "buyAddress"}) {
            if (request.str(key, "").trim().isEmpty()) {
                return Reply.fail("请选择收货地址");
            }
        }
        String listText = request.str("list", "");
        JSONArray list = listText.trim().startsWith("[") ? JSON.parseArray(listText) : new JSONArray();
        if (list.isEmpty() || !List.of("1", "2").contains(catType)) {
            return Reply.fail("请选择商品");
        }
        synchronized (store) {
            JSONObject user = request.user;
            List<JSONObject> orders = new ArrayList<>();
            List<String> cartRows = new ArrayList<>();
            long total = 0;
            long allowance = 0;
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                String specId = item.getString("specId");
                if ("1".equals(catType)) {
                    JSONObject cart = store.find("shopcarts", "pid", item.getString("pid"));
                    if (cart == null || !mine(request, cart, "buyerId")) {
                        return Reply.fail("购物车中没有该商品");
                    }
                    specId = cart.getString("specId");
                    cartRows.add(cart.getString("pid"));
                }
                JSONObject[] found = spec(store, specId);
                int quantity = item.getIntValue("quantity");
                if (found == null || !onSale(found[0])) {
                    return Reply.fail("该商品已被下架或删除");
                }
                if (quantity <= 0) {
                    return Reply.fail("请选择数量");
                }
                if (quantity > number(found[1].getString("stockNum"))) {
                    return Reply.fail("库存不足");
                }
                JSONObject order = new JSONObject(true);
                boolean promotion = "true".equals(found[0].getString("isPromotion"));
                long price = number(found[1].getString(promotion ? "promotionalPrice" : "platformPrice"));
                order.put("merchantId", found[0].getString("merchantId"));
                order.put("productId", found[0].getString("pid"));
                order.put("specId", found[1].getString("pid"));
                order.put("productDes", found[0].getString("productDes"));
                order.put("productPicIds", found[0].getString("productPicIds"));
                order.put("specDes", found[1].getString("specDes"));
                order.put("specPicIds", found[1].getString("specPicIds"));
                order.put("quantity", String.valueOf(quantity));
                order.put("priceCent", String.valueOf(price));
                order.put("totalCent", String.valueOf(price * quantity));
                order.put("allowance", number(found[0].getString(promotion ? "useVouchersCx" : "useVouchersPt")) * quantity);
                total += price * quantity;
                allowance += order.getLongValue("allowance");
                orders.add(order);
            }
            long vouchersLeft = Math.min(Math.min(allowance, user.getLongValue("couponCent")), total);
            long vouchers = vouchersLeft;
            long pay = total - vouchers;
            if ("0".equals(payType) && user.getLongValue("cashCent") < pay) {
                return Reply.fail("余额不足，请充值或其他方式支付");
            }
            String payNumber = store.newId();
            String time = String.valueOf(System.currentTimeMillis());
            Map<String, String> orderNumbers = new LinkedHashMap<>();
            for (JSONObject order : orders) {
                long use = Math.min(order.getLongValue("allowance"), vouchersLeft);
                vouchersLeft -= use;
                order.remove("allowance");
                order.put("virtualCent", String.valueOf(use));
                order.put("usecashCent", String.valueOf(order.getLongValue("totalCent") - use));
                order.put("orderNumber", orderNumbers.computeIfAbsent(order.getString("merchantId"),
                        k -> LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + store.newId()));
                order.put("payNumber", payNumber);
                order.put("buyerId", user.getString("pid"));
                for (String key : new String[]{"buyer", "phoneNumber", "buyAddress"}) {
                    order.put(key, request.str(key));
                }
                order.put("payType", payType);
                order.put("status", "0".equals(payType) ? "2" : "1");
                order.put("orderTime", time);
                store.insert("orders", order);
            }
            for (String pid : cartRows) {
                store.delete("shopcarts", pid);
            }
            if ("0".equals(payType)) {
                user.put("cashCent", String.valueOf(user.getLongValue("cashCent") - pay));
                user.put("couponCent", String.valueOf(user.getLongValue("couponCent") - vouchers));
                OrderRoutes.consumed(store, user.getString("pid"), orders);
                return Reply.ok("支付成功");
            }
            String amount = String.format("%d.%02d", pay / 100, pay % 100);
            JSONObject resultMap = new JSONObject(true);
            resultMap.put("pid", payNumber);
            if ("1".equals(payType)) {
                resultMap.put("displayCodeText", "standin-pay://" + payNumber + "?amount=" + amount);
            } else if ("2".equals(payType)) {
                resultMap.put("signData", "<html><head><meta charset=\"utf-8\"></head><body><h3>商城订单</h3><p>支付单号：" + payNumber
                        + "</p><p>金额：¥" + amount + "</p><p>状态：待支付</p></body></html>");
            } else {
                resultMap.put("prepayid", "wx" + payNumber);
                resultMap.put("packageValue", "Sign=WXPay");
                resultMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            }
            JSONObject reply = Reply.ok("订单已生成，请完成支付");
            reply.put("resultMap", resultMap);
            return reply;
        }
    }

    /** A cart row as the cart's goods read it: the spec's prices and vouchers, the product and its store. */
    private static JSONObject goods(JSONObject row, JSONObject[] found) {
        JSONObject goods = new JSONObject(true);
        goods.put("pid", row.getString("pid"));
        goods.put("specId", found[1].getString("pid"));
        goods.put("productId", found[0].getString("pid"));
        goods.put("merchantId", found[0].getString("merchantId"));
        goods.put("nikeName", found[0].getString("userName"));
        goods.put("productDes", found[0].getString("productDes"));
        goods.put("productPicIds", found[0].getString("productPicIds"));
        goods.put("specDes", found[1].getString("specDes"));
        goods.put("specPicIds", found[1].getString("specPicIds"));
        goods.put("stockNum", found[1].getString("stockNum"));
        goods.put("isPromotion", found[0].getString("isPromotion"));
        goods.put("marketPrice", number(found[0].getString("marketPrice")));
        goods.put("platformPrice", number(found[1].getString("platformPrice")));
        goods.put("promotionalPrice", number(found[1].getString("promotionalPrice")));
        goods.put("useVouchersPt", number(found[0].getString("useVouchersPt")));
        goods.put("useVouchersCx", number(found[0].getString("useVouchersCx")));
        goods.put("quantity", row.getIntValue("quantity"));
        for (String key : new String[]{"buyerId", "buyer", "phoneNumber", "buyAddress"}) {
            goods.put(key, row.getString(key));
        }
        return goods;
    }

    /** The product and the spec with this id (the specs are the product's productDetail), or null. */
    private static JSONObject[] spec(Store store, String specId) {
        for (JSONObject product : store.select("products", row -> true)) {
            String detail = product.getString("productDetail");
            if (detail == null || !detail.trim().startsWith("[")) {
                continue;
            }
            for (Object spec : JSON.parseArray(detail)) {
                if (((JSONObject) spec).getString("pid").equals(specId)) {
                    return new JSONObject[]{product, (JSONObject) spec};
                }
            }
        }
        return null;
    }

    private static boolean onSale(JSONObject product) {
        return !"false".equals(product.getString("isOnSale")) && !"false".equals(product.getString("flag"))
                && !"false".equals(product.getString("isConfine"));
    }

    /** The address fields from the request into row; null when fine, else what is wrong. */
    private static String address(Request request, JSONObject row) {
        for (String key : ADDRESS_FIELDS) {
            if (request.str(key, "").trim().isEmpty()) {
                return "请填写完整的收货信息";
            }
            row.put(key, request.str(key));
        }
        row.put("isDefault", "true".equals(request.str("isDefault")) ? "true" : "false");
        return null;
    }

    /** A new default address takes the flag from the user's others. */
    private static void onlyDefault(Store store, Request request, JSONObject row) {
        if ("true".equals(row.getString("isDefault"))) {
            for (JSONObject other : store.select("receiveAddresses", r -> mine(request, r, "userId"))) {
                other.put("isDefault", "false");
            }
        }
    }

    private static boolean mine(Request request, JSONObject row, String owner) {
        return request.user.getString("pid").equals(row.getString(owner));
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
