/*
 * Part of the stand-in of the estate's server (see StandInServer): the resident's own account in
 * "My": SMS codes, owner verification, the users I authorised for my rooms, feedback, the daily
 * sign-in with its awards, my transactions, my parking spaces, password and nickname. A day's
 * sign-in award is the rule's dayCent plus the award of the streak tier reached that day; it is
 * only recorded (balances are raised by a test's own call alone). Each movement of a balance
 * (cashCent) that the other areas make is recorded as one of my transactions (consumed).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

final class MyAccountRoutes implements Routes {
    private static final String MY = "webapi/proprietor/my/";
    private static final String[] DAYS = {"Mon", "Tues", "Wed", "Thu", "Fri", "Sat", "Sun"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 发送验证码：记下发到该手机的验证码（app 给了就用它的，否则由服务器生成）
        server.openRoute("webapi/proprietor/basis/sendVerificationCode", request -> {
            String phone = request.str("phoneNumber", "");
            if (!phone.matches("\\d{11}")) {
                return Reply.fail("请输入正确的手机号");
            }
            String code = request.str("verificationCode", "");
            if (code.isEmpty()) {
                store.newSmsCode(phone);
            } else {
                store.keepSmsCode(phone, code);
            }
            return Reply.ok("验证码已发送");
        });
        // 认证成为业主：须带上发到该手机的验证码、且是登记的房屋业主手机号
        server.route("webapi/proprietor/basis/authenticate", request -> {
            String phone = request.str("phoneNumber", "");
            String refusal = store.smsCodeRefusal(phone, request.str("verificationCode", ""));
            if (refusal != null) {
                return Reply.fail(refusal);
            }
            if (store.select("rooms", room -> phone.equals(room.getString("ownPhone"))).isEmpty()) {
                return Reply.fail("该手机号不是登记的业主手机号");
            }
            synchronized (store) {
                request.user.put("isVisitor", "false");
            }
            JSONObject body = (JSONObject) request.user.clone();
            body.remove("password");
            return Reply.ok("认证成功", body);
        });
        // 授权用户：我授权的（新的在前）、授权手机号进我的房间、撤销
        server.route(MY + "userAuthorizaList", request -> Reply.page(request,
                newestFirst(mine(store, "authorizations", "ownerId", request), "createTime")));
        server.route(MY + "userAuthorization", request -> {
            JSONObject room = store.find("rooms", "roomId", request.str("roomId"));
            if (room == null || !request.user.getString("pid").equals(room.getString("userId"))) {
                return Reply.fail("房间不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("ownerId", request.user.getString("pid"));
            row.put("roomId", room.getString("roomId"));
            row.put("roomName", room.getString("areaName") + room.getString("roomName"));
            row.put("callPhone", request.str("callPhone", ""));
            row.put("nexus", request.str("nexus", ""));
            row.put("createTime", now());
            store.insert("authorizations", row);
            return Reply.ok("授权成功");
        });
        server.route(MY + "userRevoke", request -> {
            JSONObject row = store.find("authorizations", "pid", request.str("pid"));
            if (row == null || !request.user.getString("pid").equals(row.getString("ownerId"))) {
                return Reply.fail("授权不存在");
            }
            store.delete("authorizations", row.getString("pid"));
            return Reply.ok("撤销成功");
        });
        // 意见反馈：标题、内容、图片 id
        server.route(MY + "feedback", request -> {
            JSONObject row = new JSONObject(true);
            row.put("userId", request.user.getString("pid"));
            for (String key : new String[]{"title", "content", "imgs", "type"}) {
                row.put(key, request.str(key, ""));
            }
            row.put("createTime", now());
            store.insert("feedbacks", row);
            return Reply.ok("提交成功，感谢您的反馈");
        });
        // 签到：本周各天是否已签与奖励、连续天数、奖励档位；今天签到一次
        server.route("webapi/proprietor/sign/getMySignInfo", request -> Reply.ok("查询成功", signInfo(store, request.user)));
        server.route("webapi/proprietor/sign/sign", request -> {
            String user = request.user.getString("pid");
            LocalDate today = LocalDate.now();
            synchronized (store) {
                if (signOf(store, user, today) != null) {
                    return Reply.fail("今日已签到");
                }
                int streak = streak(store, user, today.minusDays(1)) + 1;
                int award = store.table("signRule").get(0).getIntValue("dayCent");
                for (JSONObject tier : store.table("signConts")) {
                    if (tier.getIntValue("contDays") == streak) {
                        award += tier.getIntValue("awardCent");
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("userId", user);
                row.put("signDate", today.toString());
                row.put("awardCent", String.valueOf(award));
                store.insert("signs", row);
            }
            return Reply.ok("签到成功", signInfo(store, request.user));
        });
        // 交易记录、我的车位
        server.route("webapi/proprietor/consumeRecord/my", request -> Reply.page(request,
                newestFirst(mine(store, "consumeRecords", "userId", request), "createTime")));
        server.route(MY + "queryMyCarport", request -> Reply.page(request, mine(store, "carports", "userId", request)));
        // 修改密码：原密码须对
        server.route(MY + "modifyPW", request -> {
            synchronized (store) {
                if (!request.user.getString("password").equals(request.str("oldPassword"))) {
                    return Reply.fail("原密码错误");
                }
                if (request.str("newPassword", "").length() < 6) {
                    return Reply.fail("密码不能少于6位");
                }
                request.user.put("password", request.str("newPassword"));
            }
            return Reply.ok("密码修改成功");
        });
        // 修改昵称：body 为新昵称
        server.route("webapi/proprietor/basis/getModifyNikeName", request -> {
            synchronized (store) {
                request.user.put("nikeName", request.str("nikeName", ""));
            }
            JSONObject body = new JSONObject();
            body.put("nikeName", request.user.getString("nikeName"));
            return Reply.ok("修改成功", body);
        });
    }

    /** This week's sign-ins of the user (Monday first), today's weekday (1-7), the streak and the tiers. */
    private static JSONObject signInfo(Store store, JSONObject user) {
        String pid = user.getString("pid");
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        JSONObject body = new JSONObject(true);
        body.put("dayOfWeek", String.valueOf(today.getDayOfWeek().getValue()));
        for (int i = 0; i < DAYS.length; i++) {
            JSONObject sign = signOf(store, pid, monday.plusDays(i));
            body.put("isSignFor" + DAYS[i], String.valueOf(sign != null));
            body.put("awardFor" + DAYS[i], sign == null ? "" : sign.getString("awardCent"));
        }
        LocalDate last = signOf(store, pid, today) != null ? today : today.minusDays(1);
        body.put("contDays", String.valueOf(streak(store, pid, last)));
        List<JSONObject> tiers = store.select("signConts", row -> true);
        tiers.sort(Comparator.comparingInt(row -> row.getIntValue("contDays")));
        body.put("signConts", tiers);
        return body;
    }

    /** How many days in a row the user signed in, ending on the given day. */
    private static int streak(Store store, String user, LocalDate last) {
        int days = 0;
        while (signOf(store, user, last.minusDays(days)) != null) {
            days++;
        }
        return days;
    }

    private static JSONObject signOf(Store store, String user, LocalDate day) {
        List<JSONObject> signs = store.select("signs", row -> user.equals(row.getString("userId")) && day.toString().equals(row.getString("signDate")));
        return signs.isEmpty() ? null : signs.get(0);
    }

    private static List<JSONObject> mine(Store store, String table, String owner, Request request) {
        String pid = request.user.getString("pid");
        return store.select(table, row -> pid.equals(row.getString(owner)));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String time) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(time)).reversed());
        return rows;
    }

    /** Records a movement of the user's balance as a transaction (dealType 1 paid out, 2 a recharge). */
    static void consumed(Store store, String userPid, String merchantName, String remarks, long cents, String dealType) {
        JSONObject row = new JSONObject(true);
        row.put("userId", userPid);
        row.put("merchantName", merchantName);
        row.put("remarks", remarks);
        row.put("consumeCent", String.valueOf(cents));
        row.put("dealType", dealType);
        row.put("createTime", now());
        store.insert("consumeRecords", row);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
