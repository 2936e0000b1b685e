/*
 * Sends one HTTP GET or POST in the background and hands the reply to an HttpPathMapResp callback
 * as a PathMap. A caller gets an instance from create, sets options with the chained setters, then
 * calls get or post. Those calls go through startHttp, which merges the arguments into baseArgs,
 * stores the URL, callback and method, and starts a BackRunThread. doInBackground builds a client,
 * sends the request and turns any exception into a JSON error string. onPostExecute then hides the
 * progress bar, builds a PathMap and calls success or fail.
 */
package com.bririvo.kits.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.bririvo.AppConfig;
import com.bririvo.activity.intf.ProcessBarIntf;
import com.bririvo.kits.Apps;

import com.bririvo.util.PathMap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.nutz.json.Json;
import org.nutz.lang.Streams;
import org.nutz.lang.Strings;

/**
 * Http请求工具类
 *
 */
public class HttpKit {
    /**
     * Timeouts in milliseconds, read each time a client is built, so changing them affects every
     * later request from every instance.
     */
    public static int ConnectTimeout = 3000;
    public static int ReadTimeout = 8000;
    /**
     * Shared counter: each create takes the current value and increments it, giving each instance
     * its own id for ProcessBarIntf start and stop calls.
     */
    private static int queryTag = 0;
    private PLATFORM platform = PLATFORM.PHP;
    /**
     * When true, onPostExecute passes every parsed reply to success without comparing its status.
     */
    private boolean fullBack;// 返回包涵结构体的完整数据,status和data数据
    private HTTP_TYPE type;
    /**
     * When false, the raw reply text is wrapped in a PathMap under "value" with status "200"
     * instead of being parsed.
     */
    private boolean jsonResp = true;//是否转换成json
    private int querythradIt = 0;// 进度条的分类标识
    /**
     * Either a full http or https URL or a path that baseUrl appends to Apps.apiUrl().
     */
    private String apiExtUrl;
    /**
     * Only ever added to, so arguments from an earlier request on the same instance are sent again
     * with later ones.
     */
    private Map<String, Object> baseArgs = new HashMap<String, Object>();//提交内容
    /**
     * Set only when the caller's context implements ProcessBarIntf; onPostExecute stops that
     * context's progress bar.
     */
    private Context processShowIn;
    /**
     * Merged after the caller's arguments, so a key present in both takes the value from this map.
     */
    private Map<String, Object> extraArgs;
    private HttpPathMapResp respAct;

    /**
     * Instances come only from create, which assigns the progress-bar id.
     */
    private HttpKit() {
    }

    /**
     * Keeps the default platform, PHP.
     */
    public static HttpKit create() {
        HttpKit kit = new HttpKit();
        kit.querythradIt = queryTag++;
        return kit;
    }

    public static HttpKit create(PLATFORM p) {
        HttpKit kit = new HttpKit();
        kit.platform = p;
        kit.querythradIt = queryTag++;
        return kit;
    }

    public HttpKit setPlatForm(PLATFORM platform) {
        this.platform = platform;
        return this;
    }

    public HttpKit setFullBack(boolean fll) {// 返回包涵结构体的完整数据,status和data数据
        this.fullBack = fll;
        return this;
    }

    public boolean isJsonResp() {
        return jsonResp;
    }

    /**
     * 服务器返回String转换成 json
     *
     * @param jsonResp 设置true时返回PathMap 对象
     */
    public HttpKit setJsonResp(boolean jsonResp) {
        this.jsonResp = jsonResp;
        return this;
    }

    public HttpKit setExtraValue(Map<String, Object> extra) {
        extraArgs = extra;
        return this;
    }

    public void get(String url, Map<String, Object> args, HttpPathMapResp resp) {
        startHttp(url, args, null, resp, HTTP_TYPE.HTTP_GET);
    }

    /**
     * Passes the object from DoNothing.one() as the callback in place of one from the caller.
     */
    public void get(String url, Map<String, Object> args) {
        startHttp(url, args, null, DoNothing.<HttpPathMapResp>one(), HTTP_TYPE.HTTP_GET);
    }

