/*
 * Keeps an in-memory map from group id to a set of member ids, loaded lazily from ChatRoomCleaner
 * under a tag derived from the group id and then changed in place. Adding a member and sending
 * events both pass the cached set to CallbackHelper.trimOversizedSet first, then hand the work to
 * ChatRoomCleaner and return its Task. The map belongs to one lazily created instance, and clear
 * drops every cached set.
 */
package cn.zensaro.biz.cache;

import cn.zensaro.common.task.Task;
import cn.zensaro.storage.log.Logger;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.conversation.ChatRoomCleaner;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.protocol.request.event.GroupEventEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GroupMemberCache {
    private static final String[] strings = {
            "mWPD5Q5n5M53R2TZBMFkWMFBL01bDg",
            "HyJSNAPM8me",
            "fFIj2+TSiGE",
            "ANVCglF0W+fIc4K/UnPLtIVyM3A6EmaYQyYx+118QrdN3Chu23ritY+SzMo3",
            "Fi28CtYqfDX",
            "PG2RkV9MftP+P2Li7VbJc8289w"
    };
    private static GroupMemberCache instance = null;
    //key : groupId
    //value : memberId set.
    private Map<Long, Set<Long>> memberIds = new HashMap<Long, Set<Long>>();

    private GroupMemberCache() {}

    public static synchronized GroupMemberCache getInstance() {
        if (instance == null) {
            instance = new GroupMemberCache();
        }
        return instance;
    }

    /**
     * Returns group member cache if exist,
     * otherwise read from database.
     *
     * @param groupId : group Id
     * @return members in the group.
     */
    private Set<Long> membersOf(long groupId) {
        // After the first load the set stays in the map, so every later caller gets and changes
        // that same set object.
        Set<Long> members = memberIds.get(groupId);
        if (members == null) {
            members = ChatRoomCleaner.loadMembers(groupTag(groupId));
            memberIds.put(groupId, members);
        }
        return members;
    }

    private static String groupTag(long groupId) {
        // A group id of zero gets a fixed tag; any other id gets a prefix joined to its
        // conversation key.
        return 0L != groupId ? strings[0] + ConversationStore.buildConversationKey(String.valueOf(groupId), "") : strings[1];
    }

    public void addMemberId(long groupId, long memberId) {
        Set<Long> members = membersOf(groupId);
        members.add(memberId);
    }


    /**
     * Add member to group, change cache to db.
     *
     * @param memberId : joined member id.
     * @param joinTime : join time
     */
    public Task<Long> addMember(long groupId, long memberId, long joinTime) {

        String tag = groupTag(groupId);
        Set<Long> members = membersOf(groupId);

        CallbackHelper.trimOversizedSet(members, tag);
        // add returns false for an id already in the set, so nothing is inserted and the caller
        // gets null instead of a Task.
        return (members.add(memberId)) ? ChatRoomCleaner.insertMember(memberId, joinTime, tag) : null;
    }

    public Collection<Long> filterNewMembers(long groupId, Collection<Long> members) {
        if (members.isEmpty()) {
            Logger.log(strings[5], strings[3]);
        } else {
            Set<Long> memSet = membersOf(groupId);
            Logger.log(strings[5], strings[2] + groupId + strings[4] + memSet);
            // Removes the cached members from the caller's own collection, so the returned object
            // is that same collection holding only ids not yet cached.
            members.removeAll(memSet);
        }
        return members;
    }

    public boolean isMember(long groupId, long memberId) {
        Set<Long> members = membersOf(groupId);
        return (members != null) && members.contains(memberId);
    }

    public Task<Void> sendToMembers(long groupId, Collection<GroupEventEntry> messages) {
        if (messages == null || messages.isEmpty())
            return Task.forResult(null);//Task empty

        String tag = groupTag(groupId);
        Set<Long> members = membersOf(groupId);

        CallbackHelper.trimOversizedSet(members, tag);
        return ChatRoomCleaner.insertMembers(messages, tag, groupId);
    }

    public void clear() {
        // Only in-memory sets are dropped; the next membersOf call reloads them from
        // ChatRoomCleaner.
        memberIds.clear();
    }
}
