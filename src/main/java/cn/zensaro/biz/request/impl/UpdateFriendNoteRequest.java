/*
 * Holds a note for the friend targetID, with an int type, rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateFriendNoteRequest extends BaseRequest {
    final long targetID;
    final int type;
    /**
     * note is stored as given, so it may be null or empty.
     */
    final String note;
    final long rid;
    final long uid;

    public UpdateFriendNoteRequest(long targetID, int type, String note, long rid, long uid) {
        this.targetID = targetID;
        this.type = type;
        this.note = note;
        this.rid = rid;
        this.uid = uid;
    }
}
