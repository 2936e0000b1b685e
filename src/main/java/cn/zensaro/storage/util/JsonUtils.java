/*
 * Wraps two Gson instances for JSON conversion: gson handles every field, while gsonExpose handles
 * only fields marked @Expose. Methods ending in Exposed use gsonExpose, and so does toJsonTree.
 * parseList parses a JSON array and hands each element's text to a caller-supplied JsonParser.
 * Both instances and a two-entry message table are created in the static initializer before any
 * method can run.
 */
package cn.zensaro.storage.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import cn.zensaro.storage.log.Logger;

public final class JsonUtils {

	private static Gson gson;
	private static Gson gsonExpose;
	private static final String[] strings;

	static {
		String str = "";
		// The default branch fills slot 0, then step 0 fills slot 1 and ends the loop.
		int step = -1;
		String[] result = new String[2];
		int index = 0;
		decoding:
		while (true) {
			char[] strArray = str.toCharArray();
			int length = strArray.length;
			int i = 0;
			// XOR each character with a key cycling over five values
			do {
				int key;
				switch (i % 5) {
				case 0:
					key = 95;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 56;
					break;
				}
				strArray[i] = (char) (key ^ strArray[i]);
				i++;
			} while (i < length);
			str = new String(strArray).intern();
			switch (step) {
			case 0:
				result[index] = str;
				break decoding;
			default:
				result[index] = str;
				index++;
				str = "";
				step = 0;
				break;
			}
		}
		strings = result;
		// Gson instances are thread-safe, so one of each is shared by all callers.
		gson = new GsonBuilder().create();
		gsonExpose = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation().create();
	}

	/** Only fields annotated with @Expose are serialized */
	public static JsonElement toJsonTree(Object obj) {
		return gsonExpose.toJsonTree(obj);
	}

	/**
	 * Turns one array element's JSON text into an object; returning null makes parseList return
	 * null.
	 */
	public interface JsonParser<T> {
		public T fromJson(String str);
	}

	/**
	 * A TypeToken keeps generic arguments, such as a list's element type, that a Class cannot
	 * carry.
	 */
	public static <T> T fromJsonElement(JsonElement el, TypeToken<T> typeToken) {
		T obj = gson.fromJson(el, typeToken.getType());
		return obj;
	}

	public static <T> T fromJsonElement(JsonElement el, Class<T> aClass) {
		T obj = gson.fromJson(el, aClass);
		return obj;
	}

	public static <T> T fromJson(String Json, TypeToken<T> typeToken) {
		T obj = gson.fromJson(Json, typeToken.getType());
		return obj;
	}

	public static <T> T fromJson(String Json, Class<T> aClass) {
		T obj = gson.fromJson(Json, aClass);
		return obj;
	}

	/**
	 * Returns null when the text holds no array or any element parses to null. A thrown exception
	 * from malformed text or the parser is logged, and whatever list exists is returned: null if
	 * the array failed, or the elements read before the failure. Example: "[1,2]" with a parser
	 * that throws on 2 returns a list holding only the result for 1.
	 */
	public static <T> Collection<T> parseList(String Json, JsonParser<T> parser) {
		Collection<T> list = null;
		try {
			JsonArray array = fromJson(Json, JsonArray.class);
			if (array == null) {
				return null;
			}

			list = new ArrayList<T>();
			for (JsonElement child : array) {
				// Each element is written back to text, so the parser works on strings rather than
				// Gson trees.
				T obj = parser.fromJson(child.toString());
				if (obj == null) {
					return null;
				}
				list.add(obj);
			}
		} catch (Exception e) {
			Logger.error(strings[1],
					strings[0] + e.getMessage());
			e.printStackTrace();
		}
		return list;

	}

	public static Map<String, String> parseStringMap(String Json)
			throws JsonSyntaxException {
		// The anonymous TypeToken subclass captures Map<String, String> so Gson keeps the generic
		// type; malformed input throws instead of being logged.
		Type type = new TypeToken<Map<String, String>>() {
		}.getType();
		return gson.fromJson(Json, type);
	}

	public static <T> T fromJsonExposed(String json, TypeToken<T> typeToken) {
		return gsonExpose.fromJson(json, typeToken.getType());
	}

	public static <T> T fromJsonExposed(String json, Class<T> aClass) {
		return gsonExpose.fromJson(json, aClass);
	}

	public static String toJsonExposed(Object value) {
		return gsonExpose.toJson(value);
	}

	public static String toJson(Object aObject) {
		return gson.toJson(aObject);
	}

}
