/*
 * Chooses between update and insert from the Boolean in task.c(). True leads to
 * UserDao.updateUserAsync with cache updating on and the blacklist, no-disturb and friend fields
 * left out. False leads to insertUserAsync, followed by c with a UserInsertResultCallback.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.a.a.d;
import cn.zensaro.a.a.e;
import cn.zensaro.biz.group.UserEntity;

final class UserUpsertCallback
        implements d {
    final UserEntity user;
    /**
     * Fixed values: every save made through this class updates the caches and leaves the relation
     * fields out.
     */
    final boolean updateCache = true;
    final boolean withBlacklist = false;
    final boolean withNoDisturb = false;
    final boolean withFriend = false;

    UserUpsertCallback(UserEntity userEntity) {
        this.user = userEntity;
    }

    @Override
    public final Object then(e task) throws Exception {
        return ((Boolean) task.c()).booleanValue()
                ? UserDao.updateUserAsync(this.user, this.updateCache, this.withBlacklist, this.withNoDisturb, this.withFriend)
                : UserDao.insertUserAsync(this.user).c(new UserInsertResultCallback(this));
    }
}
