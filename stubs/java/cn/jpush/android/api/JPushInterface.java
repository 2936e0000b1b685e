/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push service: no Maven artifact, and
 * its service cannot be reached). The registration id is made once per install and kept in the
 * app's shared preferences; no push message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String FILE = "cn.jpush.android.api.JPushInterface";

    /** This install's registration id, made on the first call and the same ever after. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String id = preferences.getString("registrationId", null);
        if (id == null) {
            // Never empty, unlike JPush, which gives an empty id until its service registers the
            // device.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString("registrationId", id).apply();
        }
        return id;
    }
}
