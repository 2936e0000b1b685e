/*
 * Signs request parameters with MD5 and returns the digest as uppercase hex. The parameters are
 * copied into a TreeMap so they come out sorted by name, and empty values are skipped. Each pair
 * is written as name=value&, key=<key> is appended last, and the text is encoded as UTF-8 and
 * hashed.
 */
package com.wellenix.Utils.httputils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 说明：请求签名。参数按名称排序后拼成 k1=v1&k2=v2&key=密钥，取 MD5 的大写十六进制
 */
public class MD5 {
    public static String getSignature(Map<String, String> params, String key) throws NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts by String natural order, which puts uppercase before
        // lowercase and leaves the caller's map untouched. A null parameter name makes TreeMap
        // throw NullPointerException.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // Example: {b:"2", a:"1", c:""} with key K hashes the text "a=1&b=2&key=K"; c is left
            // out.
            if (e.getValue() != null && e.getValue().length() > 0) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // The key is always appended, so with no non-empty parameters the text is only "key="
        // followed by the key.
        text.append("key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns each signed byte into the range 0 to 255, so it prints as exactly two
            // uppercase hex digits; the 16-byte MD5 gives 32 characters.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
