/*
 * Turns the row count from obtainConversation's deferred existence query into a Boolean, true when
 * at least one row matched, so ValuesUpdateCallback can choose between update and insert.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.storage.log.Logger;

final class CountCheckCallback implements TaskContinuation {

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
				key = 61;
				break;
			case 1:
				key = 91;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 107;
				break;
			default:
				key = 59;
				break;
			}
			chars[pos] = (char) (key ^ chars[pos]);
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	@Override
	public Object then(Task task) throws Exception {
		Logger.debug(STRINGS[1], STRINGS[0] + ((Integer) task.getResult() > 0));
		// The previous task must yield an Integer: a count of 0 gives false, any positive count
		// gives true, and a null result fails on unboxing.
		return ((Integer) task.getResult() > 0) ? true : false;
	}

}
