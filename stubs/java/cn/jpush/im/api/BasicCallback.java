/*
 * Stand-in for the chat kit's (JMessage, not served) callback base: results are handed to
 * gotResult(int, String); typed callbacks take their result from gotResult(int, String, Object...).
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    private final boolean runInUIThread;

    public BasicCallback() {
        this(true);
    }

    public BasicCallback(boolean runInUIThread) {
        this.runInUIThread = runInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);

    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage);
    }

    public boolean isRunInUIThread() {
        return runInUIThread;
    }

    /** The first result handed to gotResult(int, String, Object...), or null. */
    protected static Object first(Object[] result) {
        return result != null && result.length > 0 ? result[0] : null;
    }
}
