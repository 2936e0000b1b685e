package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.storage.log.Logger;
import cn.zensaro.base.cache.Cache;
import cn.zensaro.base.cache.impl.HashCache;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.conversation.GroupDatabase;
import cn.zensaro.biz.conversation.GroupLoader;
import cn.zensaro.biz.conversation.GroupMemberDatabase;
import cn.zensaro.biz.group.GroupAnnouncementImpl;
import cn.zensaro.biz.group.GroupInfoImpl;
import cn.zensaro.biz.group.GroupMemberDetail;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Group cache manager.
 * <p/>
 * Sync groupinfo, update group, update group member,
 * updates, all actions will affect the cache.
 * Read group info from database and update to cache.
 * <p/>
 * ConversationCache title will be updated when the group has no name.
 */
public class GroupManager {
    private static final String[] strings = {
            "PGLWkdenZpoZJElLUQhBJFUfPsa+XZ+Daw",
            "E++zHpXdN/0",
            "P7CQtpDs6TQ",
            "C7uqlMSaiII",
            "EsuS2ZSMest",
            "B66EkpclhoQ",
            "E6+znpbIMLPJNF5CaBNY",
            "ICKchrCce+KbJ1hQOMFDeaD2WbvF3qsKmsOmVXSDQgXRSlKc5Q",
            "AvGR1r/teKuZPmo",
            "H9WXh9CAm+KPNnM",
            "D526jcurc/48",
            "MSOErteXQ5A"
    };
    private static final String TAG = GroupManager.class.getSimpleName();
    private static GroupManager instance = null;

    private Cache<Long, GroupInfoImpl> cache = new HashCache<Long, GroupInfoImpl>();

    private GroupManager() {

    }

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * Update the stored group status in db.
     *
     * @param groupId : group id.
     */
    public static void updateStatus(long groupId, int status) {
        GroupDatabase.updateStatus(groupId, status);
    }

    /**
     * Update group flag and blocked state.
     */
    public static void updateGroupFlags(long groupId, int flag, boolean defaultBlocked, long defaultFlag) {
        ContentValues values = new ContentValues();
        values.put(strings[1], defaultBlocked);
        values.put(strings[2], defaultFlag);
        GroupDatabase.updateFlag(groupId, flag, values);
    }

    /**
     * Update group announcement.
     * Group must exist.
     *
     * @param info updated announcement.
     */
    public static void updateGroup(GroupAnnouncementImpl info) {
        if (GroupDatabase.exists(info.getGroupID())) {   //Group exsit
            GroupDatabase.saveAnnouncement(info);
        }
    }

    public static void deleteGroup(long groupId) {
        GroupDatabase.delete(groupId);
    }

    /**
     * Update group announcement into db only.
     */
    public static <T extends GroupAnnouncement> void updateAnnouncements(long groupId, Collection<T> list) {
        if (!GroupDatabase.exists(groupId) || GroupDatabase.delete(groupId))
            GroupDatabase.saveAnnouncements(list);
    }

    public static List<GroupAnnouncementImpl> getGroupList(long gid) {
        return GroupDatabase.queryAnnouncementImpls(new ArrayList<GroupAnnouncementImpl>(), gid);
    }

    /**
     * Fetch all group announcements.
     *
     * @return Announcements of the group in list.
     */
    public static List<GroupAnnouncement> getAnnouncements(long gid) {
        return GroupDatabase.queryAnnouncements(new ArrayList<GroupAnnouncement>(), gid);
    }

    public static boolean needsRefresh(long gid) {
        return (!GroupMemberDatabase.hasMembers(gid) || !GroupMemberDatabase.isSynced(gid));
    }

    /**
     * @param gid : group id
     * @return true if the group does not exist in local db.
     */
    public static boolean isGroupAbsent(long gid) {
        return !GroupDatabase.exists(gid);
    }

    private GroupInfoImpl getCachedGroup(long groupId) {
        return cache.get(groupId);
    }

    private void refreshGroupTitle(long gid) {
        GroupInfoImpl group = getGroup(gid);
        Conversation conversation = ConversationCache.getInstance().findOrCreateGroupConversation(gid);

        if (group == null || !TextUtils.isEmpty(group.getGroupName()) || conversation == null)     //Group name has been setted.
            return;
        if (!TextUtils.isEmpty(conversation.getTitle()) &&
                !conversation.getTitle().equalsIgnoreCase(conversation.getTargetId()) &&
                group.getMemberIds().size() > 5)
            return;

        Logger.log(TAG, strings[0]);
        String names = group.buildDisplayNames(conversation.getTitle());
        ConversationCache.getInstance().updateDisplayName(ConversationType.group, String.valueOf(gid), "", names);
    }

    /**
     * Fetch group from this manager.
     * Return the existed instance, or the manager will read database,
     * and cache it into the store stack.
     *
     * @param groupId : group id.
     * @return The group with id {@code groupId}
     */
    public synchronized GroupInfoImpl getGroup(long groupId) {

        GroupInfoImpl info = getCachedGroup(groupId);
        if (info == null) {
            info = GroupLoader.load(groupId);    //fetch from database
            if (info != null && info != null)
                cache.put(info.getGroupID(), info);
        }
        return info;
    }

