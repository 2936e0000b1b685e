/*
 * Activity base offering alert and confirm dialogs, toasts, logging, and progress dialogs kept by
 * int id in a SparseArray. Each of onPause, onStop and onDestroy calls closeAll, so no progress
 * dialog stays open past a pause. putValueToFile and getValueFromFile treat a file read and
 * written through AppFile as one JSON object of key-value pairs, rewriting the whole object on
 * each put. deviceUDID computes a device id once per process, caching it in a static field and in
 * SharedPreferences so later runs reuse it.
 */
package com.bririvo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.bririvo.activity.intf.ProcessBarIntf;
import com.bririvo.kits.http.HttpError;
import com.bririvo.ui.iface.DialogCallBack;
import com.bririvo.util.AppFile;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;

/**
 * Activity 扩展方法
 * 
 */
@SuppressLint("SimpleDateFormat")
public class UtilsActivity extends Activity implements ProcessBarIntf {
	/** 日期显示用于页面显示日期的相互的转换 */
	public static final SimpleDateFormat Y_M_D = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat Y_M_D_H_M = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat Y_M_D_H_M_S = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * The listeners read this field at click time, so a later showConfirmDialog call makes an
	 * earlier open dialog report to the newer callback.
	 */
	DialogCallBack.Confirm confirmCallBack;
	DialogCallBack.Promot promotCallBack;

