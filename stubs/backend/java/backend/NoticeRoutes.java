/*
 * Part of the stand-in of the estate's server (see StandInServer): notices, messages and
 * promotions. Room notices and messages belong to a resident and carry a read flag (the lists
 * answer the unread count as wdNum); marking them read takes one pid or a comma-joined list.
 * System notices and the property's notices are the same for everyone. Promotions answer their
 * pictures as full addresses, and every opening of one (or of a home-page ad) counts a view.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NoticeRoutes implements Routes {
    private static final String MY = "webapi/proprietor/my/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 房间通告：我的（新的在前）、标为已读
        server.route(MY + "getRoomNotice", request -> mineWithUnread(store, "roomNotices", "publishTime", request));
        server.route(MY + "roomNotices", request -> markRead(store, "roomNotices", request, "通告不存在"));
        // 系统通知
        server.route(MY + "getSysNotice", request -> Reply.page(request, newestFirst(store.select("sysNotices", row -> true), "publishTime")));
        // 消息通知：我的（新的在前）、标为已读
        server.route(MY + "queryMyMessage", request -> mineWithUnread(store, "messages", "sendTime", request));
        server.route(MY + "myMessageRead", request -> markRead(store, "messages", request, "消息不存在"));
        // 物业的通知通告
        server.route("webapi/proprietor/serve/property/getNotices",
                request -> Reply.page(request, newestFirst(store.select("propertyNotices", row -> true), "toTime")));
        // 商家优惠：按关键字查（新的在前），图片 id 换成完整地址
        server.route("webapi/proprietor/promotion/promotionList", request -> {
            String keyword = request.str("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : newestFirst(store.select("promotions",
                    row -> row.getString("title").contains(keyword) || row.getString("content").contains(keyword)), "createTime")) {
                JSONObject out = (JSONObject) row.clone();
                List<String> urls = new ArrayList<>();
                for (String id : row.getString("picIds").split(",")) {
                    Store.StoredFile file = store.file(id);
                    if (file != null) {
                        urls.add(server.baseUrl() + file.path());
                    }
                }
                out.put("picUrls", String.join(",", urls));
                rows.add(out);
            }
            return Reply.page(request, rows);
        });
        // 浏览量：1 首页广告，2 商家优惠
        server.route("webapi/proprietor/pageView/updatePageView", request -> {
            JSONObject row = store.find("1".equals(request.str("advertisementType")) ? "fixedAds" : "promotions", "pid", request.str("pid"));
            if (row == null) {
                return Reply.fail("信息不存在");
            }
            synchronized (store) {
                row.put("totalHits", String.valueOf(row.getIntValue("totalHits") + 1));
            }
            return Reply.ok("更新成功");
        });
    }

    /** The signed-in resident's rows, newest first, a page of them with the count of unread ones as wdNum. */
    private static JSONObject mineWithUnread(Store store, String table, String time, Request request) {
        String pid = request.user.getString("pid");
        List<JSONObject> rows = newestFirst(store.select(table, row -> pid.equals(row.getString("userId"))), time);
        long unread = rows.stream().filter(row -> "0".equals(row.getString("isRead"))).count();
        JSONObject reply = Reply.page(request, rows);
        JSONObject body = JSON.parseObject(reply.getString("body"));
        body.put("wdNum", String.valueOf(unread));
        reply.put("body", body.toJSONString());
        return reply;
    }

    /** Marks the resident's rows named by pid (one, or several joined by commas) read. */
    private static JSONObject markRead(Store store, String table, Request request, String missing) {
        String user = request.user.getString("pid");
        int marked = 0;
        synchronized (store) {
            for (String pid : request.str("pid", "").split(",")) {
                JSONObject row = store.find(table, "pid", pid);
                if (row != null && user.equals(row.getString("userId"))) {
                    row.put("isRead", "1");
                    marked++;
                }
            }
        }
        return marked == 0 ? Reply.fail(missing) : Reply.ok("操作成功");
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String time) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(time)).reversed());
        return rows;
    }
}
