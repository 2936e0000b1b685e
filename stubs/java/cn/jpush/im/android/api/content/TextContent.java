/*
 * Stand-in for the chat kit's (JMessage, not served) TextContent.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {
    private String text;

    public TextContent() {
    }

    public TextContent(String text) {
        this.text = text;
        this.contentType = ContentType.text;
    }

    public String getText() {
        return text;
    }
}
