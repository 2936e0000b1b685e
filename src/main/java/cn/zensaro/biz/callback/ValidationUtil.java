/*
 * Treats null or whitespace-only text as invalid for user ids, names and announcements. A
 * description only has to be non-null, so an empty one passes.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;

/**
 * Checks the texts handed to the group operations.
 */
public final class ValidationUtil {

    private ValidationUtil() {
    }

    public static boolean isValidUserId(String userName) {
        return !isBlank(userName);
    }

    public static boolean isValidName(String name) {
        return !isBlank(name);
    }

    public static boolean isValidDescription(String description) {
        return description != null;
    }

    public static boolean isValidAnnouncement(String text) {
        return !isBlank(text);
    }

    private static boolean isBlank(String text) {
        // trim removes every character up to U+0020, so text of only control characters also
        // counts as blank.
        return text == null || TextUtils.isEmpty(text.trim());
    }
}
