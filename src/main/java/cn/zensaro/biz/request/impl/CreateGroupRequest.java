/*
 * Stores a long key, a list of target ids kept by reference, a name, and rid and uid, all fixed at
 * construction.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class CreateGroupRequest extends BaseRequest {
    final long key;
    final List<Long> targetIDs;
    final String name;
    final long rid;
    final long uid;

    public CreateGroupRequest(long key, List<Long> targetIDs, String name, long rid, long uid) {
        this.key = key;
        this.targetIDs = targetIDs;
        this.name = name;
        this.rid = rid;
        this.uid = uid;
    }
}
