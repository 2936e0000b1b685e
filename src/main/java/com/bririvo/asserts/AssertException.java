package com.bririvo.asserts;

/**
 * Unchecked exception for assertion failures; exption only builds one, the caller throws it.
 */
public class AssertException extends RuntimeException {
	public static AssertException exption(String msg) {
		return new AssertException(msg);
	}

	public AssertException(String msg) {
		super(msg);
	}
}
