/*
 * Reduces the insert step's flag to a plain Boolean at the end of a save that inserted the user.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.a.a.d;
import cn.zensaro.a.a.e;

/**
 * Ends a save that inserted the user: hands on whether the row was inserted.
 */
final class UserInsertResultCallback implements d<Boolean, Boolean> {
    final UserUpsertCallback save;

    UserInsertResultCallback(UserUpsertCallback save) {
        this.save = save;
    }

    @Override
    public Boolean then(e<Boolean> task) throws Exception {
        // Boolean.TRUE.equals avoids unboxing, so a null flag gives false rather than an
        // exception.
        return Boolean.TRUE.equals(task.c());
    }
}
