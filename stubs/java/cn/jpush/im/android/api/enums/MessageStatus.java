/*
 * Stand-in for the chat kit's (JMessage, not served) MessageStatus.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    send_success, receive_success, receive_fail
}
