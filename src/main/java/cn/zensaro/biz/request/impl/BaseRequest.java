/*
 * Every request subclass inherits one callback slot, filled through setCallback() after
 * construction.
 */
package cn.zensaro.biz.request.impl;

import cn.jpush.im.api.BasicCallback;

/**
 * A request to the chat server. Each request keeps the values it is given and the callback that
 * waits for its answer; how they go over the wire is the server's protocol, which is not in the tree.
 */
public abstract class BaseRequest {

    /**
     * Package-private and null until setCallback() is called; a second call replaces the first
     * callback.
     */
    BasicCallback callback;

    public void setCallback(BasicCallback callback) {
        this.callback = callback;
    }
}
