/*
 * Stand-in for the chat kit's (JMessage, not served) entry point.
 */
package cn.jpush.im.android.api;

public class JMessageClient {

    /** The version this stand-in reports for the chat kit. */
    public static String getSdkVersionString() {
        return "stand-in";
    }
}