    /**
     * 异步显示提交，自动显示进度条
     *
     * @param context 需要imp ProcessBarIntf,进度条显示容器
     * @param url     请求地址
     * @param resp    回执格式为PathMap
     * @param args    请求数据
     * @see ProcessBarIntf
     */
    public void get(Context context, String url, Map<String, Object> args, HttpPathMapResp resp) {
        // instanceof is already false for null. The same id given to startLoading is later passed
        // to stopLoadAndHide.
        if (context != null && context instanceof ProcessBarIntf) {
            ((ProcessBarIntf) context).startLoading(querythradIt);
            this.processShowIn = context;
        }
        get(url, args, resp);
    }

    /**
     * @param context 需要imp ProcessBarIntf,进度条显示容器
     * @param url     请求地址
     * @param resp    回执格式为PathMap
     * @param args    请求数据
     * @Deprecated 请使用 {@link #get(Context, String, Map, HttpPathMapResp)}
     */
    @Deprecated
    public void getInView(Context context, String url, Map<String, Object> args, HttpPathMapResp resp) {
        get(context, url, args, resp);
    }

    public void post(String url, Map<String, Object> args, HttpPathMapResp resp) {
        startHttp(url, args, null, resp, HTTP_TYPE.HTTP_POST);
    }

    public void post(String url, Map<String, Object> args) {
        startHttp(url, args, null, DoNothing.<HttpPathMapResp>one(), HTTP_TYPE.HTTP_POST);
    }

    /**
     * 异步显示提交，自动显示进度条
     *
     * @param context 需要imp ProcessBarIntf,进度条显示容器 传this
     * @param url     请求地址
     * @param resp    回执格式为PathMap
     * @param args    请求数据
     * @see ProcessBarIntf
     */
    public void post(Context context, String url, Map<String, Object> args, HttpPathMapResp resp) {
        // Uses startSubmit instead of startLoading; onPostExecute still stops it with
        // stopLoadAndHide and the same id.
        if (context != null && context instanceof ProcessBarIntf) {
            ((ProcessBarIntf) context).startSubmit(querythradIt);
            this.processShowIn = context;
        }
        post(url, args, resp);
    }

    /**
     * 异步显示提交，自动显示进度条
     *
     * @param context 需要imp ProcessBarIntf,进度条显示容器
     * @param url     请求地址
     * @param resp    回执格式为PathMap
     * @param args    请求数据
     * @see ProcessBarIntf
     * @Deprecated 请使用 {@link HttpKit#post(Context, String, Map, HttpPathMapResp)}
     */
    @Deprecated
    public void postInView(Context context, String url, Map<String, Object> args, HttpPathMapResp resp) {
        post(context, url, args, resp);
    }

    /**
     * When the caller passes a map, extraArgs are written into that same map. Example: args {a=1}
     * and extraArgs {a=2, b=3} give baseArgs {a=2, b=3}.
     */
    private void startHttp(String url, Map<String, Object> args, Object ower, HttpPathMapResp resp, HTTP_TYPE type) {
        if (args == null) {
            args = new HashMap<String, Object>();
        }
        if (extraArgs != null && !extraArgs.isEmpty()) {
            args.putAll(extraArgs);
        }
        baseArgs.putAll(args);
        this.apiExtUrl = url;
        this.respAct = resp;
        this.type = type;
        // The task reads the URL, callback, method and arguments from this instance's fields when
        // it runs. Calling get or post again before it finishes changes what the earlier task
        // uses, so send one request at a time per instance. The "" parameter is not read.
        new BackRunThread().execute("");
    }

    /**
     * 验证网络
     *
     * @param c 上下文
     * @return true network  can work
     */
    public static boolean isConnectInternet(Context c) {
        // c must not be null. With no active network the result is false.
        ConnectivityManager conManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.isAvailable() : false;
    }

    /**
     * Returns "" if encoding throws.
     */
    public static String encode(String encode) {
        String s = "";
        try {
            s = URLEncoder.encode(encode, "UTF-8");
        } catch (Exception e) {
        }
        return s;
    }

    public static boolean isHttpProtocol(String _url) {
        return _url.startsWith("http://") || _url.startsWith("https://");
    }

