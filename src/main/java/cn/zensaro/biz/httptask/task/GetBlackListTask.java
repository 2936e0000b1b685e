/*
 * Holds a BasicCallback and a sync flag, both set once in the constructor; execute(), inherited,
 * queues the task on the shared single-thread pool.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/**
 * Fetches from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetBlackListTask extends AbstractTask {
    final BasicCallback callback;
    final boolean sync;

    public GetBlackListTask(BasicCallback callback, boolean sync) {
        this.callback = callback;
        this.sync = sync;
    }
}
