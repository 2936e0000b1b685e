package com.bririvo.kits.collection;

public class Maths {
	/**
	 * True only for text that parses as a long, so "1.5" and " 7" count as not numeric.
	 */
	public static boolean isNum(Object obj) {
		if (obj == null) {
			return false;
		} else {
			try {
				Long.parseLong(obj.toString());
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * Throws on null or on values outside the int range, even those that isNum accepts.
	 */
	public static int getInt(Object obj) {
		return Integer.parseInt(obj.toString());
	}
}
