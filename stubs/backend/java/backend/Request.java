/*
 * Part of the stand-in of the estate's server (see StandInServer): one parsed request. The app
 * sends either JSON {"content":{...},"token":..,"userid":..,"sign":..}, form fields, or a
 * multipart upload; str() reads a value from content, the JSON top level or the form, in that order.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    /** One uploaded file of a multipart request. */
    public static final class Part {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String path;
    public final JSONObject json;
    public final JSONObject content;
    public final Map<String, String> form = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    /** The signed-in user's row, set by the server for calls that need a session. */
    public JSONObject user;

    Request(String path, String contentType, InputStream body, String query) throws IOException {
        this.path = path;
        byte[] data = readAll(body);
        String type = contentType == null ? "" : contentType.toLowerCase();
        JSONObject parsed = null;
        if (type.startsWith("multipart/")) {
            parseMultipart(data, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim());
        } else {
            String text = new String(data, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                parsed = JSON.parseObject(text);
            } else {
                parseForm(text);
            }
        }
        parseForm(query == null ? "" : query);
        json = parsed == null ? new JSONObject() : parsed;
        Object c = json.get("content");
        content = c instanceof JSONObject ? (JSONObject) c
                : c instanceof String && ((String) c).trim().startsWith("{") ? JSON.parseObject((String) c) : new JSONObject();
    }

    /** A value the app sent under this name, or null. */
    public String str(String key) {
        if (content.containsKey(key) && !(content.get(key) instanceof JSONObject)) {
            return content.getString(key);
        }
        if (json.containsKey(key) && !"content".equals(key)) {
            return json.getString(key);
        }
        return form.get(key);
    }

    /** A value the app sent, or the given default when it is missing or empty. */
    public String str(String key, String otherwise) {
        String v = str(key);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    public int page() {
        return Integer.parseInt(str("page", "1"));
    }

    public int rows() {
        return Integer.parseInt(str("rows", "10"));
    }

    private void parseForm(String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(data, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(data, headerEnd + 4, next - 2);
            String field = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                form.put(field, new String(value, StandardCharsets.UTF_8));
            } else {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.add(new Part(field, fileName, type, value));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
