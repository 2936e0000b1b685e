/*
 * Stand-in for the chat kit's (JMessage, not served) content with a media file. There is no media
 * server here: the media of a content is its local file.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

import java.io.File;

public abstract class CompoundContent extends MessageContent {
    protected String mediaID;
    protected String localPath;

    public String getMediaID() {
        return mediaID;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return true;
    }

    /** Hands the content's local file (null when there is none) to the callback. */
    public void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback) {
        // Always reports code 0, even when there is no local file and the callback gets null,
        // unlike JMessage, which downloads the media and can report a failure.
        callback.onComplete(0, "", localPath == null ? null : new File(localPath));
    }

    /** Drops what only this device knows (local paths) before the content is sent. */
    public void clearLocalInfosWhenSend() {
        localPath = null;
    }
}
