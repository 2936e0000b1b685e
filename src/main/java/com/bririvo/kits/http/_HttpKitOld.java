/*
 * Runs one HTTP GET or multipart POST per call on an AsyncTask and hands the parsed JSON to an
 * HttpResp callback on the UI thread. A start method stores the URL, arguments, callback, verb and
 * result mode in instance fields. BackRunThread then reads those fields: doInBackground checks
 * connectivity, builds the URL with baseUrl, sends the request and strips a "?({" wrapper, and
 * onPostExecute dismisses any progress dialog, parses the text and calls success or fail.
 * Background failures are turned into JSON error text, so both outcomes reach the callback through
 * the same parse step. Because the task reads shared fields, each instance should carry one
 * request at a time.
 */
package com.bririvo.kits.http;

import android.accounts.NetworkErrorException;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.bririvo.AppConfig;
import com.bririvo.kits.Apps;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.nutz.json.Json;
import org.nutz.lang.Streams;

/**
 * HTTP 请求处理工具
 * 
 */
@Deprecated
public class _HttpKitOld {

	public enum HTTP_TYPE {
		HTTP_POST, HTTP_GET
	}

	/**
	 * Chooses how onPostExecute reports success: SHOWDATA checks the status and unwraps the
	 * show_data entry, while FULLTEXT passes the whole parsed map (a status key must still be
	 * present).
	 */
	private enum HTTP_NODE {
		HTTP_NODE_SHOWDATA, HTTP_NODE_FULLTEXT
	}

	/**
	 * Request state written by startHttp and read by BackRunThread when it runs, so the setters
	 * only affect a request whose task has not yet read them.
	 */
	private HTTP_NODE dataNode;
	private HTTP_TYPE type;
	private HttpResp respAct;
	private Map<String, Object> baseArgs;
	private String apiExtUrl;
	/**
	 * Set only by the InWait methods and dismissed in onPostExecute; it is not cleared, so later
	 * requests on the same instance dismiss it again.
	 */
	private ProgressDialog _processBar;
	/**
	 * Key under which the server JSON carries the payload returned in SHOWDATA mode.
	 */
	private static final String SHOW_DATA = "show_data";

	private _HttpKitOld() {
	}

	public HTTP_NODE getDataNode() {
		return dataNode;
	}

	public void setDataNode(HTTP_NODE dataNode) {
		this.dataNode = dataNode;
	}

	public HTTP_TYPE getType() {
		return type;
	}

	public void setType(HTTP_TYPE type) {
		this.type = type;
	}

	public HttpResp getRespAct() {
		return respAct;
	}

	public void setRespAct(HttpResp respAct) {
		this.respAct = respAct;
	}

	public Map<String, Object> getBaseArgs() {
		return baseArgs;
	}

	public void setBaseArgs(Map<String, Object> baseArgs) {
		this.baseArgs = baseArgs;
	}

	public String getRequestURL() {
		return apiExtUrl;
	}

	public void setRequestURL(String requestURL) {
		this.apiExtUrl = requestURL;
	}

	public static _HttpKitOld create() {
		return new _HttpKitOld();
	}

	public String convert(String str) {
		if (str == null) {
			str = "";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.setLength(0);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			sb.append("\\u");
			int j = (c >>> 8);
			String tmp = Integer.toHexString(j);
			if (tmp.length() == 1)
				sb.append("0");
			sb.append(tmp);
			tmp = Integer.toHexString(c & 0xFF);
			if (tmp.length() == 1)
				sb.append("0");
			sb.append(tmp);
		}
		return (new String(sb));
	}

	public void startGetHttp(String url, Map<String, Object> args, HttpResp resp) {
		startHttp(url, args, null, resp, HTTP_TYPE.HTTP_GET,
				HTTP_NODE.HTTP_NODE_SHOWDATA);
	}

	/**
	 * Shows a modal progress dialog before starting, which onPostExecute dismisses; call it on the
	 * UI thread with a Context that can host a dialog.
	 */
	public void startGetHttpInWait(Context context, String url,
			Map<String, Object> args, HttpResp resp) {
		_processBar = ProgressDialog.show(context, "", "正在获取信息，请稍候！");
		_processBar.show();
		startGetHttp(url, args, resp);
	}

