/*
 * Both methods have empty bodies: they return at once, never invoke the
 * DownloadCompletionCallback, and ignore the size, mediaId and isBatch arguments.
 */
package cn.zensaro.biz.media;

import cn.zensaro.biz.group.ChatMessage;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

/**
 * Downloads a received message's media (image thumbnails, voice) from the chat server's media
 * store. The download belongs to the server's protocol, which is not in the tree: nothing is fetched.
 */
public final class ExecutorHolder {

    public void downloadThumbnail(ChatMessage message, int width, int height, String mediaId,
                                  DownloadCompletionCallback callback, boolean isBatch) {
    }

    /**
     * Same as downloadThumbnail: it returns at once and makes no callback call.
     */
    public void downloadVoice(ChatMessage message, String mediaId, DownloadCompletionCallback callback, boolean isBatch) {
    }
}
