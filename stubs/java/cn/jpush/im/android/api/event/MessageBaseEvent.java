/*
 * Stand-in for the chat kit's (JMessage, not served) base of message events.
 */
package cn.jpush.im.android.api.event;

public abstract class MessageBaseEvent {
    protected final int responseCode;
    protected final String responseDesc;

    protected MessageBaseEvent(int responseCode, String responseDesc) {
        this.responseCode = responseCode;
        this.responseDesc = responseDesc;
    }
}
