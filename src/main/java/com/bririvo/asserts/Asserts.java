package com.bririvo.asserts;

/**
 * Assertion helpers; notNull throws an exception when the target is null.
 */
public class Asserts {
	public static void notNull(Object target, String msg) {
		if (target == null)
			throw AssertException.exption(msg);
	}
}
