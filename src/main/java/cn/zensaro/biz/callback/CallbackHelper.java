/*
 * Shared static helpers for the callback paths. Before an operation starts, precondition checks
 * log a warning and report a status code to a BasicCallback. Results and progress are delivered
 * either inline or through Task executors, chosen by each callback's UI-thread flag. The class
 * also builds display names for group members, works out corrected times, trims large id sets and
 * supplies comparators for sorting. Log tags and messages are read by position from a string table
 * built in the static initializer, and one lazily created HttpClient is shared under the class
 * lock.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;

import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.cache.GroupManager;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.conversation.ChatRoomCleaner;
import cn.zensaro.biz.conversation.GroupCleaner;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.group.GroupInfoImpl;
import cn.zensaro.biz.group.GroupMemberDetail;
import cn.zensaro.biz.group.UserEntity;
import cn.zensaro.base.task.Task;
import cn.zensaro.base.log.Logger;
import cn.zensaro.network.nativehttp.client.HttpClient;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackHelper {
	/**
	 * Indexed by position; index 1 is the tag passed to every Logger call in the outer class.
	 */
	private static final String[] strings;

	static {
		strings = decodeAll(new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" },
				new int[] { 41, 87, 21, 119, 104 });
	}

	/**
	 * Built on the first getClient call and reused afterwards, so changes to the HTTP config after
	 * that are not seen.
	 */
	private static HttpClient client = null;

	// Reverses the XOR obfuscation of a string table; the key repeats every five characters
	private static String[] decodeAll(String[] encoded, int[] key) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			do {
				chars[position] = (char) (key[position % 5] ^ chars[position]);
				position++;
			} while (position < chars.length);
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Synchronized so that two threads calling it first cannot each build their own client.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			client = new HttpClient(AppConfig2.getHttpConfig());
		}
		return client;
	}

	/**
	 * Adds the local time that has passed since the stored local time to the stored base. For
	 * example, base 1000000, lastTime 400000 and now 400500 give 1000500.
	 */
	public static long getCorrectedTime() {
		long base = AppConfig2.getBaseTime();
		long lastTime = AppConfig2.getLocalTime();
		long now = System.currentTimeMillis();
		Logger.info(strings[1], strings[18] + base + strings[17] + lastTime);
		return (base + (now - lastTime));
	}

	/**
	 * Uses the group's own display name for each member and falls back to the user cache. Ids
	 * found in neither are dropped, so the list can be shorter than memberIds and its positions
	 * need not match the ids. With no cached group, or null ids, every name comes from the user
	 * cache.
	 */
	public static List<String> getMemberNames(long groupId, List<Long> memberIds) {
		GroupInfoImpl group = GroupManager.getInstance().getGroup(groupId);
		if ((memberIds == null) || (group == null)) {
			return getUserNames(memberIds);
		}
		List<String> memberNames = new ArrayList<String>();
		UserEntity u;
		GroupMemberInfo gm;
		Iterator<Long> localIterator = memberIds.iterator();
		while (localIterator.hasNext()) {
			long memberId = ((Long) localIterator.next()).longValue();
			gm = group.getMember(memberId);
			if (gm != null) {
				memberNames.add(gm.getDisplayName());
			} else {
				u = UserInfoCache.getInstance().getUser(memberId);
				if (u != null) {
					memberNames.add(u.getDisplayName(true));
				}
			}
		}

		return memberNames;
	}

	/**
	 * Null ids give an empty list. Each cached UserInfo is cast to UserEntity, so the cache must
	 * hold that type.
	 */
	private static List<String> getUserNames(List<Long> userIds) {
		List<String> memberNames = new ArrayList<String>();

		if (userIds != null) {
			for (UserInfo u : UserInfoCache.getInstance().getUsers(userIds)) {
				memberNames.add(((UserEntity) u).getDisplayName(true));
			}
		}

		return memberNames;
	}

	/**
	 * A uid of 0 counts as no user set. The caller's tip is prefixed to the warning.
	 */
	public static boolean checkUserIdSet(String callbackTipWhenError) {
		boolean flag = false;
		long currentUserId = AppConfig2.getUid();
		if (0L == currentUserId) {
			Logger.warn(strings[1], callbackTipWhenError + strings[10]);
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * Always the asynchronous form of dispatchResult.
	 */
	public static void dispatchCallback(BasicCallback callback, int status, String msg, Object... params) {
		dispatchResult(false, callback, status, msg, params);
	}

	/**
	 * Submits one task per listener registered under the key triple. Each task reports status 0
	 * with the progress value as its only param, on the executor that listener asks for.
	 */
	public static void notifyProgress(final String masterId, String secondId, int subId, final double progress) {
		Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getProgressCallbacks(masterId, secondId, subId);
		if (callbacks != null) {
			for (final ProgressUpdateCallback callback : callbacks) {
				Executor executor = callback.isRunInUIThread() ? Task.uiExecutor : Task.executor;
				Task.submit(new Callable<Void>() {
					// This table belongs to the task and gives the log tag and message used when
					// the callback throws.
					private final String[] strings = decodeAll(new String[] { "", "", "" }, new int[] { 110, 57, 50, 26, 78 });

					private Void invoke() throws Exception {
						try {
							CallbackHelper.dispatchCallback(callback, 0, strings[2], new Object[] { Double.valueOf(progress) });
						} catch (Throwable e2) {
							// Catches Throwable, so Errors thrown from the listener are logged
							// here as well as exceptions.
							Logger.errorWithCause(strings[0], strings[1], e2);
						}
						return null;
					}

					@Override
					public Void call() throws Exception {
						return invoke();
					}
				}, executor);
			}
		}
	}

	/**
	 * Sends the same status to every listener under the key, then removes them so each one fires
	 * once; the removal runs even when none were registered. Delivery is asynchronous, so the
	 * callbacks may run after the removal and after the conversation is ensured.
	 */
	public static void notifyConversationResult(String masterId, String secondId, ConversationType conversationType, int rid, int status, String msg) {
		Collection<BasicCallback> callbacks = CallbackRegistry.getCallbacks(masterId, secondId, rid);
		if (callbacks != null) {
			for (BasicCallback callback : callbacks) {
				dispatchCallback(callback, status, msg);
			}
		}
		CallbackRegistry.removeCallbacks(masterId, secondId, rid);
		ConversationStore.getOrCreateConversation(conversationType, masterId, secondId);
	}

	/**
	 * Works only once the set holds more than 500 ids. It then keeps the ids from position 300
	 * onward in the set's iteration order, so 520 ids leave 220. The prefix of desc picks either
	 * group or chat room cleanup, and the size is logged before and after.
	 */
	public static void trimOversizedSet(Set<Long> users, String desc) {
		if (500 < users.size()) {
			Logger.info(strings[1], strings[16] + users.size());
			List<Long> temp = new ArrayList<Long>(users);
			// A set holds no duplicates, so after retainAll the size is exactly the old size minus
			// 300.
			users.retainAll(temp.subList(300, temp.size()));
			if (desc.startsWith(strings[13])) {
				GroupCleaner.cleanup(desc);

			} else if (desc.startsWith(strings[14])) {
				ChatRoomCleaner.cleanup(desc);
			}
			Logger.info(strings[1], strings[15] + users.size());
		}
	}

	/**
	 * When sync is true the callback runs on the caller's thread; otherwise it runs on the UI or
	 * background executor its flag asks for. A null callback is only logged.
	 */
	public static void dispatchResult(boolean sync, final BasicCallback callback, final int status, final String msg, final Object... params) {
		if (callback != null) {
			if (!sync) {
				Executor executor = callback.isRunInUIThread() ? Task.uiExecutor : Task.executor;
				Task.submit(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						CallbackHelper.invokeCallback(callback, status, msg, params);
						return null;
					}
				}, executor);
			} else {
				invokeCallback(callback, status, msg, params);
			}
		} else {
			Logger.info(strings[1], strings[11]);
		}
	}

	/**
	 * Runs three checks in order and stops at the first failure, which reports its own code:
	 * context set (871308), connection (871310), user id set (871300).
	 */
	public static boolean checkPreconditions(String callbackTipWhenError, BasicCallback callback) {
		if (!checkConnected(callbackTipWhenError)) {
			dispatchCallback(callback, 871308, strings[6]);
			return false;
		}

		if (!AppConfig2.isConnected()) {
			dispatchCallback(callback, 871310, strings[4]);
			return false;
		}

		if (!checkUserIdSet(callbackTipWhenError)) {
			dispatchCallback(callback, 871300, strings[5]);
			return false;
		}
		return true;
	}

	/**
	 * Looks only at the first param, so params must hold at least one element. A Collection in
	 * that place must also pass checkCollectionValid.
	 */
	public static boolean checkArgsValid(String callbackTipWhenError, Object... params) {
		if (params[0] == null) {
			Logger.warn(strings[1], callbackTipWhenError + strings[2]);
			return false;
		}

		if ((params[0] instanceof Collection)) {
			return (checkCollectionValid(callbackTipWhenError, (Collection) params[0]));
		}
		return true;
	}

	/**
	 * Each string must be non-null and contain something other than whitespace, and the warning
	 * names the failing index. A call with no strings is rejected.
	 */
	public static boolean checkStringsNotEmpty(String callbackTipWhenError, String... params) {
		if (params.length > 0) {
			for (int i = 0; i <= params.length - 1; ++i) {
				if ((TextUtils.isEmpty(params[i])) || (TextUtils.isEmpty(params[i].trim()))) {
					Logger.warn(strings[1], callbackTipWhenError + strings[7] + i + strings[9]);
					return false;
				}
			}
			return true;
		}
		Logger.warn(strings[1], callbackTipWhenError + strings[8]);
		return false;
	}

	/**
	 * The loop runs once and checks only the first collection. It rejects an empty collection, a
	 * null element (without logging) and more than 500 elements.
	 */
	private static boolean checkCollectionValid(String callbackTipWhenError, Collection... collections) {
		for (int i = 0; i <= 0; ++i) {
			if (collections[0].isEmpty()) {
				Logger.warn(strings[1], callbackTipWhenError + strings[19]);
				return false;
			}

			if (collections[0].contains(null)) {
				return false;
			}

			if (500 < collections[0].size()) {
				Logger.warn(strings[1], callbackTipWhenError + strings[20]);
				return false;
			}
		}

		return true;
	}

	/**
	 * Same as checkPreconditions except that the connection check is left out, so the codes are
	 * 871308 and then 871300.
	 */
	public static boolean checkConnection(String callbackTipWhenError, BasicCallback callback) {
		if (!checkConnected(callbackTipWhenError)) {
			dispatchCallback(callback, 871308, strings[6]);
			return false;
		}

		if (!checkUserIdSet(callbackTipWhenError)) {
			dispatchCallback(callback, 871300, strings[5]);
			return false;
		}
		return true;
	}

	/**
	 * Returns the stored timestamp as it is, without the elapsed-time correction that
	 * getCorrectedTime applies.
	 */
	public static synchronized long getServerTime() {
		long result = AppConfig2.getServerTimestamp();
		Logger.info(strings[1], strings[12] + result);
		return result;
	}

	/**
	 * Only tests whether the application context has been set.
	 */
	public static boolean checkConnected(String callbackTipWhenError) {
		boolean flag = false;

		if (AppContextHolder.appContext == null) {
			Logger.warn(strings[1], callbackTipWhenError + strings[3]);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Exceptions thrown by the callback are logged and printed so they do not reach the executor
	 * or the caller; Errors still propagate.
	 */
	private static void invokeCallback(BasicCallback callback, int status, String msg, Object[] params) {
		Exception e;
		try {
			callback.gotResult(status, msg, params);
		} catch (Exception e1) {
			e = e1;
			Logger.error(strings[1], strings[0] + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Orders by larger topTime first, then by larger ctime, and returns 0 only when both are
	 * equal.
	 */
	public static final class AnnouncementComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			GroupAnnouncement ga1 = (GroupAnnouncement) obj1;
			GroupAnnouncement ga2 = (GroupAnnouncement) obj2;
			return ((ga1.getTopTime() <= ga2.getTopTime()) ? ga1.getTopTime() < ga2.getTopTime() ? 1
					: (ga1.getCtime() <= ga2.getCtime()) ? ga1.getCtime() < ga2.getCtime() ? 1 : 0
					: -1
					: -1);
		}
	}

	/**
	 * Ascending numeric order, using explicit comparisons rather than subtraction so large longs
	 * cannot overflow.
	 */
	public static final class LongComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			Long l1 = (Long) obj1;
			Long l2 = (Long) obj2;
			return ((l1.longValue() > l2.longValue()) ? 1
					: (l1.longValue() < l2.longValue()) ? -1 : 0);
		}
	}

	/**
	 * Newest ctime first, then ascending user id, so entries with equal times still get a stable
	 * order.
	 */
	public static final class BlacklistComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			JsonModels.BlacklistEntity b1 = (JsonModels.BlacklistEntity) obj1;
			JsonModels.BlacklistEntity b2 = (JsonModels.BlacklistEntity) obj2;
            return ((b1.ctime > b2.ctime) ? -1
                    : (b1.ctime < b2.ctime) ? 1
                    : (b1.userInfo.getUserID() > b2.userInfo.getUserID()) ? 1
                    : (b1.userInfo.getUserID() < b2.userInfo.getUserID()) ? -1 : 0);
		}
	}

	/**
	 * Ascending user id.
	 */
	public static final class UserIdComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			UserInfo u1 = (UserInfo) obj1;
			UserInfo u2 = (UserInfo) obj2;
			return ((u1.getUserID() > u2.getUserID()) ? 1
					: (u1.getUserID() < u2.getUserID()) ? -1 : 0);
		}
	}

	/**
	 * Oldest create time first.
	 */
	public static final class MessageComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			Message m1 = (Message) obj1;
			Message m2 = (Message) obj2;
			return ((m1.getCreateTime() > m2.getCreateTime()) ? 1
					: (m1.getCreateTime() < m2.getCreateTime()) ? -1 : 0);
		}
	}

	/**
	 * Earliest join time first, then ascending uid. The cast to GroupMemberDetail happens only
	 * when the join times are equal.
	 */
	public static final class GroupMemberComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			GroupMemberInfo g1 = (GroupMemberInfo) obj1;
			GroupMemberInfo g2 = (GroupMemberInfo) obj2;
			return ((g1.getJoinGroupTime() > g2.getJoinGroupTime()) ? 1
					: (g1.getJoinGroupTime() < g2.getJoinGroupTime()) ? -1
					: (((GroupMemberDetail) g1).getUid() > ((GroupMemberDetail) g2).getUid()) ? 1
					: (((GroupMemberDetail) g1).getUid() < ((GroupMemberDetail) g2).getUid()) ? -1 : 0);
		}
	}
}
