/*
 * Stand-in for the chat kit's (JMessage, not served) MessageDirect.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
