/*
 * Stand-in for the chat kit's (JMessage, not served) entry point.
 */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.Conversation;

public class JMessageClient {

    /** The version this stand-in reports for the chat kit. */
    public static String getSdkVersionString() {
        return "stand-in";
    }

    /** The single conversation with this user of this app key that was created here, or null. */
    public static Conversation getSingleConversation(String username, String appKey) {
        return Conversation.SINGLES.get(username + "@" + appKey);
    }
}
