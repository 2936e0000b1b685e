/*
 * Keeps group data in static maps keyed by group id, under the class lock, for as long as the
 * process lives. Announcements collect in a list for each group, in save order. The query methods
 * append to a list the caller supplies and return it. Flags and status are overwritten per group,
 * and exists asks GroupLoader rather than these maps.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.group.GroupAnnouncementImpl;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored groups' announcements, flags and status. The tables' SQL is the kit's hidden
 * schema: the store keeps what it is given.
 */
public final class GroupDatabase {
    /**
     * A list is created on a group's first save; a group with no saves has no entry, and queries
     * then add nothing.
     */
    private static final Map<Long, List<GroupAnnouncement>> announcements = new HashMap<Long, List<GroupAnnouncement>>();
    /**
     * The ContentValues constructor makes a copy, so later changes to the caller's values do not
     * reach what is kept here.
     */
    private static final Map<Long, ContentValues> flags = new HashMap<Long, ContentValues>();
    private static final Map<Long, Integer> groupFlags = new HashMap<Long, Integer>();
    private static final Map<Long, Integer> statuses = new HashMap<Long, Integer>();

    private GroupDatabase() {
    }

    /** Whether the group is stored. */
    public static boolean exists(long groupId) {
        // Takes no lock, and depends only on what GroupLoader finds.
        return GroupLoader.load(groupId) != null;
    }

    /** Drops the group's announcements. */
    public static synchronized boolean delete(long groupId) {
        announcements.remove(groupId);
        // Always true, whether or not the group had any announcements.
        return true;
    }

    public static synchronized void saveAnnouncement(GroupAnnouncementImpl announcement) {
        List<GroupAnnouncement> list = announcements.get(announcement.getGroupID());
        if (list == null) {
            list = new ArrayList<GroupAnnouncement>();
            announcements.put(announcement.getGroupID(), list);
        }
        // Duplicates are kept: saving the same announcement twice lists it twice.
        list.add(announcement);
    }

    public static synchronized <T extends GroupAnnouncement> void saveAnnouncements(Collection<T> list) {
        for (T announcement : list) {
            List<GroupAnnouncement> stored = announcements.get(announcement.getGroupID());
            if (stored == null) {
                stored = new ArrayList<GroupAnnouncement>();
                announcements.put(announcement.getGroupID(), stored);
            }
            // The same append rule as saveAnnouncement, applied to each item; items of different
            // groups go to their own lists.
            stored.add(announcement);
        }
    }

    public static synchronized List<GroupAnnouncement> queryAnnouncements(List<GroupAnnouncement> out, long groupId) {
        List<GroupAnnouncement> stored = announcements.get(groupId);
        if (stored != null) {
            // Appends to out without clearing it, so anything already in it stays in front.
            out.addAll(stored);
        }
        return out;
    }

    public static synchronized List<GroupAnnouncementImpl> queryAnnouncementImpls(List<GroupAnnouncementImpl> out, long groupId) {
        List<GroupAnnouncement> stored = announcements.get(groupId);
        if (stored != null) {
            for (GroupAnnouncement announcement : stored) {
                // Announcements saved as other GroupAnnouncement types are skipped.
                if (announcement instanceof GroupAnnouncementImpl) {
                    out.add((GroupAnnouncementImpl) announcement);
                }
            }
        }
        return out;
    }

    public static synchronized void updateFlag(long groupId, int flag, ContentValues values) {
        flags.put(groupId, new ContentValues(values));
        // The flag and the values are kept in two maps, and each call replaces both for the group.
        groupFlags.put(groupId, flag);
    }

    public static synchronized void updateStatus(long groupId, int status) {
        // Replaces any status kept earlier for the group.
        statuses.put(groupId, status);
    }
}
