/*
 * Stand-in for the chat kit's (JMessage, not served) checked exception.
 */
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends Exception {

    public JMessageException(String message) {
        super(message);
    }
}
