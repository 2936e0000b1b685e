/*
 * Keeps groups and their written column values in two static maps keyed by group id, shared across
 * the process and guarded by the class lock. save registers a group, and update and updateGroups
 * merge column values only for groups already saved, so save must come first. loadIntField reads
 * one value back, defaulting to 0.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.group.GroupInfoImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The stored groups. The group table's SQL is the kit's hidden schema: the loader keeps the
 * groups it is given and the field values written for each, under the callers' column names.
 */
public final class GroupLoader {
    /**
     * A later save with the same group id replaces the earlier group object.
     */
    private static final Map<Long, GroupInfoImpl> groups = new HashMap<Long, GroupInfoImpl>();
    /**
     * Holds an entry only once update has written to a group that is present in groups.
     */
    private static final Map<Long, ContentValues> fields = new HashMap<Long, ContentValues>();

    private GroupLoader() {
    }

    public static synchronized GroupInfoImpl load(long groupId) {
        return groups.get(groupId);
    }

    public static synchronized boolean save(GroupInfoImpl group, boolean syncNoDisturb, boolean syncBlocked) {
        groups.put(group.getGroupID(), group);
        return true;
    }

    /** Writes the values of a stored group; false when the group is not stored. */
    public static synchronized boolean update(long groupId, ContentValues values) {
        if (!groups.containsKey(groupId)) {
            return false;
        }
        // Created on the first update so later updates merge into the same values: writing {a=1}
        // then {b=2} leaves {a=1, b=2}, and a repeated key takes the newer value.
        ContentValues stored = fields.get(groupId);
        if (stored == null) {
            stored = new ContentValues();
            fields.put(groupId, stored);
        }
        stored.putAll(values);
        return true;
    }

    public static synchronized void updateGroups(Collection<Long> groupIds, ContentValues values) {
        for (Long groupId : groupIds) {
            // Each id goes through update, so ids that were never saved are skipped silently and
            // the per-id results are dropped.
            update(groupId, values);
        }
    }

    /** A field written for the group, or 0 when none was. */
    public static synchronized int loadIntField(long groupId, String column) {
        ContentValues stored = fields.get(groupId);
        // A missing group and a column never written both give null here, and both end as 0.
        Integer value = stored == null ? null : stored.getAsInteger(column);
        return value == null ? 0 : value;
    }

    /** The stored maximum member count; 0 (unknown) as no column for it is known here. */
    public static int loadMaxMemberCount(long groupId) {
        return 0;
    }
}
