/*
 * Holds app-wide references in plain public static fields, with no locking or volatile. reset
 * clears only the chat on screen and the notification hold; the contexts and the file root stay
 * set from one user to the next.
 */
package cn.zensaro.biz;

import android.content.Context;

/**
 * What the kit holds of the app: its context, the root folder of its files, the chat on screen
 * (whose messages raise no notification) and whether notifications are held back.
 */
public final class AppContextHolder {

    /**
     * AppConfig2 reads appContext for getContext and isConnected; while it is null, isConnected
     * reports false.
     */
    public static Context appContext;
    public static Context context;
    public static String fileRoot;
    /** The target (id, plus app key for a single chat) of the chat on screen. */
    public static String currentChatTarget;
    public static boolean suppressNotification;

    private AppContextHolder() {
    }

    /**
     * Told when a no-disturb setting changed. The kit reads no-disturb from the user and group
     * at each message, so there is nothing held here to refresh.
     */
    public static void notifyNoDisturbChanged() {
    }

    /** Forgets what belonged to the user who left. */
    public static void reset() {
        currentChatTarget = null;
        // Back to false, so a newly signed-in user starts with notifications not held back.
        suppressNotification = false;
    }
}
