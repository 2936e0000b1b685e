/*
 * Runs after a user's update. The caches change only when the row changed and the caller asked for
 * it, and the changed flag is the result either way.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.a.a.d;
import cn.zensaro.a.a.e;
import cn.zensaro.biz.group.UserEntity;

/**
 * After a user's row was updated: updates the caches when asked and the row changed, and hands
 * on whether it changed.
 */
final class UserUpdateCallback implements d<Boolean, Boolean> {
    final boolean updateCache;
    final UserEntity user;
    final ContentValues values;

    UserUpdateCallback(boolean updateCache, UserEntity user, ContentValues values) {
        this.updateCache = updateCache;
        this.user = user;
        this.values = values;
    }

    @Override
    public Boolean then(e<Boolean> task) throws Exception {
        // A null flag counts as unchanged, so neither the caches nor the result treat it as an
        // update.
        boolean updated = Boolean.TRUE.equals(task.c());
        if (updated && updateCache) {
            UserDao.updateCaches(user, values);
        }
        return updated;
    }
}
