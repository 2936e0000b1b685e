package cn.zensaro.biz.data.model;

/**
 * A resource (a media file) to upload to the chat server.
 */
public final class ResourceInfo {
}
