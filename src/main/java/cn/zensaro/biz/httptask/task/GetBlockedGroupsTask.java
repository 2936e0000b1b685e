/*
 * Holds a BasicCallback and a sync flag, fixed at construction; it has no behaviour of its own
 * beyond what AbstractTask gives every task.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/**
 * Fetches from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetBlockedGroupsTask extends AbstractTask {
    final BasicCallback callback;
    final boolean sync;

    public GetBlockedGroupsTask(BasicCallback callback, boolean sync) {
        this.callback = callback;
        this.sync = sync;
    }
}
