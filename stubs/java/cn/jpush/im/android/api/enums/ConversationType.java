/*
 * Stand-in for the chat kit's (JMessage, not served) ConversationType.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
