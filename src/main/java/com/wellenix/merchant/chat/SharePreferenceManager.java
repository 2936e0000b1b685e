/*
 * Static wrapper around one SharedPreferences file holding chat login state, remembered
 * credentials, the default room and a guide-shown flag. init must run before any getter or setter,
 * because all of them use the static sp field and throw NullPointerException while it is unset.
 * Writes use apply, so they return at once while the disk write finishes in the background.
 * Calling init again points every later call at the newly named file.
 */
package com.wellenix.merchant.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 说明：保存登录状态、记住的账号密码和默认房间等设置
 */
public class SharePreferenceManager {
    /**
     * Shared by every static method; only init assigns it.
     */
    private static SharedPreferences sp;

    private static final String KEY_CACHED_USERNAME = "jchat_cached_username";
    private static final String KEY_CACHED_PSW = "jchat_cached_psw";
    private static final String KEY_CACHED_AVATAR_PATH = "jchat_cached_avatar_path";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_MR_ROOM_ID = "mr_room_id";
    private static final String KEY_MR_ROOM_NAME = "mr_room_name";
    private static final String KEY_YINDAO_STATE = "yindao_state";

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setCachedUsername(String username) {
        sp.edit().putString(KEY_CACHED_USERNAME, username).apply();
    }

    public static void setCachedPsw(String psw) {
        sp.edit().putString(KEY_CACHED_PSW, psw).apply();
    }

    public static String getCachedUsername() {
        return sp.getString(KEY_CACHED_USERNAME, "");
    }

    public static String getCachedPsw() {
        return sp.getString(KEY_CACHED_PSW, "");
    }

    /** 保存了密码即为记住密码 */
    public static boolean getRemeberPwd() {
        // Any stored password longer than zero counts as remembered. Saving an empty string turns
        // this off, and putString with null removes the key, which also reads as false.
        return sp.getString(KEY_CACHED_PSW, "").length() > 0;
    }

    public static void setCachedAvatarPath(String path) {
        sp.edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }

    public static void setLoginstate(boolean login) {
        sp.edit().putBoolean(KEY_LOGIN_STATE, login).apply();
    }

    public static boolean getLoginState() {
        // Defaults to false, so a fresh install starts logged out.
        return sp.getBoolean(KEY_LOGIN_STATE, false);
    }

    public static void setMRroomId(String roomId) {
        sp.edit().putString(KEY_MR_ROOM_ID, roomId).apply();
    }

    public static String getMRroomId() {
        return sp.getString(KEY_MR_ROOM_ID, "");
    }

    public static void setMRroomName(String roomName) {
        sp.edit().putString(KEY_MR_ROOM_NAME, roomName).apply();
    }

    public static String getMRroomName() {
        return sp.getString(KEY_MR_ROOM_NAME, "");
    }

    public static void setyindaoSTATE(boolean shown) {
        sp.edit().putBoolean(KEY_YINDAO_STATE, shown).apply();
    }

    public static boolean getyindaoSTATE() {
        // Defaults to false until setyindaoSTATE stores true.
        return sp.getBoolean(KEY_YINDAO_STATE, false);
    }
}