    /**
     * 提交请求
     */
    private class BackRunThread extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String s = null;
            try {
                // The exception is caught below and reported with code "102" before any client is
                // built.
                if (!isConnectInternet(AppConfig.getStaticContext())) {
                    throw new NetworkErrorException();
                }
                // Every request builds a new client and connection manager. http uses port 80, and
                // https uses port 443 with the default SSL factory and a browser-compatible
                // hostname check.
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                HttpParams baseparams = new BasicHttpParams();
                HttpProtocolParams.setVersion(baseparams, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(baseparams, "UTF-8");
                // Lets the client send "Expect: 100-continue" before a POST body.
                HttpProtocolParams.setUseExpectContinue(baseparams, true);
                SchemeRegistry schReg = new SchemeRegistry();
                schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schReg.register(new Scheme("https", sf, 443));
                ClientConnectionManager conMgr = new ThreadSafeClientConnManager(baseparams, schReg);
                DefaultHttpClient client = new DefaultHttpClient(conMgr, baseparams);
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectTimeout);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, ReadTimeout);
                if (type == HTTP_TYPE.HTTP_GET) {
                    Log.d("HttpKit", "GET URL:" + contactUrl());
                    HttpGet getqury = new HttpGet(contactUrl());
                    // The body is read as UTF-8 whatever the HTTP status code, so an error page
                    // comes back as ordinary text.
                    InputStream is = client.execute(getqury).getEntity().getContent();
                    s = Streams.readAndClose(new BufferedReader(new InputStreamReader(is, "UTF-8")));
                    Log.d("HttpKit", "RESP DATA:" + s);
                } else if (type == HTTP_TYPE.HTTP_POST) {
                    Log.d("HttpKit", "POST URL:" + baseUrl());
                    Log.d("HttpKit", "POST DATA:" + baseArgs.toString());
                    HttpPost post;
                    // One HttpFile or Bitmap value anywhere in baseArgs switches the whole body to
                    // multipart, and every other value becomes a text part.
                    boolean isMediaData = false;
                    for (Object value : baseArgs.values()) {
                        if (isImage(value)) {
                            isMediaData = true;
                            break;
                        }
                    }
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    if (isMediaData) {
                        for (Iterator<Map.Entry<String, Object>> iterator = baseArgs.entrySet().iterator(); iterator.hasNext(); ) {
                            Map.Entry<String, Object> e = iterator.next();
                            if (isImage(e.getValue())) {
                                if (e.getValue() instanceof HttpFile) {
                                    HttpFile tmpFile = (HttpFile) e.getValue();
                                    multipartEntity.addPart(e.getKey(), tmpFile.getFileBody());
                                }
                                if (e.getValue() instanceof Bitmap) {
                                    // A Bitmap is first turned into an HttpFile using the
                                    // application context.
                                    HttpFile file = HttpFile.getInstance((Bitmap) e.getValue(), AppConfig.getStaticContext());
                                    multipartEntity.addPart(e.getKey(), file.getFileBody());
                                }
                            } else {
                                // A null value is still sent, as an empty text part.
                                if (e.getValue() != null) {
                                    multipartEntity.addPart(e.getKey(), new StringBody(e.getValue().toString(), Charset.forName("UTF-8")));
                                } else {
                                    multipartEntity.addPart(e.getKey(), new StringBody("", Charset.forName("UTF-8")));
                                }
                            }
                        }
                    } else {
                        for (Iterator<Map.Entry<String, Object>> iterator = baseArgs.entrySet().iterator(); iterator.hasNext(); ) {
                            Map.Entry<String, Object> e = iterator.next();
                            // Without media, the same rule applies: null values are sent as "".
                            nameValuePairs.add(new BasicNameValuePair(e.getKey(), e.getValue() != null ? e.getValue().toString() : ""));
                        }
                    }
                    post = new HttpPost(baseUrl());
                    if (isMediaData) {
                        post.setEntity(multipartEntity);
                    } else {
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                        post.setEntity(entity);
                    }
                    InputStream is = client.execute(post).getEntity().getContent();
                    s = Streams.readAndClose(new BufferedReader(new InputStreamReader(is, "UTF-8")));
                    Log.d("HttpKit", "HTTP RESP:" + s);
                }
            } catch (Exception e) {
                // Failures are returned as a JSON string instead of being thrown, so onPostExecute
                // handles them like a server reply. Both timeout types map to "101", no network to
                // "102", and anything else to "103".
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

        private boolean isImage(Object value) {
            return value instanceof HttpFile || value instanceof Bitmap;
        }

        private String contactUrl() {
            StringBuilder builder = new StringBuilder();
            String s;
            if (platform == PLATFORM.PHP) {
                for (Map.Entry<String, Object> entry : baseArgs.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue().toString().equals("")) {
                        builder.append(String.format("/%s/%s", entry.getKey(), encode(entry.getValue().toString()).replace("+", "%20")));
                    }
                }
                // A double slash in the argument segment is reduced to one.
                s = String.format("%s%s", baseUrl(), builder.toString().replace("//", "/"));
            } else {
                // This style leaves out only null values; an empty value is still sent as "k=".
                for (Map.Entry<String, Object> entry : baseArgs.entrySet()) {
                    if ((entry.getValue() != null) && entry.getKey() != null) {
                        // Every pair starts with "&", so without "?" the URL becomes "base?&k=v";
                        // with an app key already added it reads "base?app_key=x&k=v". Values are
                        // URL-encoded.
                        builder.append(String.format("&%s=%s", entry.getKey(), encode(entry.getValue().toString())));
                    }
                }
                // If the base already has a query, for example from the app key, the pairs are
                // appended directly.
                if (baseUrl().indexOf("?") == -1) {
                    s = String.format("%s?%s", baseUrl(), builder.toString());
                } else {
                    s = String.format("%s%s", baseUrl(), builder.toString());
                }
            }
            return s;
        }

        /**
         * Runs on the UI thread after doInBackground. The progress bar is stopped first, and an
         * exception from stopping it is only printed.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (processShowIn != null && processShowIn instanceof ProcessBarIntf) {
                    ((ProcessBarIntf) processShowIn).stopLoadAndHide(querythradIt);
                }
            } catch (Exception e) {
                System.out.println("隐藏掉对应的进度跳异常：" + e.getMessage());
            }
            if (result == null) {
                // A null result is reported with code "201".
                respAct.fail(HttpError.error("201", "Response Data is Empty"));
            } else {
                try {
                    PathMap comeback;
                    if (!isJsonResp()) {// 不转换json返回
                        comeback = new PathMap();
                        comeback.put("status", "200");
                        comeback.put("value", result);
                    } else {
                        // An exception while parsing or while running the callback's success lands
                        // in the catch below and is reported with code "203". If success throws,
                        // fail is called after success.
                        comeback = new PathMap(result);
                    }
                    if (HttpKit.this.fullBack) {//需要返回全部数据
                        respAct.success(comeback);
                    } else {
                        // A reply without a status counts as "0". In non-JSON mode the status is
                        // "200", so success is reached there only if Apps.sucStatus() returns
                        // "200" or fullBack is set.
                        String status = comeback.getString("status", "0");
                        if (status.equals(Apps.sucStatus())) {
                            respAct.success(comeback);
                        } else {
                            // Code "210" carries the server's message, or "" when there is none,
                            // plus the raw reply text.
                            respAct.fail(HttpError.error("210", comeback.getString("message", ""), result));
                        }
                    }
                } catch (Exception e) {
                    respAct.fail(HttpError.error("203", e));
                }
            }
        }

        public String baseUrl() {
            String allurl = apiExtUrl;
            if (!isHttpProtocol(apiExtUrl)) {
                allurl = String.format("%s%s", Apps.apiUrl(), apiExtUrl);
            }
            String appKey = Apps.appKey();
            if (platform == PLATFORM.PHP && !Strings.isEmpty(appKey)) {
                allurl = String.format("%s/app_key/%s", allurl, appKey);
            }
            if (platform == PLATFORM.OTHER && !Strings.isEmpty(appKey)) {
                allurl = String.format("%s?app_key=%s", allurl, appKey);
            }
            return allurl;
        }
    }

    /**
     * Chooses the URL style in baseUrl and contactUrl; the POST body is built the same way for
     * both.
     */
    public enum PLATFORM {
        OTHER, PHP
    }

    public enum HTTP_TYPE {
        HTTP_POST, HTTP_GET
    }
}
