/*
 * Stand-in for the chat kit's (JMessage, not served) DownloadCompletionCallback: receives the
 * downloaded file.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

import java.io.File;

public abstract class DownloadCompletionCallback extends BasicCallback {

    public DownloadCompletionCallback() {
    }

    public DownloadCompletionCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void onComplete(int responseCode, String responseMessage, File file);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        onComplete(responseCode, responseMessage, null);
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        onComplete(responseCode, responseMessage, (File) first(result));
    }
}