    public void updateOwner(long groupId, long ownerId) {
        long ovId = GroupMemberDatabase.getOwnerId(groupId);
        if (ovId != ownerId &&
                GroupMemberDatabase.updateOwner(groupId, ovId, ownerId)) {  //Update to database

            GroupInfoImpl group = getCachedGroup(groupId);   //Update to cache
            if (group != null)
                group.changeOwner(ovId, ownerId);
        }
    }

    public void updateGroupName(long groupId, long memberId, String nickname) {

        if (nickname != null && GroupMemberDatabase.updateNickname(groupId, memberId, nickname)) {  //Update to database
            GroupInfoImpl group = getCachedGroup(groupId);   //Update to cache
            if (group != null)
                group.updateMemberNickname(memberId, nickname);
        }
    }

    /**
     * Remove members from the group.
     *
     * @param members : removed member ids, ignored if null.
     */
    public void updateMembers(long groupId, Collection<Long> members) {
        if (members != null) {
            GroupInfoImpl group = getCachedGroup(groupId);

            if (members.contains(AppConfig2.getMyUid())) {   //App user is removed, reset the group's members.
                GroupMemberDatabase.clearMembers(groupId);
                if (group != null) {
                    group.replaceMembersFromMap(null);
                }
            } else if (GroupMemberDatabase.removeMembers(groupId, members)
                    && group != null) {
                group.removeMembers(members);
            }
        }
    }

    /**
     * Set member silence flag.
     * Update database and member cache.
     *
     * @param members     : member ids
     * @param silenceFlag : true, forbid speaking in group chat, otherwise false.
     */
    public void setMemberFlag(long groupId, List<Long> members, boolean silenceFlag) {
        if (members == null || members.size() <= 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(strings[10], silenceFlag);
        if (GroupMemberDatabase.updateMembers(groupId, members, values)) {
            GroupInfoImpl groupInfo = getCachedGroup(groupId);
            if (groupInfo != null) {
                groupInfo.setMemberSilence(members, silenceFlag);
            }
        }
    }

    public void setMemberType(long groupId, List<Long> members, int type) {
        if (members != null && members.size() > 0) {
            ContentValues values = new ContentValues();
            values.put(strings[11], type);
            if (GroupMemberDatabase.updateMembers(groupId, members, values)) {
                GroupInfoImpl group = getCachedGroup(groupId);
                if (group != null)
                    group.setMemberType(members, type);
            }
        }
    }

    /**
     * Replace group members, then refresh the conversation title if needed.
     */
    public void syncMembers(long groupId, Map<Long, GroupMemberDetail> memberDetailMap) {

        GroupInfoImpl group = getCachedGroup(groupId);              //Update to cache

        if (memberDetailMap == null) {                  //No members given, reset the group's members.
            GroupMemberDatabase.clearMembers(groupId);
            if (group != null) {
                group.replaceMembersFromMap(null);
            }
        } else if (!GroupMemberDatabase.hasMembers(groupId)
                || GroupMemberDatabase.needsSync(groupId)) {  //No members stored yet, or stored members need sync.
            if (GroupMemberDatabase.insertMembers(groupId, memberDetailMap.values())) {
                if (group != null) {
                    group.replaceMembersFromMap(memberDetailMap);
                    group.clearOwnerCache();
                }
                refreshGroupTitle(groupId);
            }
        }
    }

    /**
     * @param args    : all related group fields， not null or empty.
     */
    public boolean updateGroupValues(long groupId, ContentValues args) {

        if (GroupLoader.update(groupId, args)) {
            GroupInfoImpl group = getCachedGroup(groupId);   //Update to cache
            if (group != null) {    //Group exist in cache.
                if (args.containsKey(strings[9])) {
                    group.setGroupName(args.getAsString(strings[9]));
                }
                if (args.containsKey(strings[4])) {
                    group.setGroupDescription(args.getAsString(strings[4]));
                }
                if (args.containsKey(strings[6])) {
                    group.setNoDisturb2(args.getAsInteger(strings[6]));
                }
                if (args.containsKey(strings[8])) {
                    group.setGroupBlocked(args.getAsInteger(strings[8]));
                }
                if (args.containsKey(strings[3])) {
                    group.setAvatarMediaId(args.getAsString(strings[3]));
                }
                if (args.containsKey(strings[7])) {
                    group.setGroupFlag(args.getAsInteger(strings[7]));
                }
                if (args.containsKey(strings[5])) {
                    group.setMaxMemberCount(args.getAsInteger(strings[5]));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean updateGroupInfo(GroupInfoImpl info, boolean syncMembers, boolean syncBlocked) {
        if (info == null)
            return false;
        if (GroupLoader.save(info, syncMembers, syncBlocked)) {
            GroupInfoImpl group = getCachedGroup(info.getGroupID());   //Update to cache
            if (group != null)
                group.copyFrom(info, syncMembers, syncBlocked);

            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Add group members with member lists.
     * Nothing is updated if members have not been fetched yet.
     */
    public void addMembers(long groupId, Map<Long, GroupMemberDetail> membersMap) {
        if (GroupMemberDatabase.hasMembers(groupId)) {
            if (GroupMemberDatabase.insertMembers(groupId, membersMap.values())) {
                GroupInfoImpl group = getCachedGroup(groupId);
                if (group != null)
                    group.addMembers(membersMap);

                refreshGroupTitle(groupId);
            }
        }
    }

}
