/*
 * Describes a failed HTTP exchange by status code, user message and raw response, and serialises
 * itself to JSON in toString. The factories look up a code's message in a table read lazily from
 * the httperror.js resource next to this class and cached in the static ERROR_MAPS. An unknown
 * code takes the entry for "0". The exception variants also print the stack trace in debug mode
 * and put a fixed busy-network notice into that message.
 */
package com.bririvo.kits.http;

import com.bririvo.kits.Apps;
import com.bririvo.util.PathMap;

import java.io.InputStream;
import java.util.Map;

import org.nutz.json.Json;
import org.nutz.lang.Streams;

public class HttpError {
	private String message;
	private String status;
	private String response = "";
	private static Map<String, String> ERROR_MAPS = PathMap.hasMap();

	public HttpError() {

	}

	public HttpError(final String message, final String status, final String response) {
		super();
		this.message = message;
		this.status = status;
		this.response = response;
	}

	public String getMessage() {
		return message;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(final String response) {
		this.response = response;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public static HttpError error(final String code) {
		return error(code, "");
	}

	public static HttpError error(final String code, final String response) {
		// The resource is read only while the table is empty, so normally just on the first
		// lookup.
		if (ERROR_MAPS.isEmpty()) {
			final InputStream input = new HttpError().getClass().getResourceAsStream("httperror.js");
			byte[] allconfig = Streams.readBytesAndClose(input);
			ERROR_MAPS = Json.fromJsonAsMap(String.class, new String(allconfig));
		}
		String resone = ERROR_MAPS.get(code);
		if (resone == null) {
			resone = ERROR_MAPS.get("0");
		}
		return error(code, resone, response);
	}

	public static HttpError error(final String code, final String msg, final String response) {
		final HttpError error = new HttpError();
		error.setStatus(code);
		error.setMessage(msg);
		error.setResponse(response);
		return error;
	}

	public static HttpError error(final String code, Exception e) {
		return error(code, e, e.getMessage());
	}

	public static HttpError error(final String code, Exception e, String resp) {
		if (Apps.isDebug()) {
			e.printStackTrace();
		}

		final HttpError err = error(code);
		// The table message acts as a format string, and a %s in it receives the notice text.
		final String ft = String.format(err.getMessage(), "网络繁忙，稍后再试");
		err.setMessage(ft);
		// The response is taken from the exception's message.
		err.setResponse(e.getMessage());
		return err;
	}

	@Override
	public String toString() {
		return Json.toJson(this);
	}
}
