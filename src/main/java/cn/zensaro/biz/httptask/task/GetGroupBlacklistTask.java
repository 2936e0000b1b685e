/*
 * Holds a group id, a RequestCallback and a sync flag, fixed at construction; it adds no behaviour
 * to AbstractTask.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.RequestCallback;

/**
 * Fetches from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetGroupBlacklistTask extends AbstractTask {
    final long groupId;
    final RequestCallback callback;
    final boolean sync;

    public GetGroupBlacklistTask(long groupId, RequestCallback callback, boolean sync) {
        this.groupId = groupId;
        this.callback = callback;
        this.sync = sync;
    }
}
