package com.bririvo.asserts;

/**
 * Assertion helpers; notNull builds an exception on null but never throws it, so execution
 * continues.
 */
public class Asserts {
	public static void notNull(Object target, String msg) {
		if (target == null)
			AssertException.exption(msg);
	}
}
