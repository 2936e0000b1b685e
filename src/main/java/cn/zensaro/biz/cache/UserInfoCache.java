/*
 * Keeps one shared in-memory map from user id to UserEntity in front of the user table reached
 * through UserDao. Reads check the map first, fall back to UserDao, and keep any non-null result.
 * Writes always go to the database first and then patch a cached entity only if one is already
 * present, so an uncached user is simply loaded fresh on its next read. Column, table and clause
 * names come from two string arrays that static initializers build by XOR-decoding literals with
 * fixed keys. The static delegates at the top call UserDao directly and never touch the map.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.base.cache.Cache;
import cn.zensaro.base.cache.impl.HashCache;
import cn.zensaro.storage.db.DbTransaction;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.conversation.UserDao;
import cn.zensaro.biz.group.UserEntity;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.storage.log.Logger;
import cn.zensaro.storage.util.JsonUtils;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getInstance is the only way to obtain an object, so all callers share one cache.
 */
public final class UserInfoCache {

    /**
     * Created lazily by getInstance under the class lock and never reset.
     */
    private static UserInfoCache instance;

    /**
     * Keyed by UserEntity.getUserID(). The update methods change entries in place, so a caller
     * holding an entity returned by getUser sees later edits made through this class.
     */
    private Cache<Long, UserEntity> cache = new HashCache<Long, UserEntity>();

    private UserInfoCache() {
    }

    /**
     * Being synchronized makes the null check and the creation one step, so two threads cannot
     * create two instances with separate caches.
     */
    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public static long insertUser(SQLiteDatabase database, String username) {
        // Returns whatever id UserDao.queryUserId finds for the username with the given database
        // handle; the cache is neither read nor filled.
        return UserDao.queryUserId(database, username);
    }

    /*
     *	获取所有用户
     */
    public static List<UserInfo> getAllUsers() {
        return UserDao.getAllUsers();
    }

    public static int getUserType(long uid) {
        // These static delegates return their UserDao call's value unchanged, here getBlacklist
        // for uid, and bypass the in-memory cache.
        return UserDao.getBlacklist(uid);
    }

    public static long insertUserByName(String username, String appkey) {
        return UserDao.queryUserIdByKey(username, appkey);
    }

    public static int getUserLevel(long uid) {
        return UserDao.getFriendFlag(uid);
    }

    public static int getUserFlag(long uid) {
        return UserDao.getNoDisturb(uid);
    }

    public static String getUserAvatar(long uid) {
        return UserDao.getNotename(uid);
    }

    public static String getUserToken(long uid) {
        return UserDao.getNoteText(uid);
    }

    public static String[] getUserTags(long uid) {
        return UserDao.getUserKeyById(uid);
    }

