package com.bririvo.asserts;

/**
 * Checked exception for assertion failures; exption only builds one, the caller must throw it.
 */
public class AssertException extends Exception {
	public static AssertException exption(String msg) {
		return new AssertException(msg);
	}

	public AssertException(String msg) {
		super(msg);
	}
}
