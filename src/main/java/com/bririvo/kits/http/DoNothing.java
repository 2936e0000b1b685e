package com.bririvo.kits.http;

import com.bririvo.util.PathMap;

/**
 * Response handler that ignores both success and failure.
 */
public class DoNothing implements HttpPathMapResp {

	@Override
	public void success(PathMap result) {
		// nothing
	}

	@Override
	public void fail(HttpError result) {
		// nothing
	}

	public static DoNothing one() {
		return new DoNothing();
	}
}
