/*
 * Stores a group id, a block flag, and rid and uid; one class carries both values of the flag.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class BlockGroupMessageRequest extends BaseRequest {
    final long groupID;
    final boolean block;
    final long rid;
    final long uid;

    public BlockGroupMessageRequest(long groupID, boolean block, long rid, long uid) {
        this.groupID = groupID;
        this.block = block;
        this.rid = rid;
        this.uid = uid;
    }
}
