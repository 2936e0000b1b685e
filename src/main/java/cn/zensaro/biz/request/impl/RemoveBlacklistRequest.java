/*
 * Stores the user ids by reference with rid and uid; it has the same shape as AddBlacklistRequest,
 * with the list named users.
 */
package cn.zensaro.biz.request.impl;

import java.util.List;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class RemoveBlacklistRequest extends BaseRequest {
    final List<Long> users;
    final long rid;
    final long uid;

    public RemoveBlacklistRequest(List<Long> users, long rid, long uid) {
        this.users = users;
        this.rid = rid;
        this.uid = uid;
    }
}
