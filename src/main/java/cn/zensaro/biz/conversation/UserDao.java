/*
 * Reads and writes rows of a local SQLite user table, turning rows into UserEntity objects and
 * UserEntity objects back into ContentValues. Synchronous lookups go through ConversationDao.query
 * or rawQuery, and then through small readX helpers that each consume and close the cursor they
 * are handed. Asynchronous saves and updates chain callbacks onto the tasks that ConversationDao
 * returns. Most public methods first pass an entry of the shared strings array to
 * CallbackHelper.checkConnected and skip the database when it returns false, yielding 0, null or
 * e.a(false). Successful writes call updateCaches, which derives a conversation display name,
 * pushes the written values to ConversationCache and refreshes cached user info.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.a.a.d;
import cn.zensaro.a.a.e;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.db.DbTransaction;
import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.callback.SqlBuilder;
import cn.zensaro.biz.group.UserEntity;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members; the one piece of shared state is the strings array, which supplies
 * the table name (index 1), the column names, the log tag (index 17) and the log messages used
 * throughout.
 */
public final class UserDao {

	/**
	 * Queries the supplied database directly instead of going through ConversationDao, selecting
	 * only the id column for rows whose username column matches. Returns 0 when the connection
	 * check fails, the cursor is null or no row matches; only the first row is read.
	 */
	public static long queryUserId(SQLiteDatabase database, String username) {
		long uid = 0;
		if (CallbackHelper.checkConnected(strings[0])) {
			Cursor cursor = database.query(strings[1],
					new String[]{strings[3]},
					SqlBuilder.buildSelection(new String[]{strings[2]}),
					new String[]{username}, null, null, null);
			// An empty cursor is still closed in the else branch; every reader in this class
			// follows the same pattern, so no cursor stays open whichever branch runs.
			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToNext()) {
						uid = cursor.getLong(cursor.getColumnIndex(strings[3]));
					}
				} finally {
					cursor.close();
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}
		return uid;
	}

	/**
	 * Matches on both username and app key, so the same username under another app key is not
	 * returned. readUserId reads the first row, closes the cursor, and gives 0 when nothing
	 * matches.
	 */
	public static long queryUserIdByKey(String username, String app_key) {
		long uid = 0;
		if (CallbackHelper.checkConnected(strings[27])) {
			Cursor cursor = ConversationDao.query(strings[1],
					new String[]{strings[3]},
					SqlBuilder.buildSelection(new String[]{strings[2], strings[12]}),
					new String[]{username, app_key}, null, null);
			uid = readUserId(cursor);
		}
		return uid;
	}

	/**
	 * Selects every column by id. readLastUser keeps the last row if several match, and gives null
	 * when none match; null is also returned when the connection check fails.
	 */
	public static UserEntity getUserById(long uid) {
		String selection = SqlBuilder.buildSelection(new String[]{strings[3]});
		String[] selectionArgs = new String[]{String.valueOf(uid)};
		if (CallbackHelper.checkConnected(strings[28])) {
			Cursor cursor = ConversationDao.query(strings[1], null, selection,
					selectionArgs, null, null);
			return readLastUser(cursor);
		}
		return null;
	}

	/**
	 * Returns an empty list when the query yields no rows, but null when the connection check
	 * fails, so callers have to handle both cases.
	 */
	public static List<UserInfo> getAllUsers() {
		if (CallbackHelper.checkConnected(strings[41])) {
			Cursor cursor = ConversationDao.query(strings[1], null,
					strings[40], null, null, null);
			return readUsers(cursor);
		}
		return null;
	}

	/**
	 * Fills the caller's map in place: its keys are the ids to look up, and each row found is put
	 * under its own id, replacing any existing value. Nothing runs when the connection check
	 * fails.
	 */
	public static void fetchUsers(Map<Long, UserEntity> users) {
		if (CallbackHelper.checkConnected(strings[38])) {
			Set<Long> uids = users.keySet();
			String idSet = SqlBuilder.buildInSelection(strings[3], uids);
			String selection;
			// When the IN clause comes back empty or null, selection is set to null so that the
			// next branch only logs and no query runs.
			if (TextUtils.isEmpty(idSet)) {
				Logger.debug(strings[17], strings[36]);
				selection = null;
			} else {
				selection = strings[39] + idSet;
			}
			if (selection == null) {
				Logger.info(strings[17], strings[37]);
			} else {
				// The selection string is used here as complete SQL for rawQuery, with strings[39]
				// in front of the IN clause and no bound arguments.
				Cursor cursor = ConversationDao.rawQuery(selection, null);
				readUsersInto(cursor, users);
			}
		}
	}

	/**
	 * Rows are keyed by the id read from the row itself, not by the id the caller asked for. Every
	 * row in the cursor is read, and the cursor is closed in all cases.
	 */
	private static void readUsersInto(Cursor cursor, Map<Long, UserEntity> users) {
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					UserEntity user = readUser(cursor);
					long uid = user.getUserID();
					users.put(uid, user);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		users.values();
	}

	/**
	 * Saves every user in the list by calling saveUserNow inside the single transaction run by
	 * ConversationDao.runInTransaction, passing all four flags through unchanged. The boolean
	 * result of each individual save is ignored, and execInTransaction itself returns null.
	 */
	public static e<Void> saveUsers(final List<UserEntity> userList,
									final boolean updateCache,
									final boolean withBlacklist,
									final boolean withNoDisturb,
									final boolean withFriend) {
		ConversationDao.TransactionCallback transaction = new ConversationDao.TransactionCallback() {
			// Three entries: index 1 is the log tag, and indexes 2 and 0 are the messages logged
			// before and after the loop.
			private static final String[] transactionStrings;

			static {
				// Runs once when the anonymous class is initialized. state moves from -1 to 0 to
				// 1, so slots 0, 1 and 2 are stored in that order, and transactionStrings is
				// assigned only after the last slot is stored. Each character passes through an
				// XOR whose key is chosen by its position modulo 5.
				String[] decodeStrings = new String[3];
				String encoded = "";
				int state = -1;
				int index = 0;
				outer1:
				while (true) {
					char[] cs = encoded.toCharArray();
					int length = cs.length;
					int pos = 0;
					boolean decoded = length > 1;
					while (true) {
						if (!decoded) {
							int keyIndex = pos;
							char[] buffer = cs;
							while (true) {
								char c = buffer[pos];
								int key;
								switch (keyIndex % 5) {
									case 0:
										key = 83;
										break;
									case 1:
										key = 19;
										break;
									case 2:
										key = 85;
										break;
									case 3:
										key = 54;
										break;
									default:
										key = 21;
										break;
								}
								buffer[pos] = (char) (key ^ c);
								pos = keyIndex + 1;
								if (length != 0) {
									break;
								}
								buffer = cs;
								keyIndex = pos;
								pos = length;
							}
							decoded = true;
							continue;
						}
						if (length <= pos) {
							String value = new String(cs).intern();
							switch (state) {
								case 0:
									decodeStrings[index] = value;
									index = 2;
									encoded = "";
									state = 1;
									continue outer1;
								case 1:
									decodeStrings[index] = value;
									transactionStrings = decodeStrings;
									break outer1;
								default:
									decodeStrings[index] = value;
									encoded = "";
									index = 1;
									state = 0;
									continue outer1;
							}
						}
						decoded = false;
					}
				}
			}

			@Override
			public final Object execInTransaction(DbTransaction transaction) throws JMessageException {
				Logger.debug(transactionStrings[1], transactionStrings[2]);
				// Each user is saved synchronously inside the transaction, so the rows for the
				// whole list commit together through runInTransaction.
				for (UserEntity user : userList) {
					UserDao.saveUserNow(user, updateCache, withBlacklist, withNoDisturb, withFriend);
				}
				Logger.debug(transactionStrings[1], transactionStrings[0]);
				return null;
			}
		};
		return ConversationDao.runInTransaction(transaction);
	}

	/**
	 * Performs a synchronous upsert keyed by username and app key. A null user is logged and gives
	 * false. applyGender runs first so that the Gender enum matches the gender string before any
	 * columns are built. The result is true only if the update or insert succeeded.
	 */
	public static boolean saveUserNow(UserEntity user,
									  boolean updateCache,
									  boolean withBlacklist,
									  boolean withNoDisturb,
									  boolean withFriend) {
		boolean saveResult = false;
		if (user == null) {
			Logger.error(strings[17], strings[42]);
		} else {
			applyGender(user);
			String username = user.getUserName();
			String app_key = user.getAppKey();

			boolean existFlag = false;
			// Existence is read from a count query through existsRow. If the connection check
			// fails, existFlag stays false and the insert branch runs.
			if (CallbackHelper.checkConnected(strings[28])) {
				Cursor cursor = ConversationDao
						.rawQuery(strings[30]
								+ SqlBuilder.buildSelection(new String[]{strings[2],
								strings[12]}), new String[]{
								username, app_key});
				existFlag = existsRow(cursor);
			}
			if (existFlag) {
				if (CallbackHelper.checkConnected(strings[23]) &&
						user != null) {
					// An update writes only the optional column groups that were asked for, so
					// blacklist, no-disturb and friend or note columns that are left out keep
					// their stored values. Caches are refreshed only when the update succeeds and
					// updateCache is true.
					ContentValues values = toContentValues(user, withBlacklist, withNoDisturb, withFriend);
					saveResult = ConversationDao.update(strings[1],
							values, SqlBuilder.buildSelection(new String[]{strings[2],
									strings[12]}),
							new String[]{user.getUserName(), user.getAppKey()});
					if (saveResult && updateCache) {
						updateCaches(user, values);
					}
				}
			} else {
				// An insert always writes every column group. On success it refreshes the caches
				// whatever updateCache says.
				ContentValues values = toContentValues(user, true, true, true);
				// With CONFLICT_IGNORE, SQLiteDatabase.insert returns -1 when a conflicting row
				// already exists, so the result > 0 test turns a conflict into false with no cache
				// refresh.
				long result = ConversationDao.insert(strings[1], values, SQLiteDatabase.CONFLICT_IGNORE);
				if (result > 0) {
					updateCaches(user, values);
				}
				saveResult = result > 0;
			}
		}
		return saveResult;
	}

	/**
	 * Builds a full row with every optional group and hands both the user and those values to
	 * UserInsertCallback, chained with d on the insert task.
	 */
	static e insertUserAsync(UserEntity user) {
		ContentValues values = toContentValues(user, true, true, true);
		return ConversationDao.insertAsync(strings[1], values).d(new UserInsertCallback(user, values));
	}

	/**
	 * Asynchronous form of the update branch of saveUserNow. A null user or a failed connection
	 * check returns e.a(false) without touching the database; otherwise updateCache, the user and
	 * the values go to UserUpdateCallback.
	 */
	static e updateUserAsync(UserEntity user,
							 boolean updateCache,
							 boolean withBlacklist,
							 boolean withNoDisturb,
							 boolean withFriend) {
		if (CallbackHelper.checkConnected(strings[23]) && user != null) {
			ContentValues values = toContentValues(user, withBlacklist, withNoDisturb, withFriend);
			return ConversationDao.updateAsync(strings[1], values,
					SqlBuilder.buildSelection(new String[]{strings[2], strings[12]}),
					new String[]{user.getUserName(), user.getAppKey()})
					.c(new UserUpdateCallback(updateCache, user, values));
		}
		return e.a(false);
	}

	/**
	 * Asynchronous upsert. The count query's task goes through UserCountCallback, and then
	 * UserUpsertCallback decides between insert and update. When the connection check fails,
	 * cltask is e.a(false), but UserUpsertCallback is still chained onto it.
	 */
	public static e<Boolean> saveUser(final UserEntity user) {
		if (user == null) {
			Logger.error(strings[17], strings[29]);
			return e.a(false);
		}
		// applyGender runs before the name and key are read, the same order as in saveUserNow.
		applyGender(user);

		String username = user.getUserName();
		String app_key = user.getAppKey();
		e<Boolean> cltask = null;
		if (CallbackHelper.checkConnected(strings[28])) {
			cltask = ConversationDao.rawQueryAsync(strings[30] +
					SqlBuilder.buildSelection(new String[]{strings[2], strings[12]}),
					new String[]{username, app_key})
					.c(new UserCountCallback());
		} else {
			cltask = e.a(false);
		}

		return cltask.d(new UserUpsertCallback(user));
	}

	/**
	 * Returns a two-element array holding the username at index 0 and the app key at index 1. Both
	 * elements stay null when no row matches, and the whole result is null when the connection
	 * check fails.
	 */
	public static String[] getUserKeyById(long uid) {
		String[] columns = new String[]{strings[2], strings[12]};
		String selection = SqlBuilder.buildSelection(new String[]{strings[3]});
		String[] selectionArgs = new String[]{String.valueOf(uid)};
		if (CallbackHelper.checkConnected(strings[24])) {
			Cursor cursor = ConversationDao.query(strings[1], columns,
					selection, selectionArgs, null, null);
			return readUserKey(cursor);
		}
		return null;
	}

	/**
	 * These getters share queryInt and queryString. The selection is the id column name followed
	 * by strings[26], bound to the uid as text, and the value read is the named column of the
	 * first row. Unlike most public methods, they do not call the connection check.
	 */
	public static int getNoDisturb(long uid) {
		return queryInt(strings[3], new String[]{String.valueOf(uid)}, strings[15]);
	}

	public static int getBlacklist(long uid) {
		return queryInt(strings[3], new String[]{String.valueOf(uid)}, strings[13]);
	}

	public static int getFriendFlag(long uid) {
		return queryInt(strings[3], new String[]{String.valueOf(uid)}, strings[11]);
	}

	/**
	 * Gives "" when no row matches. A stored NULL can still come back as null from
	 * Cursor.getString.
	 */
	public static String getNotename(long uid) {
		return queryString(strings[3], new String[]{String.valueOf(uid)}, strings[9]);
	}

	public static String getNoteText(long uid) {
		return queryString(strings[3], new String[]{String.valueOf(uid)}, strings[8]);
	}

	/**
	 * Applies the same values to every id in uids with a single UPDATE whose where clause comes
	 * from buildInSelection, with no bound arguments. Returns e.a(false) up front when the
	 * connection check fails or uids is null or empty.
	 */
	public static e<Boolean> updateUsers(final Collection<Long> uids, final ContentValues values) {
		if (!CallbackHelper.checkConnected(strings[23]) ||
				uids == null || uids.isEmpty()) {
			return e.a(false);
		}
		String whereClause = SqlBuilder.buildInSelection(strings[3], uids);
		return ConversationDao.updateAsync(strings[1], values, whereClause, null)
				.c(new d() {
					@Override
					public Object then(e task) throws Exception {
						// On success each uid's cached user from UserInfoCache is refreshed with
						// the same values. A uid with no cached user is skipped, because
						// updateCaches returns early on null.
						if ((Boolean) task.c()) {
							for (Long uid : uids) {
								updateCaches(UserInfoCache.getInstance().getUser(uid), values);
							}
						}
						return task.c();
					}
				});
	}

	/**
	 * Updates the single row whose id matches uid and, on success, refreshes the caches for that
	 * id's cached user. The Boolean read from t.c() is returned to the chain unchanged.
	 */
	public static e<Boolean> updateById(final ContentValues values, final long uid) {
		if (!CallbackHelper.checkConnected(strings[23])) {
			return e.a(false);
		}
		String selection = SqlBuilder.buildSelection(new String[]{strings[3]});
		String[] selectionArgs = new String[]{String.valueOf(uid)};
		return ConversationDao.updateAsync(strings[1], values, selection, selectionArgs)
				.c(new d() {
					@Override
					public Object then(e t) throws Exception {
						boolean result = (Boolean) t.c();
						if (result) {
							updateCaches(UserInfoCache.getInstance().getUser(uid), values);
						}
						return result;
					}
				});
	}

	/**
	 * Reads the column from the first row only and closes the cursor. Gives "" when the cursor is
	 * null or empty.
	 */
	private static String readString(Cursor cursor, String column) {
		String fps = "";
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					fps = cursor.getString(cursor.getColumnIndex(column));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return fps;
	}

	/**
	 * Same shape as readString, but returns 0 when there is no row.
	 */
	private static int readInt(Cursor cursor, String column) {
		int result = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					result = cursor.getInt(cursor.getColumnIndex(column));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Reads the id column from the first row only. Gives 0 when the cursor is null or empty.
	 */
	private static long readUserId(Cursor cursor) {
		long uid = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					uid = cursor.getLong(cursor.getColumnIndex(strings[3]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return uid;
	}

	private static String[] readUserKey(Cursor cursor) {
		String[] key = new String[2];
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					key[0] = cursor.getString(cursor.getColumnIndex(strings[2]));
					key[1] = cursor.getString(cursor.getColumnIndex(strings[12]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return key;
	}

	/**
	 * Walks every row and keeps the last one mapped, so with several matches the final row wins;
	 * gives null when there are no rows.
	 */
	private static UserEntity readLastUser(Cursor cursor) {
		UserEntity user = null;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					user = readUser(cursor);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return user;
	}

	/**
	 * Keeps rows in cursor order. The list is never null here, only empty when there are no rows.
	 */
	private static List<UserInfo> readUsers(Cursor cursor) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					UserInfo user = readUser(cursor);
					users.add(user);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return users;
	}

	/**
	 * Maps the row the cursor currently points at and never moves the cursor; callers do the
	 * moveToNext. It has a side effect: when the stored app key is empty, the user gets
	 * JCoreInterface.getAppKey() and an asynchronous update writes that key back to every row with
	 * the same username.
	 */
	private static UserEntity readUser(Cursor cursor) {
		if (cursor == null) {
			return null;
		} else {
			UserEntity user = new UserEntity();
			user.setUserID(cursor.getLong(cursor
					.getColumnIndex(strings[3])));
			user.setUserName(cursor.getString(cursor
					.getColumnIndex(strings[2])));
			user.setNickname(cursor.getString(cursor
					.getColumnIndex(strings[16])));
			user.setNotename(cursor.getString(cursor
					.getColumnIndex(strings[9])));
			user.setNoteText(cursor.getString(cursor
					.getColumnIndex(strings[8])));
			user.setSignature(cursor.getString(cursor
					.getColumnIndex(strings[5])));
			user.setBirthdayString(cursor.getString(cursor
					.getColumnIndex(strings[22])));
			user.setRegion(cursor.getString(cursor
					.getColumnIndex(strings[19])));
			user.setAddress(cursor.getString(cursor
					.getColumnIndex(strings[14])));
			user.setStar(cursor.getInt(cursor
					.getColumnIndex(strings[6])));
			user.setBlacklist(cursor.getInt(cursor
					.getColumnIndex(strings[13])));
			user.setNoDisturb(cursor.getInt(cursor
					.getColumnIndex(strings[15])));
			String gender = cursor.getString(cursor.getColumnIndex(strings[20]));
			// Only a stored value of exactly 1 counts as a friend; 0 or any other number gives
			// false.
			boolean isF = cursor.getInt(cursor.getColumnIndex(strings[11])) == 1;
			user.setFriend(isF);
			user.setExtrasString(cursor.getString(cursor.getColumnIndex(strings[21])));
			// The gender string has to be set before applyGender runs so that the enum is derived
			// from the stored value.
			user.setGenderString(gender);
			applyGender(user);
			user.setAvatar(cursor.getString(cursor.getColumnIndex(strings[7])));
			user.setmTime(cursor.getInt(cursor.getColumnIndex(strings[4])));
			int mAppKey = cursor.getColumnIndex(strings[12]);
			String app_key = cursor.getString(mAppKey);
			if (TextUtils.isEmpty(app_key)) {
				user.setAppKey(JCoreInterface.getAppKey());
				String username = user.getUserName();
				if (CallbackHelper.checkConnected(strings[10])) {
					if (username == null) {
						Logger.warn(strings[17], strings[18]);
						e.a((Boolean) false);
					} else {
						ContentValues values = new ContentValues();
						values.put(strings[12], JCoreInterface.getAppKey());
						// The write-back is not waited on. The returned user already carries the
						// fallback key whether or not the update succeeds.
						ConversationDao.updateAsync(strings[1], values, SqlBuilder.buildSelection(new String[]{strings[2]}),
								new String[]{username});
					}
				} else {
					e.a((Boolean) false);
				}
			} else {
				user.setAppKey(app_key);
			}
			return user;
		}
	}

	/**
	 * Keeps the Gender enum in line with the gender string; it runs before writes and after reads.
	 * When no branch matches, the existing Gender is left as it is.
	 */
	private static void applyGender(UserEntity user) {
		String gender = user.getGenderString();
		if (gender.equals("")) {
			user.setGender(UserInfo.Gender.unknown);
		} else if (gender.equals("")) {
			user.setGender(UserInfo.Gender.male);
		} else if (gender.equals("")) {
			user.setGender(UserInfo.Gender.female);
		}
	}

	/**
	 * Reads the count column strings[25] and keeps the last row's value. It is true only when that
	 * value is above 0, and a null or empty cursor gives false; the cursor is always closed.
	 */
	static boolean existsRow(Cursor cursor) {
		int count = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					count = cursor.getInt(cursor.getColumnIndex(strings[25]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return count > 0;
	}

	/**
	 * Always writes the 13 core columns, from id to extras, and adds the three optional groups
	 * only when their flag is set. For example, (user, false, true, false) gives 14 keys: the core
	 * ones plus no-disturb. Which keys are present also steers updateCaches, through the note-name
	 * and no-disturb checks.
	 */
	static ContentValues toContentValues(UserEntity user,
										 boolean withBlacklist,
										 boolean withNoDisturb,
										 boolean withFriend) {
		ContentValues values = new ContentValues();
		values.put(strings[3], user.getUserID());
		values.put(strings[2], user.getUserName());
		values.put(strings[16], user.getNickname());
		values.put(strings[5], user.getSignature());
		values.put(strings[20], user.getGenderString());
		values.put(strings[22], user.getBirthdayString());
		values.put(strings[19], user.getRegion());
		values.put(strings[7], user.getAvatar());
		values.put(strings[12], user.getAppKey());
		values.put(strings[6], user.getStar());
		values.put(strings[14], user.getAddress());
		values.put(strings[4], user.getmTime());
		values.put(strings[21], user.getExtrasString());
		if (withBlacklist) {
			values.put(strings[13], user.getBlacklist());
		}
		if (withNoDisturb) {
			values.put(strings[15], user.getNoDisturb());
		}
		if (withFriend) {
			// The friend flag is stored as 1 or 0, and it is written together with the note name
			// and note text, so all three change only together.
			values.put(strings[11], user.isFriend() ? 1 : 0);
			values.put(strings[9], user.getNotename());
			values.put(strings[8], user.getNoteText());
		}
		return values;
	}

	/**
	 * play is bound as the selection arguments and game is the single column selected and read;
	 * readInt closes the cursor.
	 */
	private static int queryInt(String column, String[] play, String game) {
		Cursor cursor = ConversationDao.query(strings[1],
				new String[]{game},
				column + strings[26],
				play, null, null);
		return readInt(cursor, game);
	}

	private static String queryString(String column, String[] play, String game) {
		Cursor cursor = ConversationDao.query(strings[1],
				new String[]{game},
				column + strings[26],
				play, null, null);
		return readString(cursor, game);
	}

	/**
	 * Refreshes the in-memory state after a write. The display name follows these rules: a
	 * non-empty new note name wins; otherwise a non-empty nickname is used only if the stored note
	 * name is empty; otherwise a note name present but empty falls back to the stored nickname.
	 * For example, values with nickname "n1" and no note-name key change the display name to "n1"
	 * only when the row's note name is empty.
	 */
	static void updateCaches(UserEntity user, ContentValues values) {
		if (user == null) {
			return;
		}

		String username = user.getUserName();
		String appKey = user.getAppKey();
		long uid = user.getUserID();

		// ContentValues.getAsString gives null for an absent key, so a null here means the column
		// was not written, while "" means it was written empty.
		String displayName = values.getAsString(strings[16]);
		String newNoteName = values.getAsString(strings[9]);

		String newDisplayName = null;
		boolean needChange = false;

		if (!TextUtils.isEmpty(newNoteName)) {
			newDisplayName = newNoteName;
			needChange = true;
			Logger.debug(strings[17], strings[32]);
		} else if (!TextUtils.isEmpty(displayName)) {
			// This reads the database after the write has been made in the synchronous paths, so
			// it sees the stored note name as it now stands.
			String sqlName = queryString(strings[3],
					new String[]{String.valueOf(uid)}, strings[9]);
			if (TextUtils.isEmpty(sqlName)) {
				newDisplayName = displayName;
				needChange = true;
				Logger.debug(strings[17], strings[33]);
			}
		} else if (newNoteName != null) {
			String sqlName = queryString(strings[3],
					new String[]{String.valueOf(uid)}, strings[16]);
			if (!TextUtils.isEmpty(sqlName)) {
				needChange = true;
				newDisplayName = sqlName;
				Logger.debug(strings[17], strings[34]);
			}
		}

		if (needChange) {
			Logger.debug(strings[17], strings[31] + newDisplayName);
			ConversationCache.getInstance().updateDisplayName(ConversationType
					.single, username, appKey, newDisplayName);
		}

		// Only when the user has an avatar file is its absolute path passed on to
		// ConversationCache.updateDraft.
		if (user.getAvatarFile() != null) {
			Logger.debug(strings[17], strings[35] + user.getAvatarFile());
			ConversationCache.getInstance().updateDraft(ConversationType
					.single, username, appKey, user.getAvatarFile().getAbsolutePath());
		}
		ConversationCache.getInstance().updateTargetInfo(username, appKey, values);

		// Listeners are notified only when this write included the no-disturb column, which
		// depends on the withNoDisturb flag at the call site.
		if (values.containsKey(strings[15])) {
			AppContextHolder.notifyNoDisturbChanged();
		}

		CacheUtil.refreshUserInfo(username, appKey, uid);
	}

	/**
	 * Shared table, column and log strings, with 43 slots, used by index throughout the class.
	 * They are assigned by the static initializer below before any static method can run.
	 */
	static final String[] strings;

	static {
		// state runs from -1 up to 41, so the slots are stored in order from 0 to 42. strings is
		// assigned only after the last slot has been stored. Each character goes through an XOR
		// whose key depends on its position modulo 5.
		String[] decodeStrings = new String[43];
		int index = 0;
		String encoded = "";
		int state = -1;
		outer1:
		while (true) {
			char[] cs = encoded.toCharArray();
			int length = cs.length;
			int pos = 0;
			boolean decoded = length > 1;
			while (true) {
				if (!decoded) {
					int keyIndex = pos;
					char[] buffer = cs;
					while (true) {
						char c = buffer[pos];
						int key;
						switch (keyIndex % 5) {
							case 0:
								key = 114;
								break;
							case 1:
								key = 56;
								break;
							case 2:
								key = 75;
								break;
							case 3:
								key = 35;
								break;
							default:
								key = 79;
								break;
						}
						buffer[pos] = (char) (key ^ c);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = cs;
						keyIndex = pos;
						pos = length;
					}
					decoded = true;
					continue;
				}
				if (length <= pos) {
					String value = new String(cs).intern();
					switch (state) {
						case 0:
							decodeStrings[index] = value;
							index = 2;
							encoded = "";
							state = 1;
							continue outer1;
						case 1:
							decodeStrings[index] = value;
							index = 3;
							encoded = "";
							state = 2;
							continue outer1;
						case 2:
							decodeStrings[index] = value;
							index = 4;
							encoded = "";
							state = 3;
							continue outer1;
						case 3:
							decodeStrings[index] = value;
							index = 5;
							encoded = "";
							state = 4;
							continue outer1;
						case 4:
							decodeStrings[index] = value;
							index = 6;
							encoded = "";
							state = 5;
							continue outer1;
						case 5:
							decodeStrings[index] = value;
							index = 7;
							encoded = "";
							state = 6;
							continue outer1;
						case 6:
							decodeStrings[index] = value;
							index = 8;
							encoded = "";
							state = 7;
							continue outer1;
						case 7:
							decodeStrings[index] = value;
							index = 9;
							encoded = "";
							state = 8;
							continue outer1;
						case 8:
							decodeStrings[index] = value;
							index = 10;
							encoded = "";
							state = 9;
							continue outer1;
						case 9:
							decodeStrings[index] = value;
							index = 11;
							encoded = "";
							state = 10;
							continue outer1;
						case 10:
							decodeStrings[index] = value;
							index = 12;
							encoded = "";
							state = 11;
							continue outer1;
						case 11:
							decodeStrings[index] = value;
							index = 13;
							encoded = "";
							state = 12;
							continue outer1;
						case 12:
							decodeStrings[index] = value;
							index = 14;
							encoded = "";
							state = 13;
							continue outer1;
						case 13:
							decodeStrings[index] = value;
							index = 15;
							encoded = "";
							state = 14;
							continue outer1;
						case 14:
							decodeStrings[index] = value;
							index = 16;
							encoded = "";
							state = 15;
							continue outer1;
						case 15:
							decodeStrings[index] = value;
							index = 17;
							encoded = "";
							state = 16;
							continue outer1;
						case 16:
							decodeStrings[index] = value;
							index = 18;
							encoded = "";
							state = 17;
							continue outer1;
						case 17:
							decodeStrings[index] = value;
							index = 19;
							encoded = "";
							state = 18;
							continue outer1;
						case 18:
							decodeStrings[index] = value;
							index = 20;
							encoded = "";
							state = 19;
							continue outer1;
						case 19:
							decodeStrings[index] = value;
							index = 21;
							encoded = "";
							state = 20;
							continue outer1;
						case 20:
							decodeStrings[index] = value;
							index = 22;
							encoded = "";
							state = 21;
							continue outer1;
						case 21:
							decodeStrings[index] = value;
							index = 23;
							encoded = "";
							state = 22;
							continue outer1;
						case 22:
							decodeStrings[index] = value;
							index = 24;
							encoded = "";
							state = 23;
							continue outer1;
						case 23:
							decodeStrings[index] = value;
							index = 25;
							encoded = "";
							state = 24;
							continue outer1;
						case 24:
							decodeStrings[index] = value;
							index = 26;
							encoded = "";
							state = 25;
							continue outer1;
						case 25:
							decodeStrings[index] = value;
							index = 27;
							encoded = "";
							state = 26;
							continue outer1;
						case 26:
							decodeStrings[index] = value;
							index = 28;
							encoded = "";
							state = 27;
							continue outer1;
						case 27:
							decodeStrings[index] = value;
							index = 29;
							encoded = "";
							state = 28;
							continue outer1;
						case 28:
							decodeStrings[index] = value;
							index = 30;
							encoded = "";
							state = 29;
							continue outer1;
						case 29:
							decodeStrings[index] = value;
							index = 31;
							encoded = "";
							state = 30;
							continue outer1;
						case 30:
							decodeStrings[index] = value;
							index = 32;
							encoded = "";
							state = 31;
							continue outer1;
						case 31:
							decodeStrings[index] = value;
							index = 33;
							encoded = "";
							state = 32;
							continue outer1;
						case 32:
							decodeStrings[index] = value;
							index = 34;
							encoded = "";
							state = 33;
							continue outer1;
						case 33:
							decodeStrings[index] = value;
							index = 35;
							encoded = "";
							state = 34;
							continue outer1;
						case 34:
							decodeStrings[index] = value;
							index = 36;
							encoded = "";
							state = 35;
							continue outer1;
						case 35:
							decodeStrings[index] = value;
							index = 37;
							encoded = "";
							state = 36;
							continue outer1;
						case 36:
							decodeStrings[index] = value;
							index = 38;
							encoded = "";
							state = 37;
							continue outer1;
						case 37:
							decodeStrings[index] = value;
							index = 39;
							encoded = "";
							state = 38;
							continue outer1;
						case 38:
							decodeStrings[index] = value;
							index = 40;
							encoded = "";
							state = 39;
							continue outer1;
						case 39:
							decodeStrings[index] = value;
							index = 41;
							encoded = "";
							state = 40;
							continue outer1;
						case 40:
							decodeStrings[index] = value;
							index = 42;
							encoded = "";
							state = 41;
							continue outer1;
						case 41:
							decodeStrings[index] = value;
							strings = decodeStrings;
							break outer1;
						default:
							decodeStrings[index] = value;
							index = 1;
							encoded = "";
							state = 0;
							continue outer1;
					}
				}
				decoded = false;
			}
		}
	}
}
