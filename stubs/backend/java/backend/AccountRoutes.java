/* Part of the stand-in of the estate's server (see StandInServer): sign-in. */
package backend;

import com.alibaba.fastjson.JSONObject;

final class AccountRoutes implements Routes {
    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 登录：手机号和密码，body 为用户信息和新会话的 token
        server.openRoute("webapi/proprietor/basis/login", request -> {
            JSONObject user = store.find("users", "phoneNumber", request.str("phoneNumber"));
            if (user == null || !user.getString("password").equals(request.str("password"))) {
                return Reply.fail("用户名或密码错误");
            }
            JSONObject body = (JSONObject) user.clone();
            body.remove("password");
            body.put("token", store.openSession(user.getString("pid")));
            return Reply.ok("登录成功", body);
        });
    }
}
