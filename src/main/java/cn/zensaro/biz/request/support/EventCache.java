/*
 * A single process-wide queue of pending events. Any thread may add to it or poll it without a
 * lock of its own, and iteration follows insertion order.
 */
package cn.zensaro.biz.request.support;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Events received from the chat server and not yet handled.
 */
public final class EventCache {

    public static final Collection<Object> events = new ConcurrentLinkedQueue<Object>();

    /**
     * Private, so the shared events field is the only way in.
     */
    private EventCache() {
    }
}
