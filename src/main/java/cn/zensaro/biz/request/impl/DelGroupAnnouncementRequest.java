/*
 * Stores a group id, an announcement id, and rid and uid; the announcement id is an int while the
 * group id is a long.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class DelGroupAnnouncementRequest extends BaseRequest {
    final long groupID;
    final int announcementID;
    final long rid;
    final long uid;

    public DelGroupAnnouncementRequest(long groupID, int announcementID, long rid, long uid) {
        this.groupID = groupID;
        this.announcementID = announcementID;
        this.rid = rid;
        this.uid = uid;
    }
}
