/*
 * Hands the Cursor from task.c() to UserDao.existsRow, whose answer becomes this step's Boolean
 * result.
 */
package cn.zensaro.biz.conversation;

import android.database.Cursor;

import cn.zensaro.a.a.d;
import cn.zensaro.a.a.e;

/**
 * Turns the count query of a user's row into whether the row exists.
 */
final class UserCountCallback implements d<Cursor, Boolean> {

    @Override
    public Boolean then(e<Cursor> task) throws Exception {
        return UserDao.existsRow(task.c());
    }
}
