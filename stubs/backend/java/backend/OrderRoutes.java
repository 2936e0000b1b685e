/*
 * Part of the stand-in of the estate's server (see StandInServer): my shop orders once they are made
 * ("orders", written by ShopCartRoutes.submitShopingCar: one row a spec, an orderNumber a store, a
 * payNumber a submit), listed by store order as the order list reads them; confirming receipt,
 * deleting, rating the goods (the comments join "productComments"), complaining about a merchant;
 * paying an unpaid submit again (catType 3), the cash recharge ("recharges") and my balances
 * (queryMyInfo); and, standing in for the courier's query service, the tracking of a shipment
 * ("expressTracks"). Paying by balance draws on cashCent, which starts at zero; a QR code, the bank's
 * page or WeChat leave a payment unpaid (a recharge until a test calls markRechargePaid).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderRoutes implements Routes {
    private static final String ORDER = "webapi/proprietor/order/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 我的订单（可按状态），按店铺订单分组，新的在前；商品在 newOrdersList 里
        server.route(ORDER + "ownerOrdersList", request -> {
            String status = request.str("status", "");
            List<JSONObject> rows = store.select("orders", row -> mine(request, row) && (status.isEmpty() || status.equals(row.getString("status"))));
            rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("orderTime")).reversed());
            Map<String, JSONArray> goods = new LinkedHashMap<>();
            for (JSONObject row : rows) {
                JSONObject item = (JSONObject) row.clone();
                item.put("productPicIds", ShopRoutes.urls(server, row.getString("productPicIds")));
                item.put("specPicIds", ShopRoutes.urls(server, row.getString("specPicIds")));
                item.put("orderId", row.getString("payNumber"));
                item.put("orderType", row.getString("payType"));
                goods.computeIfAbsent(row.getString("orderNumber"), k -> new JSONArray()).add(item);
            }
            List<JSONObject> orders = new ArrayList<>();
            for (Map.Entry<String, JSONArray> order : goods.entrySet()) {
                String merchantId = order.getValue().getJSONObject(0).getString("merchantId");
                JSONObject product = store.find("products", "merchantId", merchantId);
                JSONObject group = new JSONObject(true);
                group.put("pid", merchantId);
                group.put("nikeName", product == null ? "" : product.getString("userName"));
                group.put("phone", product == null ? "" : product.getString("phoneNumber"));
                group.put("userPicIds", "");
                group.put("orderNumber", order.getKey());
                group.put("newOrdersList", order.getValue().toJSONString());
                orders.add(group);
            }
            JSONObject reply = Reply.page(request, orders);
            reply.putAll(JSON.parseObject(reply.getString("body"))); // the order list reads rows and total at the top
            return reply;
        });
        // 确认收货：待收货（3）的店铺订单变为待评价（4）
        server.route(ORDER + "receiptMerchantOrders", request -> {
            List<JSONObject> rows = order(store, request);
            if (rows.isEmpty()) {
                return Reply.fail("订单不存在");
            }
            synchronized (store) {
                if (rows.stream().anyMatch(row -> !"3".equals(row.getString("status")))) {
                    return Reply.fail("该订单不在待收货状态");
                }
                rows.forEach(row -> row.put("status", "4"));
            }
            return Reply.ok("确认收货成功");
        });
        // 删除店铺订单里处于所给状态的商品
        server.route(ORDER + "deleteMerchantOrders", request -> {
            List<JSONObject> rows = order(store, request);
            rows.removeIf(row -> !row.getString("status").equals(request.str("status")));
            if (rows.isEmpty()) {
                return Reply.fail("订单不存在");
            }
            rows.forEach(row -> store.delete("orders", row.getString("pid")));
            return Reply.ok("删除成功");
        });
        // 评价：待评价（4）的店铺订单，每件商品一条评价，之后为已评价（5）
        server.route("webapi/proprietor/productComment/commentsProduct", request -> {
            List<JSONObject> rows = order(store, request);
            String text = request.str("orderComments", "");
            JSONArray comments = text.trim().startsWith("[") ? JSON.parseArray(text) : new JSONArray();
            if (rows.isEmpty()) {
                return Reply.fail("订单不存在");
            }
            if (comments.isEmpty()) {
                return Reply.fail("请评价商品");
            }
            synchronized (store) {
                if (rows.stream().anyMatch(row -> !"4".equals(row.getString("status")))) {
                    return Reply.fail("该订单不在待评价状态");
                }
                for (int i = 0; i < comments.size(); i++) {
                    JSONObject comment = comments.getJSONObject(i);
                    JSONObject row = new JSONObject(true);
                    row.put("productId", comment.getString("productId"));
                    row.put("orderId", comment.getString("orderId"));
                    row.put("commentor", request.user.getString("nikeName"));
                    row.put("headImgUrl", request.user.getString("headImgUrl"));
                    row.put("content", comment.getString("content"));
                    row.put("star", comment.getString("star"));
                    row.put("picIds", comment.getString("picIds"));
                    row.put("commentTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                    store.insert("productComments", row);
                }
                rows.forEach(row -> row.put("status", "5"));
            }
            return Reply.ok("评价成功");
        });
        // 投诉商家
        server.route("webapi/proprietor/complaint/complaint", request -> {
            if (request.str("content", "").trim().isEmpty()) {
                return Reply.fail("请填写投诉内容");
            }
            JSONObject row = new JSONObject(true);
            row.put("complainantId", request.user.getString("pid"));
            for (String key : new String[]{"content", "imgIds", "respondent", "respondentId", "respondentTel"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("complaintTime", String.valueOf(System.currentTimeMillis()));
            store.insert("merchantComplaints", row);
            return Reply.ok("投诉成功");
        });
        // 我的信息：余额（cashCent）、代金券、头像、昵称
        server.route("webapi/proprietor/my/queryMyInfo", request -> {
            JSONObject body = (JSONObject) request.user.clone();
            body.remove("password");
            return Reply.ok("查询成功", body);
        });
        // 现金充值（表单，只带 userid）：生成待付的充值单，交给所选的支付渠道
        server.openRoute("user/recharge", request -> {
            JSONObject user = store.find("users", "pid", request.str("userid"));
            long cents = number(request.str("usecashCent"));
            String payType = request.str("payType", "");
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            if (cents <= 0) {
                return Reply.fail("请输入充值金额");
            }
            if (!List.of("1", "2", "3").contains(payType)) {
                return Reply.fail("请选择支付方式");
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", user.getString("pid"));
            row.put("usecashCent", String.valueOf(cents));
            row.put("payType", payType);
            row.put("paid", "false");
            row.put("createTime", String.valueOf(System.currentTimeMillis()));
            store.insert("recharges", row);
            return channel(payType, row.getString("pid"), cents, "现金充值", "充值单已生成，请完成支付");
        });
        // 快递查询（快递100 实时查询的替身）：param 为 {"com","num"}，轨迹新的在前
        server.openRoute("poll/query.do", request -> {
            // Only param is read here, and the customer and sign fields go unchecked; Kuaidi100's
            // real-time query also takes customer and sign and refuses a request whose sign does
            // not match.
            JSONObject param = JSON.parseObject(request.str("param", "{}"));
            List<JSONObject> tracks = store.select("expressTracks", row -> row.getString("com").equals(param.getString("com"))
                    && row.getString("num").equals(param.getString("num")));
            JSONObject reply = new JSONObject(true);
            if (tracks.isEmpty()) {
                reply.put("result", false);
                reply.put("returnCode", "500");
                reply.put("message", "查询无结果，请隔段时间再查");
                return reply;
            }
            tracks.sort(Comparator.comparing((JSONObject row) -> row.getString("time")).reversed());
            JSONArray data = new JSONArray();
            for (JSONObject track : tracks) {
                JSONObject item = new JSONObject(true);
                item.put("time", track.getString("time"));
                item.put("ftime", track.getString("time"));
                item.put("context", track.getString("context"));
                data.add(item);
            }
            // Kuaidi100's success reply also carries state, the shipment's stage, and ischeck,
            // whether it has been signed for; this stub leaves both out, so code that reads them
            // gets null here.
            reply.put("message", "ok");
            reply.put("status", "200");
            reply.put("com", param.getString("com"));
            reply.put("nu", param.getString("num"));
            reply.put("data", data);
            return reply;
        });
    }

    /** 付一笔未付的下单（pid 为付款单号）：余额够时立即付清，其他方式交给支付渠道、仍待付款。 */
    static JSONObject pay(Store store, Request request) {
        String payType = request.str("payType", "");
        if (!List.of("0", "1", "2", "3").contains(payType)) {
            return Reply.fail("请选择支付方式");
        }
        synchronized (store) {
            List<JSONObject> rows = store.select("orders", row -> mine(request, row) && "1".equals(row.getString("status"))
                    && row.getString("payNumber").equals(request.str("pid")));
            if (rows.isEmpty()) {
                return Reply.fail("订单不存在或已支付");
            }
            long pay = rows.stream().mapToLong(row -> row.getLongValue("usecashCent")).sum();
            long vouchers = rows.stream().mapToLong(row -> row.getLongValue("virtualCent")).sum();
            JSONObject user = request.user;
            if ("0".equals(payType)) {
                if (user.getLongValue("cashCent") < pay) {
                    return Reply.fail("余额不足，请充值或其他方式支付");
                }
                user.put("cashCent", String.valueOf(user.getLongValue("cashCent") - pay));
                user.put("couponCent", String.valueOf(Math.max(0, user.getLongValue("couponCent") - vouchers)));
                rows.forEach(row -> row.put("status", "2"));
                consumed(store, user.getString("pid"), rows);
            }
            rows.forEach(row -> row.put("payType", payType));
            return "0".equals(payType) ? Reply.ok("支付成功")
                    : channel(payType, request.str("pid"), pay, "商城订单", "请完成支付");
        }
    }

    /** Records each order paid by balance as my transaction: its merchant, its goods and the cash paid. */
    static void consumed(Store store, String userPid, List<JSONObject> orders) {
        for (JSONObject order : orders) {
            JSONObject product = store.find("products", "pid", order.getString("productId"));
            MyAccountRoutes.consumed(store, userPid, product == null ? "" : product.getString("userName"),
                    "购买" + order.getString("productDes"), order.getLongValue("usecashCent"), "1");
        }
    }

    /** For tests: the outside channel reports the recharge paid; the user's balance grows by it. */
    public static boolean markRechargePaid(Store store, String rechargePid) {
        synchronized (store) {
            JSONObject recharge = store.find("recharges", "pid", rechargePid);
            if (recharge == null || "true".equals(recharge.getString("paid"))) {
                return false;
            }
            recharge.put("paid", "true");
            JSONObject user = store.find("users", "pid", recharge.getString("userId"));
            user.put("cashCent", String.valueOf(user.getLongValue("cashCent") + recharge.getLongValue("usecashCent")));
            MyAccountRoutes.consumed(store, user.getString("pid"), "现金充值", "余额充值", recharge.getLongValue("usecashCent"), "2");
            return true;
        }
    }

    /** What the chosen channel needs (1 a QR code, 2 the bank's page, 3 WeChat); the payment stays unpaid. */
    private static JSONObject channel(String payType, String pid, long cents, String title, String msg) {
        String amount = String.format("%d.%02d", cents / 100, cents % 100);
        JSONObject resultMap = new JSONObject(true);
        resultMap.put("pid", pid);
        if ("1".equals(payType)) {
            resultMap.put("displayCodeText", "standin-pay://" + pid + "?amount=" + amount);
        } else if ("2".equals(payType)) {
            resultMap.put("signData", "<html><head><meta charset=\"utf-8\"></head><body><h3>" + title + "</h3><p>支付单号：" + pid
                    + "</p><p>金额：¥" + amount + "</p><p>状态：待支付</p></body></html>");
        } else {
            resultMap.put("prepayid", "wx" + pid);
            resultMap.put("packageValue", "Sign=WXPay");
            resultMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        JSONObject reply = Reply.ok(msg);
        reply.put("resultMap", resultMap);
        return reply;
    }

    /** My rows of the store order the request names. */
    private static List<JSONObject> order(Store store, Request request) {
        return store.select("orders", row -> mine(request, row) && row.getString("orderNumber").equals(request.str("orderNumber")));
    }

    private static boolean mine(Request request, JSONObject row) {
        return request.user.getString("pid").equals(row.getString("buyerId"));
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
