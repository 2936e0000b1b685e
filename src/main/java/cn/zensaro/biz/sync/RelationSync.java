/*
 * Keeps the local friend, blacklist, no-disturb and blocked-group state in step with relation
 * events, in one of two modes set by useHttp. In HTTP mode, handleMessages reads an action type
 * from lastMessageId, and fetchUserInfos starts the matching list download and reports success at
 * once. Otherwise, handleMessages replays the entries in creation-time order into two pairs of id
 * sets plus contact memos. fetchUserInfos then fetches user names and group info, and it writes
 * the sets into the caches under the single actionType left by the last entry. Both methods share
 * actionType and the sets, so handleMessages must run before fetchUserInfos.
 */
package cn.zensaro.biz.sync;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.conversation.GroupLoader;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.protocol.request.event.GroupEventEntry;
import cn.zensaro.storage.log.Logger;
import cn.zensaro.storage.util.JsonUtils;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RelationSync extends BaseSyncTask {

    private static final String[] STRINGS;

    /**
     * STRINGS holds log text, plus the two group column keys 18 and 19 used in updates.
     */
    private static final String TAG;

    static {
        STRINGS = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        TAG = RelationSync.class.getSimpleName();
    }

    /**
     * Shared by both modes and read again inside the fetch callbacks when they fire, so its value
     * at callback time decides which caches are updated.
     */
    private int actionType;

    /**
     * friendIds and blackListIds form one pair, and noDisturbOffIds and blockedGroupIds form
     * another. updateRelations keeps the ids it is given in only one set of their pair.
     */
    private final Set<Long> friendIds = new LinkedHashSet<Long>();

    private final Set<Long> blackListIds = new LinkedHashSet<Long>();

    /**
     * Contact memo data keyed by user id; type 7 events fill it and type 6 events remove from it.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos =
            new HashMap<Long, JsonModels.ContactInfoEntity>();

    private final Set<Long> noDisturbOffIds = new LinkedHashSet<Long>();

    private final Set<Long> blockedGroupIds = new LinkedHashSet<Long>();

    // stored strings are XOR-ed with a repeating five-value sequence
    private static String decode(String encoded) {
        // Each char is XOR-ed with the mask picked by its index modulo 5. For example, index 6
        // gives 6 % 5 = 1, so mask 42 applies.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
            case 0:
                mask = 111;
                break;
            case 1:
                mask = 42;
                break;
            case 2:
                mask = 41;
                break;
            case 3:
                mask = 63;
                break;
            default:
                mask = 18;
                break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static boolean isRelationType(int eventType) {
        // Inclusive range, so it matches exactly the four action types that fetchUserInfos
        // switches on.
        return eventType >= 100 && eventType <= 103;
    }

    @Override
    protected final void handleMessages(String lastMessageId, List<GroupEventEntry> messages,
                                        int count) {
        if (useHttp) {
            Logger.verbose(TAG, STRINGS[16]);
            if (lastMessageId != null) {
                try {
                    // If the parsed text is not numeric, the error is logged and actionType keeps
                    // its earlier value.
                    String idStr = lastMessageId.split("")[1];
                    actionType = Integer.parseInt(idStr);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, STRINGS[7]);
                }
            }
        } else {
            // Sorting a copy leaves the caller's list in its order, which sendToMembers later
            // receives.
            List<GroupEventEntry> entries = new ArrayList<GroupEventEntry>(messages);
            // Oldest first, so later changes override earlier ones. For example, adding id 9 and
            // then removing it leaves 9 in the removed-side set. The sort is stable, so equal
            // times keep their input order.
            Collections.sort(entries, new Comparator<GroupEventEntry>() {
                @Override
                public int compare(GroupEventEntry entry1, GroupEventEntry entry2) {
                    return Long.compare(entry1.getCTime(), entry2.getCTime());
                }
            });
            for (GroupEventEntry entry : entries) {
                // Events sent by the current user are not replayed.
                if (JCoreInterface.getUid() == entry.getFromUid()) {
                    Logger.notice(TAG, STRINGS[4]);
                    continue;
                }
                Logger.verbose(TAG, STRINGS[17] + entry.getEventId() + STRINGS[14] + entry.getCTime()
                        + STRINGS[2] + entry.getEventType() + STRINGS[6] + entry.getExtra()
                        + STRINGS[11] + entry.getDesc().toStringUtf8() + STRINGS[12]
                        + entry.getToUidList());
                List<Long> ids = entry.getToUidList();
                // Overwritten for every entry, so after the loop it holds the last entry's type.
                // For example, entries of types 100 then 102 make fetchUserInfos apply everything
                // under 102.
                actionType = entry.getEventType();
                switch (entry.getExtra()) {
                case 1:
                    // Extra 1 and 2 act on the user pair, except under type 103, where they act on
                    // the group pair instead.
                    updateRelations(isNotBlockedGroupType(actionType), true, ids);
                    break;
                case 2:
                    updateRelations(isNotBlockedGroupType(actionType), false, ids);
                    break;
                case 5:
                    updateRelations(true, true, ids);
                    break;
                case 6:
                    updateRelations(true, false, ids);
                    // Dropping contact info keeps a removed user's memo from being written by
                    // updateContactMemos.
                    for (Long id : ids) {
                        contactInfos.remove(id);
                    }
                    break;
                case 7:
                    updateRelations(true, true, ids);
                    // The first target id keys the contact info, and any other ids in the list get
                    // only the set update.
                    long uid = ids.get(0);
                    JsonModels.ContactInfoEntity contactInfo = JsonUtils
                            .fromJsonExposed(entry.getDesc().toStringUtf8(), JsonModels.ContactInfoEntity.class);
                    JsonModels.ContactInfoEntity info = contactInfos.get(uid);
                    if (info == null) {
                        contactInfos.put(uid, contactInfo);
                    } else {
                        // Merges into existing info only the fields the new event carries. For
                        // example, stored memo_name a and memo_others b, plus a new event with
                        // only memo_others c, give a and c.
                        if (contactInfo.memo_name != null) {
                            info.memo_name = contactInfo.memo_name;
                        }
                        if (contactInfo.memo_others != null) {
                            info.memo_others = contactInfo.memo_others;
                        }
                    }
                    break;
                case 31:
                    updateRelations(true, true, ids);
                    break;
                case 32:
                    updateRelations(true, false, ids);
                    break;
                case 33:
                    updateRelations(false, true, ids);
                    break;
                case 34:
                    updateRelations(false, false, ids);
                    break;
                case 35:
                    // Extras 35 and 36 only set the AppConfig2 flag to 1 or 0 and leave the sets
                    // unchanged.
                    AppConfig2.setFlag(1);
                    break;
                case 36:
                    AppConfig2.setFlag(0);
                    break;
                default:
                    break;
                }
            }
            // The summary uses actionType after the loop, which is the last entry's type.
            Logger.verbose(TAG, STRINGS[5] + count + STRINGS[3] + actionType +
                          STRINGS[10] + blackListIds + STRINGS[8] + friendIds +
                          STRINGS[9] + blockedGroupIds + STRINGS[13] +
                          noDisturbOffIds + STRINGS[15]);
        }
    }

    /**
     * Moves the ids between the two sets of one pair. blockTypeUser picks the user pair or the
     * group pair, and add picks the direction. For example, friendIds {9} with (true, true, [9])
     * ends with blackListIds {9} and friendIds empty.
     */
    private void updateRelations(boolean blockTypeUser, boolean add, List<Long> ids) {
        if (blockTypeUser && add) {
            // add to blacklist
            friendIds.removeAll(ids);
            blackListIds.addAll(ids);
        } else if (blockTypeUser) {
            // remove from blacklist
            friendIds.addAll(ids);
            blackListIds.removeAll(ids);
        } else if (add) {
            // block
            noDisturbOffIds.removeAll(ids);
            blockedGroupIds.addAll(ids);
        } else {
            // unblock
            noDisturbOffIds.addAll(ids);
            blockedGroupIds.removeAll(ids);
        }
    }

    private static boolean isNotBlockedGroupType(int actionType) {
        // Only 103 routes extra 1 and 2 to the group pair.
        return 103 != actionType;
    }

    @Override
    protected final void fetchUserInfos(List<GroupEventEntry> messages, final BasicCallback callback) {
        if (useHttp) {
            Logger.verbose(TAG, STRINGS[1] + actionType);
            // HTTP mode downloads one full list chosen by actionType. Any other value starts no
            // task.
            switch (actionType) {
            case 100:
                new GetFriendListTask(null, false).execute();
                break;
            case 101:
                new GetBlackListTask(null, false).execute();
                break;
            case 102:
                new GetNoDisturbListTask(false).execute();
                break;
            case 103:
                new GetBlockedGroupsTask(null, false).execute();
                break;
            default:
                break;
            }
            // Success is reported right after starting the task, without waiting for it to finish.
            CallbackHelper.dispatchCallback(callback, 0, STRINGS[0]);
        } else {
            // User ids from both user sets go into one name lookup, and group ids from both group
            // sets go into one group info request.
            final List<Long> ids = new ArrayList<Long>(blackListIds);
            ids.addAll(friendIds);
            List<Long> userIdAndSync = new ArrayList<Long>(blockedGroupIds);
            userIdAndSync.addAll(noDisturbOffIds);

            if (ids.isEmpty() && userIdAndSync.isEmpty()) {
                CallbackHelper.dispatchCallback(callback, 0, STRINGS[0]);
                // This early return also skips the sendToMembers call at the end of the method.
                return;
            }

            // When both fetches run, the updates and the callback come once: after the last
            // success, or at the first failure.
            final AtomicInteger pending = new AtomicInteger((ids.isEmpty() ? 0 : 1) + (userIdAndSync.isEmpty() ? 0 : 1));
            if (!ids.isEmpty()) {
                CacheUtil.getUserNames(ids, new CacheUtil.UserNamesCallback() {
                    @Override
                    public final void gotResult(int phase, String desc, List<String> userNames) {
                        // Success decrements the counter and goes on only at 0, and failure swaps
                        // in 0 and goes on only if it was positive. With two fetches: names
                        // succeed (2 to 1, return), then groups succeed (1 to 0, apply). If names
                        // fail first, the swap returns 2 and reports, and a later group success
                        // reaches -1 and is dropped.
                        if (phase == 0 ? pending.decrementAndGet() != 0 : pending.getAndSet(0) <= 0) {
                            return;
                        }
                        if (phase == 0) {
                            // The same ContentValues is reused, and put replaces the key's value,
                            // so the second updateGroups call writes 0 where the first wrote 1.
                            ContentValues values = new ContentValues();
                            switch (actionType) {
                            case 100:
                                // This switch is the same as the one in the group callback, so the
                                // caches are updated by whichever fetch completes last.
                                UserInfoCache.getInstance().updateContactMemos(contactInfos);
                                UserInfoCache.getInstance().clearNotes(friendIds);
                                break;
                            case 101:
                                UserInfoCache.getInstance().updateUsersFlag(blackListIds, true);
                                UserInfoCache.getInstance().updateUsersFlag(friendIds, false);
                                break;
                            case 102:
                                UserInfoCache.getInstance().updateUsersHidden(blackListIds, true);
                                UserInfoCache.getInstance().updateUsersHidden(friendIds, false);
                                values.put(STRINGS[19], 1);
                                GroupLoader.updateGroups(blockedGroupIds, values);
                                values.put(STRINGS[19], 0);
                                GroupLoader.updateGroups(noDisturbOffIds, values);
                                break;
                            case 103:
                                values.put(STRINGS[18], 1);
                                GroupLoader.updateGroups(blockedGroupIds, values);
                                values.put(STRINGS[18], 0);
                                GroupLoader.updateGroups(noDisturbOffIds, values);
                                break;
                            default:
                                break;
                            }
                        }
                        // Passes on the lookup's own phase and desc, so a failure code reaches the
                        // caller.
                        CallbackHelper.dispatchCallback(callback, phase, desc);
                    }
                });
            }

            if (!userIdAndSync.isEmpty()) {
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> map =
                        new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
                // Each group id is sent with a null entity. A group id in both group sets becomes
                // a single map key.
                for (Long groupId : userIdAndSync) {
                    long id = groupId;
                    map.put(id, new GetGroupInfoListTaskMng.GroupEntity(id, null));
                }
                new GetGroupInfoListTask(AppConfig2.getContext(), map,
                        new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                            @Override
                            public final void gotResult(int status, String desc,
                                                        Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntities) {
                                // Uses the same last-success or first-failure gate as the name
                                // lookup, sharing the counter.
                                if (status == 0 ? pending.decrementAndGet() != 0 : pending.getAndSet(0) <= 0) {
                                    return;
                                }
                                if (status == 0) {
                                    ContentValues values = new ContentValues();
                                    switch (actionType) {
                                    case 100:
                                        UserInfoCache.getInstance().updateContactMemos(contactInfos);
                                        UserInfoCache.getInstance().clearNotes(friendIds);
                                        break;
                                    case 101:
                                        UserInfoCache.getInstance().updateUsersFlag(blackListIds, true);
                                        UserInfoCache.getInstance().updateUsersFlag(friendIds, false);
                                        break;
                                    case 102:
                                        UserInfoCache.getInstance().updateUsersHidden(blackListIds, true);
                                        UserInfoCache.getInstance().updateUsersHidden(friendIds, false);
                                        values.put(STRINGS[19], 1);
                                        GroupLoader.updateGroups(blockedGroupIds, values);
                                        values.put(STRINGS[19], 0);
                                        GroupLoader.updateGroups(noDisturbOffIds, values);
                                        break;
                                    case 103:
                                        values.put(STRINGS[18], 1);
                                        GroupLoader.updateGroups(blockedGroupIds, values);
                                        values.put(STRINGS[18], 0);
                                        GroupLoader.updateGroups(noDisturbOffIds, values);
                                        break;
                                    default:
                                        break;
                                    }
                                }
                                // Reports the group request's own status and desc.
                                CallbackHelper.dispatchCallback(callback, status, desc);
                            }
                        }, false).execute();
            }
        }

        // Receives the original, unsorted messages in both modes.
        GroupMemberCache.getInstance().sendToMembers(0L, messages);
    }

}
