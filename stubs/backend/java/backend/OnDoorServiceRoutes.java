/*
 * Part of the stand-in of the estate's server (see StandInServer): on-door services. A resident
 * posts a demand (status 1 待抢); the merchants' side, which is not part of this app, moves it on
 * (4 抢单中, 2 已抢 with the staff who took it, 3 流单), and the resident's rating of a grabbed
 * service finishes it (5 完成服务). Comments are kept per demand; only their writer may delete them.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OnDoorServiceRoutes implements Routes {
    private static final String P = "webapi/proprietor/onsiteDemand/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 一种服务、一种状态的需求单（新的在前）；lookOver 为 2 时是所有住户的，否则是我的
        server.route(P + "listOnsiteDemand", request -> {
            String me = request.user.getString("pid");
            boolean everyone = "2".equals(request.str("lookOver"));
            List<JSONObject> rows = store.select("onsiteDemands", row -> row.getString("type").equals(request.str("type"))
                    && row.getString("status").equals(request.str("status")) && (everyone || me.equals(row.getString("userId"))));
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject row : rows) {
                shown.add(withStaff(server, row));
            }
            return Reply.page(request, shown);
        });
        server.route(P + "addOnsiteDemand", request -> {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"type", "demandDescription", "demandPicIds", "contacts", "merchantPhone",
                    "address", "latitude", "longitude", "onsiteTime", "isPriority", "priorityUserId"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("userId", request.user.getString("pid"));
            row.put("status", "1");
            row.put("createTime", now());
            store.insert("onsiteDemands", row);
            return Reply.ok("发布成功");
        });
        // 撤销待抢的、删除流单的需求单
        server.route(P + "delOnsiteDemand", request -> {
            JSONObject demand = store.find("onsiteDemands", "pid", request.str("pid"));
            if (demand == null || !request.user.getString("pid").equals(demand.getString("userId"))) {
                return Reply.fail("需求单不存在");
            }
            if (!"1".equals(demand.getString("status")) && !"3".equals(demand.getString("status"))) {
                return Reply.fail("需求单已有人抢单，不能撤销");
            }
            store.delete("onsiteDemands", demand.getString("pid"));
            return Reply.ok("删除成功");
        });
        // 某种服务的商家，带上离我的距离（米）
        server.route(P + "listServeMerchant", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject merchant : store.select("serveMerchants", row -> row.getString("merchantType").equals(request.str("merchantType")))) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"merchantId", "shopName", "star"}) {
                    row.put(key, merchant.getString(key));
                }
                row.put("distance", distance(merchant, request.str("latitude"), request.str("longitude")));
                rows.add(row);
            }
            return Reply.page(request, rows);
        });
        // 留言（type 2，star 0）和服务评价（type 1）；评价一单已抢的服务就完成了它
        server.route(P + "addServeComment", request -> {
            JSONObject demand = store.find("onsiteDemands", "pid", request.str("demandId"));
            if (demand == null) {
                return Reply.fail("需求单不存在");
            }
            boolean rating = "1".equals(request.str("type"));
            if (rating && (!"2".equals(demand.getString("status")) || !request.user.getString("pid").equals(demand.getString("userId")))) {
                return Reply.fail("该服务不能评价");
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"demandId", "staffId", "star", "type", "content", "picIds"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("commentatorId", request.user.getString("pid"));
            row.put("commentator", request.user.getString("fullName"));
            row.put("createTime", now());
            synchronized (store) {
                store.insert("serveComments", row);
                if (rating) {
                    demand.put("status", "5");
                }
            }
            return Reply.ok(rating ? "评价成功" : "留言成功");
        });
        // 一单的评论（早的在前），图片编号换成路径
        server.route(P + "listServeComment", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject comment : store.select("serveComments", row -> row.getString("demandId").equals(request.str("demandId")))) {
                JSONObject row = new JSONObject(true);
                row.putAll(comment);
                row.put("picIds", paths(store, comment.getString("picIds")));
                rows.add(row);
            }
            rows.sort(Comparator.comparing(row -> row.getString("createTime")));
            return Reply.page(request, rows);
        });
        server.route(P + "delServeComment", request -> {
            JSONObject comment = store.find("serveComments", "pid", request.str("pid"));
            if (comment == null || !request.user.getString("pid").equals(comment.getString("commentatorId"))) {
                return Reply.fail("只能删除自己的留言");
            }
            store.delete("serveComments", comment.getString("pid"));
            return Reply.ok("删除成功");
        });
    }

    /** The demand as the app reads it: with the staff who took it, his merchant and its distance from the address. */
    private static JSONObject withStaff(StandInServer server, JSONObject demand) {
        JSONObject row = new JSONObject(true);
        row.putAll(demand);
        JSONObject staff = server.store().find("serveStaff", "pid", demand.getString("staffId"));
        if (staff != null) {
            JSONObject merchant = server.store().find("serveMerchants", "merchantId", staff.getString("merchantId"));
            row.put("fullName", staff.getString("fullName"));
            row.put("staffmerchantPhone", staff.getString("phone"));
            Store.StoredFile photo = server.store().file(staff.getString("photoId"));
            row.put("halfPicIds", photo == null ? "" : server.baseUrl() + photo.path());
            for (String key : new String[]{"shopName", "authAddress", "complaintPhone"}) {
                row.put(key, merchant.getString(key));
            }
            row.put("distance", distance(merchant, demand.getString("latitude"), demand.getString("longitude")));
        }
        return row;
    }

    /** Metres between the merchant and the given point, "" when either is unknown. */
    private static String distance(JSONObject merchant, String latitude, String longitude) {
        if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()) {
            return "";
        }
        double lat1 = Math.toRadians(merchant.getDoubleValue("latitude"));
        double lat2 = Math.toRadians(Double.parseDouble(latitude));
        double dLon = Math.toRadians(Double.parseDouble(longitude) - merchant.getDoubleValue("longitude"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
    }

    /** The served paths of the comma-separated file ids. */
    private static String paths(Store store, String ids) {
        List<String> paths = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Store.StoredFile file = store.file(id.trim());
            if (file != null) {
                paths.add(file.path());
            }
        }
        return String.join(",", paths);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
