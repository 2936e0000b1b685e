/*
 * Keeps a name-and-app-key to uid index under the class lock. It is filled on demand from UserDao
 * and by refreshUserInfo. An id of 0 is treated as not found and never stored, so such a lookup
 * goes to UserDao again each time. User objects come from UserInfoCache. getUserInfo falls back to
 * a GetUserInfoTask when the user is not cached, while the list methods answer only from the
 * cache.
 */
package cn.zensaro.biz.callback;

import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.conversation.UserDao;
import cn.zensaro.biz.group.UserEntity;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds users by id or by user name and app key; keeps the name-to-id index of the users seen.
 */
public final class CacheUtil {

    /**
     * Keys are the user name, a slash and the app key; guarded by the class lock.
     */
    private static final Map<String, Long> userIds = new HashMap<String, Long>();

    private CacheUtil() {
    }

    private static String key(String userName, String appKey) {
        // String concatenation turns null parts into the text null, so (bob, null) gives bob/null.
        return userName + "/" + appKey;
    }

    public static synchronized void clear() {
        userIds.clear();
    }

    /** Keeps the user's id under its name after the user's row changed. */
    public static synchronized void refreshUserInfo(String userName, String appKey, long uid) {
        // Overwrites any earlier id kept for the same name and app key.
        userIds.put(key(userName, appKey), uid);
    }

    public static synchronized long userIdOf(String userName, String appKey) {
        Long uid = userIds.get(key(userName, appKey));
        if (uid == null) {
            // A return of 0 from UserDao is treated as not found, so it is not cached.
            uid = UserDao.queryUserIdByKey(userName, appKey);
            if (uid != 0L) {
                userIds.put(key(userName, appKey), uid);
            }
        }
        return uid;
    }

    public static Long resolveUid(String userName, String appKey) {
        // Never null: it boxes the primitive that userIdOf returns, so a user that is not found
        // gives 0.
        return userIdOf(userName, appKey);
    }

    public static String getUsernameById(long uid) {
        UserEntity user = UserInfoCache.getInstance().getUser(uid);
        return user == null ? null : user.getUserName();
    }

    public static String getAppKeyById(long uid) {
        UserEntity user = UserInfoCache.getInstance().getUser(uid);
        return user == null ? null : user.getAppKey();
    }

    /** Hands the known user to the callback, or asks for it when it is not known here. */
    public static void getUserInfo(long uid, GetUserInfoCallback callback) {
        UserEntity user = UserInfoCache.getInstance().getUser(uid);
        if (user != null) {
            // Answered at once, on the calling thread, with code 0 and the cached user.
            CallbackHelper.dispatchCallback(callback, 0, "", user);
        } else {
            // The task carries the callback; the three flags are passed on as given.
            new GetUserInfoTask(uid, callback, true, false, false).execute();
        }
    }

    public static void getUserInfoList(Collection<Long> uids, GetUserInfoListCallback callback) {
        List<UserEntity> users = UserInfoCache.getInstance().getUsers(uids);
        // No request is made here for users that are not cached, and the callback always gets code
        // 0.
        CallbackHelper.dispatchCallback(callback, 0, "", users);
    }

    public static void getUserInfoList(long uid, GetUserInfoListCallback callback) {
        getUserInfoList(Collections.singletonList(uid), callback);
    }

    public static void getUserNames(List<Long> uids, UserNamesCallback callback) {
        List<String> names = new ArrayList<String>();
        for (UserEntity user : UserInfoCache.getInstance().getUsers(uids)) {
            // Names follow the order in which the cache returned the users.
            names.add(user.getUserName());
        }
        // The callback runs directly on the calling thread, always with code 0.
        callback.gotResult(0, "", names);
    }

    /** Hands the id of the user with this name to the callback; a user not known here is an invalid user. */
    public static void lookupUserIds(String userName, String appKey, LookupCallback callback) {
        long uid = userIdOf(userName, appKey);
        // An id of 0 is reported with the error code and a null list rather than an empty one.
        if (uid == 0L) {
            callback.gotResult(871303, "", null);
        } else {
            callback.gotResult(0, "", Collections.singletonList(uid));
        }
    }

    /** Receives the ids found for a user name. */
    public abstract static class LookupCallback {

        public abstract void gotResult(int responseCode, String responseMessage, List<Long> userIds);
    }

    /** Receives the user names of a list of ids. */
    public interface UserNamesCallback {

        void gotResult(int responseCode, String responseMessage, List<String> userNames);
    }
}
