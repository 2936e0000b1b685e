/*
 * Stand-in for the chat kit's (JMessage, not served) TextContent.
 */
package cn.jpush.im.android.api.content;

public class TextContent extends MessageContent {
    private String text;

    public String getText() {
        return text;
    }
}
