/*
 * Stand-in for the chat kit's (JMessage, not served) VoiceContent.
 */
package cn.jpush.im.android.api.content;

public class VoiceContent extends CompoundContent {
}
