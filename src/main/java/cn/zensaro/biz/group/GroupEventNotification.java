/*
 * Builds group event notifications, such as member-added events, that carry the affected users'
 * names and display names. createEvent is the main path. It rejects empty ID or name lists, looks
 * up display names for the affected IDs through CallbackHelper, and flags whether the current user
 * is among them. When a set of other member IDs is given or the event adds members, it turns up to
 * 300 of those IDs, minus the operator and the current user, into otherMemberDisplayNames. Every
 * constructor chains to the private one, so every instance gets the eventNotification content
 * type.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.AppConfig2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupEventNotification extends EventNotificationContent {
    /**
     * Logged by createEvent when it rejects an empty ID or name list.
     */
    private static final String tag = decode("", 52, 70, 103, 75, 102);

    private static final String className = GroupEventNotification.class.getSimpleName();

    /**
     * Every other constructor ends up here, which is the only place contentType is set to
     * eventNotification.
     */
    private GroupEventNotification(long groupID, long operator, EventNotificationType eventNotificationType, List<String> userNames,
            List<String> userDisplayNames, boolean isContainsMyself) {
        this.groupID = groupID;
        this.operator = operator;
        this.eventNotificationType = eventNotificationType;
        this.userNames = userNames;
        this.userDisplayNames = userDisplayNames;
        this.isContainsMyself = isContainsMyself;

        this.contentType = ContentType.eventNotification;
    }

    /**
     * userNicknames is stored as userNames and userNamesDisplay as userDisplayNames, matching by
     * position in the base constructor.
     */
    public GroupEventNotification(long groupID, long operator, EventNotificationType eventNotificationType, List<String> userNicknames,
            List<String> userNamesDisplay, boolean isContainsMyself, List<String> otherMemberDisplayNames) {
        this(groupID, operator, eventNotificationType, userNicknames, userNamesDisplay, isContainsMyself);
        this.otherMemberDisplayNames = otherMemberDisplayNames;
    }

    /**
     * For events without user lists: names, display names and other members stay null, and only
     * extra carries data.
     */
    public GroupEventNotification(long groupID, long operator, EventNotificationType eventNotificationType, boolean isContainsMyself,
            String extra) {
        this(groupID, operator, eventNotificationType, null, null, isContainsMyself, null);
        this.extra = extra;
    }

    /**
     * 用户Id列表或用户名列表为空时返回null。
     *
     * 其他成员的显示名最多取300人，并排除操作者和自己。
     */
    public static GroupEventNotification createEvent(long groupId, long operator, EventNotificationType eventType,
            List<Long> userIds, List<String> userNames, Set<Long> repeatUserIds) {
        // Null signals rejected input; the do/while(false) lets the check break out to the single
        // return.
        GroupEventNotification instance = null;
        do {
            if (userIds.isEmpty() || userNames.isEmpty()) {
                Logger.warn(className, tag);
                break;
            }

            // For member-added events the added IDs join the other-members set, so the new members
            // are listed there too; a set passed in by the caller is changed in place.
            if (eventType == EventNotificationType.group_member_added) {
                if (repeatUserIds == null) {
                    repeatUserIds = new HashSet<Long>(userIds);
                } else {
                    repeatUserIds.addAll(userIds);
                }
            }
            // Display names are looked up for every affected ID, including the operator and the
            // current user if present.
            List<String> userDisplayNames =  CallbackHelper.getMemberNames(groupId,userIds);
            //是否包含自己
            boolean alertSelf = userIds.contains(AppConfig2.getMyUid());

            // Stays null when no set was given and the event is not member-added, which leaves
            // otherMemberDisplayNames null.
            List<String> repeatUserDisplayNames = null;
            if (repeatUserIds != null) {
                List<Long> userIdList;
                // Above 300 IDs, the first 300 in the set's iteration order are kept; for example,
                // 450 IDs become 300 before the two removals below, so the final list can hold 298
                // to 300 names.
                if (repeatUserIds.size() > 300) {
                    Long[] repeatUserIdArr = new Long[repeatUserIds.size()];
                    repeatUserIds.toArray(repeatUserIdArr);
                    userIdList = new ArrayList(Arrays.asList(Arrays.copyOf(repeatUserIdArr, 300)));
                } else {
                    userIdList = new ArrayList<Long>(repeatUserIds);
                }

                // Removes the operator and the current user by value, so neither is listed among
                // the other members.
                userIdList.remove(Long.valueOf(operator));
                userIdList.remove(Long.valueOf(AppConfig2.getMyUid()));
                repeatUserDisplayNames = CallbackHelper.getMemberNames(groupId, userIdList);
            }
            // userNames are the caller's names, while userDisplayNames come from the group lookup
            // above.
            instance = new GroupEventNotification(groupId, operator, eventType, userNames, userDisplayNames, alertSelf,
                    repeatUserDisplayNames);
        } while (false);
        return instance;
    }

    public final void setCustom(String custom) {
        this.custom = custom;
    }

    /**
     * May be null: only the seven-argument constructor sets it, and createEvent can pass null
     * there.
     */
    @Override public List<String> getOtherMemberDisplayNames() {
        return otherMemberDisplayNames;
    }

    @Override
    public List<String> getUserDisplayNames() {
        return userDisplayNames;
    }

    // Reverses the XOR masking applied to the stored string constants.
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        // Each char is XORed with the key for its index mod 5, so index 3 uses key3 and index 5
        // wraps back to key0.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
