/*
 * The two constructors name the user in one of two ways: by uid, leaving userName and appKey null,
 * or by userName and appKey, leaving uid 0L; both store the same three flags.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;

/**
 * Fetches a user's info from the chat server, by id or by user name and app key
 * (see AbstractTask); keeps what it is given.
 */
public final class GetUserInfoTask extends AbstractTask {
    final long uid;
    final String userName;
    final String appKey;
    final GetUserInfoCallback callback;
    final boolean sync;
    final boolean saveToDb;
    final boolean updateCache;

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean sync, boolean saveToDb, boolean updateCache) {
        this.uid = uid;
        this.userName = null;
        this.appKey = null;
        this.callback = callback;
        this.sync = sync;
        this.saveToDb = saveToDb;
        this.updateCache = updateCache;
    }

    /**
     * A uid of 0L with a non-null userName marks this form; a caller passing uid 0 to the other
     * constructor gets uid 0 and null names, so neither form is set.
     */
    public GetUserInfoTask(String userName, String appKey, GetUserInfoCallback callback, boolean sync, boolean saveToDb, boolean updateCache) {
        this.uid = 0L;
        this.userName = userName;
        this.appKey = appKey;
        this.callback = callback;
        this.sync = sync;
        this.saveToDb = saveToDb;
        this.updateCache = updateCache;
    }
}
