/*
 * Stand-in for the chat kit's (JMessage, not served) GroupApprovedNotificationEvent: a request to
 * join a group was approved.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

public class GroupApprovedNotificationEvent {
    private final boolean isAgreed;
    private final long gid;
    private final long fromGid;
    private final long fromUid;
    private final List<Long> toUidList;

    public GroupApprovedNotificationEvent(boolean isAgreed, long gid, long fromGid, long fromUid, List<Long> toUidList) {
        this.isAgreed = isAgreed;
        this.gid = gid;
        this.fromGid = fromGid;
        this.fromUid = fromUid;
        this.toUidList = toUidList;
    }
}
