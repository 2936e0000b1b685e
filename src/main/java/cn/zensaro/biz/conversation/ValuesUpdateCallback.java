/*
 * Last step of obtainConversation's deferred write. Given whether the conversation's row already
 * exists, it either updates that row, matched by conversation id, with prepared values or inserts
 * them as a new row. It returns the DAO's task, so the chain ends with that write's result.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.biz.group.MessageConversation;

final class ValuesUpdateCallback implements TaskContinuation {

	// Encoded string table, decoded when the class is loaded.
	private static final String[] STRINGS;

	static {
		String[] strings = new String[2];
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
				key = 4;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 117;
				break;
			}
			chars[pos] = (char) (key ^ chars[pos]);
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Full row values from toContentValues, captured when the chain was built.
	 */
	final ContentValues values;
	final MessageConversation conversation;

	ValuesUpdateCallback(ContentValues values, MessageConversation conversation) {
		this.values = values;
		this.conversation = conversation;
	}

	@Override
	public Object then(Task task) throws Exception {
		boolean upate = (Boolean) task.getResult();
		// false covers both a zero count and the no-connection or missing-key cases that skipped
		// the query, so all of them insert.
		if (upate) {
			return ConversationDao.updateInBackground(STRINGS[0], values,
					STRINGS[1], new String[] { conversation.getId() });
		} else {
			return ConversationDao.insertInBackground(STRINGS[0], values)
					.continueWith(new TaskContinuation() {
						@Override
						public Object then(Task task) throws Exception {
							return (Boolean) task.getResult();
						}
					});
		}
	}
}
