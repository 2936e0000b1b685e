/*
 * Holds only a sync flag, set once; the task is queued through the inherited execute().
 */
package cn.zensaro.biz.httptask.task;

/**
 * Fetches from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetNoDisturbListTask extends AbstractTask {
    final boolean sync;

    public GetNoDisturbListTask(boolean sync) {
        this.sync = sync;
    }
}
