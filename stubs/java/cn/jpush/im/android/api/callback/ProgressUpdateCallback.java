/*
 * Stand-in for the chat kit's (JMessage, not served) ProgressUpdateCallback: receives the
 * progress (0 to 1) of an upload or download.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class ProgressUpdateCallback extends BasicCallback {

    public ProgressUpdateCallback() {
    }

    public ProgressUpdateCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void onProgressUpdate(double progress);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        Object progress = first(result);
        if (progress instanceof Number) {
            onProgressUpdate(((Number) progress).doubleValue());
        }
    }
}
