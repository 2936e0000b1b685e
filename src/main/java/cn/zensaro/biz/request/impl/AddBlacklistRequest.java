/*
 * Stores a list of target ids plus rid and uid, all final; the list is kept by reference, not
 * copied.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class AddBlacklistRequest extends BaseRequest {
    final List<Long> targetIDs;
    final long rid;
    final long uid;

    public AddBlacklistRequest(List<Long> targetIDs, long rid, long uid) {
        this.targetIDs = targetIDs;
        this.rid = rid;
        this.uid = uid;
    }
}
