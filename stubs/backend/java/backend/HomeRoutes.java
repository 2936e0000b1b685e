/*
 * Part of the stand-in of the estate's server (see StandInServer): the main screen's tabs. The home
 * page (loadHomeData): the home ads (fixedAds of showArea 1) with their picture addresses, the
 * information posts, the paid room and second-hand listings of the city asked for (merchantAdress;
 * none asked: every city), newest first, and a page of the merchants' promotions, newest first or,
 * with clickRate 1, most viewed first. The service tab's badges (getcountOnsiteDemand): per on-door
 * service type 3 to 10, how many of the resident's demands are still open (待抢, 抢单中, 已抢).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes implements Routes {
    /** The statuses of an on-door demand not yet finished (5) nor dropped (3). */
    private static final List<String> OPEN = Arrays.asList("1", "4", "2");

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        server.route("webapi/proprietor/basis/loadHomeData", request -> {
            List<JSONObject> promotions = new ArrayList<>();
            for (JSONObject row : store.select("promotions", row -> true)) {
                JSONObject out = (JSONObject) row.clone();
                out.put("picUrls", urls(server, row.getString("picIds")));
                promotions.add(out);
            }
            promotions.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
            if ("1".equals(request.str("clickRate"))) {
                promotions.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("totalHits")).reversed());
            }
            JSONObject reply = Reply.page(request, promotions);
            JSONObject body = JSONObject.parseObject(reply.getString("body"));
            List<JSONObject> ads = new ArrayList<>();
            for (JSONObject ad : store.select("fixedAds", row -> "1".equals(row.getString("showArea")))) {
                JSONObject out = (JSONObject) ad.clone();
                out.put("picUrls", urls(server, ad.getString("picIds")));
                ads.add(out);
            }
            body.put("fixeList", ads);
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject row : store.select("informations", row -> true)) {
                posts.add(InformationRoutes.post(store, row, request));
            }
            posts.sort(Comparator.comparing((JSONObject row) -> row.getString("sourceTime")).reversed());
            body.put("inforList", posts);
            body.put("roomList", listings(store, "1", request.str("merchantAdress", "")));
            body.put("tradeList", listings(store, "2", request.str("merchantAdress", "")));
            reply.put("body", body.toJSONString());
            return reply;
        });
        server.route("webapi/proprietor/onsiteDemand/getcountOnsiteDemand", request -> {
            String me = request.user.getString("pid");
            JSONObject counts = new JSONObject(true);
            for (int type = 3; type <= 10; type++) {
                String t = String.valueOf(type);
                counts.put(t, store.select("onsiteDemands", row -> t.equals(row.getString("type")) && me.equals(row.getString("userId"))
                        && OPEN.contains(row.getString("status"))).size());
            }
            JSONObject reply = Reply.ok("查询成功");
            reply.put("resultMap", counts);
            return reply;
        });
    }

    /** The paid listings of a kind (1 rooms, 2 second-hand goods) in the city (the first part of rentAdress), newest first. */
    private static List<JSONObject> listings(Store store, String rentType, String city) {
        List<JSONObject> rows = store.select("rentSales", row -> "1".equals(row.getString("payStatus"))
                && rentType.equals(row.getString("rentType"))
                && (city.isEmpty() || city.equals(row.getString("rentAdress").split(",")[0])));
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
        return RentSaleRoutes.views(store, rows);
    }

    /** Full addresses of the uploads named by comma-joined ids. */
    private static String urls(StandInServer server, String ids) {
        List<String> urls = new ArrayList<>();
        for (String id : ids.split(",")) {
            Store.StoredFile file = server.store().file(id);
            if (file != null) {
                urls.add(server.baseUrl() + file.path());
            }
        }
        return String.join(",", urls);
    }
}
