/*
 * Part of the stand-in of the estate's server (see StandInServer): the path that com.bririvo's
 * HttpKit is tried against. bririvo/echo answers, in the kit's reply form ({"status":"200",...}),
 * what the request carried: the path, the arguments (PHP-style /key/value path segments, query,
 * form or multipart fields, JSON) and each uploaded file with its size.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class BririvoRoutes implements Routes {
    @Override
    public void register(StandInServer server) {
        server.openRoute("bririvo/echo/*", request -> {
            JSONObject args = new JSONObject(true);
            String[] segments = request.path.split("/");
            for (int i = 2; i + 1 < segments.length; i += 2) {
                args.put(segments[i], segments[i + 1]);
            }
            args.putAll(request.form);
            args.putAll(request.json);
            JSONArray files = new JSONArray();
            for (Request.Part part : request.files) {
                JSONObject file = new JSONObject(true);
                file.put("field", part.field);
                file.put("fileName", part.fileName);
                file.put("contentType", part.contentType);
                file.put("size", part.data.length);
                files.add(file);
            }
            JSONObject reply = new JSONObject(true);
            reply.put("status", "200");
            reply.put("path", request.path);
            reply.put("args", args);
            reply.put("files", files);
            return reply;
        });
    }
}
