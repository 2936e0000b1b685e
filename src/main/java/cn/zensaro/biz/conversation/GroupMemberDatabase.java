/*
 * Holds each group's members as an insertion-ordered map from uid to member detail, plus one owner
 * uid per group, in static maps guarded by the class lock. Sync state is not stored but derived: a
 * group counts as synced only when it has at least one member and every member has a nonzero join
 * time. insertMembers merges by uid, removeMembers and updateNickname change the stored members in
 * place, and clearMembers drops both the members and the owner.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.group.GroupMemberDetail;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored members and owners of the groups. The member table's SQL is the kit's hidden
 * schema: the store keeps the members it is given.
 */
public final class GroupMemberDatabase {
    private static final Map<Long, Map<Long, GroupMemberDetail>> members = new HashMap<Long, Map<Long, GroupMemberDetail>>();
    private static final Map<Long, Long> owners = new HashMap<Long, Long>();

    private GroupMemberDatabase() {
    }

    public static synchronized boolean hasMembers(long groupId) {
        Map<Long, GroupMemberDetail> groupMembers = members.get(groupId);
        return groupMembers != null && !groupMembers.isEmpty();
    }

    /** Whether the stored members are complete: every one has its join time. */
    public static synchronized boolean isSynced(long groupId) {
        return hasMembers(groupId) && loadMembersComplete(groupId);
    }

    /**
     * Not synchronized itself, but isSynced takes the lock, so the answer reflects the members at
     * the moment of that call.
     */
    public static boolean needsSync(long groupId) {
        return !isSynced(groupId);
    }

    public static synchronized Map<Long, GroupMemberDetail> loadMembers(long groupId) {
        Map<Long, GroupMemberDetail> groupMembers = members.get(groupId);
        // A shallow copy in insertion order: callers can change the map without touching the
        // store, but the detail objects are shared. Gives null, not an empty map, for a group
        // never inserted.
        return groupMembers == null ? null : new LinkedHashMap<Long, GroupMemberDetail>(groupMembers);
    }

    public static synchronized boolean loadMembersComplete(long groupId) {
        Map<Long, GroupMemberDetail> groupMembers = members.get(groupId);
        if (groupMembers == null || groupMembers.isEmpty()) {
            return false;
        }
        for (GroupMemberDetail member : groupMembers.values()) {
            // One member with join time 0 makes the whole group incomplete: members with times 5,
            // 7 and 0 give false.
            if (member.getCTime() == 0L) {
                return false;
            }
        }
        return true;
    }

    public static synchronized boolean insertMembers(long groupId, Collection<GroupMemberDetail> newMembers) {
        Map<Long, GroupMemberDetail> groupMembers = members.get(groupId);
        if (groupMembers == null) {
            groupMembers = new LinkedHashMap<Long, GroupMemberDetail>();
            members.put(groupId, groupMembers);
        }
        for (GroupMemberDetail member : newMembers) {
            // Keyed by uid, so a uid already stored has its detail replaced but keeps its original
            // position in the order.
            groupMembers.put(member.getUid(), member);
        }
        return true;
    }

    public static synchronized boolean removeMembers(long groupId, Collection<Long> uids) {
        Map<Long, GroupMemberDetail> groupMembers = members.get(groupId);
        if (groupMembers == null) {
            return false;
        }
        // Uids not in the group are ignored; removing every member leaves an empty map, which
        // hasMembers treats like no members.
        groupMembers.keySet().removeAll(uids);
        return true;
    }

    public static synchronized void clearMembers(long groupId) {
        members.remove(groupId);
        // The owner goes with the members, so getOwnerId gives 0 afterwards.
        owners.remove(groupId);
    }

    /** True when the members are stored; the values' columns are applied by the caller's cache. */
    public static synchronized boolean updateMembers(long groupId, List<Long> uids, ContentValues values) {
        return hasMembers(groupId);
    }

    public static synchronized boolean updateNickname(long groupId, long uid, String nickname) {
        Map<Long, GroupMemberDetail> groupMembers = members.get(groupId);
        GroupMemberDetail member = groupMembers == null ? null : groupMembers.get(uid);
        // False for an unknown group or uid. Otherwise the nickname is set on the stored detail
        // object itself, which is the same object held in any copy from loadMembers.
        if (member == null) {
            return false;
        }
        member.setNickname(nickname);
        return true;
    }

    public static synchronized long getOwnerId(long groupId) {
        Long owner = owners.get(groupId);
        // 0 stands for no owner recorded.
        return owner == null ? 0L : owner;
    }

    public static long loadOwner(long groupId) {
        return getOwnerId(groupId);
    }

    public static synchronized boolean updateOwner(long groupId, long previousOwnerId, long ownerId) {
        // The stored owner is replaced whatever previousOwnerId holds.
        owners.put(groupId, ownerId);
        return true;
    }
}