    /**
     * Returns false for null; otherwise stores the entity under its own id, replacing any entity
     * cached under that id.
     */
    private boolean cacheUser(UserEntity user) {
        if (user != null) {
            cache.put(user.getUserID(), user);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Entries with a null key or value are skipped, so ids the database could not resolve stay
     * uncached and are looked up again on the next read; the result is always true.
     */
    private boolean cacheUsers(Map<Long, UserEntity> users) {
        for (Map.Entry<Long, UserEntity> entry :
                users.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                cache.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }

    /*
     * 从缓存中获取用户信息
     */
    private UserEntity getCachedUser(long uid) {
        // A null result only means the id is not cached; the long is boxed to a Long key for the
        // lookup.
        return cache.get(uid);
    }

    /*
     * 获取某用户的信息
     */
    public final UserEntity getUser(long uid) {
        // On a hit the same cached object is returned. On a miss the row is loaded with
        // UserDao.getUserById and cached only if non-null, so an unknown id reaches the database
        // on every call.
        UserEntity userEntity = getCachedUser(uid);
        if (userEntity == null) {
            userEntity = UserDao.getUserById(uid);
            if (userEntity != null) {
                cacheUser(userEntity);
            }
        }
        return userEntity;
    }

    /*
     * 通过用户名获取某用户的信息
     */
    public final UserEntity getUserByName(String username, String appKey) {
        // The id is derived by CacheUtil.userIdOf from the name and app key, then follows the same
        // read-through path as getUser.
        long uid = CacheUtil.userIdOf(username, appKey);
        UserEntity userEntity = getCachedUser(uid);
        if (userEntity == null) {
            userEntity = UserDao.getUserById(uid);
            if (userEntity != null) {
                cacheUser(userEntity);
            }
        }
        return userEntity;
    }

    /*
     * 批量查询用户信息
     */
    public final List<UserEntity> getUsers(Collection<Long> userIDs) {
        // A null collection returns null rather than an empty list; an empty collection returns an
        // empty list.
        if (userIDs != null) {
            // LinkedHashMap keeps the first-seen order of userIDs and merges duplicate ids, so the
            // result follows input order with each id at most once.
            Map<Long, UserEntity> users = new LinkedHashMap<Long, UserEntity>();
            Map<Long, UserEntity> needQuery = new HashMap<Long, UserEntity>();
            List<UserEntity> userList = new ArrayList<UserEntity>();
            // Each element is unboxed to long, so a null element in userIDs throws
            // NullPointerException.
            for (long userId :
                    userIDs) {
                UserEntity userEntity = getCachedUser(userId);
                users.put(userId, userEntity);
                if (userEntity == null) {
                    // Misses are collected with null placeholders. The map goes to
                    // UserDao.fetchUsers and is then read back, so whatever values it holds
                    // afterwards are cached and merged.
                    needQuery.put(userId, null);
                }
            }
            if (needQuery.size() > 0) {
                UserDao.fetchUsers(needQuery);
                cacheUsers(needQuery);
                // putAll overwrites the placeholders without moving their keys, because re-putting
                // an existing key keeps its original position in a LinkedHashMap.
                users.putAll(needQuery);
            }
            userList.addAll(users.values());
            // Drops ids that are still unresolved. Example: ids [5, 7, 5] with 5 cached and 7 not
            // found give users {5: e5, 7: null}, needQuery {7: null}, and the result [e5].
            userList.removeAll(Collections.singleton(null));
            return userList;
        } else {
            return null;
        }
    }

    /*
     * 更新用户信息
     */
    public final void updateUserInfo(long uid, Map<String, Object> kvmap) {
        // One ContentValues row is built from every key. The extras value is serialized with
        // JsonUtils.toJson and every other value is stored as String.valueOf text, so a null value
        // becomes the text "null".
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Object> item :
                kvmap.entrySet()) {
            if (UserInfo.Field.extras.toString().equals(item.getKey())) {
                cv.put(item.getKey(), JsonUtils.toJson(item.getValue()));
            } else {
                cv.put(item.getKey(), String.valueOf(item.getValue()));
            }
        }

        // The database is written before the cache. The cached entity is patched only for the
        // field keys checked below; other keys change the row but not the entity.
        UserDao.updateById(cv, uid);
        UserEntity user = getCachedUser(uid);
        if (user != null) {
            if (kvmap.containsKey(UserInfo.Field.address.toString())) {
                // The casts expect String values, an Integer for gender and a Map<String, String>
                // for extras. Any other type throws ClassCastException after the row is already
                // updated.
                user.setAddress((String) kvmap.get(UserInfo.Field.address.toString()));
            }
            if (kvmap.containsKey(UserInfo.Field.birthday.toString())) {
                user.setBirthday((String) kvmap.get(UserInfo.Field.birthday.toString()));
            }
            if (kvmap.containsKey(UserInfo.Field.gender.toString())) {
                user.setGender(UserInfo.Gender.get((Integer) kvmap.get(UserInfo.Field.gender.toString())));
            }
            if (kvmap.containsKey(UserInfo.Field.region.toString())) {
                user.setRegion((String) kvmap.get(UserInfo.Field.region.toString()));
            }
            if (kvmap.containsKey(UserInfo.Field.nickname.toString())) {
                user.setNickname((String) kvmap.get(UserInfo.Field.nickname.toString()));
            }
            if (kvmap.containsKey(UserInfo.Field.signature.toString())) {
                user.setSignature((String) kvmap.get(UserInfo.Field.signature.toString()));
            }
            if (kvmap.containsKey(UserInfo.Field.extras.toString())) {
                user.setUserExtras((Map<String, String>) kvmap.get(UserInfo.Field.extras.toString()));
            }
        }
    }

    public final boolean updateUserType(long uid, int type) {
        ContentValues cv = new ContentValues();
        // The column is named by strings[14]. Like the other single-field updaters, this always
        // returns true and reports no database result.
        cv.put(strings[14], type);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setUserType(type);
        }
        return true;
    }

    public final boolean updateGender(long uid, UserInfo.Gender gender) {
        // The gender is stored as its ordinal text, so reordering the UserInfo.Gender constants
        // would change what stored rows mean.
        String value = String.valueOf(gender.ordinal());
        ContentValues cv = new ContentValues();
        cv.put(strings[16], value);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setGender(gender);
        }
        return true;
    }

