/*
 * Pins or unpins one announcement of a group, according to the top flag.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class SetTopAnnouncementRequest extends BaseRequest {
    final long groupID;
    /**
     * announcementID is an int while groupID is a long, so passing them in the wrong order fails
     * to compile only when the value does not fit.
     */
    final int announcementID;
    final boolean top;
    final long rid;
    final long uid;

    public SetTopAnnouncementRequest(long groupID, int announcementID, boolean top, long rid, long uid) {
        this.groupID = groupID;
        this.announcementID = announcementID;
        this.top = top;
        this.rid = rid;
        this.uid = uid;
    }
}
