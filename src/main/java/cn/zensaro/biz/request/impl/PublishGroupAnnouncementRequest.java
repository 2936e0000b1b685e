/*
 * Stores a group id, the announcement text, a sendMessage flag, and rid and uid; the text is kept
 * as given, null included.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class PublishGroupAnnouncementRequest extends BaseRequest {
    final long groupID;
    final String text;
    final boolean sendMessage;
    final long rid;
    final long uid;

    public PublishGroupAnnouncementRequest(long groupID, String text, boolean sendMessage, long rid, long uid) {
        this.groupID = groupID;
        this.text = text;
        this.sendMessage = sendMessage;
        this.rid = rid;
        this.uid = uid;
    }
}