    public final boolean updateNickname(long uid, String nickname) {
        ContentValues cv = new ContentValues();
        cv.put(strings[10], nickname);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setNickname(nickname);
        }
        return true;
    }

    public final boolean updateUserFlag(long uid, boolean flag) {
        // The flag is stored as 1 or 0, and the cached entity receives the same number.
        int value = flag ? 1 : 0;
        ContentValues cv = new ContentValues();
        cv.put(strings[3], value);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setFlag(flag ? 1 : 0);
        }

        return true;
    }

    public final boolean saveUser(UserEntity user) {
        if (user != null) {
            // Only an entity already in the cache is refreshed, with all three updateFrom options
            // false; an uncached user is saved but not added to the cache.
            UserDao.saveUser(user);
            UserEntity cachedUser = getCachedUser(user.getUserID());
            if (cachedUser != null) {
                cachedUser.updateFrom(user, false, false, false);
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean updateUsersFlag(Collection<Long> uids, boolean flag) {
        ContentValues cv = new ContentValues();
        int value = flag ? 1 : 0;
        cv.put(strings[3], value);
        // One UserDao.updateUsers call covers every id, then each cached entity among them is
        // patched.
        UserDao.updateUsers(uids, cv);

        for (long id :
                uids) {
            UserEntity user = getCachedUser(id);
            if (user != null) {
                user.setFlag(flag ? 1 : 0);
            }
        }
        return true;
    }

    public final boolean saveUsers(List<UserEntity> users, boolean updateUserInfo, boolean updateMsgCount, boolean unreadMsgOnly, boolean updateDraft) {
        if (users != null) {
            // Three of the four options are also passed to updateFrom, so the database and the
            // cached copies apply the same parts; items with no cached entity are only saved.
            UserDao.saveUsers(users, updateUserInfo, updateMsgCount, unreadMsgOnly, updateDraft);
            for (UserEntity item :
                    users) {
                UserEntity user = getCachedUser(item.getUserID());
                if (user != null) {
                    user.updateFrom(item, updateMsgCount, unreadMsgOnly, updateDraft);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean updateContactMemos(final Map<Long, JsonModels.ContactInfoEntity> memos) {
        if (memos != null) {
            // The whole batch runs inside one ConversationDao transaction callback. The method
            // returns true once runInTransaction returns, without looking at its result.
            ConversationDao.runInTransaction(new ConversationDao.TransactionCallback() {
                @Override
                public final Object execInTransaction(DbTransaction tx) throws JMessageException {
                    for (Map.Entry<Long, JsonModels.ContactInfoEntity> entry :
                            memos.entrySet()) {
                        ContentValues cv = new ContentValues();
                        // Every entry sets strings[0] to 1, the same column that updateContactFlag
                        // and clearNotes write, even when the memo is null or has no fields.
                        // Example: entry {42: null} writes only that column and marks a cached
                        // user 42 as a contact.
                        cv.put(strings[0], 1);
                        long uid = entry.getKey();
                        JsonModels.ContactInfoEntity memo = entry.getValue();

                        if (memo != null &&
                                memo.memo_name != null) {
                            cv.put(memoStrings[2], memo.memo_name);
                        }

                        if (memo != null &&
                                memo.memo_others != null) {
                            cv.put(memoStrings[0], memo.memo_others);
                        }

                        UserDao.updateById(cv, uid);
                        UserEntity user = getCachedUser(uid);
                        if (user != null) {
                            user.setContact(true);
                            if (memo != null &&
                                    memo.memo_name != null) {
                                user.setNotename(memo.memo_name);
                            }

                            if (memo != null &&
                                    memo.memo_others != null) {
                                user.setNoteText(memo.memo_others);
                            }
                        }
                        // Logs each uid together with the full ContentValues written for it.
                        Logger.log(memoStrings[3], memoStrings[1] + uid + memoStrings[4] + cv);
                    }
                    return null;
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public final boolean updateNoteName(long uid, String noteName) {
        ContentValues cv = new ContentValues();
        // strings[6] is the same column that clearNotes and clearAllNotes reset to an empty
        // string.
        cv.put(strings[6], noteName);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setNotename(noteName);
        }
        return true;
    }

    public final boolean updateUserHidden(long uid, boolean flag) {
        ContentValues cv = new ContentValues();
        int value = flag ? 1 : 0;
        cv.put(strings[4], value);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setHidden(flag ? 1 : 0);
        }
        return true;
    }

    public final boolean saveUserNow(UserEntity user) {
        if (user != null) {
            // Passes true plus three false options to UserDao.saveUserNow. The cached copy is
            // patched only when that call reports success, and its result is returned.
            boolean result = UserDao.saveUserNow(user, true, false, false, false);
            if (result) {
                UserEntity cachedUser = getCachedUser(user.getUserID());
                if (cachedUser != null) {
                    cachedUser.updateFrom(user, false, false, false);
                }
            }
            return result;
        } else {
            return false;
        }
    }

    public final boolean clearNotes(Collection<Long> uids) {
        ContentValues cv = new ContentValues();
        // Clears the contact column and both note columns, strings[6] and strings[7], for the
        // given ids, mirroring updateNoteName and updateNoteText.
        cv.put(strings[0], 0);
        cv.put(strings[6], "");
        cv.put(strings[7], "");
        UserDao.updateUsers(uids, cv);

        for (long id :
                uids) {
            UserEntity user = getCachedUser(id);
            if (user != null) {
                user.setContact(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }

        return true;
    }

    public final boolean updateUsersHidden(Collection<Long> uids, boolean flag) {
        ContentValues cv = new ContentValues();
        int value = flag ? 1 : 0;
        cv.put(strings[4], value);
        UserDao.updateUsers(uids, cv);

        for (long id :
                uids) {
            UserEntity user = getCachedUser(id);
            if (user != null) {
                user.setHidden(flag ? 1 : 0);
            }
        }

        return true;
    }

    public final boolean clearUserFlags() {
        ContentValues cv = new ContentValues();
        cv.put(strings[3], 0);
        // One table-wide update through ConversationDao with where clause strings[2] and no
        // arguments. Every cached entity is then reset, whether or not the where clause matched
        // its row.
        ConversationDao.update(strings[1], cv, strings[2], null);

        for (UserEntity user :
                cache.values()) {
            if (user != null) {
                user.setFlag(0);
            }
        }
        return true;
    }

    public final boolean updateNoteText(long uid, String noteText) {
        ContentValues cv = new ContentValues();
        cv.put(strings[7], noteText);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setNoteText(noteText);
        }
        return true;
    }

    public final boolean updateContactFlag(long uid, boolean flag) {
        ContentValues cv = new ContentValues();
        int value = flag ? 1 : 0;
        cv.put(strings[0], value);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setContact(flag);
        }
        return true;
    }

    public final boolean clearUserHidden() {
        ContentValues cv = new ContentValues();
        cv.put(strings[4], 0);
        // Same shape as clearUserFlags, but with where clause strings[9] and the strings[4] column
        // that updateUserHidden writes.
        ConversationDao.update(strings[1], cv, strings[9], null);

        for (UserEntity user :
                cache.values()) {
            if (user != null) {
                user.setHidden(0);
            }
        }
        return true;
    }

    public final boolean updateSignature(long uid, String signature) {
        ContentValues cv = new ContentValues();
        cv.put(strings[17], signature);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setSignature(signature);
        }
        return true;
    }

    public final boolean clearAllNotes() {
        ContentValues cv = new ContentValues();
        cv.put(strings[0], 0);
        cv.put(strings[6], "");
        cv.put(strings[7], "");

        // Table-wide version of clearNotes using where clause strings[8]; afterwards all cached
        // entities lose their contact flag and notes.
        ConversationDao.update(strings[1], cv, strings[8], null);

        for (UserEntity user :
                cache.values()) {
            if (user != null) {
                user.setContact(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }
        return true;
    }

    public final boolean updateBirthday(long uid, String birthday) {
        ContentValues cv = new ContentValues();
        cv.put(strings[15], birthday);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setBirthday(birthday);
        }
        return true;
    }

    public final void clearCache() {
        // After clearing, the next read of each id goes to UserDao. Entities handed out earlier
        // are no longer patched by this class.
        cache.clear();
    }

    public final boolean updateRegion(long uid, String region) {
        ContentValues cv = new ContentValues();
        cv.put(strings[11], region);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setRegion(region);
        }
        return true;
    }

    public final boolean updateAddress(long uid, String address) {
        ContentValues cv = new ContentValues();
        cv.put(strings[13], address);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setAddress(address);
        }
        return true;
    }

    public final boolean updateAvatar(long uid, String avatar) {
        ContentValues cv = new ContentValues();
        cv.put(strings[5], avatar);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setAvatar(avatar);
        }
        return true;
    }

    public final boolean updateThumbnail(long uid, String path) {
        ContentValues cv = new ContentValues();
        cv.put(strings[12], path);
        UserDao.updateById(cv, uid);

        UserEntity user = getCachedUser(uid);
        if (user != null) {
            user.setThumbnail(path);
        }
        return true;
    }

    /**
     * Both keys must stay declared above the static blocks. Static initializers run in textual
     * order, so a key declared below would still be null when decode runs.
     */
    private static final int[] STRING_KEY = {53, 115, 81, 53, 20};

    private static final int[] MEMO_STRING_KEY = {58, 82, 111, 72, 52};

    /**
     * Methods index this array up to 17, so the first static block must produce at least 18
     * entries or the first such call throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] strings;

    /*
     * updateContactMemos 事务中使用的字符串
     */
    private static final String[] memoStrings;

    /*
     * 按字符位置循环异或五个键值，还原混淆的字符串
     */
    private static String decode(String value, int[] key) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // The key position cycles with index % key.length. For example, index 7 with a
            // five-entry key uses key[2], which is 81 for STRING_KEY.
            chars[index] = (char) (key[index % key.length] ^ chars[index]);
        }
        // intern returns the pooled canonical instance of the decoded text.
        return new String(chars).intern();
    }

    static {
        // The entry count here sets the length of strings, which must cover index 17.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] s = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            s[index] = decode(encoded[index], STRING_KEY);
        }
        strings = s;
    }

    static {
        // The five entries cover memoStrings indexes 0 to 4, all of which updateContactMemos uses.
        String[] encoded = {"", "", "", "", ""};
        String[] s = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            s[index] = decode(encoded[index], MEMO_STRING_KEY);
        }
        memoStrings = s;
    }
}
