/*
 * Stand-in for the chat kit's (JMessage, not served) GroupAnnouncement.
 */
package cn.jpush.im.android.api.model;

public abstract class GroupAnnouncement {
    protected long groupID;
    protected int announceID;
    protected String text;
    protected long publisher;
    protected long ctime;
    protected boolean isTop;
    protected long topTime;

    public long getGroupID() {
        return groupID;
    }

    public long getCtime() {
        return ctime;
    }

    public long getTopTime() {
        return topTime;
    }

    public abstract UserInfo getPublisher();
}
