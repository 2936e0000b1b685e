/* Part of the stand-in of the estate's server (see StandInServer): answers one path; returns the reply object. */
package backend;

import com.alibaba.fastjson.JSONObject;

public interface Handler {
    JSONObject handle(Request request) throws Exception;
}
