/*
 * Stand-in for the chat kit's (JMessage, not served) PromptContent: a line the kit shows in a chat.
 */
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {
    private String promptText;

    public String getPromptText() {
        return promptText;
    }
}
