/*
 * Builds selection text for the database calls and turns a media id into a file name.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Builds SQL selections: "a = ? AND b = ?" for bound values, "a IN (1,2)" for ids.
 */
public final class SqlBuilder {

    private SqlBuilder() {
    }

    /**
     * Column names go in as given, and only values use ? placeholders. Example: {a, b} gives a = ?
     * AND b = ?, and an empty array gives an empty string.
     */
    public static String buildSelection(String[] columns) {
        StringBuilder builder = new StringBuilder();
        for (String column : columns) {
            if (builder.length() > 0) {
                builder.append(" AND ");
            }
            builder.append(column).append(" = ?");
        }
        return builder.toString();
    }

    public static String buildWhereClause(String[] columns) {
        return buildSelection(columns);
    }

    /** An IN selection over the ids, or an empty string when there are none. */
    public static String buildInSelection(String column, Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        // The ids are numbers joined by commas and written into the text rather than bound.
        // Example: [1, 2] gives col IN (1,2).
        return column + " IN (" + TextUtils.join(",", ids) + ")";
    }

    /** The file name of a media id: its last path segment. */
    public static String buildFileName(String mediaId) {
        // With no slash, lastIndexOf returns -1 and the whole id is kept: x/y.jpg gives y.jpg, and
        // y.jpg stays y.jpg. A null id throws.
        return mediaId.substring(mediaId.lastIndexOf('/') + 1);
    }
}
