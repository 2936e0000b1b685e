/*
 * Hashes the text's UTF-8 bytes with MessageDigest and writes each byte as two lower-case hex
 * digits, 32 characters in all. A null text throws from getBytes.
 */
package cn.zensaro.biz.callback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests a password before it is sent: MD5, as lower-case hex.
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff makes a negative byte non-negative, so -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
