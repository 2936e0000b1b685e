/*
 * Stores a collection of GroupApprovalEvent by reference, then uid before rid; later changes the
 * caller makes to the collection show through.
 */
package cn.zensaro.biz.request.impl;

import cn.jpush.im.android.api.event.GroupApprovalEvent;

import java.util.Collection;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class HandleGroupApprovalsRequest extends BaseRequest {
    final Collection<GroupApprovalEvent> events;
    final long uid;
    final long rid;

    public HandleGroupApprovalsRequest(Collection<GroupApprovalEvent> events, long uid, long rid) {
        this.events = events;
        this.uid = uid;
        this.rid = rid;
    }
}
