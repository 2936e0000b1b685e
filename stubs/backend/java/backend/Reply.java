/*
 * Part of the stand-in of the estate's server (see StandInServer): the reply envelope
 * {"status":..,"msg":..,"body":"<JSON text>"}; lists put {"rows":[...],"total":N} into body.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class Reply {
    private Reply() {
    }

    public static JSONObject ok(String msg, Object body) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", true);
        reply.put("msg", msg);
        if (body != null) {
            reply.put("body", body instanceof String ? body : JSON.toJSONString(body));
        }
        return reply;
    }

    public static JSONObject ok(String msg) {
        return ok(msg, null);
    }

    public static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", false);
        reply.put("msg", msg);
        return reply;
    }

    /** The page the request asks for (page and rows, counted from page 1), with the total. */
    public static JSONObject page(Request request, List<JSONObject> all) {
        int rows = request.rows();
        int from = Math.min(all.size(), Math.max(0, (request.page() - 1) * rows));
        int to = Math.min(all.size(), from + rows);
        JSONObject body = new JSONObject(true);
        body.put("rows", all.subList(from, to));
        body.put("total", all.size());
        return ok("查询成功", body);
    }
}
