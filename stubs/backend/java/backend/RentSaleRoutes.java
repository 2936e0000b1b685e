/*
 * Part of the stand-in of the estate's server (see StandInServer): rent and sale listings of rooms
 * (rentType 1) and second-hand goods (rentType 2) in "rentSales", and parking spaces offered for
 * rent or sale in "carportRentSales". Publishing a listing is paid for its display period at the
 * price per period unit in "rentPrices"; a payment through an outside channel (QR code, web page,
 * WeChat) leaves the listing unpaid until a test calls markPaid, and only paid listings are shown
 * to others. Paying by balance draws on the user's cashCent (and couponCent where the user chose
 * to spend coins), which start at zero. A listing keeps its pictures as upload ids and answers them
 * as "url" (the ids) and "rentPicIds" (the paths the server serves them under).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class RentSaleRoutes implements Routes {
    private static final String R = "webapi/proprietor/rentsale/";
    /** What the publishing and edit screens send, kept on the listing as sent. */
    private static final String[] FIELDS = {"rentTitle", "regionAdress", "rentAdress", "rentSynopsis", "rentContent"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 所有业主的出租出售（已付费的），按城市、区县、租售、类型、关键字筛选，可按价格排序
        server.route(R + "getAllRentsaleRooms", request -> {
            String keyword = request.str("keyword", "");
            List<JSONObject> rows = store.select("rentSales", row -> "1".equals(row.getString("payStatus"))
                    && row.getString("rentType").equals(request.str("rentType", "1"))
                    && matches(request.str("city"), part(row.getString("rentAdress"), ",", 0))
                    && matches(request.str("district"), part(row.getString("rentAdress"), ",", 1))
                    && matches(request.str("rentRoomType"), row.getString("rentRoomType"))
                    && matches(request.str("goodsType"), row.getString("goodsType"))
                    && (row.getString("rentTitle") + row.getString("rentSynopsis") + row.getString("rentContent")
                    + row.getString("regionAdress")).contains(keyword));
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
            if ("price".equals(request.str("sortField"))) {
                Comparator<JSONObject> byPrice = Comparator.comparingDouble(RentSaleRoutes::price);
                rows.sort("2".equals(request.str("sortWay")) ? byPrice.reversed() : byPrice);
            }
            return Reply.page(request, views(store, rows));
        });
        // 我的发布（含未付费的），新的在前
        server.route(R + "getMyRentsaleRooms", request -> {
            List<JSONObject> rows = store.select("rentSales", row -> mine(request, row)
                    && row.getString("rentType").equals(request.str("rentType", "1")));
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
            return Reply.page(request, views(store, rows));
        });
        server.route(R + "deleteMyRentsaleRooms", request -> {
            int deleted = 0;
            for (String pid : request.str("ids", "").split(",")) {
                JSONObject row = store.find("rentSales", "pid", pid.trim());
                if (row != null && mine(request, row) && store.delete("rentSales", row.getString("pid"))) {
                    deleted++;
                }
            }
            return deleted == 0 ? Reply.fail("信息不存在") : Reply.ok("删除成功");
        });
        // 展示费用：按期数与期数单位计，选了用钉币时先用钉币（couponCent）
        server.route(R + "getRentCent", request -> {
            JSONObject fee = new JSONObject(true);
            String problem = fee(store, request, fee);
            return problem != null ? Reply.fail(problem) : Reply.ok("查询成功", fee);
        });
        // 发布：记下费用，余额支付即刻付清，其他方式待付
        server.route(R + "addCopy", request -> {
            JSONObject row = new JSONObject(true);
            String problem = listing(store, request, row);
            if (problem == null) {
                problem = fee(store, request, row);
            }
            if (problem == null && !List.of("0", "1", "2", "3").contains(request.str("payType", ""))) {
                problem = "请选择支付方式";
            }
            if (problem != null) {
                return Reply.fail(problem);
            }
            for (String key : new String[]{"rentType", "rentRoomType", "goodsType", "payType"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("userId", request.user.getString("pid"));
            row.put("issuer", request.user.getString("fullName"));
            row.put("payStatus", "0");
            row.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            if ("0".equals(row.getString("payType"))) {
                synchronized (store) {
                    JSONObject user = request.user;
                    long cash = user.getLongValue("cashCent");
                    long coins = user.getLongValue("couponCent");
                    if (cash < row.getLongValue("payCashCent") || coins < row.getLongValue("payvirtualCent")) {
                        return Reply.fail("余额不足，请充值或其他方式支付");
                    }
                    user.put("cashCent", String.valueOf(cash - row.getLongValue("payCashCent")));
                    user.put("couponCent", String.valueOf(coins - row.getLongValue("payvirtualCent")));
                    store.insert("rentSales", row);
                    MyAccountRoutes.consumed(store, user.getString("pid"), "租售发布", "发布费用：" + row.getString("rentTitle"),
                            row.getLongValue("payCashCent"), "1");
                    markPaid(store, row.getString("pid"));
                }
                return Reply.ok("发布成功");
            }
            String pid = store.insert("rentSales", row).getString("pid");
            String amount = String.format("%d.%02d", row.getLongValue("payCashCent") / 100, row.getLongValue("payCashCent") % 100);
            JSONObject resultMap = new JSONObject(true);
            resultMap.put("pid", pid);
            switch (row.getString("payType")) {
                case "1":
                    resultMap.put("displayCodeText", "standin-pay://" + pid + "?amount=" + amount);
                    break;
                case "2":
                    resultMap.put("signData", "<html><head><meta charset=\"utf-8\"></head><body><h3>发布费用</h3><p>订单号：" + pid
                            + "</p><p>金额：¥" + amount + "</p><p>状态：待支付</p></body></html>");
                    break;
                default:
                    resultMap.put("prepayid", "wx" + pid);
                    resultMap.put("packageValue", "Sign=WXPay");
                    resultMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    break;
            }
            JSONObject reply = Reply.ok("订单已生成，请完成支付");
            reply.put("resultMap", resultMap);
            return reply;
        });
        // 修改我的发布（费用与支付方式不变）
        server.route(R + "editMyRentRecords", request -> {
            JSONObject row = store.find("rentSales", "pid", request.str("id"));
            if (row == null || !mine(request, row)) {
                return Reply.fail("信息不存在");
            }
            JSONObject changed = new JSONObject(true);
            String problem = listing(store, request, changed);
            if (problem != null) {
                return Reply.fail(problem);
            }
            synchronized (store) {
                row.putAll(changed);
            }
            return Reply.ok("修改成功");
        });
        // 车位出租出售，按关键字查，新的在前
        server.route(R + "getRentsaleCarports", request -> {
            String keyword = request.str("keyword", "");
            List<JSONObject> rows = store.select("carportRentSales", row -> (row.getString("areaName")
                    + row.getString("carportNumber") + row.getString("remark")).contains(keyword));
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
            return Reply.page(request, rows);
        });
    }

    /** For tests: the outside channel reports the listing's fee paid; it is shown from today for its period. */
    public static boolean markPaid(Store store, String pid) {
        synchronized (store) {
            JSONObject row = store.find("rentSales", "pid", pid);
            if (row == null || !"0".equals(row.getString("payStatus"))) {
                return false;
            }
            LocalDate from = LocalDate.now();
            int n = row.getIntValue("periodNum");
            LocalDate to;
            switch (row.getString("periodUnit")) {
                case "周":
                    to = from.plusWeeks(n);
                    break;
                case "季度":
                    to = from.plusMonths(3L * n);
                    break;
                case "半年":
                    to = from.plusMonths(6L * n);
                    break;
                case "年":
                    to = from.plusYears(n);
                    break;
                default:
                    to = from.plusMonths(n);
                    break;
            }
            row.put("payStatus", "1");
            row.put("rentBDate", from.toString());
            row.put("rentEDate", to.toString());
            return true;
        }
    }

    /** The listing's fields from the request into row, its pictures as upload ids; null when fine, else what is wrong. */
    private static String listing(Store store, Request request, JSONObject row) {
        if (request.str("rentTitle", "").trim().isEmpty()) {
            return "请输入标题";
        }
        List<String> ids = new ArrayList<>();
        for (String id : request.str("rentPicIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                if (store.file(id.trim()) == null) {
                    return "图片不存在";
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return "请选择图片";
        }
        for (String key : FIELDS) {
            row.put(key, request.str(key, ""));
        }
        row.put("picIds", String.join(",", ids));
        return null;
    }

    /** The fee of the display period the request names into out (in cents); null when fine, else what is wrong. */
    private static String fee(Store store, Request request, JSONObject out) {
        int periods;
        try {
            periods = Integer.parseInt(request.str("periodNum", "").trim());
        } catch (NumberFormatException e) {
            periods = 0;
        }
        if (periods <= 0) {
            return "请输入展示期数";
        }
        String unit = request.str("periodUnit", "");
        String type = request.str("rentType", "1");
        List<JSONObject> prices = store.select("rentPrices", row -> type.equals(row.getString("rentType")) && unit.equals(row.getString("periodUnit")));
        if (prices.isEmpty()) {
            return "请选择期数单位";
        }
        long rent = prices.get(0).getLongValue("cent") * periods;
        long coins = "true".equals(request.str("isUserCent")) ? Math.min(rent, request.user.getLongValue("couponCent")) : 0;
        out.put("periodNum", String.valueOf(periods));
        out.put("periodUnit", unit);
        out.put("rentCent", rent);
        out.put("payCashCent", rent - coins);
        out.put("payvirtualCent", coins);
        out.put("usecashCent", rent - coins);
        out.put("virtualCent", coins);
        return null;
    }

    /** Rows as the app reads them: pictures as ids (url) and paths (rentPicIds), and whether the period is over. */
    static List<JSONObject> views(Store store, List<JSONObject> rows) {
        String today = LocalDate.now().toString();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject view = (JSONObject) row.clone();
            List<String> paths = new ArrayList<>();
            for (String id : row.getString("picIds").split(",")) {
                Store.StoredFile file = store.file(id);
                if (file != null) {
                    paths.add(file.path());
                }
            }
            view.put("url", row.getString("picIds"));
            view.put("rentPicIds", String.join(",", paths));
            String end = row.getString("rentEDate");
            view.put("isExpire", end != null && end.compareTo(today) < 0 ? "1" : "0");
            out.add(view);
        }
        return out;
    }

    private static boolean mine(Request request, JSONObject row) {
        return request.user.getString("pid").equals(row.getString("userId"));
    }

    /** An empty filter matches everything. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static String part(String text, String separator, int index) {
        String[] parts = text == null ? new String[0] : text.split(separator);
        return index < parts.length ? parts[index] : "";
    }

    /** The asking price: a room's sixth synopsis field, a second-hand item's fourth. */
    private static double price(JSONObject row) {
        String text = "2".equals(row.getString("rentType")) ? part(row.getString("rentSynopsis"), "#", 3)
                : part(row.getString("rentSynopsis"), ",", 5);
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
