/*
 * Sends real requests through HttpKit to the server StandIn.start() runs. That server's echo path
 * answers with the request's path, its arguments and any uploaded files. Each test waits until the
 * shared HttpPathMapResp sets either reply or error, then checks what came back.
 */
package com.bririvo.kits.http;

import android.app.Application;

import com.bririvo.AppConfig;
import com.bririvo.kits.Apps;
import com.bririvo.util.PathMap;
import com.wellenix.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpKitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PathMap reply;
    private HttpError error;
    /**
     * Every request shares these two fields, so a test must send one request at a time and wait
     * for it.
     */
    private final HttpPathMapResp resp = new HttpPathMapResp() {
        @Override
        public void success(PathMap pths) {
            reply = pths;
        }

        @Override
        public void fail(HttpError h) {
            error = h;
        }
    };

    @Before
    public void setUp() throws Exception {
        String base = StandIn.start().baseUrl();
        AppConfig.setStaticContext(app);
        Apps.init();
        // The API URL is set after Apps.init, so the requests below go to this server's base URL.
        Apps.appMetas.setApiUrl(base);
    }

    private PathMap send(boolean post, Map<String, Object> args) {
        // Only reply is cleared and error is never reset, so after any fail every later send trips
        // its assertNull.
        reply = null;
        if (post) {
            HttpKit.create().post("bririvo/echo", args, resp);
        } else {
            HttpKit.create().get("bririvo/echo", args, resp);
        }
        StandIn.waitFor(() -> reply != null || error != null);
        assertNull(error);
        return reply;
    }

    @Test
    public void getPostAndMultipartDeliverTheEchoedRequest() {
        PathMap got = send(false, PathMap.one("room", "A-302"));
        // For GET the argument is appended to the path as key/value segments, and the echo also
        // lists it under args.
        assertEquals("bririvo/echo/room/A-302", got.getString("path"));
        assertEquals("A-302", got.getString("args/room"));

        got = send(true, PathMap.one("content", "楼道灯坏了"));
        // For POST the path stays as given, and the argument travels in the body.
        assertEquals("bririvo/echo", got.getString("path"));
        assertEquals("楼道灯坏了", got.getString("args/content"));

        Map<String, Object> parts = PathMap.one("title", "门禁");
        // An HttpFile value makes this a multipart upload; the echo reports the part's field name
        // and its size of 5 bytes.
        parts.put("photo", HttpFile.getInstance(new byte[]{1, 2, 3, 4, 5}, app));
        got = send(true, parts);
        assertEquals("门禁", got.getString("args/title"));
        assertEquals("photo", got.getString("files/0/field"));
        assertEquals(5, got.getInt("files/0/size"));
    }

    @Test
    public void failingStatusReachesFailWithTheErrorText() {
        HttpKit.create().get("bririvo/nothing", null, resp);
        StandIn.waitFor(() -> reply != null || error != null);

        // The unknown path must reach only fail, never success.
        assertNull(reply);
        assertEquals("203", error.getStatus());
        assertEquals("数据解析失败，网络繁忙，稍后再试", error.getMessage());
    }
}
