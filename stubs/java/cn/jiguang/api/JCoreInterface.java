/*
 * Stand-in for JCore's cn.jiguang.api.JCoreInterface (the push service's core: not served, and its
 * service cannot be reached). The app key is the app's application id; no push user is signed in.
 */
package cn.jiguang.api;

public class JCoreInterface {

    public static String getAppKey() {
        return "com.wellenix.jiaduan";
    }

    /** The push service's user id: 0, no one is signed in to the push service. */
    public static long getUid() {
        return 0L;
    }
}