	public void startPostHttpInWait(Context context, String url,
			Map<String, Object> args, HttpResp resp) {
		_processBar = ProgressDialog.show(context, "", "正在提交信息，请稍候！");
		_processBar.show();
		startPOSTHttp(url, args, resp);
	}

	public void startPOSTHttp(String url, Map<String, Object> args,
			HttpResp resp) {
		startHttp(url, args, null, resp, HTTP_TYPE.HTTP_POST,
				HTTP_NODE.HTTP_NODE_SHOWDATA);
	}

	/**
	 * Same POST as startPOSTHttp, but success receives the whole parsed response map.
	 */
	public void startPOSTHttpFullResp(String url, Map<String, Object> args,
			HttpResp resp) {
		startHttp(url, args, null, resp, HTTP_TYPE.HTTP_POST,
				HTTP_NODE.HTTP_NODE_FULLTEXT);
	}

	/**
	 * A null argument map becomes an empty one, so the URL builder and the POST loop can iterate
	 * without a null check.
	 */
	private void startHttp(String url, Map<String, Object> map, Object ower,
			HttpResp resp, HTTP_TYPE type, HTTP_NODE node) {
		this.baseArgs = map == null ? new HashMap<String, Object>() : map;
		this.apiExtUrl = url;
		this.respAct = resp;
		this.type = type;
		this.dataNode = node;
		// The string passed to execute is ignored by doInBackground; an AsyncTask object can run
		// only once, so each request gets a new task.
		new BackRunThread().execute("");

	}

	/**
	 * 判断是否链接网络
	 * 
	 * @return 是否连接
	 */
	public static boolean isConnectInternet(Context c) {
		ConnectivityManager conManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	/**
	 * Applies UTF-8 form encoding, so spaces become "+"; on any exception it returns an empty
	 * string.
	 */
	public static String encode(String encode) {
		String s = "";
		try {
			s = URLEncoder.encode(encode, "UTF-8");
		} catch (Exception e) {
		}
		return s;
	}

	private class BackRunThread extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String s;
			try {
				// Fails before any socket is opened; the catch below maps this to code "102".
				if (!isConnectInternet(AppConfig.getStaticContext())) {
					throw new NetworkErrorException();
				}
				// GET uses a 15-second connect timeout and a 15-second read timeout.
				if (type == HTTP_TYPE.HTTP_GET) {
					URL url = new URL(connectGetURL());
					System.out.println("HttpKit -- http get url = " + url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestProperty("User-Agent", "Ophone/XM");
					conn.setDoOutput(false);
					conn.setDoInput(true);
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setConnectTimeout(15000);// 设置超时时间15秒
					conn.setReadTimeout(15000);// 读取超时时间15秒
					conn.connect();
					InputStream is = conn.getInputStream();
					String json;
					json = Streams.readAndClose(new BufferedReader(
							new InputStreamReader(is, "UTF-8")));

					if (Apps.isDebug()) {
						Log.d("HTTP GET:", url.toString());
						Log.d("HTTP RESP:", json);
					}
					s = removeNotUsed(json);

				} else if (type == HTTP_TYPE.HTTP_POST) {
					if (Apps.isDebug()) {
						Log.d("HTTP POST:", baseUrl());
						Log.d("HTTP POST DATA:", baseArgs.toString());
					}
					MultipartEntity multipartEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					// Each argument becomes one multipart part: HttpFile values supply their own
					// file body, other values are sent as their UTF-8 toString() text, and null is
					// sent as an empty text part so the key is still present.
					for (Entry<String, Object> e : baseArgs.entrySet()) {
						if (e.getValue() instanceof HttpFile) {
							HttpFile tmpFile = (HttpFile) e.getValue();
							multipartEntity.addPart(e.getKey(),
									tmpFile.getFileBody());
						} else {
							if (e.getValue() != null) {
								multipartEntity.addPart(
										e.getKey(),
										new StringBody(e.getValue().toString(),
												Charset.forName("UTF-8")));
							} else {
								multipartEntity.addPart(e.getKey(),
										new StringBody("", Charset
												.forName("UTF-8")));
							}
						}
					}
					// POST uses a 5-second connect timeout and a 15-second socket timeout, unlike
					// the 15/15 seconds of the GET path.
					DefaultHttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 15000);
					HttpPost httpPost = new HttpPost(baseUrl());
					httpPost.setEntity(multipartEntity);
					HttpResponse response = client.execute(httpPost);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					String json;
					json = Streams.readAndClose(new BufferedReader(
							new InputStreamReader(is, "UTF-8")));

					if (Apps.isDebug()) {
						Log.d("HTTP RESP:", json);
					}
					s = removeNotUsed(json);
				} else {
					s = null;
				}
			} catch (Exception e) {
				// Failures become JSON text that onPostExecute parses like a reply: "101" for a
				// socket timeout, "102" for no network, "103" for anything else.
				if (e instanceof SocketTimeoutException) {
					s = Json.toJson(HttpError.error("101", e));
				} else if (e instanceof NetworkErrorException) {
					s = Json.toJson(HttpError.error("102", e));
				} else {
					s = Json.toJson(HttpError.error("103", e));
				}
			}
			return s;
		}

