/*
 * Stand-in for the chat kit's (JMessage, not served) EventNotificationContent: a group event
 * (members added and the like) shown in a chat.
 */
package cn.jpush.im.android.api.content;

import java.util.List;

public class EventNotificationContent extends MessageContent {
    protected long groupID;
    protected long operator;
    protected EventNotificationType eventNotificationType;
    protected List<String> userNames;
    protected List<String> userDisplayNames;
    protected List<String> otherMemberDisplayNames;
    protected boolean isContainsMyself;
    protected String extra;
    protected String custom;

    public List<String> getUserDisplayNames() {
        return userDisplayNames;
    }

    public List<String> getOtherMemberDisplayNames() {
        return otherMemberDisplayNames;
    }

    public enum EventNotificationType {
        group_member_added
    }
}
