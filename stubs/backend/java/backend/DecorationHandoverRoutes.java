/*
 * Part of the stand-in of the estate's server (see StandInServer): property services II, the
 * resident's decorations (application, patrol notices and the answer to a violation, acceptance
 * checks) and the handover of rooms and parking spaces (records, obligees, appointment,
 * inspection result). What is filed is kept on the resident's records.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

final class DecorationHandoverRoutes implements Routes {
    private static final String P = "webapi/proprietor/serve/property/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 装修：我的记录（新的在前）、申请、巡查记录、验收记录、验收申请、答复违章通知
        server.route(P + "getZdecos", request -> Reply.page(request, newestFirst(mine(store, "decorations", request), "applyDate")));
        server.route(P + "applyDecorate", request -> {
            JSONObject room = store.find("rooms", "roomId", request.str("roomId"));
            if (room == null || !request.user.getString("pid").equals(room.getString("userId"))) {
                return Reply.fail("房间不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", request.user.getString("pid"));
            row.put("roomId", room.getString("roomId"));
            row.put("roomName", room.getString("roomName"));
            for (String key : new String[]{"areaName", "companyName", "buildingArea", "owner", "ownPhone"}) {
                row.put(key, room.getString(key));
            }
            for (String key : new String[]{"applyDate", "applyUserName", "decoCompany", "director", "directorPhone", "decoStartDate", "decoFileIds"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("status", "1");
            row.put("hasVio", "false");
            store.insert("decorations", row);
            return Reply.ok("申请成功");
        });
        server.route(P + "getPatrol", request -> {
            JSONObject deco = mineById(store, "decorations", request.str("decoId"), request);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject patrol : store.select("decoPatrols", row -> deco != null && deco.getString("pid").equals(row.getString("decoId")))) {
                // the notices carry their photos as the paths the server serves them under
                JSONObject copy = new JSONObject(new LinkedHashMap<>(patrol));
                copy.put("patrolFileIds", paths(store, patrol.getString("patrolFileIds")));
                copy.put("rectifyFileIds", paths(store, patrol.getString("rectifyFileIds")));
                rows.add(copy);
            }
            return Reply.page(request, newestFirst(rows, "patrolTime"));
        });
        server.route(P + "getAccept", request -> {
            JSONObject deco = mineById(store, "decorations", request.str("decoId"), request);
            return Reply.page(request, newestFirst(store.select("decoAccepts",
                    row -> deco != null && deco.getString("pid").equals(row.getString("decoId"))), "submitTime"));
        });
        server.route(P + "applyDecorateAccept", request -> {
            JSONObject deco = mineById(store, "decorations", request.str("decoId"), request);
            if (deco == null) {
                return Reply.fail("装修记录不存在");
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"decoId", "submitorName", "submitTime", "submitContent", "submitFileIds"}) {
                row.put(key, request.str(key, ""));
            }
            store.insert("decoAccepts", row);
            synchronized (store) {
                deco.put("status", "4");
            }
            return Reply.ok("验收申请已提交");
        });
        server.route(P + "handleDecoratePatrol", request -> {
            JSONObject deco = mineById(store, "decorations", request.str("decoId"), request);
            JSONObject patrol = store.find("decoPatrols", "pid", request.str("violateId"));
            if (deco == null || patrol == null || !deco.getString("pid").equals(patrol.getString("decoId"))) {
                return Reply.fail("违章通知不存在");
            }
            synchronized (store) {
                for (String key : new String[]{"auditState", "auditIdea", "rectiferName", "rectifyTime", "rectifyContent", "rectifyFileIds"}) {
                    if (request.str(key) != null) {
                        patrol.put(key, request.str(key));
                    }
                }
            }
            return Reply.ok("提交成功");
        });
        // 接房办理、车位移交：我的记录、权利人、预约、验房（验收）结果
        handover(server, store, "Room", "roomHandovers", "roomObligees", "roomId", "status", "roomInspections");
        handover(server, store, "Carport", "carportHandovers", "carportObligees", "carportId", "applyStatus", "carportInspections");
    }

    /** The four paths of one kind of handover; records are keyed by the room's or carport's pid. */
    private static void handover(StandInServer server, Store store, String kind, String table, String obligees,
                                 String idKey, String orderStatus, String inspections) {
        server.route(P + "get" + kind + "InspectDate", request -> Reply.page(request, mine(store, table, request)));
        server.route(P + "get" + kind + "Obligees", request -> {
            JSONObject record = mineById(store, table, request.str(idKey), request);
            return Reply.page(request, store.select(obligees, row -> record != null && record.getString("pid").equals(row.getString(idKey))));
        });
        server.route(P + "get" + kind + "ApplyReceive", request -> {
            JSONObject record = mineById(store, table, request.str(idKey), request);
            if (record == null) {
                return Reply.fail("记录不存在");
            }
            synchronized (store) {
                for (String key : new String[]{"submitter", "submitTime", "content", "fileIds"}) {
                    record.put(key, request.str(key, ""));
                }
                record.put(orderStatus, "1");
            }
            return Reply.ok("预约成功");
        });
        server.route(P + "get" + kind + "Inspection", request -> {
            JSONObject record = mineById(store, table, request.str(idKey), request);
            if (record == null) {
                return Reply.fail("记录不存在");
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{idKey, "status", "opinion", "fileIds", "submitter", "submitTime"}) {
                row.put(key, request.str(key, ""));
            }
            store.insert(inspections, row);
            synchronized (store) {
                // 0 通过：业主同意；1 不通过：业主不同意，发给物业公司
                record.put("acceptStatus", row.getString("status"));
            }
            return Reply.ok("保存成功");
        });
    }

    /**
     * The resident's rooms with "decoStutas" 1 where a decoration is under way (from applying
     * until the acceptance check is passed), 0 otherwise.
     */
    static List<JSONObject> withDecoStatus(Store store, List<JSONObject> rooms) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject room : rooms) {
            JSONObject copy = new JSONObject(new LinkedHashMap<>(room));
            boolean underWay = !store.select("decorations", deco -> room.getString("roomId").equals(deco.getString("roomId"))
                    && List.of("1", "2", "3", "4", "5").contains(deco.getString("status"))).isEmpty();
            copy.put("decoStutas", underWay ? "1" : "0");
            out.add(copy);
        }
        return out;
    }

    private static List<JSONObject> mine(Store store, String table, Request request) {
        String pid = request.user.getString("pid");
        return store.select(table, row -> pid.equals(row.getString("userId")));
    }

    /** The signed-in resident's row of the table with this pid, or null. */
    private static JSONObject mineById(Store store, String table, String pid, Request request) {
        JSONObject row = store.find(table, "pid", pid);
        return row != null && request.user.getString("pid").equals(row.getString("userId")) ? row : null;
    }

    /** Comma-joined upload ids as the comma-joined paths the server serves them under. */
    private static String paths(Store store, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Store.StoredFile file = store.file(id.trim());
            if (file != null) {
                out.add(file.path());
            }
        }
        return String.join(",", out);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String time) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(time), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return rows;
    }
}
