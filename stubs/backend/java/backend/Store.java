/*
 * Part of the stand-in of the estate's server (see StandInServer): its in-memory state. Tables of
 * JSON rows are seeded from seed.jsonl beside this folder (one row per line, its table named by
 * the "_t" field; rows of "files" are uploads given in base64); uploads, sessions and SMS codes
 * live here too. Everything the app posts is kept.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public final class Store {
    /** An uploaded file, served back under files/{id}/{name}. */
    public static final class StoredFile {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] data;

        StoredFile(String id, String name, String contentType, byte[] data) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }

        public String path() {
            return "files/" + id + "/" + name;
        }
    }

    private final Path seed;
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    Store(Path seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Back to the seeded state: posted rows, uploads, sessions and codes are dropped. */
    public synchronized void reset() throws IOException {
        tables.clear();
        files.clear();
        sessions.clear();
        smsCodes.clear();
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            JSONObject row = JSON.parseObject(line);
            if ("files".equals(row.get("_t"))) {
                // a seeded upload, its bytes in base64
                StoredFile f = new StoredFile(row.getString("id"), row.getString("name"), row.getString("contentType"),
                        Base64.getDecoder().decode(row.getString("data")));
                files.put(f.id, f);
                continue;
            }
            table(row.remove("_t").toString()).add(row);
        }
    }

    /** The live rows of a table (created empty when unknown); lock the store while changing it. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JSONObject> select(String name, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JSONObject find(String name, String key, String value) {
        for (JSONObject row : table(name)) {
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row under a new "pid" and returns it. */
    public synchronized JSONObject insert(String name, JSONObject row) {
        row.put("pid", newId());
        table(name).add(row);
        return row;
    }

    public synchronized boolean delete(String name, String pid) {
        return table(name).removeIf(r -> pid != null && pid.equals(r.getString("pid")));
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized StoredFile saveFile(String name, String contentType, byte[] data) {
        StoredFile f = new StoredFile(newId(), name, contentType, data);
        files.put(f.id, f);
        return f;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    /** Every upload and seeded file, in the order they came. */
    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String openSession(String userPid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userPid);
        return token;
    }

    public synchronized String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Makes and keeps a six-digit SMS code for the phone number. */
    public synchronized String newSmsCode(String phone) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Keeps the code the app made as the one sent to the phone. */
    public synchronized void keepSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** Why a request carrying this code for the phone is refused, or null when it is the code sent to it. */
    public synchronized String smsCodeRefusal(String phone, String code) {
        String sent = smsCodes.get(phone);
        return sent == null ? "请先获取验证码" : sent.equals(code) ? null : "验证码错误";
    }

    /** The last code sent to the phone, as the resident would read it off the SMS. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }
}
