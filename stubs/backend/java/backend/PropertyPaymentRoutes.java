/*
 * Part of the stand-in of the estate's server (see StandInServer): property services III, my rooms'
 * bills and payments, and the doors I may open. A room's balances are kept on its "roomAccounts" row
 * and its bills in "roomFees"; its debts are summed from the unpaid bills. A payment through an
 * outside channel (QR code, bank web page, WeChat) is kept unpaid in "roomPayments" until a test
 * calls markPaid; paying by balance draws on the user's cashCent, which starts at zero and only a
 * test's credit raises.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the app's room account, bill, prestore and door requests from Store tables. Nothing here
 * contacts a bank, WeChat or a door. The payment data that pay returns is made up from the
 * payment's own pid and amount. cmxt/door/open only checks the door's prohibitCode and that the
 * caller owns a room in that door's community, then writes a doorOpenings row.
 */
public final class PropertyPaymentRoutes implements Routes {
    private static final String F = "webapi/proprietor/financeRecord/";
    /** Kind of bill, then the names the app uses for it: debt, overdue, list and paid ids. */
    private static final String[][] KINDS = {
            {"property", "propertyDebt", "proOverdue", "propertyList", "propertyFeeIds"},
            {"meter", "meterDebt", "meterOverdue", "meterList", "meterFeeIds"},
            {"share", "shareDebt", "shareOverdue", "shareList", "apportionFeeIds"},
            {"receivable", "receivableDebt", "receivableOverdue", "receivableList", "receivableFeeIds"}};

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 我的房间：余额与各类欠费、滞纳金
        server.route("webapi/proprietor/my/queryMyRoom", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject room : store.select("roomAccounts", row -> request.user.getString("pid").equals(row.getString("userId")))) {
                rows.add(roomView(store, room));
            }
            return Reply.page(request, rows);
        });
        // 房间的欠费明细，按类
        server.route("webapi/handheldPay/payArrearageList", request -> {
            JSONObject room = myRoom(store, request, request.str("roomId"));
            if (room == null) {
                return Reply.fail("房间不存在");
            }
            JSONObject body = new JSONObject(true);
            body.put("arrageFlag", !owed(store, room, null).isEmpty());
            for (String[] kind : KINDS) {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject fee : owed(store, room, kind[0])) {
                    JSONObject item = (JSONObject) fee.clone();
                    item.put("payMoney", payMoney(fee).toPlainString());
                    items.add(item);
                }
                body.put(kind[3], items);
            }
            return Reply.ok("查询成功", body);
        });
        // 缴欠费：勾选的账单，余额抵扣加实付须够
        server.route(F + "arrears", request -> {
            JSONObject room = myRoom(store, request, request.str("targetId"));
            if (room == null) {
                return Reply.fail("房间不存在");
            }
            if (!List.of("0", "2", "3", "4").contains(request.str("payType", ""))) {
                return Reply.fail("请选择支付方式");
            }
            List<String> ids = new ArrayList<>();
            for (String[] kind : KINDS) {
                for (Object item : JSON.parseArray(request.str(kind[4], "[]"))) {
                    if (!Boolean.FALSE.equals(((JSONObject) item).getBoolean("check"))) {
                        ids.add(((JSONObject) item).getString("pid"));
                    }
                }
            }
            List<JSONObject> fees = owed(store, room, null);
            fees.removeIf(fee -> !ids.contains(fee.getString("pid")));
            if (fees.isEmpty()) {
                return Reply.fail("请选择要缴纳的费用");
            }
            BigDecimal due = BigDecimal.ZERO;
            JSONArray feeIds = new JSONArray();
            for (JSONObject fee : fees) {
                due = due.add(payMoney(fee));
                feeIds.add(fee.getString("pid"));
            }
            BigDecimal actual = money(request.str("actualMoney"));
            BigDecimal useBalance = money(request.str("useBalance"));
            BigDecimal useVirtual = money(request.str("useVirtual"));
            if (actual.signum() < 0 || useBalance.compareTo(money(room.getString("cashBalance"))) > 0
                    || useVirtual.compareTo(money(room.getString("virtualBalance"))) > 0) {
                return Reply.fail("房间余额不足");
            }
            if (actual.add(useBalance).add(useVirtual).compareTo(due) < 0) {
                return Reply.fail("支付金额不足");
            }
            JSONObject payment = payment(request, room, "arrears", actual);
            payment.put("due", due.toPlainString());
            payment.put("useBalance", useBalance.toPlainString());
            payment.put("useVirtual", useVirtual.toPlainString());
            payment.put("feeIds", feeIds);
            return pay(store, request.user, payment, "4");
        });
        // 预存活动（房间所在小区），并说明是否欠费
        server.openRoute(F + "isArrearage", request -> {
            JSONObject room = store.find("roomAccounts", "pid", request.str("roomId"));
            if (room == null) {
                return Reply.fail("房间不存在");
            }
            JSONObject reply = Reply.ok(owed(store, room, null).isEmpty() ? "该房间无欠费" : "该房间有欠费");
            JSONObject activity = activity(store, room);
            if (activity != null) {
                for (String key : new String[]{"title", "content", "endDate", "prePoint", "donateRatio"}) {
                    reply.put(key, activity.getString(key));
                }
            }
            return reply;
        });
        // 预存：达到活动门槛时按比例赠送
        server.route(F + "addPrestore", request -> {
            JSONObject room = myRoom(store, request, request.str("roomId"));
            if (room == null) {
                return Reply.fail("房间不存在");
            }
            if (!List.of("0", "1", "2", "3").contains(request.str("payType", ""))) {
                return Reply.fail("请选择支付方式");
            }
            BigDecimal cash = money(request.str("cashMoney"));
            if (cash.signum() <= 0) {
                return Reply.fail("请输入预存金额");
            }
            JSONObject activity = activity(store, room);
            BigDecimal gift = BigDecimal.ZERO;
            if (activity != null && cash.compareTo(money(activity.getString("prePoint"))) >= 0) {
                gift = cash.multiply(money(activity.getString("donateRatio"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            }
            JSONObject payment = payment(request, room, "prestore", cash);
            payment.put("gift", gift.toPlainString());
            return pay(store, request.user, payment, "1");
        });
        // 门禁：我的房间所在小区的门
        server.route("webapi/proprietor/door/doorList", request -> {
            JSONObject room = store.find("rooms", "roomId", request.str("roomId"));
            if (room == null || !request.user.getString("pid").equals(room.getString("userId"))) {
                return Reply.fail("房间不存在");
            }
            return Reply.page(request, store.select("doors", door -> door.getString("areaName").equals(room.getString("areaName"))));
        });
        // 开门（门禁服务器）：手机号的住户在该门的小区有房间才开，记下开门
        server.openRoute("cmxt/door/open", request -> {
            JSONObject user = store.find("users", "phoneNumber", request.str("cellPhone"));
            JSONObject door = store.find("doors", "pid", request.str("pid"));
            if (user == null || door == null || !door.getString("prohibitCode").equals(request.str("prohibitCode"))) {
                return Reply.fail("门禁不存在");
            }
            if (store.select("rooms", room -> user.getString("pid").equals(room.getString("userId"))
                    && door.getString("areaName").equals(room.getString("areaName"))).isEmpty()) {
                return Reply.fail("无权开启" + door.getString("prohibitName"));
            }
            JSONObject opening = new JSONObject(true);
            opening.put("doorId", door.getString("pid"));
            opening.put("userId", user.getString("pid"));
            opening.put("openTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            store.insert("doorOpenings", opening);
            return Reply.ok(door.getString("prohibitName") + "已开启");
        });
    }

    /** For tests: the outside channel reports the payment paid; its bills are settled or its prestore credited. */
    public static boolean markPaid(Store store, String paymentPid) {
        JSONObject payment = store.find("roomPayments", "pid", paymentPid);
        if (payment == null || !"unpaid".equals(payment.getString("status"))) {
            return false;
        }
        settle(store, payment);
        return true;
    }

    /** For tests: credits the user's balance (cashCent) by the given cents. */
    public static void credit(Store store, String userPid, long cents) {
        synchronized (store) {
            JSONObject user = store.find("users", "pid", userPid);
            user.put("cashCent", String.valueOf(user.getLongValue("cashCent") + cents));
        }
    }

    /** Paying by balance ("0") settles at once when the user's balance covers it; any other pay type is left unpaid with what its channel needs. */
    private static JSONObject pay(Store store, JSONObject user, JSONObject payment, String qrType) {
        String payType = payment.getString("payType");
        BigDecimal amount = money(payment.getString("amount"));
        if ("0".equals(payType)) {
            synchronized (store) {
                long cents = amount.movePointRight(2).longValue();
                if (user.getLongValue("cashCent") < cents) {
                    return Reply.fail("余额不足，请充值或其他方式支付");
                }
                user.put("cashCent", String.valueOf(user.getLongValue("cashCent") - cents));
                JSONObject room = store.find("roomAccounts", "pid", payment.getString("roomId"));
                MyAccountRoutes.consumed(store, user.getString("pid"), room.getString("companyName"),
                        room.getString("name") + ("prestore".equals(payment.getString("kind")) ? " 预存" : " 物业缴费"), cents, "1");
                store.insert("roomPayments", payment);
                settle(store, payment);
            }
            return Reply.ok("支付成功");
        }
        String pid = store.insert("roomPayments", payment).getString("pid");
        JSONObject resultMap = new JSONObject(true);
        resultMap.put("pid", pid);
        if (qrType.equals(payType)) {
            // This text is no payment code any real wallet can read. It only carries the payment
            // pid and amount, so scanning it pays nothing, and the order stays unpaid until
            // markPaid.
            resultMap.put("displayCodeText", "standin-pay://" + pid + "?amount=" + amount.toPlainString());
        } else if ("2".equals(payType)) {
            // The bank page is a fixed HTML summary marked as waiting for payment. It holds no
            // form and links to no bank, so nothing on it can complete the payment.
            resultMap.put("signData", "<html><head><meta charset=\"utf-8\"></head><body><h3>银行卡支付</h3><p>订单号：" + pid
                    + "</p><p>金额：¥" + amount.toPlainString() + "</p><p>状态：待支付</p></body></html>");
        } else {
            // WeChat's app payment needs a prepay id issued by WeChat, plus a nonce and a
            // signature. Here the prepay id is only the pid with "wx" in front, and no sign or
            // nonce is given, so WeChat's SDK would not accept this order.
            resultMap.put("prepayid", "wx" + pid);
            resultMap.put("packageValue", "Sign=WXPay");
            resultMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        JSONObject reply = Reply.ok("订单已生成，请完成支付");
        reply.put("resultMap", resultMap);
        return reply;
    }

    private static void settle(Store store, JSONObject payment) {
        synchronized (store) {
            JSONObject room = store.find("roomAccounts", "pid", payment.getString("roomId"));
            BigDecimal amount = money(payment.getString("amount"));
            BigDecimal cash = money(room.getString("cashBalance"));
            BigDecimal virtual = money(room.getString("virtualBalance"));
            if ("prestore".equals(payment.getString("kind"))) {
                cash = cash.add(amount);
                virtual = virtual.add(money(payment.getString("gift")));
            } else {
                BigDecimal useBalance = money(payment.getString("useBalance"));
                BigDecimal useVirtual = money(payment.getString("useVirtual"));
                // what is paid beyond the bills goes into the room's prepaid balance
                BigDecimal over = amount.add(useBalance).add(useVirtual).subtract(money(payment.getString("due")));
                cash = cash.subtract(useBalance).add(over);
                virtual = virtual.subtract(useVirtual);
                for (Object id : payment.getJSONArray("feeIds")) {
                    store.find("roomFees", "pid", (String) id).put("paid", "1");
                }
            }
            room.put("cashBalance", cash.setScale(2, RoundingMode.HALF_UP).toPlainString());
            room.put("virtualBalance", virtual.setScale(2, RoundingMode.HALF_UP).toPlainString());
            payment.put("status", "paid");
        }
    }

    private static JSONObject payment(Request request, JSONObject room, String kind, BigDecimal amount) {
        JSONObject payment = new JSONObject(true);
        payment.put("userId", request.user.getString("pid"));
        payment.put("roomId", room.getString("pid"));
        payment.put("kind", kind);
        payment.put("payType", request.str("payType"));
        payment.put("amount", amount.toPlainString());
        payment.put("status", "unpaid");
        payment.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return payment;
    }

    private static JSONObject roomView(Store store, JSONObject room) {
        JSONObject view = (JSONObject) room.clone();
        for (String[] kind : KINDS) {
            BigDecimal debt = BigDecimal.ZERO;
            BigDecimal overdue = BigDecimal.ZERO;
            for (JSONObject fee : owed(store, room, kind[0])) {
                debt = debt.add(payMoney(fee));
                overdue = overdue.add(money(fee.getString("overdue")));
            }
            view.put(kind[1], debt.setScale(2, RoundingMode.HALF_UP).toPlainString());
            view.put(kind[2], overdue.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return view;
    }

    /** The signed-in user's room with this id, or null. */
    private static JSONObject myRoom(Store store, Request request, String roomId) {
        JSONObject room = store.find("roomAccounts", "pid", roomId);
        return room != null && request.user.getString("pid").equals(room.getString("userId")) ? room : null;
    }

    /** The room's unpaid bills, of one kind or (kind null) all. */
    private static List<JSONObject> owed(Store store, JSONObject room, String kind) {
        return store.select("roomFees", fee -> room.getString("pid").equals(fee.getString("roomId"))
                && !"1".equals(fee.getString("paid")) && (kind == null || kind.equals(fee.getString("kind"))));
    }

    /** The running prestore offer of the room's community, or null. */
    private static JSONObject activity(Store store, JSONObject room) {
        String today = LocalDate.now().toString();
        List<JSONObject> offers = store.select("prestoreActivities", row -> row.getString("areaId").equals(room.getString("areaId"))
                && row.getString("endDate").compareTo(today) >= 0);
        return offers.isEmpty() ? null : offers.get(0);
    }

    private static BigDecimal payMoney(JSONObject fee) {
        return money(fee.getString("money")).add(money(fee.getString("overdue")));
    }

    private static BigDecimal money(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }
}
