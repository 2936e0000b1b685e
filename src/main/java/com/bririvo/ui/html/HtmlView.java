/*
 * Hosts an HTML page in a WebView and links it with Java through JavaScript alerts. startLoadHtml
 * shows a progress dialog, sets up the view, and loads either an http(s) URL or an asset file. It
 * then installs clients whose page-finished and error hooks close the dialog and notify listeners.
 * Java calls page functions by loading javascript: URLs, and the page answers with alert() text
 * that MyChromeClient routes by prefix. The page name must be set through the String constructor
 * or startLoadHtmlWithName before loading.
 */
package com.bririvo.ui.html;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;

public class HtmlView extends WebView{
	
	private ProgressDialog progressDialog;
	private HtmlLoadComplete loadCompleteLinsener;
	private HtmlLoadError loadErrorLinsener;
	private JavaFunCallBack javaMethodCall;
	/**
	 * Holds only the latest getFormValue callback, so a second call made before the page answers
	 * replaces the first.
	 */
	private JSCallBack jsCallBack;
	private String htmlFileName;
	public static class JSInvoke{
		
	}
	
	public void setLoadCompleteLinsener(HtmlLoadComplete loadCompleteLinsener)
	{
		this.loadCompleteLinsener = loadCompleteLinsener;
		
	}
	public void setJavaMethodCall(JavaFunCallBack javaMethodCall)
	{
		this.javaMethodCall = javaMethodCall;
		
	}
	public void setLoadErrorLinsener(HtmlLoadError loadErrorLinsener)
	{
		this.loadErrorLinsener = loadErrorLinsener;
	}
	public HtmlView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public HtmlView(Context context){
		super(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public HtmlView(final Context context,String htmlName) {
		super(context);
		this.htmlFileName = htmlName;
	}
	
	
	private void showDialog(){
		progressDialog = new ProgressDialog(getContext(),0);
		progressDialog.show();
		progressDialog.setMessage("加载中... 请稍后");
	}
	
	public void dismissDialog()
	{
		progressDialog.dismiss();
	}
	
	public void startLoadHtmlWithName(String filename)
	{
		this.htmlFileName = filename;
		startLoadHtml();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void startLoadHtml()
	{
		showDialog();
		
		// Returning true marks the long press as consumed, so the WebView's own long-press
		// handling does not run.
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		setLongClickable(false);
		
		getSettings().setJavaScriptEnabled(true); 
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
		requestFocus();
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		addJavascriptInterface(new JSInvoke(), "js2java");
		
		if(htmlFileName.startsWith("http://")||htmlFileName.startsWith("https://"))
		{
			loadUrl(htmlFileName);
		}else{
			loadUrl(String.format("file:///android_asset/%s",htmlFileName));
		}
		
		setWebViewClient(new MyWebViewClient());
		setWebChromeClient(new MyChromeClient());  
	}
	
	
	public void setReadonly(){
	}
	
	
	public void invokeJS(String functionAndArgs)
	{
		// Runs the text as script in the current page, and nothing is returned to Java.
		loadUrl(String.format("javascript:%s", functionAndArgs));
	}
	
	public void setFormValue(Map<String,Object> formValue)
	{
		// The map is serialized to compact JSON with Nutz, escaped, and passed as one
		// single-quoted string argument to the page's initFormValue function.
		String script = String.format("initFormValue('%s')", toJsStringContent(Json.toJson(formValue,JsonFormat.compact())));
		invokeJS(script);
	}
	
	private static String toJsStringContent(String text)
	{
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void getFormValue(JSCallBack callback)
	{
		this.jsCallBack = callback;
		// The page's formValue() result comes back as an alert prefixed with four underscores,
		// which onJsAlert strips before passing the rest to jsCallBack.
		invokeJS("alert('____'+formValue())");
	}
	
	
	public class MyChromeClient extends WebChromeClient{
		
		@Override  
		public void onProgressChanged(WebView view, int newProgress) { 
		} 
		
		@Override 
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) { 
			// The four-underscore test must come first, because every such message also starts
			// with three underscores and would otherwise be read as a Java call.
			if(message.startsWith("____")){
				if(HtmlView.this.jsCallBack!=null)HtmlView.this.jsCallBack.jsFunCallFinish(message.substring(4));
				result.cancel();
			}else
			if(message.startsWith("___")){
				// "___name|arg" calls javaFunCall(name, arg); a message with no "|" passes an
				// empty arg. With more than one "|", neither call matches and the message is
				// dropped. When no javaMethodCall is set, the message is dropped as well.
				String[] funa = message.substring(3).split("\\|");
				if(funa.length==1&&HtmlView.this.javaMethodCall!=null)HtmlView.this.javaMethodCall.javaFunCall(funa[0],"");
				if(funa.length==2&&HtmlView.this.javaMethodCall!=null)HtmlView.this.javaMethodCall.javaFunCall(funa[0],funa[1]);
				result.cancel();
			}else{
				// Any other alert appears as a native dialog, and either the YES button or
				// cancelling the dialog resolves the JavaScript alert.
				new AlertDialog.Builder(HtmlView.this.getContext())
					.setTitle("")
					.setMessage(message)
					.setPositiveButton("YES",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							result.cancel();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							result.cancel();
						}
					})
					.create()
					.show();
			}
			// Returning true tells the WebView the alert was handled here, so it shows no default
			// dialog.
			return true; 
		} 
	}
	
	public class MyWebViewClient extends WebViewClient{
		
		public boolean shouldOverviewUrlLoading(WebView view,String url){
			view.loadUrl(url);
			return  true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		} 
		
		@Override
		public void onPageFinished(WebView view, String url) {
			progressDialog.dismiss();
			if(url.startsWith("file://")&&loadCompleteLinsener!=null)loadCompleteLinsener.htmlLoadComplete(HtmlView.this);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			progressDialog.dismiss();
			if(failingUrl.startsWith("file://")&&loadErrorLinsener!=null)loadErrorLinsener.htmlLoadError(HtmlView.this);
		}
	}
	
	
	public static interface HtmlLoadComplete
	{
		public void htmlLoadComplete(HtmlView htmlView);
	}
	
	public static interface HtmlLoadError
	{
		public void htmlLoadError(HtmlView htmlView);
	}
	
	public static interface JavaFunCallBack
	{
		public void javaFunCall(String funName,String json);
	}
	
	public static interface JSCallBack
	{
		public void jsFunCallFinish(String result);
	}
}
