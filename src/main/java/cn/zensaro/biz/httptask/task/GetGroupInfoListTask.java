/*
 * Holds a Context, a map from group id to GroupEntity, a batch callback and a sync flag; the
 * callback interface below hands back a response code, a message and the map.
 */
package cn.zensaro.biz.httptask.task;

import android.content.Context;

import java.util.Map;

/**
 * Fetches the info of several groups from the chat server (see AbstractTask); keeps what it is given.
 */
public final class GetGroupInfoListTask extends AbstractTask {
    final Context context;
    /**
     * The same map object the caller passed, not a copy, and the info of each GroupEntity in it
     * can still be changed.
     */
    final Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups;
    final GetGroupInfoInBatchCallback callback;
    final boolean sync;

    public GetGroupInfoListTask(Context context, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups,
                                GetGroupInfoInBatchCallback callback, boolean sync) {
        this.context = context;
        this.groups = groups;
        this.callback = callback;
        this.sync = sync;
    }

    /** Receives the groups of the batch. */
    public interface GetGroupInfoInBatchCallback {

        void gotResult(int responseCode, String responseMessage, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups);
    }
}
