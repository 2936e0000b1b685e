/*
 * Stand-in for the chat kit's (JMessage, not served) ImageContent: an image with its size and a
 * local thumbnail.
 */
package cn.jpush.im.android.api.content;

public class ImageContent extends CompoundContent {
    private int width;
    private int height;
    private String localThumbnailPath;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    @Override
    public void clearLocalInfosWhenSend() {
        super.clearLocalInfosWhenSend();
        localThumbnailPath = null;
    }
}
