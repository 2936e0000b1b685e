/*
 * Holds a group id, a GetGroupInfoCallback and two flags, sync and saveToDb, all final and set
 * once; the task is queued through the inherited execute().
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;

/**
 * Fetches from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetGroupInfoTask extends AbstractTask {
    final long groupId;
    final GetGroupInfoCallback callback;
    final boolean sync;
    final boolean saveToDb;

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean sync, boolean saveToDb) {
        this.groupId = groupId;
        this.callback = callback;
        this.sync = sync;
        this.saveToDb = saveToDb;
    }
}
