/*
 * Stand-in for the chat kit's (JMessage, not served) ContentType.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, video, file, location, custom, prompt, eventNotification, unknown
}
