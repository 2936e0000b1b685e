/*
 * Part of the stand-in of the estate's server (see StandInServer): property services I, repairs,
 * complaints and lost and found, with the community and room lists the pickers show. A repair
 * report or complaint that is filed joins the resident's list; a rating is kept on its report.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

/**
 * Files repair reports and complaints and lists them, with lost and found, from Store tables. No
 * handler in this class adds rows to repairProcess, changes a report's status or sets its charge.
 * A filed report therefore keeps status "c" and "0.00" unless something else changes it.
 */
final class PropertyServiceRoutes implements Routes {
    private static final String P = "webapi/proprietor/serve/property/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 小区列表、我的房间（选择页）
        server.route("webapi/proprietor/basis/getAreas", request -> Reply.page(request, store.select("areas", row -> true)));
        server.route(P + "getApplyRoom", request -> Reply.page(request, DecorationHandoverRoutes.withDecoStatus(store, mine(store, "rooms", "userId", request))));
        // 报事报修：我的记录（新的在前）、申报、评价、处理记录
        server.route(P + "getRepairReports",
                request -> Reply.page(request, newestFirst(mine(store, "repairReports", "userId", request), "applyTime")));
        server.route(P + "repairReport", request -> {
            JSONObject row = new JSONObject(true);
            row.put("userId", request.user.getString("pid"));
            for (String key : new String[]{"areaId", "address", "repairType", "applyWay", "applyContent", "imageIds"}) {
                row.put(key, request.str(key, ""));
            }
            JSONObject area = store.find("areas", "id", request.str("areaId"));
            row.put("areaName", area == null ? "" : area.getString("text"));
            row.put("applyTime", now());
            row.put("status", "c");
            row.put("commentFlag", "0");
            row.put("chargeMoney", "0.00");
            store.insert("repairReports", row);
            return Reply.ok("报修成功");
        });
        server.route(P + "comment", request -> {
            JSONObject report = myReport(store, request);
            if (report == null) {
                return Reply.fail("报修记录不存在");
            }
            synchronized (store) {
                report.put("commentFlag", "1");
                report.put("commentGrade", request.str("commentGrade"));
                report.put("commentContent", request.str("commentContent"));
            }
            return Reply.ok("评价成功");
        });
        server.route(P + "repairProcess", request -> {
            JSONObject report = myReport(store, request);
            List<JSONObject> rows = store.select("repairProcess", row -> report != null && report.getString("pid").equals(row.getString("repairId")));
            rows.sort(Comparator.comparing(row -> row.getString("processTime")));
            return Reply.page(request, rows);
        });
        // 投诉建议：我的记录（新的在前）、提交
        server.route(P + "getComplaintList",
                request -> Reply.page(request, newestFirst(mine(store, "complaints", "complainantId", request), "complaTime")));
        server.route(P + "complaint", request -> {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"areaId", "complaType", "complaContent", "complaImgIds"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("complainantId", request.user.getString("pid"));
            row.put("complainant", request.user.getString("fullName"));
            row.put("complaTel", request.user.getString("phoneNumber"));
            row.put("complaTime", now());
            row.put("status", "1");
            store.insert("complaints", row);
            return Reply.ok("提交成功");
        });
        // 失物招领（新的在前）
        server.route(P + "lostAndFound", request -> Reply.page(request, newestFirst(store.select("lostFound", row -> true), "foundTime")));
    }

    private static List<JSONObject> mine(Store store, String table, String owner, Request request) {
        String pid = request.user.getString("pid");
        return store.select(table, row -> pid.equals(row.getString(owner)));
    }

    /** The signed-in resident's repair report named by the request's pid, or null. */
    private static JSONObject myReport(Store store, Request request) {
        JSONObject report = store.find("repairReports", "pid", request.str("pid"));
        return report != null && request.user.getString("pid").equals(report.getString("userId")) ? report : null;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String time) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(time)).reversed());
        return rows;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
