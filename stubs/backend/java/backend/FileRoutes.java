/*
 * Part of the stand-in of the estate's server (see StandInServer): uploads are kept in memory;
 * file/upload answers their ids as "fileids", common/getFileInfo turns ids into the paths the
 * server serves them under.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class FileRoutes implements Routes {
    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        server.openRoute("file/upload", request -> {
            if (request.files.isEmpty()) {
                return Reply.fail("没有上传文件");
            }
            List<String> ids = new ArrayList<>();
            for (Request.Part part : request.files) {
                ids.add(store.saveFile(part.fileName, part.contentType, part.data).id);
            }
            JSONObject reply = Reply.ok("上传成功");
            reply.put("fileids", String.join(",", ids));
            return reply;
        });
        server.openRoute("common/getFileInfo", request -> {
            List<String> paths = new ArrayList<>();
            for (String id : request.str("picIds", "").split(",")) {
                Store.StoredFile file = store.file(id.trim());
                if (file == null) {
                    JSONObject reply = Reply.fail("文件不存在");
                    reply.put("files", "文件不存在：" + id);
                    return reply;
                }
                paths.add(file.path());
            }
            JSONObject reply = Reply.ok("查询成功");
            reply.put("files", String.join(",", paths));
            return reply;
        });
    }
}
