/*
 * Part of the stand-in of the estate's server (see StandInServer): the community's information
 * posts (简讯). A post keeps its text and file ids; every reply shows it to the asking resident
 * with its picture paths, the poster's name and avatar, the counts of its comments and likes,
 * and whether this resident has liked and collected it. Comments belong to a post and replies to
 * a comment; only their writers may delete them, and only the poster may edit or delete a post.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class InformationRoutes implements Routes {
    private static final String I = "webapi/proprietor/information/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 全部资讯（新的在前），按关键字查正文
        server.route(I + "getAllInformations", request -> {
            String keyword = request.str("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : newestFirst(store.select("informations", row -> row.getString("content").contains(keyword)))) {
                rows.add(post(store, row, request));
            }
            return Reply.page(request, rows);
        });
        // 我发布的、我收藏的资讯（新的在前）
        server.route(I + "getMyInformations", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : newestFirst(store.select("informations", row -> me(request).equals(row.getString("sourcePersonId"))))) {
                rows.add(post(store, row, request));
            }
            return Reply.page(request, rows);
        });
        server.route(I + "myCollects", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : newestFirst(store.select("informations", row -> !store.select("informationCollects",
                    r -> row.getString("pid").equals(r.getString("informationId")) && me(request).equals(r.getString("userId"))).isEmpty()))) {
                rows.add(post(store, row, request));
            }
            return Reply.page(request, rows);
        });
        // 发布、修改（只能改自己的）
        server.route(I + "addInformation", request -> {
            JSONObject row = new JSONObject(true);
            row.put("sourcePersonId", me(request));
            row.put("sourceTime", now());
            row.put("type", "0");
            for (String key : new String[]{"title", "remarks", "regionAddress", "atteLng", "atteLat"}) {
                row.put(key, request.str(key, ""));
            }
            write(store, row, request);
            store.insert("informations", row);
            return Reply.ok("发布成功");
        });
        server.route(I + "editInformation", request -> {
            JSONObject row = mine(store, "informations", request.str("pid"), request);
            if (row == null) {
                return Reply.fail("只能修改自己发布的资讯");
            }
            write(store, row, request);
            return Reply.ok("修改成功");
        });
        // 删除自己的资讯（ids 可以是逗号分隔的几条），连同它的评论、点赞和收藏
        server.route(I + "deleteInformation", request -> {
            int deleted = 0;
            for (String pid : request.str("ids", request.str("id", "")).split(",")) {
                if (mine(store, "informations", pid, request) != null) {
                    store.delete("informations", pid);
                    for (JSONObject comment : store.select("informationComments", row -> pid.equals(row.getString("mationId")))) {
                        deleteComment(store, comment.getString("pid"));
                    }
                    synchronized (store) {
                        store.table("informationGreats").removeIf(row -> pid.equals(row.getString("informationId")));
                        store.table("informationCollects").removeIf(row -> pid.equals(row.getString("informationId")));
                    }
                    deleted++;
                }
            }
            return deleted == 0 ? Reply.fail("只能删除自己发布的资讯") : Reply.ok("删除成功");
        });
        // 点赞、收藏及取消：回答资讯的新样子
        server.route(I + "great", request -> mark(store, "informationGreats", true, "点赞成功", request));
        server.route(I + "cancelGreat", request -> mark(store, "informationGreats", false, "取消点赞", request));
        server.route(I + "collect", request -> mark(store, "informationCollects", true, "收藏成功", request));
        server.route(I + "cancelCollect", request -> mark(store, "informationCollects", false, "取消收藏", request));
        // 评论（新的在前，各带全部回复）、发表评论、删除自己的评论
        server.route(I + "getComments", request -> {
            List<JSONObject> rows = new ArrayList<>();
            String id = request.str("id");
            for (JSONObject row : newestFirst(store.select("informationComments", row -> row.getString("mationId").equals(id)))) {
                rows.add(comment(store, row));
            }
            return Reply.page(request, rows);
        });
        server.route(I + "comment", request -> {
            JSONObject post = store.find("informations", "pid", request.str("mationId"));
            if (post == null) {
                return Reply.fail("资讯不存在");
            }
            store.insert("informationComments", written(request, "mationId", post.getString("pid")));
            return Reply.ok("评论成功", post(store, post, request));
        });
        server.route(I + "deleteComment", request -> {
            JSONObject comment = mine(store, "informationComments", request.str("id"), request);
            if (comment == null) {
                return Reply.fail("只能删除自己的评论");
            }
            deleteComment(store, comment.getString("pid"));
            return Reply.ok("删除成功", post(store, store.find("informations", "pid", comment.getString("mationId")), request));
        });
        // 一条评论的回复（先回复的在前）、回复评论、删除自己的回复：回答那条评论的新样子
        server.route(I + "getCommentDetails", request -> {
            String id = request.str("id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.select("informationCommentDetails", row -> row.getString("commentId").equals(id))) {
                rows.add(named(store, row));
            }
            return Reply.page(request, rows);
        });
        server.route(I + "commentary", request -> {
            JSONObject comment = store.find("informationComments", "pid", request.str("mationId"));
            if (comment == null) {
                return Reply.fail("评论不存在");
            }
            store.insert("informationCommentDetails", written(request, "commentId", comment.getString("pid")));
            return Reply.ok("回复成功", comment(store, comment));
        });
        server.route(I + "deleteCommentDetail", request -> {
            JSONObject detail = mine(store, "informationCommentDetails", request.str("id"), request);
            if (detail == null) {
                return Reply.fail("只能删除自己的回复");
            }
            store.delete("informationCommentDetails", detail.getString("pid"));
            return Reply.ok("删除成功", comment(store, store.find("informationComments", "pid", detail.getString("commentId"))));
        });
        // 举报
        server.route(I + "report", request -> {
            if (store.find("informations", "pid", request.str("id")) == null) {
                return Reply.fail("资讯不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("informationId", request.str("id"));
            row.put("userId", me(request));
            row.put("reportTime", now());
            store.insert("informationReports", row);
            return Reply.ok("举报成功");
        });
    }

    /** Likes or collects (on) or takes that back (off) for each id sent; answers the first post as it is now. */
    private static JSONObject mark(Store store, String table, boolean on, String msg, Request request) {
        String me = me(request);
        JSONObject first = null;
        for (String pid : request.str("ids", request.str("id", "")).split(",")) {
            JSONObject post = store.find("informations", "pid", pid);
            if (post == null) {
                continue;
            }
            synchronized (store) {
                store.table(table).removeIf(row -> pid.equals(row.getString("informationId")) && me.equals(row.getString("userId")));
                if (on) {
                    JSONObject row = new JSONObject(true);
                    row.put("informationId", pid);
                    row.put("userId", me);
                    store.table(table).add(row);
                }
            }
            first = first == null ? post : first;
        }
        return first == null ? Reply.fail("资讯不存在") : Reply.ok(msg, post(store, first, request));
    }

    /** The post as the asking resident sees it. */
    static JSONObject post(Store store, JSONObject row, Request request) {
        JSONObject out = named(store, row);
        String pid = row.getString("pid");
        String me = me(request);
        List<String> paths = new ArrayList<>();
        for (String id : row.getString("imgs").split(",")) {
            Store.StoredFile file = store.file(id);
            if (file != null) {
                paths.add(file.path());
            }
        }
        out.put("fields", String.join(",", paths));
        out.put("commentNum", String.valueOf(store.select("informationComments", r -> pid.equals(r.getString("mationId"))).size()));
        out.put("greatNum", String.valueOf(store.select("informationGreats", r -> pid.equals(r.getString("informationId"))).size()));
        out.put("isGreated", String.valueOf(store.select("informationGreats", r -> pid.equals(r.getString("informationId")) && me.equals(r.getString("userId"))).size() > 0));
        out.put("isCollected", String.valueOf(store.select("informationCollects", r -> pid.equals(r.getString("informationId")) && me.equals(r.getString("userId"))).size() > 0));
        return out;
    }

    /** A comment with all its replies. */
    private static JSONObject comment(Store store, JSONObject row) {
        JSONObject out = named(store, row);
        JSONArray details = new JSONArray();
        for (JSONObject detail : store.select("informationCommentDetails", r -> row.getString("pid").equals(r.getString("commentId")))) {
            details.add(named(store, detail));
        }
        out.put("commentDetails", details.toJSONString());
        return out;
    }

    /** A copy of the row with its writer's name and avatar. */
    private static JSONObject named(Store store, JSONObject row) {
        JSONObject out = (JSONObject) row.clone();
        JSONObject user = store.find("users", "pid", row.getString("sourcePersonId"));
        out.put("sourcePerson", user == null ? "" : user.getString("nikeName"));
        out.put("headImgUrl", user == null ? "" : user.getString("headImgUrl"));
        return out;
    }

    /** The resident's own row of the table named by pid, or null. */
    private static JSONObject mine(Store store, String table, String pid, Request request) {
        JSONObject row = store.find(table, "pid", pid);
        return row != null && me(request).equals(row.getString("sourcePersonId")) ? row : null;
    }

    /** A new comment or reply of the resident, under the given parent. */
    private static JSONObject written(Request request, String parentKey, String parent) {
        JSONObject row = new JSONObject(true);
        row.put(parentKey, parent);
        row.put("content", request.str("content", ""));
        row.put("sourcePersonId", me(request));
        row.put("sourceTime", now());
        return row;
    }

    /** The text and file ids (joined by commas, empty ones dropped) that a post or edit sends. */
    private static void write(Store store, JSONObject row, Request request) {
        List<String> ids = new ArrayList<>();
        for (String id : request.str("imgs", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        synchronized (store) {
            row.put("content", request.str("content", ""));
            row.put("imgs", String.join(",", ids));
        }
    }

    private static void deleteComment(Store store, String pid) {
        synchronized (store) {
            store.delete("informationComments", pid);
            store.table("informationCommentDetails").removeIf(row -> pid.equals(row.getString("commentId")));
        }
    }

    /** Newest first; rows of the same second in the reverse order they were added. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("sourceTime")).reversed());
        return rows;
    }

    private static String me(Request request) {
        return request.user.getString("pid");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
