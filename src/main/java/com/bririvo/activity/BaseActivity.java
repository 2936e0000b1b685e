/*
 * Base activity that adds app-level helpers on top of UtilsActivity. Creating one stores the
 * application context in AppConfig, registers with ExitApplication, hides the soft keyboard and
 * captures display metrics. The value-taking push pairs with getBundleValue and its typed variants
 * through one JSON string extra. Login state is a user-info object kept through putValueToFile and
 * getValueFromFile, so saveUserInfo, getUserInfo, isLogin and logOut share one file and key.
 */
package com.bririvo.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bririvo.AppConfig;
import com.bririvo.kits.ExitApplication;
import com.bririvo.util.PathMap;

import java.util.Map;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;

public class BaseActivity extends UtilsActivity {
	public enum TO_TYPE {
		LIST, ENTITY
	};

	/**
	 * Names both the intent extra and the single entry inside its JSON map, so push and
	 * getBundleValue must agree on it.
	 */
	private static final String BUNDLE_VALUE = "__bundleValue";
	private static final String _k_user_store_key = "_k_user_store_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes the application context rather than this activity, so AppConfig holds a context
		// tied to the process, not to one screen.
		AppConfig.setStaticContext(getApplicationContext());
		ExitApplication.getInstance().addActivity(this);
		// 默认隐藏软键盘
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		logD("pushTrack => %s", getClass().getName());
		// dm is only filled here, so getScreenWidth and getScreenHeight need onCreate to have run.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	public String str(Object value, String def) {
		return value != null ? value.toString() : def;
	}

	/**
	 * 得到某月的天数
	 * 
	 * @param month
	 *            month(月份2表示2月)
	 */
	public int getDaysOfMonth(int year, int month) {
		// Month is 1-based: month 4 reads monthDays[3] = 30, and February gives 29 when year % 4
		// == 0, else 28; a month outside 1..12 throws ArrayIndexOutOfBoundsException.
		int days;
		if (month == 2 && year % 4 == 0) {
			// 闰年
			days = 29;
		} else {
			int[] monthDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			days = monthDays[month - 1];
		}
		return days;
	}

	/**
	 * 比较两个时间的 先后
	 * 
	 * @return date1不晚于date2时返回true
	 */
	public boolean judgeDate(String date1, String date2) {
		// Plain lexicographic String comparison in which equal strings give true; it follows time
		// order only when both strings share one zero-padded layout such as Y_M_D.
		if (date1.compareTo(date2) > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 为程序创建桌面快捷方式
	 */
	public void addShortcut(String appName, int iconR,
			Class<? extends BaseActivity> lanchClas) {
		Intent addIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 获取shortcut的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this, iconR);

		addIntent.putExtra("duplicate", false);
		// 启动目标activity的intent
		Intent myIntent = new Intent(this, lanchClas);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

		// 发送广播
		sendBroadcast(addIntent);
	}

	/**
	 * 为程序删除桌面快捷方式
	 */
	public void delShortcut(String appName) {

		Intent shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");

		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);

		// Rebuilds this activity's full class name, so the removal broadcast names the shortcut by
		// appName plus an ACTION_MAIN intent for this component.
		String appClass = getPackageName() + "." + getLocalClassName();
		ComponentName comp = new ComponentName(getPackageName(), appClass);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));

		sendBroadcast(shortcut);
	}

	/**
	 * 显示通知栏消息 contextActivity 点击后跳转的Activity，id 通知图标的资源ID
	 */
	public void showNotification(Class<?> contextActivity, int id) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = id;
		CharSequence tickerText = "我的通知栏标题";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		Context context = getApplicationContext();
		CharSequence contentTitle = "我的通知栏标展开标题";
		CharSequence contentText = "我的通知栏展开详细内容";
		Intent notificationIntent = new Intent(BaseActivity.this,
				contextActivity);
		PendingIntent contentIntent = PendingIntent.getActivity(
				BaseActivity.this, 0, notificationIntent, 0);
		notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(contentIntent).build();
		// Fixed id 1, so each call replaces the previously shown notification instead of adding
		// another.
		mNotificationManager.notify(1, notification);
	}

	public static <T> Object converTo(Class<T> clz, Object input,
			TO_TYPE type) {
		// Converts by writing input as compact JSON and parsing it back as clz: LIST gives a List
		// of clz, ENTITY one instance, and a null type returns null.
		if (type == TO_TYPE.LIST) {
			return Json.fromJsonAsList(clz,
					Json.toJson(input, JsonFormat.compact()));
		} else if (type == TO_TYPE.ENTITY) {
			return Json.fromJson(clz,
					Json.toJson(input, JsonFormat.compact()));
		}
		return null;
	}

	protected void saveUserInfo(Object userInfo) {
		// null is ignored here; clearing goes through logOut, whose null makes putValueToFile
		// remove the key.
		if (userInfo != null) {
			putValueToFile(_k_user_store_key, _k_user_store_key, userInfo);
		}
	}

	protected Object getUserInfo() {
		return getValueFromFile(_k_user_store_key, _k_user_store_key);
	}

	@SuppressWarnings("unchecked")
	protected <T> T getUserInfo(String key, Class<T> type) {
		// Expects the stored user info to read back as a Map; the entry is cast to T unchecked,
		// with no conversion.
		Map<String, Object> userInfo = (Map<String, Object>) getValueFromFile(
				_k_user_store_key, _k_user_store_key);
		if (userInfo == null) {
			return null;
		}
		return (T) userInfo.get(key);
	}

	protected boolean isLogin() {
		return getUserInfo() != null;
	}

	protected void logOut() {
		putValueToFile(_k_user_store_key, _k_user_store_key, null);
	}

	protected void push(Class<? extends BaseActivity> to) {
		Intent intent = new Intent(getApplicationContext(), to);
		startActivity(intent);
	}

	protected void push(Class<? extends BaseActivity> to, int requestCode) {
		Intent intent = new Intent(getApplicationContext(), to);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Wraps value in a one-entry map under BUNDLE_VALUE and sends it as a JSON string;
	 * getBundleValue on the started activity unwraps it.
	 */
	protected void push(Class<?> to, Object value) {
		Bundle bundel = new Bundle();
		Map<String, Object> tmpValue = PathMap.one(BUNDLE_VALUE, value);
		bundel.putString(BUNDLE_VALUE,
				Json.toJson(tmpValue, JsonFormat.compact()));
		Intent intent = new Intent(getApplicationContext(), to)
				.putExtras(bundel);
		startActivity(intent);
	}

	protected Object getBundleValue() {
		Bundle extras = getIntent().getExtras();
		// No extras or no BUNDLE_VALUE string gives null; otherwise the JSON map is parsed and its
		// single entry returned.
		String bundleValue = extras == null ? null : extras.getString(BUNDLE_VALUE);
		return bundleValue == null ? null : Json.fromJsonAsMap(Object.class,
				bundleValue).get(BUNDLE_VALUE);
	}

	protected PathMap getBundleMap() {
		Object value = getBundleValue();
		return PathMap.isMap(value) ? new PathMap(value) : null;
	}

	protected String getBundleString() {
		Object value = getBundleValue();
		return value == null ? null : value.toString();
	}

	protected int getBundleInt() {
		Object value = getBundleValue();
		// A missing value gives 0; the value's text must be an integer, so text such as 3.0 throws
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.toString());
	}

	private DisplayMetrics dm;

	public int getScreenWidth() {
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		return dm.heightPixels;
	}

}
