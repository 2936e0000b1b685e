/*
 * Stores conversation rows through ConversationDao and rebuilds MessageConversation objects from
 * them. Every keyed read and write matches a row on type and target id, plus the target app key
 * for types other than group and chatroom; buildKeyClause and buildWhereArgs must stay in step so
 * placeholders and arguments line up. obtainConversation asks ConversationCache under one lock. On
 * a miss it builds a conversation, sets its title and avatar, creates the per-conversation tables
 * for single and group, and writes the row through either a deferred Task chain or a direct call.
 * The cursor helpers close the cursor they are given, and cursorToConversation also writes back a
 * missing single-chat app key in the background.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.storage.log.Logger;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupManager;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.callback.SqlBuilder;
import cn.zensaro.biz.db.schema.MessageDataTable;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.group.ChatRoomConversation;
import cn.zensaro.biz.group.GroupInfoImpl;
import cn.zensaro.biz.group.MessageConversation;
import cn.zensaro.storage.util.FileUtils;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationStore {

	// Encoded string table, decoded when the class is loaded.
	private static final String[] STRINGS;

	/**
	 * Serializes obtainConversation's cache lookup and creation, so concurrent calls for one
	 * target do not both create its tables and row.
	 */
	private static final Object LOCK = new Object();

	static {
		String[] strings = new String[61];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decode("");
		}
		STRINGS = strings;
	}

	// XOR-decodes a string with a repeating five-character key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int pos = 0;
		do {
			int key;
			switch (pos % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 76;
				break;
			case 3:
				key = 72;
				break;
			default:
				key = 123;
				break;
			}
			chars[pos] = (char) (key ^ chars[pos]);
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Builds a full row for insert or update from the conversation's current state. The avatar
	 * column is put only when the file exists, so an update keeps any stored path. With a latest
	 * message, only text content fills the text column and other types store an empty string.
	 * Without one, the row falls back to text type, empty text and the conversation's own
	 * last-message date.
	 */
	private static ContentValues toContentValues(MessageConversation conversation) {

		ContentValues values = new ContentValues();

		values.put(STRINGS[59], conversation.getId());

		values.put(STRINGS[43], conversation.getType().toString());

		values.put(STRINGS[44], conversation.getTargetId());

		values.put(STRINGS[1], conversation.getUnReadMsgCnt());

		values.put(STRINGS[6], conversation.getOwnerKey());

		values.put(STRINGS[33], conversation.getTitle());

		values.put(STRINGS[42], conversation.getTargetAppKey());

		values.put(STRINGS[58], conversation.getLastReadMessageId());

		values.put(STRINGS[41], conversation.getExtra());

		File avatarFile = conversation.getAvatarFile();
		if (avatarFile != null && avatarFile.exists()) {
			values.put(STRINGS[47], avatarFile.getAbsolutePath());
		}

		ChatMessage latestMessage = (ChatMessage) conversation.getLatestMessage();
		if (latestMessage != null) {
			values.put(STRINGS[36], latestMessage.getContentType().toString());

			if (latestMessage.getContentType().compareTo(ContentType.text) == 0) {
				TextContent latestTextContent = (TextContent) latestMessage.getContent();
				values.put(STRINGS[37], latestTextContent.getText());
			} else {
				values.put(STRINGS[37], "");
			}

			values.put(STRINGS[35], latestMessage.getCreateTime());
		} else {
			values.put(STRINGS[36], ContentType.text.toString());
			values.put(STRINGS[37], "");
			values.put(STRINGS[35], conversation.getLastMsgDate());
		}

		return values;
	}

	/**
	 * Shared async update behind updateLastMessage, updateTitle, updateAvatar and
	 * clearUnreadCount. It resolves to false at once when CallbackHelper reports no connection or
	 * the target id is null. Otherwise the DAO's background update decides the result.
	 */
	public static Task<Boolean> updateConversation(final ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey, ContentValues values) {

		if (!CallbackHelper.checkConnected(STRINGS[49])) {
			return Task.forResult((Boolean) false);
		}

		if (conversationTargetID == null) {
			Logger.warn(STRINGS[4], STRINGS[48] + conversationType + STRINGS[40]
					+ conversationTargetID);
			return Task.forResult((Boolean) false);
		}

		// Clause and arguments come from the same group/chatroom test, so a group key yields two
		// placeholders and two arguments, a single key three.
		String whereClause = buildKeyClause(conversationType);
		String[] whereArgs = buildWhereArgs(conversationType, conversationTargetID, conversationTargetAppKey);

		return ConversationDao.updateInBackground(STRINGS[0], values, whereClause, whereArgs);
	}

	/**
	 * Unlike toContentValues, a prompt message contributes its prompt text; other non-text types
	 * store an empty string. With a null message the date column is not put, so the stored
	 * last-message date is kept while type resets to text and text to empty.
	 */
	public static Task<Boolean> updateLastMessage(final ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey, Message lastestMessage) {

		ContentValues values = new ContentValues();

		if (lastestMessage != null) {
			values.put(STRINGS[36], lastestMessage.getContentType().toString());

			String lastestText = "";
			if (ContentType.text == lastestMessage.getContentType()) {
				lastestText = ((TextContent) lastestMessage.getContent()).getText();
			} else if (ContentType.prompt == lastestMessage.getContentType()) {
				lastestText = ((PromptContent) lastestMessage.getContent()).getPromptText();
			}
			values.put(STRINGS[37], lastestText);
			values.put(STRINGS[35], lastestMessage.getCreateTime());
		} else {
			values.put(STRINGS[36], ContentType.text.toString());
			values.put(STRINGS[37], "");
		}

		return updateConversation(conversationType, conversationTargetID, conversationTargetAppKey,
				values);
	}

	/**
	 * Passes no extra, the corrected current time as the initial last-message date, and temporary
	 * true, so any new row is written through the deferred Task chain.
	 */
	public static MessageConversation getOrCreateConversation(ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey) {
		return obtainConversation(conversationType, conversationTargetID, conversationTargetAppKey,
				null, CallbackHelper.getCorrectedTime(), true);
	}

	/**
	 * Returns the conversation the cache gives back for the key, or builds one, sets its title and
	 * avatar, and persists it. Returns null when there is no connection, the type is null, the
	 * target id is empty, or a group or chatroom id is not a whole number ("42" passes, "g42" does
	 * not). When the cache returns a conversation, nothing is read from or written to the
	 * database.
	 */
	public static MessageConversation obtainConversation(ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey, String extra, long lastestMsgDate,
			boolean temporary) {
		MessageConversation result = null;

		if (!CallbackHelper.checkConnection(STRINGS[19], null)) {
			return result;
		}

		if (conversationType == null || TextUtils.isEmpty(conversationTargetID)) {
			Logger.error(STRINGS[4], STRINGS[7] + conversationType + STRINGS[12] + conversationTargetID);
			return result;
		}

		// applyDisplayInfo later runs Long.parseLong on group ids, so a non-numeric id is rejected
		// here rather than failing there.
		if (conversationType == ConversationType.group || conversationType == ConversationType.chatroom) {
			try {
				Long.parseLong(conversationTargetID);
			} catch (NumberFormatException e) {
				Logger.logThrowable(STRINGS[4], STRINGS[15], e);
				return null;
			}
		}

		// A single chat with no app key is filed under the default app key, the same default
		// cursorToConversation gives stored rows, so both paths build the same where arguments and
		// conversation keys.
		if (ConversationType.single == conversationType && TextUtils.isEmpty(conversationTargetAppKey)) {
			String appKey = JCoreInterface.getAppKey();
			conversationTargetAppKey = appKey;
		}

		// 获取当前对象锁
		synchronized (LOCK) {
			result = ConversationCache.getInstance().findOrCreateConversation(conversationType,
					conversationTargetID, conversationTargetAppKey);
			// Only a cache miss reaches creation; the lock stays held through table creation and
			// through the row write or its scheduling.
			if (result == null) {
				if (conversationType == ConversationType.single
						|| conversationType == ConversationType.group) {
					result = new MessageConversation();
					result.setType(conversationType);
					result.setTargetId(conversationTargetID);
					result.setLastMsgDate(lastestMsgDate);
					result.setAppKey(conversationTargetAppKey);

					// Both keys come from the same hash of target id plus app key, so owner key
					// and data key differ only in their prefixes; for target "alice" with a null
					// app key the hashed string is "alicenull".
					String localUniqueKey = buildConversationKey(result.getTargetId(),
							result.getTargetAppKey());
					String uniqueKey = buildConversationKey(result.getTargetId(), result.getTargetAppKey());
					result.setOwnerKey(STRINGS[17] + localUniqueKey);
					result.setDataKey(STRINGS[21] + uniqueKey);
					Logger.debug(STRINGS[4], STRINGS[9] + result.getDataKey());

					// create the tables belonging to the new conversation
					String tblName = result.getOwnerKey();

					// Single and group conversations get two tables before their row exists: one
					// named by the owner key and a message data table named by the data key.
					ConversationDao.execSQL(STRINGS[23] + tblName + STRINGS[8]);
					ConversationDao.execSQL(MessageDataTable.buildCreateSql(result.getDataKey()));

				} else if (conversationType == ConversationType.chatroom) {
					result = new ChatRoomConversation();
					result.setType(conversationType);
					result.setTargetId(conversationTargetID);
					result.setLastMsgDate(lastestMsgDate);
				}

				applyDisplayInfo(result, extra);

				// Deferred path: count matching rows in the background, turn the count into a
				// Boolean, then let ValuesUpdateCallback update or insert. The chain is not
				// returned, so this method hands back the conversation before the row is written
				// and reports nothing about the write.
				if (temporary) {
					ContentValues values = toContentValues(result);

					final ConversationType convType = result.getType();
					final String targetId = result.getTargetId();
					final String targetAppKey = result.getTargetAppKey();
					Task<Boolean> rowExist;
					// A missing connection or key skips the query and feeds false down the chain,
					// which makes ValuesUpdateCallback insert.
					if (!CallbackHelper.checkConnected(STRINGS[11])) {
						rowExist = Task.forResult((Boolean) false);
					} else if (convType == null || targetId == null) {
						Logger.warn(STRINGS[4], STRINGS[22] + convType + STRINGS[12] + targetId
								+ STRINGS[10] + targetAppKey);
						rowExist = Task.forResult((Boolean) false);
					} else {
						final String clause = buildKeyClause(convType);
						final String[] whereArgs = buildWhereArgs(convType, targetId, targetAppKey);
						String sql = STRINGS[20];
						// If buildWhereClause gives an empty clause, the count runs with no
						// condition and so counts every row.
						rowExist = ConversationDao.rawQueryInBackground(
								!TextUtils.isEmpty(clause) ? sql + STRINGS[16] + clause : sql, whereArgs)
								.continueWith(new TaskContinuation() {

									@Override
									public Object then(Task task) throws Exception {
										// turn the count cursor into its value
										return readIntResult((Cursor) task.getResult());
									}

								}).continueWith(new CountCheckCallback());
					}
					rowExist.continueWithTask(new ValuesUpdateCallback(values, result));

				} else {
					// Direct path: the same existence test through countByQuery, then an update or
					// an insert on the calling thread while the lock is held.
					ContentValues values = toContentValues(result);
					ConversationType convType = result.getType();
					String targetId = result.getTargetId();
					String targetAppKey = result.getTargetAppKey();
					boolean rowExist;

					if (!CallbackHelper.checkConnected(STRINGS[18])) {
						rowExist = false;
					} else if (convType == null || targetId == null) {
						Logger.warn(STRINGS[4], STRINGS[13] + convType + STRINGS[12] + targetId
								+ STRINGS[10] + targetAppKey);
						rowExist = false;
					} else {
						String whereClause = buildKeyClause(convType);
						String[] whereArgs = buildWhereArgs(convType, targetId, targetAppKey);
						rowExist = countByQuery(whereClause, whereArgs) > 0;
					}

					if (rowExist) {
						// The update matches on the conversation id alone, not on the type and
						// target clause used for the existence test.
						String whereClause = STRINGS[14];
						String[] whereArgs = { result.getId() };
						ConversationDao.update(STRINGS[0], values, whereClause, whereArgs);
					} else {
						ConversationDao.insertWithOnConflict(STRINGS[0], values, 4);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Group and chatroom rows match on type and target id. Any other type also matches the app key
	 * column, so single chats with one target id under different app keys stay separate rows.
	 * Column order must match buildWhereArgs.
	 */
	private static String buildKeyClause(ConversationType conversationType) {
		String clause;
		if (ConversationType.group == conversationType || ConversationType.chatroom == conversationType) {
			clause = SqlBuilder.buildWhereClause(new String[] { STRINGS[43], STRINGS[44] });
		} else {
			clause = SqlBuilder.buildWhereClause(new String[] { STRINGS[43], STRINGS[44], STRINGS[42] });
		}
		return clause;
	}

	/**
	 * Hashes the plain concatenation of id and appKey, so ("ab","c") and ("a","bc") give the same
	 * key, and a null appKey adds "null". Math.abs leaves Integer.MIN_VALUE negative, so a key may
	 * begin with a minus sign.
	 */
	public static String buildConversationKey(String id, String appKey) {
		Logger.debug(STRINGS[4], STRINGS[2] + id + STRINGS[5] + appKey);
		Logger.debug(STRINGS[4], STRINGS[3] + String.valueOf(Math.abs((id + appKey).hashCode())));
		return String.valueOf(Math.abs((id + appKey).hashCode()));
	}

	/**
	 * Reads the owner-key column of every row, not the target-id column; returns an empty list
	 * when nothing is found.
	 */
	public static List<String> listTargetIds() {
		List<String> result = null;

		String tbl = STRINGS[0];
		String[] columns = new String[] { STRINGS[6] };
		Cursor cursor = ConversationDao.query(tbl, columns, null, null, null, null);

		result = extractIds(cursor);
		return result;
	}

	/**
	 * Appends a conversation for each row to the caller's list and returns that same list, sorted
	 * on the column getConversation also uses. The list must accept add when rows exist. Because
	 * of the unchecked cast, the elements are MessageConversation or ChatRoomConversation whatever
	 * T is.
	 */
	public static <T extends Conversation> List<T> queryAll(List<T> list) {
		String tbl = STRINGS[0];
		String[] columns = null;
		String selection = null;
		String[] selectionArgs = null;
		String orderBy = STRINGS[34];
		String limit = null;
		Cursor cursor = ConversationDao.query(tbl, columns, selection, selectionArgs, orderBy, limit);
		list = fillFromCursor(cursor, list);
		return list;
	}

	/**
	 * Closes the cursor on every path, including when a row fails to convert.
	 */
	private static <T extends Conversation> List<T> fillFromCursor(Cursor cursor, List<T> list) {
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					list.add((T) cursorToConversation(cursor));
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Sets the title by precedence and the avatar path from cached user or group data, without
	 * touching the database. Single: extra, then note name, then nickname, then target id; an
	 * unknown user gets extra or target id. Group: extra, group name, names from
	 * buildDisplayNames, then target id. Chatroom: extra or target id.
	 */
	private static void applyDisplayInfo(MessageConversation conversation, String extra) {

		ConversationType conversationType = conversation.getType();
		String conversationTargetID = conversation.getTargetId();
		String conversationTargetAppKey = conversation.getTargetAppKey();
		File avatarFile = null;

		if (ConversationType.single == conversationType) {
			UserInfo user = UserInfoCache.getInstance().getUserByName(conversationTargetID,
					conversationTargetAppKey);
			if (user != null) {
				avatarFile = user.getAvatarFile();
				if (!TextUtils.isEmpty(extra)) {
					Logger.debug(STRINGS[4], STRINGS[24] + extra);
					conversation.setTitle(extra);
				} else if (!TextUtils.isEmpty(user.getNotename())) {
					Logger.debug(STRINGS[4], STRINGS[26] + user.getNotename());
					conversation.setTitle(user.getNotename());
				} else if (!TextUtils.isEmpty(user.getNickname())) {
					Logger.debug(STRINGS[4], STRINGS[30] + user.getNickname());
					conversation.setTitle(user.getNickname());
				} else {
					Logger.debug(STRINGS[4], STRINGS[28]);
					conversation.setTitle(conversationTargetID);
				}
			} else {
				if (!TextUtils.isEmpty(extra)) {
					Logger.debug(STRINGS[4], STRINGS[24] + extra);
					conversation.setTitle(extra);
				} else {
					Logger.debug(STRINGS[4], STRINGS[29]);
					conversation.setTitle(conversationTargetID);
				}
			}
		} else if (ConversationType.group == conversationType) {
			// Throws NumberFormatException for a non-numeric group id; obtainConversation rejects
			// such ids before calling here.
			long localGroupID = Long.parseLong(conversation.getTargetId());
			GroupInfoImpl group = GroupManager.getInstance().getGroup(localGroupID);
			if (group != null) {
				avatarFile = group.getAvatarFile();
			}
			if (!TextUtils.isEmpty(extra)) {
				Logger.debug(STRINGS[4], STRINGS[24] + extra);
				conversation.setTitle(extra);
			} else if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
				Logger.debug(STRINGS[4], STRINGS[25] + group.getGroupName());
				conversation.setTitle(String.valueOf(group.getGroupName()));
			} else if (group != null) {
				Logger.debug(STRINGS[4], STRINGS[27]);
				// extra is null or empty on this branch, because a non-empty extra was taken by
				// the first branch.
				conversation.setTitle(group.buildDisplayNames(extra));
			} else {
				Logger.debug(STRINGS[4], STRINGS[31]);
				conversation.setTitle(conversationTargetID);
			}

		} else if (ConversationType.chatroom == conversationType) {
			if (!TextUtils.isEmpty(extra)) {
				Logger.debug(STRINGS[4], STRINGS[24] + extra);
				conversation.setTitle(extra);
			} else {
				conversation.setTitle(conversationTargetID);
			}
		}

		// The avatar path is set only when a cached user or group supplied a file that exists;
		// chatrooms never get one here.
		if (avatarFile != null && avatarFile.exists()) {
			Logger.debug(STRINGS[4], STRINGS[32] + avatarFile.getAbsolutePath());
			conversation.setAvatarPath(avatarFile.getAbsolutePath());
		}
	}

	public static Task<Boolean> updateTitle(ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey, String title) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[33], title);

		return updateConversation(conversationType, conversationTargetID, conversationTargetAppKey,
				values);
	}

	/**
	 * Unlike updateTitle, this writes on the calling thread through updateValues and returns the
	 * update's own result.
	 */
	public static boolean updateExtra(ConversationType conversationType, String targetId,
			String targetAppKey, String extra) {
		final ContentValues values = new ContentValues();
		values.put(STRINGS[41], extra);

		return updateValues(conversationType, targetId, targetAppKey, values);
	}

	/**
	 * Reads the unread column for the key; 0 when no row matches or the cursor is null.
	 */
	public static int countUnread(ConversationType conversationType, String conversationTargetID,
			String conversationTargetAppKey) {
		int result = 0;

		String tbl = STRINGS[0];
		String[] columns = new String[] { STRINGS[1] };
		String selection = buildKeyClause(conversationType);
		String[] selectionArgs = buildWhereArgs(conversationType, conversationTargetID,
				conversationTargetAppKey);
		Cursor cursor = ConversationDao.query(tbl, columns, selection, selectionArgs, null, null);

		result = readUnreadCount(cursor);
		return result;
	}

	private static int readUnreadCount(Cursor cursor) {
		int result = 0;

		// If several rows match, the loop leaves the last row's value.
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					result = cursor.getInt(cursor.getColumnIndex(STRINGS[1]));
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	public static Task<Boolean> updateAvatar(ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey, String avatar) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[47], avatar);

		return updateConversation(conversationType, conversationTargetID, conversationTargetAppKey,
				values);
	}

	/**
	 * Direct twin of the count query in obtainConversation's deferred path, built from the same
	 * SQL with the clause joined on only when it is non-empty.
	 */
	public static int countByQuery(String clause, String[] whereArgs) {
		int result = 0;

		String sql = (TextUtils.isEmpty(clause)) //
				? STRINGS[20] : STRINGS[20] + STRINGS[16] + clause;
		Cursor cursor = ConversationDao.rawQuery(sql, whereArgs);

		result = readIntResult(cursor);
		return result;
	}

	/**
	 * Maps the current cursor row to a conversation; the caller positions and closes the cursor.
	 * Only a chatroom's title comes from the row, passed as extra so applyDisplayInfo keeps it;
	 * single and group titles are rebuilt from caches. The type and latest-type columns go through
	 * Enum.valueOf, which throws for a value that names no constant.
	 */
	private static MessageConversation cursorToConversation(Cursor cursor) {
		MessageConversation result = null;

		if (cursor != null) {

			String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[44]));
			ConversationType conversationType = ConversationType.valueOf(cursor
					.getString(cursor.getColumnIndex(STRINGS[43])));
			String extra = null;

			if (conversationType == ConversationType.single || conversationType == ConversationType.group) {
				result = new MessageConversation();
			} else if (conversationType == ConversationType.chatroom) {
				result = new ChatRoomConversation();
				extra = cursor.getString(cursor.getColumnIndex(STRINGS[33]));
			}

			result.setConversationId(cursor.getString(cursor.getColumnIndex(STRINGS[59])));

			result.setTargetId(targetId);
			result.setType(conversationType);
			result.setLatestType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[36]))));
			result.setLatestText(cursor.getString(cursor.getColumnIndex(STRINGS[37])));
			result.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[35])));
			result.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[1])));
			result.setOwnerKey(cursor.getString(cursor.getColumnIndex(STRINGS[6])));
			result.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[41])));
			String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[42]));
			// A single row stored without an app key gets the default one in memory and written
			// back in the background. That update matches only type and target id, so it sets the
			// key on every single row for that target.
			if (TextUtils.isEmpty(appKey) && conversationType == ConversationType.single) {
				JCoreInterface.getAppKey();
				result.setAppKey(JCoreInterface.getAppKey());
				// store the default app key for this conversation
				if (!CallbackHelper.checkConnected(STRINGS[60])) {
					Task.forResult((Boolean) false);
				} else if (targetId == null) {
					Logger.warn(STRINGS[4], STRINGS[56]);
					Task.forResult((Boolean) false);
				} else {
					ContentValues values = new ContentValues();
					values.put(STRINGS[42], JCoreInterface.getAppKey());
					String whereClause = SqlBuilder.buildWhereClause(new String[] { STRINGS[43], STRINGS[44] });
					String[] whereArgs = new String[] { ConversationType.single.toString(), targetId };
					// update
					ConversationDao.updateInBackground(STRINGS[0], values, whereClause, whereArgs);
				}
			} else {

				result.setAppKey(appKey);
			}
			// The data key is recomputed from target id and app key rather than read, while the
			// owner key comes from the row.
			applyDisplayInfo(result, extra);
			String localUniqueKey = buildConversationKey(result.getTargetId(), result.getTargetAppKey());
			result.setDataKey(STRINGS[21] + localUniqueKey);
			result.setLastReadMessageId(cursor.getLong(cursor.getColumnIndex(STRINGS[58])));
			Logger.debug(STRINGS[4], STRINGS[57] + result.getDataKey());

			Logger.debug(STRINGS[4], STRINGS[55] + result);
		}

		return result;
	}

	/**
	 * Synchronous counterpart of updateConversation: false without a connection or target id,
	 * otherwise the DAO update's own result.
	 */
	public static boolean updateValues(final ConversationType conversationType, String targetId,
			String targetAppKey, ContentValues values) {

		boolean upate = false;

		if (!CallbackHelper.checkConnected(STRINGS[52])) {
			return upate;
		}

		if (targetId == null) {
			Logger.warn(STRINGS[4], STRINGS[54] + conversationType + STRINGS[40] + targetId);
			return upate;
		}

		Logger.debug(STRINGS[4], STRINGS[53] + values);
		// execute
		String whereClause = buildKeyClause(conversationType);
		String[] whereArgs = buildWhereArgs(conversationType, targetId, targetAppKey);
		upate = ConversationDao.update(STRINGS[0], values, whereClause, whereArgs);
		return upate;
	}

	/**
	 * 会话未读数清零
	 */
	public static Task<Boolean> clearUnreadCount(final ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[1], 0);
		return updateConversation(conversationType, conversationTargetID, conversationTargetAppKey,
				values);
	}

	/**
	 * Deletes the matching rows in the background. Only when the delete reports success and owner
	 * is non-null does it drop that owner's message table and delete cached files keyed by the
	 * current user id, type, target and app key. The returned task completes with true whatever
	 * the delete reported.
	 */
	public static Task<Boolean> deleteConversation(final ConversationType type, final String targetId,
			final String targetAppKey, final String owner) {

		if (type == null || targetId == null) {
			Logger.warn(STRINGS[4], STRINGS[39] + type + STRINGS[40] + targetId + STRINGS[38]
					+ targetAppKey);
			return Task.forResult((Boolean) false);
		}
		final Task<Boolean> deleteRows = ConversationDao.deleteInBackground(STRINGS[0],
				buildKeyClause(type), buildWhereArgs(type, targetId, targetAppKey));

		return deleteRows.continueWith(new TaskContinuation() {

			@Override
			public Object then(Task task) throws Exception {
				boolean deleteSuccess = (Boolean) task.getResult();
				if (deleteSuccess && owner != null) {
					MessageDao.dropTable(owner);
					FileUtils.deleteCachedFile(AppContextHolder.fileRoot,
							String.valueOf(AppConfig2.getUserId()), type.toString(), targetId, targetAppKey);
				}
				return true;
			}

		});
	}

	/**
	 * Package-visible so the deferred count chain in obtainConversation can reuse it. Reads the
	 * count column of the last row, gives 0 for a null or empty cursor, and closes the cursor.
	 */
	static int readIntResult(Cursor cursor) {
		int result = 0;

		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					result = cursor.getInt(cursor.getColumnIndex(STRINGS[46]));
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		Logger.debug(STRINGS[4], STRINGS[45] + result);
		return result;
	}

	/**
	 * Converts only the first row; further matches are ignored.
	 */
	private static MessageConversation firstConversation(Cursor cursor) {
		MessageConversation result = null;

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					result = cursorToConversation(cursor);
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Reads straight from the database, bypassing ConversationCache and creating nothing. Returns
	 * null for a null type or id, no connection, or no matching row; with several matches the
	 * first in sort order wins.
	 */
	public static MessageConversation getConversation(ConversationType conversationType,
			String conversationTargetID, String conversationTargetAppKey) {
		MessageConversation result = null;

		if (conversationType == null || conversationTargetID == null) {
			Logger.warn(STRINGS[4], STRINGS[51] + conversationType + STRINGS[12] + conversationTargetID
					+ STRINGS[10] + conversationTargetAppKey);
		} else {
			String selection = buildKeyClause(conversationType);
			String[] selectionArgs = buildWhereArgs(conversationType, conversationTargetID,
					conversationTargetAppKey);

			if (!CallbackHelper.checkConnected(STRINGS[50])) {
				return result;
			}

			Cursor cursor = ConversationDao.query(STRINGS[0], null, selection, selectionArgs, STRINGS[34], null);
			result = firstConversation(cursor);
		}

		return result;
	}

	private static List<String> extractIds(Cursor cursor) {
		List<String> results = new ArrayList<String>();

		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					results.add(cursor.getString(cursor.getColumnIndex(STRINGS[6])));
				}
			} finally {
				cursor.close();
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return results;
	}

	/**
	 * 退出登录时清空会话库
	 */
	public static void reset() {
		// Only closes ConversationDao; no rows or tables are removed here.
		ConversationDao.close();
	}

	/**
	 * Argument order mirrors buildKeyClause: type name, target id, then app key for types other
	 * than group and chatroom.
	 */
	private static String[] buildWhereArgs(ConversationType conversationType, String targetId,
			String targetAppKey) {
		String[] results;
		if (ConversationType.group == conversationType || ConversationType.chatroom == conversationType) {
			results = new String[] { conversationType.toString(), targetId };
		} else {
			results = new String[] { conversationType.toString(), targetId, targetAppKey };
		}

		return results;
	}
}