		/**
		 * Appends each non-null, non-empty argument as a /key/value segment, URL-encoding the
		 * value and turning the encoder's "+" into "%20". For {id=5, q="a b"} this yields
		 * baseUrl() + "/id/5/q/a%20b", with segments in the map's iteration order. Doubled slashes
		 * in the appended part collapse to one.
		 */
		private String connectGetURL() {
			StringBuilder builder = new StringBuilder();
			for (Entry<String, Object> entry : baseArgs.entrySet()) {
				if (entry.getValue() != null
						&& !entry.getValue().toString().equals("")) {
					builder.append(String.format("/%s/%s", entry.getKey(),
							encode(entry.getValue().toString()).replace("+", "%20")));
				}
			}
			return String.format("%s%s", baseUrl(), builder.toString()
					.replace("//", "/"));
		}

		/**
		 * Drops a CRLF or byte-order mark in front of a "?({" prefix. Text starting with "?({"
		 * keeps everything from index 2 and loses its last char, so "?({"a":1})" becomes
		 * "{"a":1}". Other text is returned unchanged.
		 */
		private String removeNotUsed(String fromServer) {
			fromServer = fromServer.replace("\r\n?({", "?({");
			String serverJson = fromServer.replace("\uFEFF?({", "?({");
			if (serverJson.startsWith("?({")) {
				serverJson = serverJson
						.substring(2, serverJson.length() - 1);
			}
			return serverJson;
		}

		@Override
		protected void onPostExecute(String result) {
			if (_processBar != null) {
				_processBar.dismiss();
			}
			// A null result only arises when type matched neither branch in doInBackground.
			if (result == null) {
				respAct.fail(HttpError.error("201", ""));
			} else {
				@SuppressWarnings("unchecked")
				Map<String, Object> comeback;
				try {
					comeback = (Map<String, Object>) Json.fromJson(result);
					// A missing status key throws here and is reported as "103" by the catch
					// below, in both modes.
					String status = comeback.get("status").toString();
					if (dataNode == HTTP_NODE.HTTP_NODE_SHOWDATA) {
						// The server signals success with status "1" or "200"; when show_data is
						// absent, success still fires, with a map holding only the server message.
						if (status.equals("1") || status.equals("200")) {
							Object showData = comeback.get(SHOW_DATA);
							if (showData == null) {
								Map<String, Object> values = new HashMap<String, Object>();
								values.put("message", comeback.get("message"));
								respAct.success(values);
							} else {
								respAct.success(showData);
							}
						} else {
							respAct.fail(HttpError.error("103", comeback.get(
									"message").toString(), ""));
						}
					}
					if (dataNode == HTTP_NODE.HTTP_NODE_FULLTEXT) {
						respAct.success(comeback);
					}
				} catch (Exception e) {
					respAct.fail(HttpError.error("103", e));
				}
			}
		}

		public String baseUrl() {
			String allurl;
			if (isHttpProtocol(apiExtUrl)) {
				allurl = apiExtUrl;
			} else {
				allurl = String.format("%s/%s/app_key/%s/", Apps.apiUrl(),
						apiExtUrl, Apps.appKey());
			}
			if (isHttpProtocol(allurl)) {
				allurl = allurl.substring(0, 8)
						+ allurl.substring(8).replace("//", "/");
			}
			return allurl;
		}

	}

	/**
	 * The prefix check is case-sensitive.
	 */
	public static boolean isHttpProtocol(String _url) {
		return _url.startsWith("http://") || _url.startsWith("https://");
	}
}
