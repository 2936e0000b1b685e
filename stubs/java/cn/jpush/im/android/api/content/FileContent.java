/*
 * Stand-in for the chat kit's (JMessage, not served) FileContent.
 */
package cn.jpush.im.android.api.content;

public class FileContent extends CompoundContent {
}
