/*
 * Holds the file, format and callback for one avatar upload. Each upload call replaces all three.
 */
package cn.zensaro.biz.upload;

import java.io.File;

/**
 * Uploads an avatar to the chat server's media store. The upload belongs to the server's
 * protocol, which is not in the tree: the uploader keeps what it is given and sends nothing.
 */
public final class AvatarUploader {
    private File file;
    private String format;
    private UploadCallback callback;

    /**
     * Not synchronized: two calls on one instance from different threads can leave the fields
     * mixed from both calls.
     */
    public void upload(File file, String format, UploadCallback callback) {
        this.file = file;
        this.format = format;
        this.callback = callback;
    }

    /** Receives the media id of the uploaded file. */
    public interface UploadCallback {

        /**
         * Takes a response code, a message and the media id of the uploaded file, all in a single
         * call.
         */
        void gotResult(int responseCode, String responseMessage, String mediaId);
    }
}
