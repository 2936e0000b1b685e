/*
 * Stand-in for JCore's cn.jiguang.api.MultiSpHelper (not served): values kept in the app's
 * shared preferences.
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;

public class MultiSpHelper {
    private static final String FILE = "cn.jiguang.api.MultiSpHelper";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}
