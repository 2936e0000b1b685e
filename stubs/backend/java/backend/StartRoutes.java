/*
 * Part of the stand-in of the estate's server (see StandInServer): the app's start and the "My"
 * tab. Binding the push registration id, registering a resident (with the SMS code sent to the
 * phone; the reply's resultMap.newPassword is the password the chat account is made with, the
 * login password), the counts of my store orders by status, and my avatar (an upload's id).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class StartRoutes implements Routes {
    private static final String[] COUNTS = {"toPayNum", "toSendNum", "toGetNum", "toCommentNum", "commentedNum"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 推送绑定：记下本机的推送注册 id
        server.openRoute("webapi/app/appMsgPush/bind", request -> {
            String id = request.str("registrationId", "");
            if (id.isEmpty()) {
                return Reply.fail("缺少推送注册id");
            }
            synchronized (store) {
                JSONObject row = store.find("pushBindings", "registrationId", id);
                if (row == null) {
                    row = store.insert("pushBindings", new JSONObject(true));
                }
                row.put("registrationId", id);
                row.put("appType", request.str("appType", ""));
            }
            return Reply.ok("绑定成功");
        });
        // 注册：须带上发到该手机的验证码、未注册；新用户是游客，余额为零
        server.openRoute("webapi/proprietor/basis/register", request -> {
            String phone = request.str("phoneNumber", "");
            String password = request.str("password", "");
            String refusal = store.smsCodeRefusal(phone, request.str("verificationCode", ""));
            if (refusal != null) {
                return Reply.fail(refusal);
            }
            if (password.length() < 6) {
                return Reply.fail("密码不能少于6位");
            }
            synchronized (store) {
                if (store.find("users", "phoneNumber", phone) != null) {
                    return Reply.fail("该手机号已注册");
                }
                JSONObject user = new JSONObject(true);
                user.put("phoneNumber", phone);
                user.put("password", password);
                for (String key : new String[]{"fullName", "nikeName", "headImgUrl", "nexus"}) {
                    user.put(key, "");
                }
                for (String key : new String[]{"cashCent", "couponCent", "feeCent"}) {
                    user.put(key, "0");
                }
                user.put("isVisitor", "true");
                store.insert("users", user);
            }
            JSONObject reply = Reply.ok("注册成功");
            JSONObject resultMap = new JSONObject();
            resultMap.put("newPassword", password);
            reply.put("resultMap", resultMap);
            return reply;
        });
        // 我的订单数：各状态（1 待付款 … 5 已评价）的店铺订单个数
        server.route("webapi/proprietor/order/statisticalOrder", request -> {
            JSONObject result = new JSONObject(true);
            for (int i = 0; i < COUNTS.length; i++) {
                String status = String.valueOf(i + 1);
                Set<String> orders = new HashSet<>();
                for (JSONObject row : store.select("orders", row -> request.user.getString("pid").equals(row.getString("buyerId"))
                        && status.equals(row.getString("status")))) {
                    orders.add(row.getString("orderNumber"));
                }
                result.put(COUNTS[i], orders.size());
            }
            JSONObject reply = Reply.ok("查询成功");
            reply.put("result", result.toJSONString());
            return reply;
        });
        // 头像：上传文件的 id，头像地址为它的路径
        server.route("webapi/proprietor/basis/getUserPic", request -> {
            Store.StoredFile file = store.file(request.str("userPic", "").split(",")[0].trim());
            if (file == null) {
                return Reply.fail("图片不存在");
            }
            synchronized (store) {
                request.user.put("headImgUrl", file.path());
            }
            JSONObject body = new JSONObject();
            body.put("picUrl", file.path());
            return Reply.ok("头像修改成功", body);
        });
    }
}
