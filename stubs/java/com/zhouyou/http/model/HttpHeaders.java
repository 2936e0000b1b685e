/* Stand-in for EasyHttp's HttpHeaders (see com.zhouyou.http.EasyHttp): extra request headers. */
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /**
     * Null keys and values are stored here, whereas EasyHttp's put skips them.
     */
    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
