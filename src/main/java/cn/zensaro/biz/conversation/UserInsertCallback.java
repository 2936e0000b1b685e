/*
 * Runs after a user's insert: a row id above 0 counts as inserted, in which case
 * UserDao.updateCaches gets the user and values, and the flag is then handed to e.a.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.a.a.d;
import cn.zensaro.a.a.e;
import cn.zensaro.biz.group.UserEntity;

/**
 * After a user's row was inserted: updates the caches when it was, and hands on whether it was.
 */
final class UserInsertCallback implements d<Long, e<Boolean>> {
    final UserEntity user;
    final ContentValues values;

    UserInsertCallback(UserEntity user, ContentValues values) {
        this.user = user;
        this.values = values;
    }

    @Override
    public e<Boolean> then(e<Long> task) throws Exception {
        Long rowId = task.c();
        // Both null and a non-positive id such as -1 count as not inserted, so the caches are left
        // alone.
        boolean inserted = rowId != null && rowId > 0;
        if (inserted) {
            UserDao.updateCaches(user, values);
        }
        return e.a(inserted);
    }
}
