/*
 * Holds session state in static volatile fields that any thread reads and writes without locking,
 * and each setter stores its value as given. The clock offset is kept as a pair, the server time
 * and the local time at the last comparison, from which getServerTimestamp projects the server's
 * current time. Sync keys are kept per user in a locked map of three-slot arrays, created on first
 * read.
 */
package cn.zensaro.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat session's settings: the signed-in user, the sync keys and the notification settings
 * the server hands over, and the offset of the server's clock. It keeps what it is given.
 */
public final class AppConfig2 {
    /**
     * Zero means no user is signed in, which is how isLoggedIn reads it; getUid, getMyUid and
     * getUserId all return this same value.
     */
    private static volatile long currentUid;
    private static volatile String currentUserName;
    private static volatile String password;
    private static volatile String token;
    private static volatile int flag;
    /**
     * Both fields start at zero, so until they are set getServerTimestamp returns the local clock
     * unchanged: 0 + (now - 0).
     */
    private static volatile long baseTime;
    private static volatile long localTime;
    private static volatile int syncOptions;
    private static volatile int noDisturbGlobal;
    private static volatile int notificationFlag;
    private static volatile Object httpConfig;
    /**
     * For each uid, a three-slot array: slot 0 holds the sync key, slot 1 the event key and slot 2
     * the receipt key. It is guarded by locking the map itself.
     */
    private static final Map<Long, long[]> syncKeys = new HashMap<Long, long[]>();

    private AppConfig2() {
    }

    public static Context getContext() {
        return AppContextHolder.appContext;
    }

    public static long getCurrentUid() {
        return currentUid;
    }

    public static void setCurrentUid(long uid) {
        currentUid = uid;
    }

    /** The signed-in user's id, as the message and group code names it. */
    public static long getUid() {
        return currentUid;
    }

    public static long getMyUid() {
        return currentUid;
    }

    public static long getUserId() {
        return currentUid;
    }

    public static boolean isLoggedIn() {
        return currentUid != 0L;
    }

    public static String getCurrentUserName() {
        return currentUserName;
    }

    public static void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public static void setPassword(String value) {
        password = value;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static void setFlag(int value) {
        flag = value;
    }

    /** Whether the device has a network connection. */
    public static boolean isConnected() {
        Context context = AppContextHolder.appContext;
        // Until the holder has an app context, the device counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that also reads as
        // offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isAvailable() {
        return isConnected();
    }

    /** The server's time when the clocks were last compared, and the local time then. */
    public static long getBaseTime() {
        return baseTime;
    }

    public static long getLocalTime() {
        return localTime;
    }

    /** The server's time now. */
    public static long getServerTimestamp() {
        // Adds the local time that has passed since the comparison to the server time of that
        // moment. Example: base 1000, local time then 400 and local time now 700 give 1000 + 300 =
        // 1300.
        return baseTime + (System.currentTimeMillis() - localTime);
    }

    public static Object getHttpConfig() {
        return httpConfig;
    }

    public static long getSyncKey(long uid) {
        return syncKeysOf(uid)[0];
    }

    public static long getSyncEventKey(long uid) {
        return syncKeysOf(uid)[1];
    }

    public static long getSyncReceiptKey(long uid) {
        return syncKeysOf(uid)[2];
    }

    /**
     * An unseen uid gets a zeroed array that is stored at once, so every getter for a new user
     * reads 0 instead of failing.
     */
    private static long[] syncKeysOf(long uid) {
        synchronized (syncKeys) {
            long[] keys = syncKeys.get(uid);
            if (keys == null) {
                keys = new long[3];
                syncKeys.put(uid, keys);
            }
            // Returns the stored array itself, not a copy, so a write into it changes the kept
            // keys.
            return keys;
        }
    }

    public static int getSyncOptions() {
        return syncOptions;
    }

    /** 1 when no message raises a notification. */
    public static int getNoDisturbGlobal() {
        return noDisturbGlobal;
    }

    /** Sound (1), vibration (2) and light (4) of notifications; the top bit turns them off. */
    public static int getNotificationFlag() {
        return notificationFlag;
    }
}
