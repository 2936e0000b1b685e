/*
 * Sends an HTTP GET with a query string, or a multipart POST, on an AsyncTask and reports the
 * parsed JSON to an HttpResp callback. startHttp stores the URL, arguments, callback and verb in
 * instance fields that BackRunThread reads later. doInBackground checks connectivity, builds the
 * URL, sends the request and returns the raw body or JSON error text. onPostExecute dismisses any
 * progress dialog and calls success with the whole map only when status is "200"; any other status
 * becomes an HttpError carrying the server's own status and message. Each instance should carry
 * one request at a time, since the task reads shared fields.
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
import org.apache.http.conn.ConnectTimeoutException;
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
public class _HttpWebKit {

	public enum HTTP_TYPE {
		HTTP_POST, HTTP_GET
	}

	private HTTP_TYPE type;
	private HttpResp respAct;
	private Map<String, Object> baseArgs;
	private String apiExtUrl;

	private ProgressDialog _processBar;
	/**
	 * Timeouts in milliseconds: 15 seconds for GET reads and the POST socket, 5 seconds for
	 * connecting on both paths.
	 */
	private final int read_time_out = 15000;
	private final int connect_time_out = 5000;

	private _HttpWebKit() {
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

	public static _HttpWebKit create() {
		return new _HttpWebKit();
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
		startHttp(url, args, null, resp, HTTP_TYPE.HTTP_GET);
	}

	/**
	 * Shows a modal progress dialog that onPostExecute dismisses; call it on the UI thread with a
	 * Context that can host a dialog.
	 */
	public void startGetHttpInWait(Context context, String url,
			Map<String, Object> args, HttpResp resp) {
		_processBar = ProgressDialog.show(context, "", "正在获取信息，请稍候！");
		_processBar.show();
		startGetHttp(url, args, resp);
	}

	public void startPostHttpInWait(Context context, String url,
			Map<String, Object> args, HttpResp resp) {
		_processBar = ProgressDialog.show(context, "", "正在加载，请稍候！");
		_processBar.show();
		startPOSTHttp(url, args, resp);
	}

	public void startPOSTHttp(String url, Map<String, Object> args,
			HttpResp resp) {
		startHttp(url, args, null, resp, HTTP_TYPE.HTTP_POST);
	}

	/**
	 * Sends the same request as startPOSTHttp; success here also receives the whole parsed map.
	 */
	public void startPOSTHttpFullResp(String url, Map<String, Object> args,
			HttpResp resp) {
		startHttp(url, args, null, resp, HTTP_TYPE.HTTP_POST);
	}

	private void startHttp(String url, Map<String, Object> map, Object ower,
			HttpResp resp, HTTP_TYPE type) {
		// A null argument map becomes an empty one, so the URL builder and the POST loop can
		// iterate without a null check.
		this.baseArgs = map == null ? new HashMap<String, Object>() : map;
		this.apiExtUrl = url;
		this.respAct = resp;
		this.type = type;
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
				// Fails before any socket is opened; the catch below maps this to "102".
				if (!isConnectInternet(AppConfig.getStaticContext())) {
					throw new NetworkErrorException();
				}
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
					conn.setConnectTimeout(connect_time_out);// 设置超时时间
					conn.setReadTimeout(read_time_out);// 读取超时时间
					conn.connect();
					InputStream is = conn.getInputStream();
					// The body is returned as is, with no wrapper stripping, and parsed in
					// onPostExecute.
					s = Streams.readAndClose(new BufferedReader(
							new InputStreamReader(is, "UTF-8")));

					if (Apps.isDebug()) {
						Log.d("HTTP GET:", url.toString());
						Log.d("HTTP RESP:", s);
					}

				} else if (type == HTTP_TYPE.HTTP_POST) {
					if (Apps.isDebug()) {
						Log.d("HTTP POST:", baseUrl());
						Log.d("HTTP POST DATA:", baseArgs.toString());
					}
					MultipartEntity multipartEntity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					// HttpFile values become file parts, other values become UTF-8 text parts of
					// their toString(), and null becomes an empty text part, so every key is sent.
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
					DefaultHttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT,
							connect_time_out);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, read_time_out);
					HttpPost httpPost = new HttpPost(baseUrl());
					httpPost.setEntity(multipartEntity);
					HttpResponse response = client.execute(httpPost);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					s = Streams.readAndClose(new BufferedReader(
							new InputStreamReader(is, "UTF-8")));

					if (Apps.isDebug()) {
						Log.d("HTTP RESP:", s);
					}
				} else {
					s = null;
				}
			} catch (Exception e) {
				// Both socket and connect timeouts map to "101", no network to "102", and every
				// other failure to "103", each as JSON text that goes through the same parse as a
				// reply.
				if (e instanceof SocketTimeoutException) {
					s = Json.toJson(HttpError.error("101", e));
				} else if (e instanceof ConnectTimeoutException) {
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
		 * Joins non-null, non-empty arguments as "&key=value" with unencoded values, so {id=5}
		 * gives baseUrl() + "?&id=5". Doubled slashes inside the pairs collapse to one.
		 */
		private String connectGetURL() {
			StringBuilder builder = new StringBuilder();
			for (Entry<String, Object> entry : baseArgs.entrySet()) {
				if (entry.getValue() != null
						&& !entry.getValue().toString().equals("")) {
					builder.append(String.format("&%s=%s", entry.getKey(),
							entry.getValue()));
				}
			}
			return String.format("%s?%s", baseUrl(), builder.toString()
					.replace("//", "/"));
		}

		@Override
		protected void onPostExecute(String result) {
			if (_processBar != null) {
				_processBar.dismiss();
			}
			// A null result only arises when type matched neither branch in doInBackground.
			if (result == null) {
				respAct.fail(HttpError.error("201", "", "无数据返回"));
			} else {
				@SuppressWarnings("unchecked")
				Map<String, Object> comeback;
				try {
					comeback = (Map<String, Object>) Json.fromJson(result);
					// A missing status or message key throws and ends in the "103" branch below.
					String status = comeback.get("status").toString();
					if (status.equals("200")) {
						respAct.success(comeback);
					} else {
						HttpError error = new HttpError();
						error.setStatus(status);
						error.setMessage(comeback.get("message").toString());
						respAct.fail(error);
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
				allurl = String.format("%s/%s", Apps.apiUrl(), apiExtUrl);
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

	/**
	 * Callback that ignores both outcomes, for requests whose reply is not needed.
	 */
	public static class EmptyResp implements HttpResp {
		@Override
		public void success(Object result) {

		}

		@Override
		public void fail(HttpError result) {

		}
	}
}
