/*
 * Every constructor records its group id in one static set shared by all instances, locking on the
 * set itself; clearGidCache() empties it under the same lock.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetGroupMembersCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * Fetches a group's members from the chat server (see AbstractTask); keeps what it is given and
 * the ids of the groups asked for, until {@link #clearGidCache()}.
 */
public final class GetGroupMembersTask extends AbstractTask {
    /**
     * HashSet is not thread-safe, hence the locks; ids collapse, so two tasks built for group 5
     * leave one entry.
     */
    private static final Set<Long> requestedGids = new HashSet<Long>();

    final long groupId;
    final GetGroupMembersCallback callback;
    final boolean sync;
    final boolean saveToDb;

    public GetGroupMembersTask(long groupId, boolean sync, boolean saveToDb) {
        this(groupId, null, sync, saveToDb);
    }

    public GetGroupMembersTask(long groupId, GetGroupMembersCallback callback, boolean sync, boolean saveToDb) {
        this.groupId = groupId;
        this.callback = callback;
        this.sync = sync;
        this.saveToDb = saveToDb;
        // Recorded at construction, so the id is in the set even if execute() is never called on
        // this task.
        synchronized (requestedGids) {
            requestedGids.add(groupId);
        }
    }

    public static void clearGidCache() {
        synchronized (requestedGids) {
            requestedGids.clear();
        }
    }
}
