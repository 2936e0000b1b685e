/*
 * Holds room ids, a RequestCallback and a sync flag; execute(), inherited, queues the task on the
 * shared single-thread pool.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.RequestCallback;

import java.util.Collection;

/**
 * Fetches from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetChatRoomInfoTask extends AbstractTask {
    /**
     * Kept by reference, not copied, so later changes the caller makes to the collection show
     * through here.
     */
    final Collection<Long> roomIds;
    final RequestCallback callback;
    final boolean sync;

    public GetChatRoomInfoTask(Collection<Long> roomIds, RequestCallback callback, boolean sync) {
        this.roomIds = roomIds;
        this.callback = callback;
        this.sync = sync;
    }
}