	public void showConfirmDialog(String title, String content,
			DialogCallBack.Confirm callback) {
		confirmCallBack = callback;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		// Not cancelable, so the back key or an outside tap won't close it; it ends only through a
		// button, which reports true or false.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				confirmCallBack.buttonClick(true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				confirmCallBack.buttonClick(false);
			}
		});
		builder.create().show();
	}

	public void showMsgDialog(String title, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void showMsgDialog(String title, String content,
			final DialogCallBack.AlertMessage callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.okButtonClicked();
			}
		});
		builder.create().show();
	}

	/**
	 * 输出对象 模式对象输出
	 * 
	 * @param msg
	 */
	@Deprecated
	public void showMessage(Object msg) {
		showToastMessage(msg);
	}

	/**
	 * 输出相应的对象到 ui,for toast
	 * 
	 * @param msg
	 */
	public void showToastMessage(Object msg) {
		// Only a String, or an HttpError with a non-null message, shows a toast; any other object,
		// null included, is ignored.
		if (msg instanceof String) {
			Toast.makeText(UtilsActivity.this, msg.toString(),
					Toast.LENGTH_SHORT).show();
		}
		if (msg instanceof HttpError
				&& ((HttpError) msg).getMessage() != null) {
			Toast.makeText(UtilsActivity.this, ((HttpError) msg).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("unchecked")
	protected void putValueToFile(String filename, String key, Object value) {
		// Read-modify-write of the whole file: contents {"a":1} after put("b",2) become
		// {"a":1,"b":2}, and a later put("a",null) leaves {"b":2}.
		String txtValue = AppFile.read(filename);
		Map<String, Object> mapValue = Json.fromJsonAsMap(Object.class,
				txtValue);
		// When parsing yields null a fresh map is started, so the put still succeeds.
		if (mapValue == null) {
			mapValue = new HashMap<String, Object>();
		}
		if (value == null) {
			mapValue.remove(key);
		} else {
			mapValue.put(key, value);
		}
		AppFile.save(filename, Json.toJson(mapValue, JsonFormat.compact()));
	}

	protected Object getValueFromFile(String filename, String key) {
		String txtValue = AppFile.read(filename);
		Map<String, Object> mapValue = Json.fromJsonAsMap(Object.class,
				txtValue);
		// A null parse result and an absent key both give null.
		if (mapValue != null) {
			return mapValue.get(key);
		} else {
			return null;
		}
	}

	// ///////////////数据加载进度条
	@Override
	public void startLoading(int dialogId) {
		// Dismisses any dialog already shown under this id first, so it isn't left on screen
		// untracked once the new one takes its slot.
		stopLoadAndHide(dialogId);
		dialogeManager.append(dialogId, ProgressDialog.show(this, "", "正在获取，请稍后!"));

	}

	@Override
	public void stopLoadAndHide(int dialogId) {
		// Unknown ids are a no-op; a known dialog is dismissed and its entry removed so the id can
		// be reused.
		ProgressDialog dia = dialogeManager.get(dialogId);
		if (dia != null) {
			dia.dismiss();
			dialogeManager.remove(dialogId);
		}
	}

	/**
	 * Shared by loading and submit dialogs, holding at most one dialog per id.
	 */
	private SparseArray<ProgressDialog> dialogeManager = new SparseArray<ProgressDialog>();

	// ////////////数据提交进度条
	@Override
	public void startSubmit(int dialogId) {
		stopLoadAndHide(dialogId);
		dialogeManager.append(dialogId, ProgressDialog.show(this, "", "正在处理，请稍后!"));
	}

	// ////////////获取应用信息

	/**
	 * 返回版本信息
	 */
	protected String appVersion() {
		// Stays the empty string if the package lookup throws.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	protected void onDestroy() {
		closeAll();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		closeAll();
		super.onStop();
	}

	@Override
	protected void onPause() {
		closeAll();
		super.onPause();
	}

	/**
	 * 销毁所有打开的ProgressDialog
	 */
	@Override
	public void closeAll() {
		try {
			// Dismisses every tracked dialog, then empties the array; an exception from a dismiss
			// is printed to standard output instead of propagating.
			for (int i = 0; i < dialogeManager.size(); i++) {
				dialogeManager.valueAt(i).dismiss();
			}
			dialogeManager.clear();
		} catch (Exception e) {
			System.out.println("隐藏进度条失败:" + e.getMessage());
		}
	}

	protected void logV(String fmt, Object... args) {
		// String.format fills fmt with args, so a literal % in fmt must be written as %%.
		Log.v("Vega V:", String.format(fmt, args));
	}

	protected void logE(String fmt, Object... args) {
		Log.e("Vega E:", String.format(fmt, args));
	}

	protected void logD(String fmt, Object... args) {
		Log.d("Vega D:", String.format(fmt, args));
	}

	protected void logI(String fmt, Object... args) {
		Log.d("Vega I:", String.format(fmt, args));
	}

	protected String toStringkillNull(Object input) {
		return toString(input, "");
	}

	protected String toString(Object input, String def) {
		return input != null ? input.toString() : def;
	}

	// ///////////////获取设备信息
	private static final String PREFS_FILE = "_golbal_udid_file_";
	private static final String PREFS_DEVICE_ID = "_golbal_udid_file_key";
	/**
	 * Static cache shared by every activity in the process; once set, deviceUDID returns it
	 * without reading preferences.
	 */
	private static String uuid;

	protected String deviceUDID() {
		// Double-checked locking on the class so only one thread computes and stores the id.
		if (uuid == null) {
			synchronized (UtilsActivity.class) {
				if (uuid == null) {
					final SharedPreferences prefs = getSharedPreferences(
							PREFS_FILE, Context.MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);
					// A stored id wins, keeping the value the same across restarts.
					if (id != null) {
						// Use the ids previously computed and stored in the
						// prefs file
						uuid = id;
					} else {
						final String androidId = Settings.Secure.getString(
								getContentResolver(),
								Settings.Secure.ANDROID_ID);
						// Use the Android ID unless it's broken, in which case
						// fallback on deviceId,
						// unless it's not available, then fallback on a random
						// number which we store
						// to a prefs file
						try {
							// A null ANDROID_ID, or one equal to this fixed value, falls through
							// to the telephony device id and then to a random UUID.
							if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
								// nameUUIDFromBytes hashes the UTF-8 bytes, so the same input
								// always maps to the same UUID string.
								uuid = UUID.nameUUIDFromBytes(
										androidId.getBytes("utf8")).toString();
							} else {
								final String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
										.getDeviceId();
								uuid = deviceId != null ? UUID
										.nameUUIDFromBytes(
												deviceId.getBytes("utf8"))
										.toString() : UUID.randomUUID()
										.toString();
							}
						} catch (UnsupportedEncodingException e) {
							// Fixed literal used when the utf8 charset name is rejected.
							uuid = "1234567890";
						}
						// Write the value out to the prefs file
						prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
					}
				}
			}
		}
		return uuid;

	}
}
